/*
 * Lists every circle (Expert items) with a follow toggle, above which a "my attention" section
 * shows the circles the user follows. That section is hidden when it is empty or the user is
 * logged out. When setup finishes, the views are looked up, the followed circles are requested and
 * a refresh requests the full list. Responses come back through onRequestSuccess and are routed by
 * their Api. Follow and unfollow results flip the matching row's flag, keep attentionAdapter in
 * step and post a refresh event. Taps open a circle index page chosen by template type, or a
 * post's detail page.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ItemAllSickCircleComponent;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ItemMainSickRecommendComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.bean.sick_friends.Expert;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.UMUtil;

import java.util.List;

public class AllCirclsActivity extends BaseListActivity {
    TextView tvCircleTitle;
    RecyclerView myAttentionRecyclerView;
    CollapsingToolbarLayout toolbarLayout;

    /**
     * Second adapter, separate from mAdapter, holding only followed circles for
     * myAttentionRecyclerView; its Expert item type is registered in initViewData, so that must
     * run before any data is added.
     */
    BaseAdapter attentionAdapter = new BaseAdapter() {};

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter baseAdapter = new BaseAdapter() {
        };
        // Every Expert row in the main list is drawn with the item_all_sick_circle layout by this
        // component.
        baseAdapter.addItemType(Expert.class, R.layout.item_all_sick_circle, new ItemAllSickCircleComponent());
        return baseAdapter;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void onInitFinished() {
        // Order matters: initViewData assigns tvCircleTitle and myAttentionRecyclerView, which
        // requestAttentionCircle and the response handlers then use, so calling them first would
        // dereference null fields.
        super.onInitFinished();
        initViewData();
        requestAttentionCircle();
        onRefresh();
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_all_circls;
    }

    @Override
    public void onRequestSuccess(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        // Responses whose isSuccess is false get no handling in this method.
        if (responseData.isSuccess()) {
            if (Api.circleList1.equals(api)) {
                // Only the main list response goes to the base handler; every other Api is handled
                // here.
                super.onRequestSuccess(api, responseData);
            } else if (Api.getAttentionCircle.equals(api)) {
                initCircleList(GsonUtils.parseList(responseData.data, Expert.class));
            } else if (Api.attentionCircle.equals(api)) {
                showToast("已关注");
                //把关注列表的item关注按钮变成已关注状态,并加入我的关注列表
                setStatusByCid(api);
                EventBusUtil.post(MessageManager.ACTION_REFRESH_ATTENTION_CIRCLE);
            } else if (Api.unfollowCircle.equals(api)) {
                showToast("已取消关注");
                //如果关注列表中的item关注按钮变成未关注状态,同时删除我的关注中的item
                setStatusByCid(api);
                EventBusUtil.post(MessageManager.ACTION_REFRESH_ATTENTION_CIRCLE);
            }
        }
    }

    private void setStatusByCid(Api api) {
        // Reads back the cid that requestAttention put on this same request; it was added as a
        // long, so the cast matches.
        long cid = (long) api.getRequestData().getNVP("cid");
        List<?> data = mAdapter.getData();
        for (int i = 0; i <data.size() ; i++) {
            Object o = data.get(i);
            if(o instanceof Expert){
                Expert circle = (Expert) o;
                // Example: following circle 7 sends cid 7; on success the loop finds the Expert
                // with id 7, sets attention true, appends it to attentionAdapter, redraws row i
                // and shows the section. The return stops at the first match; with no match
                // nothing changes.
                if(circle.id ==cid){
                    if(api.equals(Api.attentionCircle)){
                        circle.attention =true;
                        attentionAdapter.addData(o);
                    }else if(api.equals(Api.unfollowCircle)){
                        circle.attention =false;
                        attentionAdapter.remove(o);//直接删除掉
                    }
                    mAdapter.notifyItemChanged(i);
                    setAttentionList();
                    return;
                }
            }
        }


    }

    private void setAttentionList() {
        //判断attentionAdapter的数据是否为0,0==个,就隐藏我的关注item,反之显示
        if(attentionAdapter.size()==0){
            tvCircleTitle.setVisibility(View.GONE);
            myAttentionRecyclerView.setVisibility(View.GONE);
        }else{
            tvCircleTitle.setVisibility(View.VISIBLE);
            myAttentionRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @QuickClickBehavior(intervalTime = 800L)
    @BehaviorNeedLogin()
    private void requestAttention(long cid, Api api) {
        RequestData data = new RequestData(api);
        data.addNVP("cid",cid);
        // The Api passed in travels with the request, which is how onRequestSuccess and
        // setStatusByCid later tell follow from unfollow.
        AllCirclsActivity.this.request(data);
        UMUtil.onEvent(AllCirclsActivity.this, "EID_CIRCLE_ATTENTION");
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        // Load-more pages are appended after the rows already shown.
        mAdapter.addData(GsonUtils.parseList(responseData.data,Expert.class));
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, com.ralrobex.health.doctor.net.Response responseData) {
        mAdapter.addData(GsonUtils.parseList(responseData.data,Expert.class));
        // The list is requested in one page of Integer.MAX_VALUE - 1 rows, so load-more is marked
        // finished straight after a refresh.
        mAdapter.loadMoreEnd(true);
    }

    private void initCircleList(List<Expert> attention) {
        // On an empty response only the section is hidden; otherwise the contents are cleared
        // before adding, so repeated calls do not duplicate rows.
        if (attention.size() == 0) {
            tvCircleTitle.setVisibility(View.GONE);
            myAttentionRecyclerView.setVisibility(View.GONE);
        } else {
            attentionAdapter.clear();
            attentionAdapter.addData(attention);
            tvCircleTitle.setVisibility(View.VISIBLE);
            myAttentionRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void initViewData() {
        tvCircleTitle = findViewById(R.id.tv_circle_title);
        myAttentionRecyclerView = findViewById(R.id.list_container_sick_attention);
        toolbarLayout = findViewById(R.id.toolbar_layout);

        attentionAdapter.addItemType(Expert.class, R.layout.item_sick_attentioned, new ItemMainSickRecommendComponent.ItemSickRecommendComponent());
        attentionAdapter.setOnItemClickListener(this);
        myAttentionRecyclerView.setAdapter(attentionAdapter);
    }

    private void requestCircleList() {
        RequestData requestData = new RequestData(Api.circleList1);
        // sortTime comes from the base list activity, unlike the fixed -1 used for the
        // followed-circle request.
        requestData.addNVP("pageSize",Integer.MAX_VALUE - 1).addNVP("sortTime",sortTime);
        requestWithProgress(requestData);
    }

    private void requestAttentionCircle() {
        // When logged out, no request is sent and the section stays hidden.
        if(!User.isLogin()){
            tvCircleTitle.setVisibility(View.GONE);
            myAttentionRecyclerView.setVisibility(View.GONE);
        }else {
            request(new RequestData(Api.getAttentionCircle).addNVP("pageSize", Integer.MAX_VALUE - 1).addNVP("sortTime", -1));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Every refresh asks for the whole circle list again with a progress indicator.
        requestCircleList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Object item = adapter.getData().get(position);
        boolean isAttentionData = item instanceof AttentionData;
        // This activity listens on both adapters, so a tapped item may come from either list;
        // AttentionData and Expert both supply id and templateType.
        if (isAttentionData || item instanceof Expert) {
            Bundle bundle = new Bundle();
            // The -1 defaults are only kept if neither branch below assigns them, which the outer
            // check rules out.
            long circleId = -1;
            int templateType = -1;
            if (isAttentionData) {
                AttentionData data = (AttentionData) item;
                circleId = (data).id;
                templateType = data.templateType;
            } else if (item instanceof Expert) {
                Expert data = (Expert) item;
                circleId = (data).id;
                templateType = data.templateType;
            }

            bundle.putLong("ID", circleId);
            bundle.putString("EVENT_TRACKING_FROM", "allConvalescentCommunityListHotPost");

            // the circle's template type selects which index page opens
            if (templateType == 1) {
                openActivity(CircleIndexActivity3.class, bundle);
            } else if (templateType == 2) {
                openActivity(CircleIndexActivityNew.class, bundle);
            }
            UMUtil.onEvent(getApplicationContext(), "EID_CIRCLE_CIRCLE_INDEX");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        Object item = adapter.getData().get(position);
        int viewId = view.getId();
        if (R.id.img_attention == viewId) {
            if (item instanceof Expert) {
                Expert data = (Expert) item;
                // The flag decides the request, but it is only flipped in setStatusByCid once the
                // server reports success, so a failed request leaves the button as it was.
                if (data.attention) {
                    requestAttention(data.id, Api.unfollowCircle);
                } else {
                    requestAttention(data.id, Api.attentionCircle);
                }
            }
        } else if (R.id.tv_hot_post_title == viewId) {
            Bundle bundle = new Bundle();
            // This branch casts to Expert and reads finePosts.get(0), so the row must be an Expert
            // with at least one fine post; the post id is passed as a string.
            bundle.putString("CARD_ID", ((Expert) item).finePosts.get(0).pid + "");
            bundle.putBoolean("IS_FROM_CIRCLE", false);
            openActivity(CardDetailsActivity2.class, bundle);
        }
    }






}
