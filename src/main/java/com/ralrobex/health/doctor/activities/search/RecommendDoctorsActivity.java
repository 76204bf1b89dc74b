/*
 * Shows a paged list of doctors recommended for one disease id taken from the launching intent.
 * onCreate reads the id, wires the list, the pull-to-refresh listener and the end-of-list scroll
 * listener, then requests page 0. Each result arrives in onRequestSuccess, which hands the parsed
 * doctors to initNetDatas to be appended. Pull-to-refresh resets the page counter to 0 so the next
 * reply replaces the list, while reaching the end bumps the counter and requests the next page.
 * isLoading is set before each request, cleared by the result callbacks, and reported to the
 * scroll listener through getLoadingState.
 */
package com.ralrobex.health.doctor.activities.search;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.adapters.SearchAdapter;
import com.ralrobex.health.doctor.bean.LoadMoreData;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.EndLessOnScrollListener;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.NoExceptionLinearManager;
import com.ralrobex.health.doctor.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 按疾病推荐的医生列表
 */

public class RecommendDoctorsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.data_list_container)
    RecyclerView dataListContainer;//列表

    @BindView(R.id.refresh_layout)
    SwipeRefreshView refreshLayout;

    protected SearchAdapter mAdapter;//医生列表的适配器

    private List<RecyclerViewItemData> mDatas = new ArrayList<>();//数据

    /**
     * Stays -1 when the intent carries no DISEASE_ID extra, and that -1 is then sent as disId.
     */
    private long disId=-1;//疾病id


    private int mCurrentPageNum = 0;//页数

    /**
     * One footer instance reused across pages; initNetDatas removes it before appending doctors
     * and re-adds it afterwards so it stays the last row.
     */
    private LoadMoreData mLoadMoreData = new LoadMoreData();//加载更多

    private boolean isLoading = false;//是否正在加载


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_doctors);
        ButterKnife.bind(this);

        getDisId();
        initViewData();//界面
        requestSearchByDiseaseId();//请求
    }

    /**
     * 获取疾病的id
     */
    private void getDisId(){

        disId=getIntent().getLongExtra("DISEASE_ID",-1);

        // Only values below -1 are rejected; the default -1 passes.
        if (disId<-1){

            throw new RuntimeException("疾病id错误");
        }

    }

    /**
     * 初始化数据源
     */
    private void initViewData() {

        refreshLayout.setOnRefreshListener(this);

        mAdapter = new SearchAdapter(this, mDatas);

        dataListContainer.setLayoutManager(new NoExceptionLinearManager(this));

        dataListContainer.setAdapter(mAdapter);

        dataListContainer.addOnScrollListener(new EndLessOnScrollListener() {

            @Override
            public void onLoadMore() {

                try {

                    // The counter is advanced before the request because requestSearchByDiseaseId
                    // reads it; after page 0 loads, reaching the end sends page 1.
                    mCurrentPageNum++;

                    isLoading = true;

                    loadingMore();

                    requestSearchByDiseaseId();

                } catch (Exception e) {

                }

            }

            @Override
            public boolean getLoadingState() {

                return isLoading;
            }

        });
    }


    /**
     * 展示加载更多效果
     */
    private void loadingMore() {

        // The footer is only switched to its loading look if an earlier non-empty page already
        // added it.
        if (mDatas.contains(mLoadMoreData)) {

            mLoadMoreData.onLoading();

        }

    }

    private void removeLoading() {

        if (mDatas.contains(mLoadMoreData)) {

            mDatas.remove(mLoadMoreData);

        }

    }


    /**
     *   请求医生列表
     */
    private void requestSearchByDiseaseId(){

        RequestData data = new RequestData(Api.getDoctorsByDisease);

        data.addNVP("disId",disId);

        data.addNVP("page", mCurrentPageNum);

        requestWithProgress(data);

    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);

        // Cleared so the scroll listener sees the list as idle and can ask for another page.
        isLoading = false;

        refreshLayout.setRefreshing(false);

        // Only code 0 fills the list; other codes just stop the refresh spinner.
        if (response.code==0){

            initNetDatas(GsonUtils.parseList(response.data,Doctor.class));

        }

    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);

        isLoading = false;

        refreshLayout.setRefreshing(false);

    }

    @Override
    public void onRequestOrException(Api api, Response response) {
        super.onRequestOrException(api, response);

        isLoading = false;

    }

    /**
     * 处理网络返回的数据
     * @param doctorList
     */
    private void initNetDatas(List<Doctor> doctorList) {

        // An empty or null page changes nothing, so the previous footer stays at the end.
        if (doctorList != null && doctorList.size() > 0) {

            // Page 0 means first load or pull-to-refresh, so old rows are replaced rather than
            // appended to.
            if (this.mCurrentPageNum == 0) {

                this.mDatas.clear();

            }

            removeLoading();

            for (Doctor doctor : doctorList) {
                // Tapping a row opens the doctor screen with this doctor's did under the key
                // doctorId.
                doctor.onItemClickListener = (holder, d) ->
                        openActivity(DoctorNew2Activity.class, "doctorId", doctor.did);

                mDatas.add(doctor);

            }

            mDatas.add(mLoadMoreData);

            mAdapter.notifyDataSetChanged();

        }


    }



    @Override
    public void onRefresh() {

        // Back to page 0 so the next successful reply clears the old rows.
        mCurrentPageNum = 0;

        isLoading = true;

        refreshLayout.setRefreshing(true);

        requestSearchByDiseaseId();

    }

}
