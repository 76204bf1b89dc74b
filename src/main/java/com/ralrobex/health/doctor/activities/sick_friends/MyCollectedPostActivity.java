/*
 * Shows the signed-in user's collected posts as a paged list, loading each page from the
 * myCollectedPosts API and appending the parsed MainCardData rows to the adapter. Tapping a row
 * opens the post detail screen, and returning from it reloads the list. The delete icon and the
 * operate dialog both send a cancel-collect request, and a successful cancel removes the matching
 * row locally. An EventBus subscription reloads after login and closes the screen when login is
 * dismissed; it is registered in initView and unregistered in onDestroy.
 */
package com.ralrobex.health.doctor.activities.sick_friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.sick_friends.ItemPostComponent;
import com.ralrobex.health.doctor.bean.main.MainCardData;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.widget.CancelCollectDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 我收藏的帖子*/
public class MyCollectedPostActivity extends BaseListActivity{

    @Override
    protected BaseAdapter getListAdapter() {
        // The adapter only knows MainCardData rows, so any other object in its data gets no
        // layout; the component's attention and operate flags are both turned on for this list.
        BaseAdapter baseAdapter = new BaseAdapter() {};
        baseAdapter.addItemType(MainCardData.class, R.layout.item_card_sick_circle,new ItemPostComponent().setAttention(true).setShowOperate(true));
        return baseAdapter;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding comes after super.initView so the base layout is in place before views are
        // looked up, and the bus is registered before the first request so a login event during
        // loading still arrives.
        ButterKnife.bind(this);
        initViewData();
        EventBusUtil.register(this);
        onRefresh();
    }

    @Override
    protected View getNodataView() {
        // Inflated with a null root because the base class attaches the returned view itself as
        // the empty-list placeholder.
        View view = LayoutInflater.from(this).inflate(R.layout.item_no_data_commen, null, false);
        ((ImageView)view.findViewById(R.id.img_no_datas)).setImageResource(R.mipmap.wodeshoucang_zanwukepu);
        ((TextView)view.findViewById(R.id.tv_no_datas)).setText("暂无收藏的帖子");
        return view;
    }

    @Override
    protected Object getResource() {
        return R.layout.activity_my_collected_post;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViewData() {

    }

    @Override
    protected void initDatas() {

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        // Login triggers a reload of the current page, while closing the login screen without
        // signing in finishes this activity, since the list needs a signed-in user.
        if (MessageManager.ACTION_LOGIN.equals(messageEvent.getAction())) {
            requestMyCollectedPosts();
        }else if (MessageManager.ACTION_LOGIN_CLOSE.equals(messageEvent.getAction())){
            finish();
        }
    }

    private void requestMyCollectedPosts() {
        // The page number comes from the inherited currentPage, so refresh and load-more send the
        // same request and differ only in what the base class has set that field to.
        request(RequestData.newInstance(Api.myCollectedPosts)
                .addNVP("page", currentPage));
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestMyCollectedPosts();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        requestMyCollectedPosts();
    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        super.onRequestError(api, responseData);
    }

    @Override
    public void onRequestSuccess(final Api api, Response responseData) {
        super.onRequestSuccess(api, responseData);
        if (responseData.isSuccess()){
            if (Api.cancelCollect.equals(api)){
                // Reads back the dataId parameter the cancel request was sent with, so the
                // response needs no id of its own.
                String dataId = (String) api.getRequestData().getNVP("dataId");
                int removeIndex = -1;
                // Only the first row whose pid matches is removed. For example, pid 42 becomes the
                // string "42" and matches dataId "42"; non-MainCardData rows are skipped.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    Object o = mAdapter.getData().get(i);
                    if (o instanceof MainCardData && dataId.equals("" + ((MainCardData) o).pid)){
                        removeIndex = i;
                        break;
                    }
                }
               if (removeIndex >= 0){
                   mAdapter.remove(removeIndex);
                   // After the last row is removed, the list reloads so the empty placeholder or
                   // the next page's rows appear.
                   if (mAdapter.size() == 0){
                       onRefresh();
                   }
               }
            }
        }
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        // Both the load-more and refresh handlers parse response.data as a list of MainCardData
        // and append it to the adapter.
        List<MainCardData> mainCardDataList = GsonUtils.parseList(responseData.data, MainCardData.class);
        mAdapter.addData(mainCardDataList);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        List<MainCardData> mainCardDataList = GsonUtils.parseList(responseData.data, MainCardData.class);
        mAdapter.addData(mainCardDataList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object o = mAdapter.getData().get(position);
        if (o instanceof MainCardData ) {
            Intent intent = new Intent(this, CardDetailsActivity2.class);
            Bundle bundle = new Bundle();
            MainCardData data = (MainCardData) o;
            // The pid travels as a string, and IS_POST is added only for templateType 2; other
            // template types leave it unset.
            bundle.putString("CARD_ID", "" + data.pid);
            bundle.putString("EVENT_TRACKING_FROM", "mineCollectionPost");
            if (data.templateType == 2) {
                bundle.putBoolean("IS_POST", true);
            }
            intent.putExtras(bundle);
            // Request code 10 ties this launch to onActivityResult, which reloads on return
            // whatever result the detail screen sets.
            startActivityForResult(intent, 10);
        }
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        final Object o = adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.img_delete_article:
                if (o instanceof MainCardData) {
                    // Cancels the collection at once, without confirmation; the operate branch
                    // below sends the same request only after the dialog's button is clicked.
                    requestCancelCollect(5, "" + ((MainCardData) o).pid);
                }
                break;
            case R.id.img_operate:
                // The row object is captured as final so the dialog callback still refers to the
                // tapped item even if the list changes meanwhile.
                new CancelCollectDialog().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (o instanceof MainCardData) {
                            requestCancelCollect(5, "" + ((MainCardData) o).pid);
                        }
                    }
                }).show(getSupportFragmentManager(), "supportFragmentManager");
                break;
            case R.id.img_user_avatar:
                if (o instanceof MainCardData) {
                    MainCardData data = (MainCardData) o;
                    // Only authorType 2 opens the doctor profile, with authorId passed as
                    // doctorId; avatars of other author types do nothing.
                    if (data.authorType == 2) {
                        openActivity(DoctorNew2Activity.class, "doctorId", data.authorId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            onRefresh();
        }
    }

}
