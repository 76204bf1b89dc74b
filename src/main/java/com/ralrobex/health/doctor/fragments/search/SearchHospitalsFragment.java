/*
 * Searches hospitals by name for the search screen and shows the matches as a paged list. A
 * refresh sends listHosByStr with the typed text and no sortTime. onRequestSuccess parses the
 * reply into HotHospital rows and hands them to updateUI, which either replaces or extends
 * itemData and then puts the shared load-more row last. Load-more sends the sortTime of the last
 * hospital row as a cursor for the next page. The isRefresh flag decides whether a reply replaces
 * the list or is appended to it, and every path that finishes a request clears it.
 */
package com.ralrobex.health.doctor.fragments.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.bean.hospital.HotHospital;
import com.ralrobex.health.doctor.interfaces.OnItemClickListener;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;

import java.util.List;

/**
 * 搜索界面
 */

public class SearchHospitalsFragment extends BaseSearchFragment {


    public static SearchHospitalsFragment newInstance(Bundle bundle) {
        return new SearchHospitalsFragment();
    }

    @Override
    protected void initView(View inflate) {

    }

    @Override
    protected Object getLayout() {
        return R.layout.fragment_search_doctors;
    }

    /**
     * Expects a List of HotHospital. An empty first page shows the no-data row and returns before
     * the load-more row is added. A non-empty first page clears the old rows before appending.
     * Later pages simply append.
     */
    @Override
    public void updateUI(Object o) {
        List<HotHospital> list = (List<HotHospital>) o;
        mSwipeRefreshLayout.setRefreshing(false);
        removeLoading();
        if (isRefresh && list.size() == 0) {
            isRefresh = false;
            addNoDataToList("");
            return;
        } else if (isRefresh) {
            itemData.clear();
            isRefresh = false;
        }
        for (HotHospital hh : list) {
            // Each row gets its own listener that opens the hospital page with that row's hid and
            // tags the visit as coming from the search page.
            hh.onItemClickListener = new OnItemClickListener<HotHospital>() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, HotHospital data) {
                    startActivity(new Intent(getActivity(), HospitalIndexActivity3.class)
                            .putExtra("HOSPITAL_ID", hh.hid)
                            .putExtra("EVENT_TRACKING_FROM", "searchPage"));
                }
            };
            itemData.add(hh);
        }
        // A page of fewer than 15 items, including an empty one, is treated as the last one. A
        // page with 15 or more keeps load-more active.
        if (list.size() < 15) {
            mLoadMoreData.onLoadFinish();
        } else {
            mLoadMoreData.onLoadMore();
        }
        // The load-more row is added after the hospitals, so it is the last entry. getLastItem
        // scans backward past it for that reason.
        itemData.add(mLoadMoreData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(String searchText, String requestIdOrCity, int state) {
        super.requestData(searchText, requestIdOrCity, state);
        // super stores the search inputs, then onRefresh sends the first-page request for them.
        onRefresh();
    }

    /**
     * 请求医院数据
     */
    public void requestData2(String searchText, long sortTime) {
        RequestData data = new RequestData(Api.listHosByStr);
        data.addNVP("hname", searchText);
        // A sortTime of 0, as sent by onRefresh, goes out as null, so the server starts from the
        // top. Load-more passes the last row's sortTime instead.
        data.addNVP("sortTime", sortTime == 0 ? null : sortTime);
        request(data);
    }


    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            List<HotHospital> list = GsonUtils.parseList(response.data, HotHospital.class);
            updateUI(list);
        } else {
            ToastUtils.showToast(response.msg);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // With no search text, the spinner is stopped and no request is sent.
        if (TextUtils.isEmpty(mSearchInputText)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        requestData2(mSearchInputText, 0);
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // Clearing isRefresh here means the next successful reply is appended rather than
        // replacing the current rows.
        isRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void loadMoreDatas() {
        super.loadMoreDatas();
        // getLastItem gives null when the list is empty or holds no hospital, for example only the
        // no-data row. In that case no request is made.
        HotHospital last = getLastItem();
        if (last != null)
            requestData2(mSearchInputText, last.sortTime);
    }

    private HotHospital getLastItem() {
        if (itemData == null || itemData.size() == 0) {
            return null;
        }
        for (int i = itemData.size() - 1; i >= 0; i--) {
            RecyclerViewItemData data = itemData.get(i);
            if (data instanceof HotHospital) {
                return (HotHospital) data;
            }
        }
        return null;
    }
}
