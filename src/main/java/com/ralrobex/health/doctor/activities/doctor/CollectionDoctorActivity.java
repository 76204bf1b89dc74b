/*
 * Shows the user's favourited doctors as a paged list in which each row can be swiped open to a
 * delete button. Requests carry an updTime cursor: the current time on refresh and on login
 * events, and the last Doctor's updTime on load more. Deleting sends a cancel-collect request;
 * when it succeeds, the matching row is scrolled shut if it is open and then removed, and an
 * emptied list triggers a refresh. Opening a doctor uses request code 10, and returning with that
 * code refreshes the list.
 */
package com.ralrobex.health.doctor.activities.doctor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseListActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorAdapterComponentNew;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.impl.LeftSrollDeleteListener;
import com.ralrobex.health.doctor.impl.RecycleItemTouchHelper;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 类 : 收藏医生列表
 *
 */
public class CollectionDoctorActivity extends BaseListActivity {

    /**
     * Shown only when a request fails while the list is empty, replacing the swipe-refresh layout;
     * any later successful request hides it again.
     */
    @BindView(R.id.activity_collect_doctor_blank)
    TextView blankView;

    @Override
    protected Object getResource() {
        return R.layout.activity_collect_doctor;
    }

    /**
     * Empty; setup happens in initView instead.
     */
    @Override
    protected void initDatas() {

    }

    /**
     * Delivered on the main thread. A login event reloads from the current time without the base
     * refresh step, and closing the login screen finishes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent event) {
        if(MessageManager.ACTION_LOGIN.equals(event.getAction())){
            requestData(System.currentTimeMillis());
        }else if(MessageManager.ACTION_LOGIN_CLOSE.equals(event.getAction())){
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        EventBusUtil.register(this);
        // The swipe width is 82 dp converted to pixels, for example 246 px at density 3.0, and it
        // is given to RecycleItemTouchHelper along with mAdapter.
        int swipeWidth  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 82.0F,
                getResources().getDisplayMetrics());
        RecycleItemTouchHelper helper = new RecycleItemTouchHelper(mAdapter,swipeWidth);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helper);
        itemTouchHelper.attachToRecyclerView(dataContainer);
        dataContainer.addOnItemTouchListener(new LeftSrollDeleteListener());
        onRefresh();
    }

    private void requestData(long updTime) {
        RequestData requestData = new RequestData(Api.collectionDoctors);
        //下拉刷新updTime 传当前时间戳
        //上拉加载路传当前列表最后一条数据的updTime
        requestData.addNVP("updTime", updTime);
        request(requestData);
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter(){};
        adapter.addItemType(Doctor.class, R.layout.component_doctor_list, new DoctorAdapterComponentNew());
        return adapter;
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response response) {
        List<Doctor> list = GsonUtils.parseList(response.data,Doctor.class);
        mAdapter.addData(list);
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response response) {
        List<Doctor> list = GsonUtils.parseList(response.data,Doctor.class);
        mAdapter.addData(list);
    }

    /**
     * When the list has rows they stay in place; only an empty list swaps in blankView.
     */
    @Override
    public void onRequestError(Api api, Response response) {
        //网络请求无数据
        if (mAdapter.size() == 0) {
            blankView.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);

        Object doc = mAdapter.getData().get(position);
        if (doc instanceof Doctor) {
            Intent it = new Intent(this,DoctorNew2Activity.class);
            it.putExtra("doctorId", ((Doctor)doc).did);
            startActivityForResult(it,10);
        }
    }

    /**
     * Every successful request first restores the list over blankView, and only a successful
     * Api.cancelCollect goes on to remove a row.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        blankView.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        if (response.isSuccess() && Api.cancelCollect.equals(api)) {
            // The dataId read back from the request is matched against did. The first Doctor with
            // that did is removed, and if none matches, nothing is removed.
            String id = (String) api.getRequestData().getNVP("dataId");
            int deletePos = -1;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                Object tmp = mAdapter.getData().get(i);
                if (tmp instanceof Doctor && id.equals(((Doctor) tmp).did)) {
                    deletePos = i;
                    break;
                }
            }
            View convertView = ((LinearLayoutManager) dataContainer.getLayoutManager()).findViewByPosition(deletePos);
            if (deletePos < 0) {
                return;
            }
            // convertView is null when the row is off screen, which gives an offset of 0 and
            // immediate removal.
            int offsetX = convertView == null ? 0 : convertView.getScrollX();
            // For a row still swiped open, removal happens at the end of this animation.
            if (Math.abs(offsetX) > 0) {
                ObjectAnimator animator = ObjectAnimator.ofInt(convertView, "scrollX", offsetX, 0);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int offsetX = (int) animation.getAnimatedValue();
                        convertView.scrollTo(offsetX, 0);
                    }
                });
                // deletePos is copied into a final local so that the end callback removes the same
                // index.
                final int finalDeletePos = deletePos;
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removal waits for onAnimationEnd. If the adapter is empty afterwards, a
                        // refresh starts and asks again from the current time.
                        mAdapter.remove(finalDeletePos);
                        if(mAdapter.size()==0){
                            onRefresh();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                mAdapter.remove(deletePos);
                if(mAdapter.size()==0){
                    onRefresh();
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemChildClick(adapter, view, position);
        int id = view.getId();
        // Only the row's delete image acts. requestCancelCollect is called with 3 and the doctor's
        // did, and the row is removed later in onRequestSuccess once Api.cancelCollect succeeds.
        if (id == R.id.img_delete_article) {
            Object doc = adapter.getData().get(position);
            if (doc instanceof Doctor) {
                requestCancelCollect(3,((Doctor)doc).did);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus's default instance after the base teardown.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        requestData(System.currentTimeMillis());
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The last Doctor's updTime is the load-more cursor; with no Doctor row, nothing is
        // requested.
        Doctor doc = getLastItem(Doctor.class);
        if (doc != null) {
            requestData(doc.updTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes for request code 10 regardless of resultCode or data.
        if(requestCode == 10){
            onRefresh();
        }
    }

    /**
     * The empty-state view is the common no-data layout with this screen's own image and text.
     */
    @Override
    protected View getNodataView() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_no_data_commen, null, false);
        ImageView  img_no_datas =view.findViewById(R.id.img_no_datas);
        img_no_datas.setImageResource(R.mipmap.wodeshoucang_zanwukepu);
        TextView  tv_no_datas =view.findViewById(R.id.tv_no_datas);
        tv_no_datas.setText("暂无收藏的医生");
        return view;
    }
}
