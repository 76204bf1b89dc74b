/*
 * Shows a feed of posts ordered by mOrderByType, paged by an insTime cursor and, for order type
 * "1", a hotNum cursor too. A refresh resets the cursors and requests the first page of posts.
 * When that page arrives, the posts are added and a circle list is requested. When the circles
 * arrive, one recommended-circles row is inserted at position 3. Load-more continues from the last
 * post's cursors and never requests circles again. So the recommendation block comes back only
 * after a refresh.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ItemMainSickRecommendComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.RecommendPartCommponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.SickFriendRecommend;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.UMUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class RecommendPartFragment extends BaseListFragment {
    /**
     * One recommendation row is reused on every refresh; its recommended list is cleared and
     * refilled each time circles arrive.
     */
    SickFriendRecommend mSickFriendRecommend = new SickFriendRecommend();
    /**
     * "1" also sends hotNum with the post request; any other value sends insTime alone. Set it
     * before the first refresh.
     */
    private String mOrderByType = "1";
    /**
     * Paging cursors. Both are null until onRefresh sets them.
     */
    Long insTime = null;
    Long hotNum = null;

    public RecommendPartFragment setOrderByType(String orderByType) {
        mOrderByType = orderByType;
        return this;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter() {

        };
        // Two row types share the list: the recommended-circles block and ordinary post cards.
        baseAdapter.addItemType((Class<? extends BaseListBean>) (Class) SickFriendRecommend.class, R.layout.component_main_sick_recommend, new ItemMainSickRecommendComponent());
        baseAdapter.addItemType((Class<? extends BaseListBean>) (Class) MainCardData.class, R.layout.item_recommend_part, new RecommendPartCommponent());
        return baseAdapter;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }

    @Override
    protected Object getResource() {
        return R.layout.linear_list;
    }

    private void initCircleList(List<Expert> expertList) {
        // The block is inserted only when more than three rows are loaded and at least one circle
        // came back. For example, with 10 posts it becomes the fourth row and posts 4 to 10 move
        // down one place. With three posts or fewer, no block is shown.
        if (mAdapter.size() > 3 && (expertList.size() > 0)) {
            mSickFriendRecommend.recommended.clear();
            mSickFriendRecommend.recommended.addAll(expertList);
            mAdapter.addData(3, mSickFriendRecommend);
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Failed responses are ignored. postList goes on to the base class, circleList fills the
        // recommendation block, and any other API is dropped.
        if (responseData.isSuccess()) {
            if (Api.postList.equals(api)) {
                super.onRequestSuccess(api, responseData);
            } else if (Api.circleList.equals(api)) {
                initCircleList(GsonUtils.parseList(responseData.data, Expert.class));
            }
        }
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response res) {
        initRecPostsDatas(GsonUtils.parseList(res.data, MainCardData.class));
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response res) {
        initRecPostsDatas(GsonUtils.parseList(res.data, MainCardData.class));
        // Circles are requested only after the refreshed posts have been added, so the size check
        // in initCircleList sees the new first page.
        requestCircleList();
    }

    private void initRecPostsDatas(List<MainCardData> mainCardData) {
        mAdapter.addData(mainCardData);
        // Sends ACTION_REFRESH_FINISH on the bus after every page, from both refresh and
        // load-more.
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_FINISH));
    }

    private void requestCircleList() {
        RequestData requestData = new RequestData(Api.circleList);
        // Asks for six circles, using the inherited sortTime as the cursor.
        requestData.addNVP("pageSize", 6)
                .addNVP("sortTime", sortTime);
        request(requestData);
    }

    private void requestPostList(String orderByType) {
        RequestData requestData = RequestData.newInstance(Api.postList);
        requestData.addNVP("insTime", insTime);
        if (orderByType.equals("1")) {
            requestData.addNVP("hotNum", hotNum);
        }
        request(requestData);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The current time plus hotNum 0 ask for the newest page.
        insTime = DataUtil.currentTimeMillis();
        hotNum = 0L;
        requestPostList(mOrderByType);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        MainCardData mainCardData = getLastItem(MainCardData.class);
        if (mainCardData != null) {
            // Continues from the last post's insertion time and hot count. If there are no post
            // rows, nothing is requested.
            insTime = mainCardData.insTime;
            hotNum = mainCardData.hotNum;
            requestPostList(mOrderByType);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Object object = adapter.getData().get(position);
        if (object instanceof MainCardData) {
            Bundle bundle = new Bundle();
            MainCardData data = (MainCardData) object;
            bundle.putString("CARD_ID", "" + data.pid);
            bundle.putString("EVENT_TRACKING_FROM", "convalescentCommunityRecommendList");
            // IS_POST is set only for templateType 2. Other templates open the same details screen
            // without it.
            if (data.templateType == 2) {
                bundle.putBoolean("IS_POST", true);
            }
            openActivity(CardDetailsActivity2.class, bundle);
            // Records the card-open analytics event after the details screen is started.
            UMUtil.onEvent(getContext(), "EID_CIRCLE_CARD");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        Object object = adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.img_user_avatar:
                if (object instanceof MainCardData) {
                    MainCardData data = (MainCardData) object;
                    // Only an author of type 2 opens the doctor page, with authorId as doctorId.
                    // Avatar taps on other authors do nothing.
                    if (data.authorType == 2L) {
                        openActivity(DoctorNew2Activity.class, "doctorId", data.authorId);
                    }
                }
                break;
        }
    }
}
