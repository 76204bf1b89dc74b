/*
 * Searches circles by text with cursor paging: onRefresh requests 15 results with sortTime -1, and
 * each later page passes the sortTime of the last circle shown. Replies are parsed into
 * AttentionData items. Each item gets a click handler that opens the circle screen with its id and
 * is appended with the load-more footer. isRefresh from the base onRefresh decides whether earlier
 * rows are cleared first.
 */
package com.ralrobex.health.doctor.fragments.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.bean.sick_friends.AttentionData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;

import java.util.List;

public class SearchCirclesFragment extends BaseSearchFragment {
    public static SearchCirclesFragment newInstance(Bundle bundle) {
        SearchCirclesFragment searchArticlesFragment = new SearchCirclesFragment();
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
        List<AttentionData> list = (List<AttentionData>) obj;
        mSwipeRefreshLayout.setRefreshing(false);
        removeLoading();
        // The no-data row appears only when the reply is empty and nothing is shown; because
        // onRefresh clears itemData, an empty refresh always lands here.
        if ((list == null || list.size() == 0) && itemData.size() == 0) {
            addNoDataToList("");
            return;
        }
        // isRefresh is set by onRefresh and consumed here, so only the first reply after a refresh
        // replaces the rows.
        if (isRefresh) {
            itemData.clear();
            isRefresh = false;
        }
        for (AttentionData data : list) {
            data.mOnItemClickListener = (holder, data1) -> {
                Bundle bundle = new Bundle();
                // The id comes from the captured row data, not from the data1 argument.
                bundle.putLong("ID", data.id);
                bundle.putString("EVENT_TRACKING_FROM", "searchPage");
                openActivity(CircleIndexActivity3.class, bundle);
            };
            itemData.add(data);
        }
        // This counts only the circles of this page. A full page of 15 keeps loading active,
        // and a shorter page ends it.
        if (list.size() < 15) {
            mLoadMoreData.onLoadFinish();
        } else {
            mLoadMoreData.onLoadMore();
        }
        itemData.add(mLoadMoreData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(String key, String sortTime, int needModuletitle) {
        super.requestData(key, sortTime, needModuletitle);
        onRefresh();
    }

    public void requestData2(String key, long time) {
        RequestData requestData = new RequestData(Api.getCircleByStr);
        // pageSize 15 matches the full-page check in updateUI.
        requestData.addNVP("searchStr", key).addNVP("sortTime", time).addNVP("pageSize", 15);
        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            List<AttentionData> list = GsonUtils.parseList(response.data, AttentionData.class);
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
        // The first page is requested with sortTime -1 instead of a row's sortTime.
        requestData2(mSearchInputText, -1);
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
        if (itemData.size() < 1) {
            return;
        }
        // the last entry is the load-more item, so take the one before it
        AttentionData attentionData = (AttentionData) itemData.get(itemData.size() - 2);
        requestData2(mSearchInputText, attentionData.sortTime);
    }
}
