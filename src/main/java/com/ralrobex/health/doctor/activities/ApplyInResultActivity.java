/*
 * Shows the review state of an application record. onCreate binds views, registers for bus events
 * and requests the record with eaType 2. onRequestSuccess parses the returned JSON into an
 * ApplicationEnterBean, stores it as the "ApplicationEnterBean" extra of a fresh Intent set on the
 * activity, and calls init. init reads that extra back and sets texts, icons, visibility and a
 * rejection-reason list by status code. Click handling reads the same extra and the status saved
 * by init to choose which detail or edit screen to open, and a close-page bus message finishes the
 * activity.
 */
package com.ralrobex.health.doctor.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.itemline.DividerItemDecoration;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.FontTextview;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ApplyInResultActivity extends BaseActivity {

    /* 申请入驻审核中 */
    public static final int APPLY_IN_REVIEWING = 1;
    /* 申请入驻审核未通过  */
    public static final int APPLY_IN_REVIEW_REJECTED = 2;
    /* 申请入驻审核通过  */
    public static final int APPLY_IN_REVIEW_PASS = 3;

     /* 修改申请入驻信息审核中 */
    public static final int APPLY_IN_PASS_REVIEWING = 4;
    /* 修改申请入驻信息审核通过  */
    public static final int APPLY_IN_PASS_REVIEW_PASS = 5;
    /* 修改申请入驻信息未审核通过  */
    public static final int APPLY_IN_PASS_REVIEW_REJECTED = 6;

    /**
     * Status saved by init from the bean's result. It stays -1 until a record has been shown,
     * which matches none of the codes above, so every status check in onViewClicked fails before
     * then.
     */
    private int apply_in_status = -1;


    @BindView(R.id.tv_reviewed_msg)
    FontTextview tvReviewedMsg;
    @BindView(R.id.tv_reviewed_title)
    FontTextview tvReviewedTitle;
    @BindView(R.id.datas_container)
    RecyclerView datasContainer;
    @BindView(R.id.tv_reviewed_pass_msg)
    FontTextview tvReviewedPassMsg;
    @BindView(R.id.tv_confirm_infor)
    FontTextview tvConfirmInfor;
    @BindView(R.id.btn_update_info)
    Button btnUpdateInfo;
    @BindView(R.id.tv_time)
    FontTextview tvTime;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_in_result);
        ButterKnife.bind(this);
        // Registered before the request goes out, so a close-page message is received for the
        // whole life of the screen; onDestroy unregisters.
        EventBusUtil.register(this);
        getApplicationEnter();

        // The title bar's right-hand action opens the agreement page.
        titleBar.setOnRightClickLisenner(view -> {
            openActivity(ApplyInAgreementActivity.class);
        });
    }

    /**
     * Only sends the request; the result arrives in onRequestSuccess, which then drives init.
     */
    private void getApplicationEnter() {
        // eaType 2：医院入驻
        request(RequestData.newInstance(Api.getApplicationEnter).addNVP("eaType", 2));
    }

    private void init() {
        // Reads the bean that onRequestSuccess has just put into the replacement Intent, so init
        // is only meaningful after that call.
        Bundle extras = getIntent().getExtras();
        ApplicationEnterBean applicationEnterBean = extras.getParcelable("ApplicationEnterBean");
        this.apply_in_status = applicationEnterBean.getResult();
        // Code 1 (reviewing), codes 2 and 6 (rejected) and codes 3, 4 and 5 (passed, or edit under
        // review) each have a branch; any other value leaves the layout as inflated.
        switch (apply_in_status) {
            case APPLY_IN_REVIEWING:
                // Under review, only the icon and the waiting message remain: the title and reason
                // list are removed, and both actions are hidden while keeping their space.
                tvReviewedMsg.setText("");
                setDrawable(tvReviewedMsg,R.mipmap.apply_in_reviewing);
                tvReviewedPassMsg.setText("我们已经收到了您的申请信息，工作人员审核后将通过短信直接通知您。\n\n感谢您的等待");
                tvReviewedTitle.setVisibility(View.GONE);
                datasContainer.setVisibility(View.GONE);
                btnUpdateInfo.setText("邀请好友入驻");
                btnUpdateInfo.setVisibility(View.INVISIBLE);
                tvConfirmInfor.setVisibility(View.INVISIBLE);
                break;
            case APPLY_IN_REVIEW_REJECTED:
            case APPLY_IN_PASS_REVIEW_REJECTED:
                tvReviewedMsg.setText("审核未通过");
                // Code 2 is a rejected first application; code 6 is a rejected edit, which also
                // replaces the headline text set just above.
                if (apply_in_status == APPLY_IN_REVIEW_REJECTED) {
                    tvReviewedTitle.setText("您的信息未通过审核，未通过原因如下：");
                } else {
                    tvReviewedMsg.setText("修改信息未通过审核");
                    tvReviewedTitle.setText("您提交的修改信息未通过审核，未通过原因如下：");
                }
                setDrawable(tvReviewedMsg,R.mipmap.app_in_no_pass);
                tvReviewedPassMsg.setVisibility(View.VISIBLE);
                tvReviewedPassMsg.setText("请您修改信息后重新提交");
                tvReviewedTitle.setVisibility(View.VISIBLE);

                // rejTime is passed to Date as milliseconds since the epoch and shown with the
                // shared sdfS6 format.
                tvTime.setText(Utils.sdfS6.format(new Date(applicationEnterBean.getRejTime())));
                tvTime.setVisibility(View.VISIBLE);
                List<String> datas = new ArrayList<>();
                String reason = applicationEnterBean.getReason();
                // Each non-blank line of the reason becomes one list row. For example, two lines
                // separated by a blank line split into three pieces and yield two rows, while an
                // empty or null reason gives a single placeholder row.
                if (TextUtils.isEmpty(reason)) {
                    datas.add("未知原因");
                } else {
                    String[] split = reason.split("\n");
                    if (split != null && split.length>0) {
                        for (int i = 0;i<split.length;i++) {
                            String tmp = split[i].replaceAll("\n","");
                            if (!TextUtils.isEmpty(tmp)) {
                                datas.add(tmp);
                            }
                        }
                    }
                }
                datasContainer.addItemDecoration(new DividerItemDecoration(this));
                datasContainer.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rejected_reason,datas) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {

                    }

                    // Row text is set here directly from getItem(position), writing each reason
                    // into the row's tv_reason view.
                    @Override
                    public void onBindViewHolder(BaseViewHolder holder, int position) {
                        holder.setText(R.id.tv_reason,getItem(position));
                    }
                });

                datasContainer.setVisibility(View.VISIBLE);
                btnUpdateInfo.setText("修改信息");
                tvConfirmInfor.setVisibility(View.INVISIBLE);

                break;
            // Codes 3, 5 and 4 share the passed layout; only the secondary message and the
            // button's visibility differ between them.
            case APPLY_IN_REVIEW_PASS:
            case APPLY_IN_PASS_REVIEW_PASS:
            case APPLY_IN_PASS_REVIEWING:
                datasContainer.setVisibility(View.GONE);
                tvReviewedMsg.setText("恭喜您入驻杏林在线！");
                setDrawable(tvReviewedMsg,R.mipmap.app_in_pass);
                tvReviewedTitle.setText("您的信息已经审核通过，恭喜您入驻杏林在线！");
                tvConfirmInfor.setText("查看信息");
                // Code 5 shows edit-approved text, code 4 shows edit-under-review text and hides
                // the button, and code 3 removes the secondary message entirely.
                if (apply_in_status == APPLY_IN_PASS_REVIEW_PASS){
                    tvReviewedPassMsg.setText("您提交的修改信息已通过审核");
                }else {
                    if (apply_in_status == APPLY_IN_PASS_REVIEWING) {
                        tvReviewedPassMsg.setText("您提交的修改信息正在审核中。");
                        btnUpdateInfo.setVisibility(View.INVISIBLE);
                    } else {
                        if (apply_in_status == APPLY_IN_REVIEW_PASS) {
                            tvReviewedPassMsg.setVisibility(View.GONE);
                        }
                    }
                }
                // eaType 1：医生入驻
                if (applicationEnterBean.getEaType() == 1){
                    // A doctor application (eaType 1) with no intro gets a prompt to complete its
                    // information; with an intro, or for any other type, the button gets the
                    // invite text and is hidden. Setting text never makes the button visible, so
                    // code 4 keeps it hidden even on the prompt path.
                    if (TextUtils.isEmpty(applicationEnterBean.getIntro())) {
                        btnUpdateInfo.setText("继续完善信息");
                    } else {
                        btnUpdateInfo.setText("邀请好友入驻");
                        btnUpdateInfo.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btnUpdateInfo.setText("邀请好友入驻");
                    btnUpdateInfo.setVisibility(View.INVISIBLE);
                }
                // The passed branches show updTime, also read as epoch milliseconds.
                tvTime.setText(Utils.sdfS6.format(new Date(applicationEnterBean.getUpdTime())));
                tvTime.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Places the drawable above the text. setCompoundDrawables uses the drawable's bounds as
     * given, so they are first set to its intrinsic size or it would draw at zero size. A res of 0
     * passes null, which removes any top image.
     */
    public void setDrawable(TextView textView, int res) {
        // 1.获取资源文件中的图片对象，并设置图片大小
        Drawable drawable = null;
        if (res != 0) {
            drawable = textView.getContext().getDrawable(res);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // 2.调用setCompoundDrawables()方法为TextView设置图片
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    @OnClick({R.id.btn_update_info, R.id.tv_confirm_infor})
    public void onViewClicked(View view) {
        Bundle extras = getIntent().getExtras();
        // The extras may be null or may lack the bean before a successful response has replaced
        // the Intent; clicks then do nothing.
        ApplicationEnterBean applicationEnterBean = extras == null ? null : extras.getParcelable("ApplicationEnterBean");
        if (applicationEnterBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_update_info:
                // For the update button, a doctor whose application has passed (codes 3, 4, 5) but
                // has no intro goes to the further-information form. Other doctor states go to the
                // doctor review-and-edit screen, hospitals go to the hospital one, and any other
                // eaType does nothing.
                switch (applicationEnterBean.getEaType()) {
                    case 1: // 医生
                        if ((apply_in_status == APPLY_IN_REVIEW_PASS || apply_in_status == APPLY_IN_PASS_REVIEW_PASS || apply_in_status == APPLY_IN_PASS_REVIEWING)
                                && TextUtils.isEmpty(applicationEnterBean.getIntro())){
                            openActivity(ApplyDoctorInforMoreActivity.class,extras);
                        } else {
                            openActivity(ExamineAndFixApplyDoctorInfoActivity.class,extras);
                        }
                        break;
                    case 2: // 医院
                        openActivity(ExamineAndFixApplyHospitalInfoActivity.class,extras);
                        break;
                }
                break;
            case R.id.tv_confirm_infor:
                // The view-information action opens the review-and-edit screen that matches the
                // type, whatever the status.
                switch (applicationEnterBean.getEaType()) {
                    case 1: // 医生
                        openActivity(ExamineAndFixApplyDoctorInfoActivity.class,extras);
                        break;
                    case 2: // 医院
                        openActivity(ExamineAndFixApplyHospitalInfoActivity.class,extras);
                        break;
                }
                break;
        }

    }

    /**
     * Delivered on the main thread, so finish() is called there; other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        if (MessageManager.ACTION_CLOSE_PAGE.equals(event.getAction())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the default bus so no further events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Only successful getApplicationEnter responses are handled past the base-class call
        // above.
        if (response.isSuccess() && api.equals(Api.getApplicationEnter)) {
            // An empty body leaves the screen and the Intent unchanged.
            if (TextUtils.isEmpty(response.data)) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelable("ApplicationEnterBean",GsonUtils.parseObject(response.data,ApplicationEnterBean.class));

            Intent intent = new Intent();
            intent.putExtras(bundle);
            // Replacing the activity's Intent is how the parsed bean reaches init and
            // onViewClicked, which both read it from getIntent().
            setIntent(intent);
            init();
        }
    }
}
