/*
 * Shows the circles the user follows in a horizontal strip above a post feed, and picks the feed
 * source from that strip. A refresh first loads the followed circles, or uses an empty list when
 * the user is not logged in. initAttentionList then fills the strip and requests the first page of
 * posts. If the user follows circles, posts come from those circles; otherwise a single add-circle
 * placeholder is shown and general posts are loaded. Load-more checks the last strip item to
 * choose the same source again. Both adapters send their clicks to this fragment, so the click
 * handlers tell rows apart by item type.
 */
package com.ralrobex.health.doctor.fragments.sick_friends_circle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.sick_friends.AllCirclsActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.AddSickCircleCommponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ItemMainSickRecommendComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.RecommendPartCommponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.SickFriendRecommend;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.bean.sick_friends.AddPicBean;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.UMUtil;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class SickFriendAttentionNewFragment extends BaseListFragment {
    RecyclerView myAttentionRecyclerView;
    /**
     * Holds Expert items for followed circles, or a single AddPicBean placeholder when there are
     * none.
     */
    BaseAdapter attentionAdapter = new BaseAdapter() {
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        myAttentionRecyclerView = findViewById(R.id.list_container_sick_attention);

        attentionAdapter.
                addItemType(Expert.class, R.layout.item_sick_attentioned, new ItemMainSickRecommendComponent.ItemSickRecommendComponent()).
                addItemType((Class<? extends BaseListBean>) (Class) AddPicBean.class, R.layout.item_add_sick_attentioned, new AddSickCircleCommponent());
        // Clicks in the strip come to this fragment's own onItemClick and onItemChildClick
        // handlers, the same ones the feed uses.
        attentionAdapter.setOnItemChildClickListener(this);
        attentionAdapter.setOnItemClickListener(this);
        myAttentionRecyclerView.setAdapter(attentionAdapter);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        // Swipe-to-refresh works only while the app bar is fully expanded (offset 0). Otherwise a
        // downward drag would start a refresh while the header is collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, offset) -> {
            if (offset == 0) {
                mSwipeRefreshLayout.setEnabled(true);
            } else {
                mSwipeRefreshLayout.setEnabled(false);
            }
        });


        findViewById(R.id.tv_more_circle).setOnClickListener(view1 -> openActivity(AllCirclsActivity.class));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with the registration in onAttach, so events reach this fragment only while it is
        // attached.
        EventBusUtil.unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBusUtil.register(this);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter() {
        };
        baseAdapter.addItemType((Class<? extends BaseListBean>) (Class) SickFriendRecommend.class, R.layout.component_main_sick_recommend, new ItemMainSickRecommendComponent());
        baseAdapter.addItemType((Class<? extends BaseListBean>) (Class) MainCardData.class, R.layout.item_recommend_part, new RecommendPartCommponent());
        return baseAdapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_attention_new;
    }

    private void initAttentionList(List<Expert> attentionDataList) {
        // The strip is cleared first, so each refresh replaces the strip instead of adding to it.
        attentionAdapter.clear();
        // An empty list comes from a follow list with no entries or from a user who is not logged
        // in. Either way the strip shows the add-circle entry and the feed shows general posts
        // from now.
        if (attentionDataList.size() == 0) {
            AddPicBean addPicBean = new AddPicBean();
            attentionAdapter.addData(addPicBean);
            requestPostList(DataUtil.currentTimeMillis());
        } else {
            attentionAdapter.addData(attentionDataList);
            // Any followed circle switches the feed to posts from those circles, starting at the
            // current time.
            requestPostsOfMyCircles(DataUtil.currentTimeMillis());
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Failed responses are ignored. The follow list is handled here, and every other API, such
        // as the feed pages, goes to the base class.
        if (responseData.isSuccess()) {
            if (Api.getAttentionCircle.equals(api)) {
                initAttentionList(GsonUtils.parseList(responseData.data, Expert.class));
            } else {
                super.onRequestSuccess(api, responseData);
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
    }

    private void initRecPostsDatas(List<MainCardData> mainCardData) {
        mAdapter.addData(mainCardData);
        // Sends ACTION_REFRESH_FINISH after every page, from both refresh and load-more.
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REFRESH_FINISH));
    }

    private void requestgetAttentionCircle() {
        if (User.isLogin()) {
            RequestData requestData = new RequestData(Api.getAttentionCircle);
            // 2147483646 is one below Integer.MAX_VALUE, so all followed circles come in one page.
            // sortTime -1 is sent with it.
            requestData.addNVP("pageSize", 2147483646)
                    .addNVP("sortTime", -1);
            request(requestData);
        } else {
            // No request is made without login; the empty list goes straight to the placeholder
            // branch.
            initAttentionList(new ArrayList<>());
        }
    }

    private void requestPostsOfMyCircles(long commentTime) {
        RequestData requestData = new RequestData(Api.postsOfMyCircles);
        // The value is sent under commentTime. Load-more passes the last post's insTime here.
        requestData.addNVP("commentTime", commentTime);
        request(requestData);
    }

    private void requestPostList(Long insTime) {
        RequestData requestData = RequestData.newInstance(Api.postList);
        requestData.addNVP("insTime", insTime);
        request(requestData);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A refresh always reloads the followed circles first, because they decide which feed is
        // requested.
        requestgetAttentionCircle();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        MainCardData mainCardData = getLastItem(MainCardData.class);
        // Without any post row there is no cursor, so nothing is requested.
        if (mainCardData != null) {
            // The strip is never empty here: posts are first requested from initAttentionList, and
            // only after it has added at least one item. An Expert at the end means the user
            // follows circles; the placeholder means the general feed.
            Object object = attentionAdapter.getData().get(attentionAdapter.getData().size() - 1);
            if (object instanceof Expert) {
                requestPostsOfMyCircles(mainCardData.insTime);
            } else {
                requestPostList(mainCardData.insTime);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onReceiveEventMessage(MessageEvent event) {
        // Reloads everything when ACTION_REFRESH_ATTENTION_CIRCLE arrives on the main thread.
        if (MessageManager.ACTION_REFRESH_ATTENTION_CIRCLE.equals(event.getAction())) {
            onRefresh();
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
            bundle.putString("EVENT_TRACKING_FROM", "convalescentCommunityFollowList");
            // IS_POST is set only for templateType 2.
            if (data.templateType == 2) {
                bundle.putBoolean("IS_POST", true);
            }
            openActivity(CardDetailsActivity2.class, bundle);
            UMUtil.onEvent(getContext(), "EID_CIRCLE_CARD");
        } else if (object instanceof Expert) {
            Bundle bundle = new Bundle();
            Expert expert = (Expert) object;
            bundle.putLong("ID", expert.id);
            bundle.putString("EVENT_TRACKING_FROM", "convalescentCommunityFollowList");
            // Template 1 and template 2 circles open different index screens. Any other template
            // opens nothing, but the analytics event below is still recorded.
            if (expert.templateType == 1) {
                openActivity(CircleIndexActivity3.class, bundle);
            } else if (expert.templateType == 2) {
                openActivity(CircleIndexActivityNew.class, bundle);
            }
            UMUtil.onEvent(getContext(), "EID_CIRCLE_CIRCLE_INDEX");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        switch (view.getId()) {
            // Comes from the placeholder row in the strip and opens the full circle list.
            case R.id.add_sick_circle:
                openActivity(AllCirclsActivity.class);
                break;
            case R.id.img_user_avatar:
                // The row is read from the feed adapter by position, whichever adapter sent the
                // click.
                Object object = mAdapter.getData().get(position);
                if (object instanceof MainCardData) {
                    MainCardData data = (MainCardData) object;
                    // Only an author of type 2 opens the doctor page; taps on other authors'
                    // avatars are ignored.
                    if (data.authorType == 2L) {
                        openActivity(DoctorNew2Activity.class, "doctorId", data.authorId);
                    }
                }
                break;
        }
    }
}
