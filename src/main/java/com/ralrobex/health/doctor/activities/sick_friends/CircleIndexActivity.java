/*
 * Shows one circle's home page as a single RecyclerView list, driven by the static GLOABLE_EXPERT
 * whose id goes into every request. onCreate binds views, wires the adapter and endless scrolling,
 * then requests the home page. On success, initCircleHomePageData rebuilds the header rows and
 * chains requestPostsOfCircle, whose response goes through addPostsOfCircleDataToList to replace
 * or append card rows. The isLoading flag, the currentPage counter and the mCurrentTime cursor are
 * shared by refresh, tab switching and load-more, and EventBus messages adjust comment counts on
 * cards already shown.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.adapters.component.sick_friends.circle_index.CircleIndexHeaderComponent;
import com.ralrobex.health.doctor.adapters.sick_friends_circle.circle_index.CircleIndexAdapter;
import com.ralrobex.health.doctor.aop_lib.CommentType;
import com.ralrobex.health.doctor.aop_lib.anotation.CommentBehavior;
import com.ralrobex.health.doctor.bean.DeleteBean;
import com.ralrobex.health.doctor.bean.Line;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.NoData;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.main.MainFirstTitleData;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.bean.sick_friends.DoctorListMore;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.bean.sick_friends.FinePost;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexDoctorListData;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexSubjectData;
import com.ralrobex.health.doctor.bean.sick_friends.circle_index.CircleIndexTitleData;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the swipe layout's refresh listener in initViewData, so a pull gesture calls
 * onRefresh.
 */
