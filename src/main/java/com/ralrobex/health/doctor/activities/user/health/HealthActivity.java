/*
 * Shows the user's health-value balance and four daily reward rows (login, article/video, live,
 * share), and lets the user claim a reward from a row's button. onCreate sends a user-info request
 * and a today-record request; onRequestSuccess handles the replies, storing the user and grouping
 * today's records by type in toDayIncome. The login and share rows are drawn from toDayIncome. The
 * article/video and live rows are drawn from locally stored HealthReward records. An Api.award
 * reply adds its number to the balance and daily total, then redraws the row for its type.
 */
package com.ralrobex.health.doctor.activities.user.health;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beiing.flikerprogressbar.FlikerProgressBar;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseServiceActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.db.HealthReward;
import com.ralrobex.health.doctor.bean.health.IncomeAmongBean;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.db.UserDbManger;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.view.TitleBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.HttpException;

/**
 * The title bar calls onRightClick for its right-hand control, which opens HealthDetailActivity.
 */
public class HealthActivity extends BaseServiceActivity implements TitleBar.OnRightClickLisenner {


    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_health_coin_count)
    TextView tvHealthCoinCount;
    @BindView(R.id.tv_income_detail)
    TextView tvIncomeDetail;
    /**
     * Caption of the login row, set by setLoginIncomeStatus to "(0/1)" or "(1/1)".
     */
    @BindView(R.id.tv_current_progress)
    TextView tvGetLoginAward;
    @BindView(R.id.btnLogin)
    FlikerProgressBar btnLogin;
    @BindView(R.id.btn_article_video)
    FlikerProgressBar btnArticleVideo;
    /**
     * Null until the getUserInfo reply arrives.
     */
    User user;
    @BindView(R.id.tv_article_video)
    TextView tvArticleVideo;
    @BindView(R.id.btn_share)
    FlikerProgressBar btnShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_live)
    TextView tvLive;
    @BindView(R.id.btn_live)
    FlikerProgressBar btnLive;
    @BindView(R.id.tv_current_progress_msg)
    TextView tvTodayGetAward;
    /**
     * Sum of num over today's records. It is reset by initIncomeStatus and raised by each award
     * reply, so it can run ahead of the server list until that list is loaded again.
     */
    int todayTotalCount;

    /**
     * Reward type to today's records of that type. The rows test for a missing key, not an empty
     * list: a missing key means nothing was claimed today.
     */
    Map<Integer, List<IncomeAmongBean>> toDayIncome = new HashMap<>();


    /**
     * ButterKnife.bind must follow setContentView, because the binding looks views up in the
     * window's decor view. Both requests answer later, so only the live and article rows are drawn
     * at once, from the local database. The login and share rows wait for the today-record reply.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health);
        ButterKnife.bind(this);
        titleBar.setOnRightClickLisenner(this);
        getUserInfo();
        getAwardTodayRecord();
        setLiveIncomeStatus();
        setArticleVideoIncomeStatus();
    }

    @Override
    public void onRightClick(View v) {

        openActivity(HealthDetailActivity.class);
    }


    /**
     * The passId comes from shared preferences; the reply is handled in onRequestSuccess under
     * Api.getUserInfo.
     */
    private void getUserInfo() {

        request(RequestData.newInstance(Api.getUserInfo)
                .addNVP("passId", SharePreferenceHelp.getInstance(this).getStringValue("passId", "")));
    }

    /**
     * Every reply goes to the base class first. A reply whose isSuccess is false is then dropped
     * for all three APIs.
     */
    @Override
    public void onRequestSuccess(Api api, Response resp) {
        super.onRequestSuccess(api, resp);
        if (!resp.isSuccess()) {
            return;
        }
        if (api.equals(Api.getUserInfo)) {
            if (resp.isSuccess()) {
                user = GsonUtils.parseObject(resp.data, User.class);
                tvHealthCoinCount.setText("健康值总数: " + user.gold);
            }
        } else if (api.equals(Api.awardTodayRecord)) {
            // The whole list replaces the earlier state, so a reload drops any local changes made
            // by award replies.
            initIncomeStatus(GsonUtils.parseList(resp.data, IncomeAmongBean.class));
        } else if (api.equals(Api.award)) {
            // The award data must carry integer fields "type" and "num".
            JsonObject data = GsonUtils.getObject(resp.data);
            if (data != null) {
                int typeId = data.get("type").getAsInt();
                int awardNumber = data.get("num").getAsInt();
                // If the user is not loaded yet, the balance, the daily total and the dialog are
                // skipped, but the row is still redrawn below. Example: gold 200, todayTotalCount
                // 10, num 30 gives 230 and 40.
                if (null != user) {
                    user.gold += awardNumber;
                    todayTotalCount += awardNumber;
                    tvHealthCoinCount.setText("健康值总数: " + user.gold);
                    tvTodayGetAward.setText("今日已领取  " + todayTotalCount);
                    showHealthCodeDialog("健康值+" + awardNumber);
                }
                // For type 1, an empty list is enough to mark the login as claimed. Types 2 and 3
                // write the awarded number into the local reward record first, so the redraw reads
                // the new state. Type 4 redraws from toDayIncome as it stands. Any other type
                // changes no row.
                switch (typeId) {
                    case 1:
                        toDayIncome.put(1, new ArrayList<>());
                        setLoginIncomeStatus();
                        break;
                    case 2:
                        HeathRewardDbHelper.getInstance(this).updateHealthReward(2, awardNumber);
                        setArticleVideoIncomeStatus();
                        break;
                    case 3:
                        HeathRewardDbHelper.getInstance(this).updateHealthReward(3, awardNumber);
                        setLiveIncomeStatus();
                        break;
                    case 4:
                        setShareIncomeStatus();
                        break;
                }

            }
        }
    }

    /**
     * Records of the same type are grouped into one list. Example: types 1, 4 and 4 with num 1, 5
     * and 5 give keys 1 and 4, a total of 11, a claimed login row and share "(2/3)". Only the
     * login and share rows are redrawn here.
     */
    private void initIncomeStatus(List<IncomeAmongBean> list) {
        toDayIncome.clear();
        todayTotalCount = 0;
        for (IncomeAmongBean incomeAmongBean : list) {
            todayTotalCount += incomeAmongBean.num;
            if (toDayIncome.containsKey(incomeAmongBean.type)) {
                toDayIncome.get(incomeAmongBean.type).add(incomeAmongBean);
            } else {
                List<IncomeAmongBean> incomeAmongBeans = new ArrayList<>();
                incomeAmongBeans.add(incomeAmongBean);
                toDayIncome.put(incomeAmongBean.type, incomeAmongBeans);
            }
        }
        tvTodayGetAward.setText("今日已领取  " + todayTotalCount);
        setLoginIncomeStatus();
        setShareIncomeStatus();
    }

    /**
     * Builds the row from at most the first two records returned by getArticleRewards. The first
     * record covers the first 30 minutes and a 30-point claim. The second stage leads to 100 in
     * all. A status that is neither 0 nor 1 leaves the row as it was.
     */
    private void setArticleVideoIncomeStatus() {
        List<HealthReward> healthRewardList = HeathRewardDbHelper.getInstance(this).getArticleRewards();
        int size = healthRewardList.size();
        // With no record yet, the button opens the main screen with argument 3.
        if (size == 0) {
            btnArticleVideo.setOnClickListener(v -> openMainActivity(3));
            btnArticleVideo.setProgress(0);
            btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("去学习");
            tvArticleVideo.setText("阅读文章、观看小视频 (0/100)");

        } else if (size == 1) {
            HealthReward uploadHealthReward = healthRewardList.get(0);
            if (uploadHealthReward.getStatus() == 0) {
                // Example: 12 minutes shows "18min后可领取" with progress 12 of a maximum of 30.
                if (uploadHealthReward.getMinites() < 30) {
                    btnArticleVideo.setOnClickListener(v -> openMainActivity(3));
                    btnArticleVideo.setText(30 - uploadHealthReward.getMinites() + "min后可领取");
                    btnArticleVideo.setMaxProgress(30).setProgress(uploadHealthReward.getMinites());
                    tvArticleVideo.setText("阅读文章、观看小视频 (0/100)");
                } else {
                    btnArticleVideo.setOnClickListener(v -> requestAward(2, 30, "", 0));
                    btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取30健康值");
                    tvArticleVideo.setText("阅读文章、观看小视频 (0/100)");
                }
            } else if (uploadHealthReward.getStatus() == 1) {
                btnArticleVideo.setOnClickListener(v -> openMainActivity(3));
                btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("继续学习");
                tvArticleVideo.setText("阅读文章、观看小视频 (30/100)");
            }
        } else if (size >= 2) {
            HealthReward uploadHealthReward = healthRewardList.get(1);
            if (healthRewardList.get(0).getStatus() == 0) {
                // The 100 claim needs the second record at status 0 and either at least 70 minutes
                // in it or at least 100 minutes across both. Example: 40 + 65 = 105 gives 100. 35
                // + 20 = 55 falls back to the 30 claim.
                if (uploadHealthReward.getStatus() == 0 && (uploadHealthReward.getMinites() >= 70 || (healthRewardList.get(0).getMinites() + healthRewardList.get(1).getMinites() >= 100))) {
                    btnArticleVideo.setOnClickListener(v -> requestAward(2, 100, "", 0));
                    btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取100健康值");
                    tvArticleVideo.setText("阅读文章、观看小视频 (0/100)");
                } else {
                    btnArticleVideo.setOnClickListener(v -> requestAward(2, 30, "", 0));
                    btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取30健康值");
                    tvArticleVideo.setText("阅读文章、观看小视频 (0/100)");
                }

            } else {
                if (uploadHealthReward.getStatus() == 0) {
                    // The first record's 30 minutes were spent on the first claim, so only its
                    // extra minutes count. Example: first 45 and second 50 give 15 + 50 = 65,
                    // which is under 70, so "continue". A second record of 55 reaches 70 and
                    // offers the 70 claim.
                    if (healthRewardList.get(0).getMinites() - 30 + uploadHealthReward.getMinites() < 70) {
                        btnArticleVideo.setOnClickListener(v -> openMainActivity(3));
                        btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("继续学习");
                        tvArticleVideo.setText("阅读文章、观看小视频 (30/100)");
                    } else {
                        btnArticleVideo.setOnClickListener(v -> requestAward(2, 70, "", 0));
                        btnArticleVideo.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取70健康值");
                        tvArticleVideo.setText("阅读文章、观看小视频 (30/100)");
                    }
                } else if (uploadHealthReward.getStatus() == 1) {
                    btnArticleVideo.setOnClickListener(v -> openMainActivity(3));
                    btnArticleVideo.setTextColor(0xffcccccc).setBorderColor(0xffcdcdcd).setText("已领取");
                    tvArticleVideo.setText("阅读文章、观看小视频 (100/100)");
                }
            }
        }
    }

    /**
     * Same structure as the article row, over getLiveRewards and main-screen argument 1. The first
     * 30 minutes give 60. The second stage's threshold is 20 minutes, or 50 across both records.
     * It gives 100 if the first stage is unclaimed, otherwise 40.
     */
    private void setLiveIncomeStatus() {
        List<HealthReward> healthRewardList = HeathRewardDbHelper.getInstance(this).getLiveRewards();
        int size = healthRewardList.size();
        if (size == 0) {
            btnLive.setOnClickListener(v -> openMainActivity(1));
            btnLive.setProgress(0);
            btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("去学习");
            tvLive.setText("名医直播观看 (0/100)");
        } else if (size == 1) {
            HealthReward uploadHealthReward = healthRewardList.get(0);
            if (uploadHealthReward.getStatus() == 0) {
                if (uploadHealthReward.getMinites() < 30) {
                    btnLive.setOnClickListener(v -> openMainActivity(1));
                    btnLive.setText(30 - uploadHealthReward.getMinites() + "min后可领取");
                    btnLive.setMaxProgress(30).setProgress(uploadHealthReward.getMinites());
                    tvLive.setText("名医直播观看 (0/100)");
                } else {
                    btnLive.setOnClickListener(v -> requestAward(3, 60, "", 0));
                    btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取60健康值");
                    tvLive.setText("名医直播观看 (0/100)");
                }
            } else if (uploadHealthReward.getStatus() == 1) {
                btnLive.setOnClickListener(v -> openMainActivity(1));
                btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("继续学习");
                tvLive.setText("名医直播观看 (60/100)");
            }
        } else if (size >= 2) {
            HealthReward uploadHealthReward = healthRewardList.get(1);
            if (healthRewardList.get(0).getStatus() == 0) {
                // Example: 25 + 30 = 55 reaches 50, giving the 100 claim. 25 + 15 = 40 gives the
                // 60 claim.
                if (uploadHealthReward.getStatus() == 0 && (uploadHealthReward.getMinites() >= 20 || (healthRewardList.get(0).getMinites() + healthRewardList.get(1).getMinites() >= 50))) {
                    btnLive.setOnClickListener(v -> requestAward(3, 100, "", 0));
                    btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取100健康值");
                    tvLive.setText("名医直播观看 (0/100)");
                } else {
                    btnLive.setOnClickListener(v -> requestAward(3, 60, "", 0));
                    btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取60健康值");
                    tvLive.setText("名医直播观看 (0/100)");
                }

            } else {
                if (uploadHealthReward.getStatus() == 0) {
                    // Example: first 45 and second 10 give 15 + 10 = 25, which reaches 20 and
                    // offers the 40 claim.
                    if (healthRewardList.get(0).getMinites() - 30 + uploadHealthReward.getMinites() < 20) {
                        btnLive.setOnClickListener(v -> openMainActivity(1));
                        btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("继续学习");
                        tvLive.setText("名医直播观看 (60/100)");
                    } else {
                        btnLive.setOnClickListener(v -> requestAward(3, 40, "", 0));
                        btnLive.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取40健康值");
                        tvLive.setText("名医直播观看 (60/100)");
                    }
                } else if (uploadHealthReward.getStatus() == 1) {
                    btnLive.setOnClickListener(v -> openMainActivity(1));
                    btnLive.setTextColor(0xffcccccc).setBorderColor(0xffcdcdcd).setText("已领取");
                    tvLive.setText("名医直播观看 (100/100)");
                }
            }
        }
    }

    /**
     * ButterKnife sends clicks from these three ids here. The income-detail and exchange links
     * open their screens.
     */
    @OnClick({R.id.tv_income_detail, R.id.tv_current_progress, R.id.tv_exchange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_income_detail:
                openActivity(IncomeDetailActivity.class);
                break;
            case R.id.tv_exchange:
                openActivity(HealthExchangeActivity.class);
                break;
        }
    }

    /**
     * Only a failed today-record request that carries an HttpException is looked at. Its error
     * body is parsed as RequestManager.ErrorBody. Any exception while reading or parsing it is
     * caught and ignored, so the screen stays as it is.
     */
    @Override
    public void onRequestError(Api api, Response resp) {
        if (api.equals(Api.awardTodayRecord)) {
            if (resp.t instanceof HttpException) {
                try {
                    String jsonString = ((HttpException) resp.t).response().errorBody().string();
                    RequestManager.ErrorBody errorBody = GsonUtils.parseObject(jsonString, RequestManager.ErrorBody.class);
                    int status = errorBody.getStatus();
                    // Status 4001 clears the local session: cached user removed, user reset, logout
                    // broadcast, followed videos removed, observers notified. It then goes to login
                    // and closes this screen.
                    if (status == 4001) {
                        ToastUtils.showToast("您的账号已在其他终端登录，请留意账号风险");
                        // The uid must be read before setCurrentUser replaces the user with
                        // NoLoginUser, so this deletion has to come first.
                        UserDbManger.getInstance().deleteUserInfoById(User.getUser().uid);
                        User.setCurrentUser(new NoLoginUser());
                        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGOUT));
                        AttentionVideosDbHelper.getInstance(this).clearAll();
                        // Runs after the reset, so observers receive the NoLoginUser.
                        MeApplication.getApplication().mUserObservable.notifyChanged(User.getUser());
                        toLoginActivity();
                        this.finish();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shows how many type-4 records exist today, out of 3. A missing key shows 0. btnShare itself
     * is not changed.
     */
    private void setShareIncomeStatus() {
        List<IncomeAmongBean> shareIncomeList = toDayIncome.get(4);
        if (null == shareIncomeList) {
            tvShare.setText("内容分享(0/3)");
        } else {
            tvShare.setText("内容分享(" + shareIncomeList.size() + "/3)");
        }

    }


    /**
     * A present list counts as claimed even when it is empty, which is how the award reply for
     * type 1 marks it. Removing the click listener stops a second claim from this screen.
     */
    private void setLoginIncomeStatus() {
        List<IncomeAmongBean> loginList = toDayIncome.get(1);
        if (null == loginList) {
            btnLogin.setTextColor(0xff57d5ac).setBorderColor(0xff57d5ac).setText("领取");
            tvGetLoginAward.setText("每日登录 (0/1)");
            btnLogin.setOnClickListener(v -> requestAward(1, 1, "", 0));
        } else {
            btnLogin.setTextColor(0xffcccccc).setBorderColor(0xffcdcdcd).setText("已领取");
            tvGetLoginAward.setText("每日登录 (1/1)");
            btnLogin.setOnClickListener(null);
        }
    }
}
