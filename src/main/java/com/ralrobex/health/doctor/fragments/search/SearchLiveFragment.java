/*
 * Searches live broadcasts by name and shows them as a paged list of video cards that can be
 * opened or reserved. A refresh sends searchNewVideos with airTime 0 and state 1. The reply is
 * parsed into Video objects, each copied into a MainVideoData row, and the rows are swapped into
 * or appended to itemData with the load-more row last. The reserve button sends resNewVideo or
 * delResVideo depending on the row's resed value. onRequestSuccess tells the three kinds of reply
 * apart by api, and setYuyueState applies reservation replies to the matching row, the local
 * AttentionVideosDbHelper store and the screen. Load-more pages using the airTime and state of the
 * entry just before the load-more row.
 */
package com.ralrobex.health.doctor.fragments.search;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.main.MainVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.CopyUtils;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.Date;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchLiveFragment extends BaseSearchFragment {

    public static SearchLiveFragment newInstance(Bundle bundle) {
        return new SearchLiveFragment();
    }

    @Override
    protected void initView(View inflate) {

    }


    @Override
    protected Object getLayout() {
        return R.layout.fragment_search_doctors;
    }

    /**
     * Expects a List of Video. On a refresh, an empty list shows the no-data row and stops, and a
     * non-empty list clears the old rows first. Otherwise the rows are appended.
     */
    @Override
    public void updateUI(Object o) {
        mSwipeRefreshLayout.setRefreshing(false);
        removeLoading();
        List<Video> list = (List<Video>) o;
        if (isRefresh && list.size() == 0) {
            isRefresh = false;
            addNoDataToList("");
            return;
        } else if (isRefresh) {
            itemData.clear();
            isRefresh = false;
        }
        for (Video data : list) {
            MainVideoData videoData = new MainVideoData();
            // Each Video becomes a MainVideoData row through CopyUtils, so the row can carry its
            // own click listener.
            CopyUtils.copy(videoData, data);
            videoData.onVideoClickListener = new MainFirstVideoData.OnVideoClickListener<MainVideoData>() {
                @Override
                public void onVideoClick(MainVideoData data) {
                    // The intent carries the video id and the search-page source tag, and is
                    // started with FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("videoId", data.vid);
                    intent.putExtra("EVENT_TRACKING_FROM", "searchPage");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                @Override
                public void onYuYueClick(MainVideoData data) {
                    // A user who is not logged in only sees a toast, and no request is sent.
                    if (User.getUser() instanceof NoLoginUser) {
                        showToast("登录后才能预约");
                        return;
                    }
                    // A negative resed means not yet reserved, so the tap reserves. Any other value
                    // (or null) cancels. The reply is routed by api in onRequestSuccess.
                    if (data.resed != null && data.resed < 0) {
                        RequestData req = new RequestData(Api.resNewVideo);
                        req.addNVP("vid", data.vid);
                        request(req);
                    } else {
                        RequestData req = new RequestData(Api.delResVideo);
                        req.addNVP("vid", data.vid);
                        request(req);
                    }
                }
            };
            // Rows with updType 3 are dropped, so they never show (they still count toward the
            // 15-row page check below).
            if (videoData.updType == 3) {
                continue;
            }
            itemData.add(videoData);
        }
        // Paging stops on an empty page, or when this page holds fewer than 15 rows.
        if (list == null || list.size() == 0) {
            mLoadMoreData.onLoadFinish();
        } else if (list.size() < 15) {
            mLoadMoreData.onLoadFinish();
        } else {
            mLoadMoreData.onLoadMore();
        }
        itemData.add(mLoadMoreData);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void requestData(String searchText, String requestIdOrCity, int state) {
        super.requestData(searchText, requestIdOrCity, state);
        // super stores the search inputs, then onRefresh requests the first page.
        onRefresh();
    }

    /**
     * 请求直播数据
     */
    public void requestData2(String searchText, long airTime, long state) {
        // airTime and state are sent unchanged. A refresh passes 0 and 1, and load-more passes the
        // values from the last shown card.
        RequestData data = new RequestData(Api.searchNewVideos);
        data.addNVP("vname", searchText);
        data.addNVP("airTime", airTime);
        data.addNVP("state", state);
        request(data);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            // A resNewVideo reply is parsed as an AttentionVideosBean. A delResVideo reply's data
            // is used directly as the vid string. Any other successful reply is treated as a
            // search page.
            if (api.equals(Api.resNewVideo)) {
                setYuyueState(GsonUtils.parseObject(response.data, AttentionVideosBean.class), true);
            } else if (api.equals(Api.delResVideo)) {
                AttentionVideosBean dataSource = new AttentionVideosBean();
                dataSource.setVid(response.data);
                setYuyueState(dataSource, false);
            } else {
                List<Video> list = GsonUtils.parseList(response.data, Video.class);
                updateUI(list);

            }
        } else {
            ToastUtils.showToast(response.msg);
        }
    }

    /**
     * Finds the first card whose vid matches the bean's vid. Reserving sets resed to 1 and, only
     * while attached to an activity, refreshes the card, shows a dialog with the air time
     * formatted by Utils.mdhm, and stores the bean locally. Cancelling sets resed to -1, shows a
     * toast and deletes the bean. For example, a reserve reply for a card with resed -1 turns it
     * to 1, so the next tap on that card sends delResVideo.
     */
    private void setYuyueState(AttentionVideosBean attentionVideosBean, boolean state) {
        String info = attentionVideosBean.getVid();
        // An empty list has nothing to match, so the reply is dropped.
        if (itemData.size() == 0) {
            return;
        }
        for (RecyclerViewItemData data : itemData) {
            if (!(data instanceof MainVideoData)) {
                continue;
            }
            MainVideoData d = (MainVideoData) data;
            if (d.vid.equals(info)) {
                int pos = itemData.indexOf(data);
                FragmentActivity activity = getActivity();
                if (state) {
                    d.resed = 1L;
                    // When detached, resed still becomes 1, but there is no dialog and the bean is
                    // not stored locally.
                    if (activity != null) {
                        adapter.notifyItemChanged(pos, state);
                        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
                        ad.setMessage("已预约 " + Utils.mdhm.format(new Date(d.airTime)) + " 的直播");
                        ad.setPositiveButton("好的", (di, i) -> di.dismiss());
                        ad.create().show();
                        AttentionVideosDbHelper.getInstance(getActivity()).insert(attentionVideosBean);
                    }
                } else {
                    // This payload notification fires before resed changes. The plain
                    // notifyItemChanged after the branch rebinds the card with the new value.
                    adapter.notifyItemChanged(pos, state);
                    ToastUtils.showToast("取消预约");
                    d.resed = -1L;
                    AttentionVideosDbHelper.getInstance(getActivity()).delete(attentionVideosBean);
                }
                adapter.notifyItemChanged(itemData.indexOf(d));
                // Only the first card with a matching vid is updated.
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        if (TextUtils.isEmpty(mSearchInputText)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The first page is requested with airTime 0 and state 1.
        requestData2(mSearchInputText, 0, 1);
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // Clearing isRefresh makes the next successful page append instead of replace.
        isRefresh = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void loadMoreDatas() {
        super.loadMoreDatas();

        if (itemData.size() < 1) {
            return;
        }

        // updateUI always puts the load-more row last, so index size minus 2 is the entry just
        // before it. For example, 15 cards plus the load-more row give size 16, and index 14 is
        // the 15th card.
        Video lastVideo = (Video) itemData.get(itemData.size() - 2);

        requestData2(mSearchInputText, lastVideo.airTime, lastVideo.state);

    }
}