@Deprecated
public class CircleIndexActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;

    /**
     * Its spinner is stopped by every request success or error, so a refresh never stays spinning.
     */
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    @BindView(R.id.edit_send_card)
    AppCompatEditText editSendCard;

    /**
     * Shares mCircleIndexDatas by reference, so each list change below is followed by a notify
     * call.
     */
    private CircleIndexAdapter mCircleIndexAdapter;
    /**
     * Static and must hold the circle before launch, because each request reads its id; follow
     * responses also write attentionNum into it, and onDestroy clears it.
     */
    public static Expert GLOABLE_EXPERT = null;
    /**
     * Row models in display order: the Expert header at index 0, the other header rows, the
     * post-tab title, then cards and a trailing load-more footer or a NoData row.
     */
    private List<RecyclerViewItemData> mCircleIndexDatas = new ArrayList<>();
    /**
     * Sent as authorType: 0 when the first post tab is chosen and 2 for any other tab; it also
     * picks the empty-list message.
     */
    private int mAuthorType = 0;
    /**
     * Paging cursor sent as commentTime: the current time on refresh or tab switch, the last
     * card's insTime on load more, and 0 after a new post.
     */
    private long mCurrentTime = DataUtil.currentTimeMillis();
    /**
     * One footer instance, removed and re-appended at the end of each non-empty page so it always
     * sits last.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();
    /**
     * The endless scroll listener reads this, so no further page is requested while a home-page or
     * post request is pending.
     */
    private boolean isLoading = false;
    private boolean addPostNum = false;
    /**
     * Captured from the header's follow button on its first click; its tag holds the Api to call
     * next, and each follow response flips that tag.
     */
    private ImageView mTvAddAttention;
    /**
     * 0 means the next post response replaces all cards; a higher value means it appends them.
     */
    private int currentPage = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the adapter wired before the
        // request, so a response always finds the views and adapter in place.
        setContentView(R.layout.activity_circle_index2);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        initViewData();
        requestCircleHomePageData();
    }

    private void requestCircleHomePageData() {
        // Any exception while building or sending the request is caught and ignored, so nothing is
        // loaded in that case.
        try {
            isLoading = true;
            RequestData data = new RequestData(Api.circleHomePage);
            data.addNVP("id", GLOABLE_EXPERT.id);
            // Shows a progress indicator; the reply is handled in the circleHomePage branch of
            // onRequestSuccess.
            requestWithProgress(data);
        } catch (Exception e) {

        }
    }


    /**
     * Adjusts commentNum on the card whose pid matches and stops at the first match. The scan runs
     * on the UI thread, and the adapter update is posted to the UI thread. A non-numeric
     * pId throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        if (MessageManager.ACTION_DELETE_ITEM_NUM.equals(event.getAction())) {
            runOnUiThread(() -> {
                // Both actions carry a DeleteBean, so any other payload type throws
                // ClassCastException here.
                DeleteBean data = (DeleteBean) event.getData();
                for (int i = 0; i < mCircleIndexDatas.size(); i++) {
                    RecyclerViewItemData itemData = mCircleIndexDatas.get(i);
                    if (itemData instanceof MainCardData) {
                        MainCardData mainCardData = (MainCardData) itemData;
                        // The string pId is parsed to a long and compared with each card's numeric
                        // pid.
                        if (mainCardData.pid == Long.parseLong(data.pId)) {
                            mainCardData.commentNum -= 1;
                            int finalI = i;
                            runOnUiThread(() -> mCircleIndexAdapter.notifyItemChanged(finalI));
                            break;
                        }
                    }
                }
            });
        } else if (MessageManager.ACTION_ADD_ITEM_NUM.equals(event.getAction())) {
            runOnUiThread(() -> {
                DeleteBean data = (DeleteBean) event.getData();
                for (int i = 0; i < mCircleIndexDatas.size(); i++) {
                    RecyclerViewItemData itemData = mCircleIndexDatas.get(i);
                    if (itemData instanceof MainCardData) {
                        MainCardData mainCardData = (MainCardData) itemData;
                        if (mainCardData.pid == Long.parseLong(data.pId)) {
                            mainCardData.commentNum += 1;
                            int finalI = i;
                            runOnUiThread(() -> mCircleIndexAdapter.notifyItemChanged(finalI));
                            break;
                        }
                    }
                }
            });
        }
    }


    private void initViewData() {
        layoutRefresh.setOnRefreshListener(this);
        dataListContainer.setLayoutManager(new NoExceptionLinearManager(this));
        mCircleIndexAdapter = new CircleIndexAdapter(this, mCircleIndexDatas);
        dataListContainer.setAdapter(mCircleIndexAdapter);
        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {
            @Override
            public void onLoadMore() {
                // With no card row yet, such as when only the header or a NoData row is shown, no
                // page is requested and currentPage stays unchanged.
                MainCardData mainCardData = getLastItemDate();
                if (null == mainCardData) {
                    return;
                }
                currentPage++;
                // The last card's insTime becomes the cursor, so the server returns posts that
                // follow it.
                mCurrentTime = mainCardData.insTime;
                // Switches the footer to its loading state only when the footer is already in the
                // list.
                loadingMore();
                requestPostsOfCircle();
            }

            @Override
            public boolean getLoadingState() {
                return isLoading;
            }
        });
    }

    private MainCardData getLastItemDate() {
        // Scans from the end, so the newest-loaded card is returned; null when the list holds no
        // cards.
        for (int i = mCircleIndexDatas.size() - 1; i >= 0; i--) {
            RecyclerViewItemData itemData = mCircleIndexDatas.get(i);
            if (itemData instanceof MainCardData) {
                MainCardData cardData = (MainCardData) itemData;
                return cardData;
            }
        }
        return null;
    }


    @Override
    public void onRequestSuccess(Api api, Response result) {
        // Any success, whatever its code, stops the spinner here and clears isLoading at the end
        // of this method.
        super.onRequestSuccess(api, result);
        layoutRefresh.setRefreshing(false);
        if (0 == result.code) {
            if (Api.circleHomePage.get().equals(api.get())) {
                Expert expert = GsonUtils.parseObject(result.data, Expert.class);
                // The header is rebuilt first and the posts requested after it, so cards always
                // land below the post-tab title.
                initCircleHomePageData(expert);
                requestPostsOfCircle();
            } else if (Api.attentionCircle.get().equals(api.get())) {
                mTvAddAttention.setTag(Api.unfollowCircle);
                mTvAddAttention.setImageResource(R.mipmap.icon_attentioned);
                ToastUtils.showToast("已关注");
                // 更新数字
                TextView tvAttention =((View)mTvAddAttention.getParent()).findViewById(R.id.tv_attention);
                // The count view holds a label line and a count line, so temp[1] is the number;
                // for example a count of 12 becomes 13.
                String[] temp = tvAttention.getText().toString().split("\n");
                int numInt = Integer.parseInt(temp[1]);
                numInt = numInt + 1;
                if (numInt < 0) {
                    numInt = 0;
                }
                // The new count is written back to the shared expert as a string and re-rendered
                // through the header component's spannable format.
                GLOABLE_EXPERT.attentionNum = numInt+"";
                tvAttention.setText(CircleIndexHeaderComponent.getSpannableString("关注\n" +numInt));
                // Other screens listen for this action; the same action is posted for both follow
                // and unfollow.
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_SICKFRIEND_ADD_ATTENTION));
            } else if (Api.unfollowCircle.get().equals(api.get())) {
                mTvAddAttention.setTag(Api.attentionCircle);
                mTvAddAttention.setImageResource(R.mipmap.icon_add_attention);
                TextView tvAttention =((View)mTvAddAttention.getParent()).findViewById(R.id.tv_attention);
                String[] temp = tvAttention.getText().toString().split("\n");
                // Unfollow lowers the count by one; a count of 0 would give -1, which the clamp
                // below resets to 0.
                int numInt = Integer.parseInt(temp[1]);
                numInt = numInt - 1;
                if (numInt < 0) {
                    numInt = 0;
                }
                GLOABLE_EXPERT.attentionNum = numInt+"";
                tvAttention.setText(CircleIndexHeaderComponent.getSpannableString("关注\n" +numInt));
                ToastUtils.showToast("取消关注");
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_SICKFRIEND_ADD_ATTENTION));
            } else if (Api.postsOfCircle.get().equals(api.get())) {
                List<MainCardData> cardDatas = GsonUtils.parseList(result.data, MainCardData.class);
                addPostsOfCircleDataToList(cardDatas);
            }else if(Api.isAttentionCircle.equals(api)){
                AttentionData t=GsonUtils.parseObject(result.data,AttentionData.class);
                View header = dataListContainer.getLayoutManager().findViewByPosition(0);
                ImageView imgAttention = header == null ? null : (ImageView) header.findViewById(R.id.img_add_attention);
                if(t.attention) {
                    if (imgAttention != null) {
                        imgAttention.setTag(Api.unfollowCircle);
                        imgAttention.setImageResource(R.mipmap.icon_attentioned);
                    }
                    ((Expert)mCircleIndexDatas.get(0)).attention = true;
                }else{
                    if (imgAttention != null) {
                        imgAttention.setTag(Api.attentionCircle);
                        imgAttention.setImageResource(R.mipmap.icon_add_attention);
                    }
                    ((Expert)mCircleIndexDatas.get(0)).attention = false;
                }
                mCircleIndexAdapter.notifyItemChanged(0);
            }
        }
        isLoading = false;
    }

    @Override
    public void onRequestError(Api api, Response error) {
        super.onRequestError(api, error);
        layoutRefresh.setRefreshing(false);
        isLoading = false;
    }

    private void addPostsOfCircleDataToList(List<MainCardData> cardDatas) {
        // The first page replaces old cards: the footer, the NoData row and every MainCardData row
        // go, while the header rows stay; removal runs backwards so indices stay valid.
        if (currentPage == 0) {
            removeLoading();
            removeNodata();
            for (int i = mCircleIndexDatas.size() - 1; i >= 0; i--) {
                RecyclerViewItemData itemData = mCircleIndexDatas.get(i);
                if (itemData instanceof MainCardData) {
                    mCircleIndexDatas.remove(i);
                }
            }
        }
        if (null != cardDatas && cardDatas.size() > 0) {
            removeLoading();
            removeNodata();
            for (MainCardData mainCardData : cardDatas) {
                // Each card opens its detail screen with its pid as a string, and its avatar opens
                // the author's doctor page.
                mainCardData.onItemClickListener=((holder, data) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("CARD_ID", mainCardData.pid + "");
                    openActivity(CardDetailsActivity2.class, bundle);
                });
                mainCardData.onAvatarListener = view -> {
                    openActivity(DoctorNew2Activity.class, "doctorId", mainCardData.authorId);
                };
                mCircleIndexDatas.add(mainCardData);
            }
            // startIndex is the position of the first card. Rows may have been both removed and
            // added, so the whole list is rebound once the footer is appended.
            int startIndex = getStartIndex(MainCardData.class);
            mCircleIndexDatas.add(mLoadMoreData);
            mCircleIndexAdapter.notifyDataSetChanged();
        } else {
            // An empty first page shows a NoData row; an empty later page marks the footer
            // finished so scrolling stops asking for more.
            if (currentPage == 0) {
                removeNodata();
                NoData noData = new NoData();
                if (mAuthorType == 2) {
                    // mAuthorType 2 is the non-first tab, so it gets its own empty message.
                    noData.noDataMessage = "专家暂未发帖哦，敬请期待~";
                } else {
                    noData.noDataMessage = "暂无帖子，敬请期待~";
                }
                mCircleIndexDatas.add(noData);
            } else {
                mLoadMoreData.onLoadFinish();
            }
            mCircleIndexAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Matches exact class names, so subclasses of the given class are not counted; returns -1 when
     * no row matches.
     */
    private int getStartIndex(Class className) {
        for (int i = 0; i < mCircleIndexDatas.size(); i++) {
            if (mCircleIndexDatas.get(i).getClass().getName().equals(className.getName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * For example, after a ten-card first page the list ends with the footer; scrolling to it sets
     * loading here, and an empty next page then calls onLoadFinish.
     */
    private void loadingMore() {
        if (mCircleIndexDatas.contains(mLoadMoreData)) {
            mLoadMoreData.onLoading();
        }
    }

    private void removeLoading() {
        // Removes by object identity or equals, which finds the single shared footer.
        if (mCircleIndexDatas.contains(mLoadMoreData)) {
            mCircleIndexDatas.remove(mLoadMoreData);
        }
    }

    /**
     * Removes at most one NoData row, the last one, and stops there.
     */
    private void removeNodata() {
        for (int i = mCircleIndexDatas.size() - 1; i >= 0; i--) {
            RecyclerViewItemData data = mCircleIndexDatas.get(i);
            if (data instanceof NoData) {
                mCircleIndexDatas.remove(i);
                break;
            }
        }
    }

    private void initCircleHomePageData(Expert expert) {
        // A null expert leaves the current list as it is instead of clearing it.
        if (null == expert) {
            return;
        }
        // Clearing drops all rows, cards included; rows are re-added in a fixed order, and the
        // Expert stays at index 0, which the follow-state handler needs.
        mCircleIndexDatas.clear();
        // 头部数据
        expert.onAddAttentionClickListener = view -> {
            // A logged-out user is sent to login with request code 10, whose result re-queries the
            // follow state.
            if (User.getUser() instanceof NoLoginUser) {
                startActivityForResult(new Intent(getApplicationContext(), LoginActivity.class), 10);
                return;
            }
            if (mTvAddAttention == null) {
                mTvAddAttention = (ImageView) view;
            }
            // The view's tag decides whether this click follows or unfollows.
            Api attentionApi = (Api) mTvAddAttention.getTag();
            requestAttention(expert.id, attentionApi);
        };
        expert.onTitleOnClickListener = v -> {
            openActivity(CircleIntroduceActivity.class);
        };


        mCircleIndexDatas.add(expert);

        // 专家、医生标题
        MainFirstTitleData titleData = new MainFirstTitleData();
        titleData.title = "圈内医生";
        titleData.isShowMore = false;
        titleData.onMoreButtonClickListener = () -> {
            openActivity(CircleIntroduceActivity.class);
        };
        mCircleIndexDatas.add(titleData);
        // 专家、医生列表
        List<Doctor> mDoctors = new ArrayList<>();
        CircleIndexDoctorListData circleIndexDoctorListData = new CircleIndexDoctorListData();
        circleIndexDoctorListData.doctors = new ArrayList<>();
        if (null != expert.doctors && expert.doctors.size() >= 0) {
            int docSize = expert.doctors.size();
            // At most 8 doctors are shown; with 8 or more, a 'more' entry is appended and the
            // title's more button shown, so 11 doctors give 9 entries and 5 give 5.
            docSize = docSize >= 8 ? 8 : docSize;
            mDoctors.addAll(expert.doctors.subList(0, docSize));
            if (expert.doctors.size() >= 8) {
                DoctorListMore classifyDoctorListMore = new DoctorListMore();
                classifyDoctorListMore.iconMore = R.mipmap.icon_more;
                classifyDoctorListMore.dname = "更多";
                classifyDoctorListMore.doctorsMore = (view -> {
                    openActivity(CircleIntroduceActivity.class);
                });
                mDoctors.add(classifyDoctorListMore);
                titleData.isShowMore = true;
            }
        }

        for (Doctor doctor : mDoctors) {
            // Every entry in mDoctors gets this doctor-page listener, including the appended
            // 'more' entry.
            doctor.onItemClickListener = (view, item) -> {
                openActivity(DoctorNew2Activity.class, "doctorId", doctor.did);
            };
            circleIndexDoctorListData.doctors.add(doctor);
        }
        mCircleIndexDatas.add(circleIndexDoctorListData);
        Line line = new Line();
        mCircleIndexDatas.add(line);

        // 学习、运动、直播、健康
        CircleIndexSubjectData subjectData = new CircleIndexSubjectData();
        subjectData.onClickListener = v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("ID", expert.id);
            // Each subject button picks a SUBJECT_TYPE: 3 for active, 1 for health, 2 for study;
            // live instead opens the live screen with CID, and any other id does nothing.
            switch (v.getId()) {
                case R.id.atv_active:
                    bundle.putInt("SUBJECT_TYPE", 3);
                    openActivity(SubjectActivity.class, bundle);
                    break;
                case R.id.atv_heath:
                    bundle.putInt("SUBJECT_TYPE", 1);
                    openActivity(SubjectActivity.class, bundle);
                    break;
                case R.id.atv_live:
                    bundle.putLong("CID",GLOABLE_EXPERT.id);
                    openActivity(CircleLiveActivity.class, bundle);
                    break;
                case R.id.atv_study:
                    bundle.putInt("SUBJECT_TYPE", 2);
                    openActivity(SubjectActivity.class, bundle);
                    break;
            }
        };
        mCircleIndexDatas.add(subjectData);
        Line line1 = new Line();
        mCircleIndexDatas.add(line1);

        // 精华帖
        List<FinePost> finePosts = expert.finePosts;
        if (null != finePosts && finePosts.size() > 0) {
            for (FinePost finePost : finePosts) {
                finePost.mOnItemClickListener=((holder, data) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("CARD_ID", finePost.pid + "");
                    openActivity(CardDetailsActivity2.class, bundle);
                });
                mCircleIndexDatas.add(finePost);
            }
            Line line2 = new Line();
            mCircleIndexDatas.add(line2);
        }

        // 帖子标题
        CircleIndexTitleData postTitleData = new CircleIndexTitleData();
        postTitleData.mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tag of "1" marks the chosen tab, so clicking it again does nothing; every tab
                // needs a String tag, because a null tag throws here.
                if (((String) v.getTag()).equals("1")) return;
                currentPage = 0;
                ViewGroup parent = (ViewGroup) v.getParent();
                int count = parent.getChildCount();
                int num = 0;
                // Every child of the tab bar is cast to TextView; the clicked one is highlighted
                // at 18sp and tagged "1", the rest reset to 15sp and "2".
                for (int i = 0; i < count; i++) {
                    TextView tvTitle = (TextView) parent.getChildAt(i);
                    if (v.getId() == tvTitle.getId()) {
                        tvTitle.setTextColor(0xFF0483CD);
                        tvTitle.setTextSize(18);
                        tvTitle.setTag("1");
                        num = i;
                    } else {
                        tvTitle.setTextColor(0xFF333333);
                        tvTitle.setTextSize(15);
                        tvTitle.setTag("2");
                    }
                }
                // Only the first tab (index 0) selects authorType 0; any other index selects 2.
                if (num == 0) {
                    mAuthorType = 0;
                } else {
                    mAuthorType = 2;
                }
                // With currentPage reset to 0, the reply replaces the cards shown so far.
                mCurrentTime = System.currentTimeMillis();
                requestPostsOfCircle();
            }
        };
        mCircleIndexDatas.add(postTitleData);
        mCircleIndexAdapter.notifyDataSetChanged();
        // Cleared here because the rebuild ends this step; the caller then starts the post
        // request.
        isLoading = false;
    }

    /**
     * The api is either attentionCircle or unfollowCircle, taken from the button's tag; its reply
     * updates the icon and count in onRequestSuccess.
     */
    private void requestAttention(long circId, Api api) {
        RequestData data = new RequestData(api);
        data.addNVP("cid", circId);
        request(data);
    }

    private void requestPostsOfCircle() {
        isLoading = true;
        // Only cid, authorType and the commentTime cursor are sent; whether the reply replaces or
        // appends depends on currentPage when it arrives.
        RequestData data = new RequestData(Api.postsOfCircle);
        data.addNVP("cid", GLOABLE_EXPERT.id)
                .addNVP("authorType", mAuthorType)
                .addNVP("commentTime", mCurrentTime);
        request(data);
    }

    @Override
    public void onRefresh() {
        // Page 0 and the current time make the chained post request load a fresh first page after
        // the header is rebuilt.
        currentPage = 0;
        mCurrentTime = System.currentTimeMillis();
        layoutRefresh.setRefreshing(true);
        requestCircleHomePageData();
    }


    /*************** 发帖入口 ***************/
    @CommentBehavior(commentType = CommentType.POSTABLE)
    public void sendPost(View view) {
        // Logged-out users go to login with request code 10, the same code the follow button uses.
        if (User.getUser() instanceof NoLoginUser) {
            startActivityForResult(new Intent(CircleIndexActivity.this, LoginActivity.class), 10);
            return;
        }
        Intent intent = new Intent(CircleIndexActivity.this, SendPostActivity.class);
        intent.putExtra("ID", GLOABLE_EXPERT.id);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from the post screen means a post was made; after a 500 ms wait on a
        // background thread, the home page is reloaded on the UI thread with commentTime 0.
        if (1 == requestCode && 2 == resultCode) {
            mCurrentTime = 0;
            addPostNum = true;
            ThreadUtil.run(() -> {
                ThreadUtil.sleep(500);
                runOnUiThread(() -> requestCircleHomePageData());
            });
        } else if (10 == requestCode) {
            requestIsAttentionCircle();
        }
    }

    private void requestIsAttentionCircle() {
        request(RequestData.newInstance(Api.isAttentionCircle).addNVP("id",GLOABLE_EXPERT.id));
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field means a later launch must set the circle again before
        // onCreate.
        GLOABLE_EXPERT = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getStatusColor() {
        // Status bar color resource read by the base activity.
        return R.color.transport;
    }
}
