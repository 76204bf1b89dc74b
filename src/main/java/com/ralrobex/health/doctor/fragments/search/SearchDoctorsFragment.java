/*
 * Searches doctors by text with cursor paging: onRefresh sends sortTime "0", and each scroll to
 * the end sends the sortTime of the last Doctor row. That row is found by scanning itemData
 * backwards. Replies are parsed into Doctor items, each given a click handler that opens the
 * doctor screen with its did, then appended with the load-more footer. isRefresh from the base
 * onRefresh decides whether a reply replaces the rows or, when empty, shows the no-data row.
 */
package com.ralrobex.health.doctor.fragments.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;

import java.util.List;

public class SearchDoctorsFragment extends BaseSearchFragment {

    public static SearchDoctorsFragment newInstance(Bundle bundle) {
        SearchDoctorsFragment searchArticlesFragment = new SearchDoctorsFragment();
        return searchArticlesFragment;
    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_search_doctors;
    }


    @Override
    protected void initView(View view) {
    }


    @Override
    public void updateUI(Object obj) {
        mSwipeRefreshLayout.setRefreshing(false);
        removeLoading();

        List<Doctor> mData = (List<Doctor>) obj;
        // An empty reply after a refresh shows the no-data row, while an empty later page only
        // marks the footer finished.
        if (isRefresh && mData.size() == 0) {
            isRefresh = false;
            addNoDataToList("暂无相关内容，试试搜索其他内容吧");
            return;
        }
        if (isRefresh) {
            itemData.clear();
            isRefresh = false;
        }
        for (Doctor doctor : mData) {
            // The handler uses the captured doctor rather than the data argument, so each row
            // opens its own did.
            doctor.onItemClickListener = new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder viewHolder, Object data) {
                    Intent mIntent = getIntent(DoctorNew2Activity.class);
                    mIntent.putExtra("doctorId", doctor.did);
                    mIntent.putExtra("type", 2);
                    mIntent.putExtra("EVENT_TRACKING_FROM", "searchPage");
                    startActivity(mIntent);
                }
            };
        }
        itemData.addAll(mData);
        // This counts the rows of this page. For example, 14 rows ends loading and 15 keeps it
        // active. The check below then ends loading for any empty page.
        if (mData != null && mData.size() >= 15) {
            mLoadMoreData.onLoadMore();
        } else {
            mLoadMoreData.onLoadFinish();

        }
        if (mData == null || mData.size() == 0) {
            mLoadMoreData.onLoadFinish();
        }
        itemData.add(mLoadMoreData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(String key, String sortTime, int needModuletitle) {
        super.requestData(key, sortTime, needModuletitle);
        onRefresh();
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            List<Doctor> list = GsonUtils.parseList(response.data, Doctor.class);
            LogUtil.d("doctors", list.toString());
            updateUI(list);
        } else {
            ToastUtils.showToast(response.msg);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        if (TextUtils.isEmpty(mSearchInputText)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The first page is requested with sortTime "0", and needModuletitle 0 is passed through
        // to the base requestData.
        requestData2(mSearchInputText, "0", 0);

    }

    public void requestData2(String key, String sortTime, int needModuletitle) {
        // The base version only stores key as mSearchInputText; calling this class's requestData
        // instead would start another refresh.
        super.requestData(key, sortTime, needModuletitle);
        RequestData params = RequestData.newInstance(Api.searchDoctor)
                .addNVP("searchStr", key)
                .addNVP("sortTime", sortTime);
        request(params);
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        isRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void loadMoreDatas() {
        super.loadMoreDatas();
        // With no rows there is no cursor to continue from.
        if (itemData.size() < 1) {
            return;
        }
        Doctor doctor = getLastDoctor();
        // If no Doctor row is found, no request is sent.
        if (doctor != null) {
            requestData2(mSearchInputText, doctor.sortTime, 0);
        }
    }

    /**
     * Scans from the end so that the footer and any no-data row are passed over; for example, rows
     * [Doctor A, Doctor B, footer] give B, and a lone NoData row gives null.
     */
    private Doctor getLastDoctor() {
        Doctor doctor = null;
        for (int i = itemData.size() - 1; i >= 0; i--) {
            RecyclerViewItemData data = itemData.get(i);
            if (data instanceof Doctor) {
                doctor = (Doctor) data;
                return doctor;
            }
        }
        return doctor;
    }
}
