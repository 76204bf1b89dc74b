/*
 * Shows a paged, pull-to-refresh list of recommended health articles, with up to three ads placed
 * at fixed slots. A refresh resets the sortTime cursor, clears the adapter and requests the
 * recArticleList API. Load-more sends the sortTime of the last Article as the cursor. Each
 * successful response is handled after half a second: articles are appended, the paging state is
 * set, then ads are inserted. Tapping an article opens its content screen and tapping an ad routes
 * it; closing an ad asks for confirmation, removes it and stores its id so it is skipped on later
 * loads.
 */
package com.ralrobex.health.doctor.fragments;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.HealthArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.adapters.component.doctor.DoctorInfoLiveComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import java.util.List;

/**
 * @description: 健康科学
 * @fileName: HealthScienceRecommendFragment
 */
public class HealthScienceRecommendFragment extends BaseListFragment {
    @Override
    protected int getNodataResId() {
        return R.layout.no_data_retry;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        // Each item is rendered by its class: video beans, articles and live videos each get their
        // own layout and component.
        return new BaseAdapter() {
        }.addItemType(HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent())
                .addItemType(Article.class, R.layout.item_health_science_list, new HealthArticleItemComponent())
                .addItemType(Video.class, R.layout.item_doctor_live_video, new DoctorInfoLiveComponent());
    }

    @Override
    protected Object getResource() {
        return R.layout.l_refresh_list;
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        // Only successful recArticleList responses are handled here; any other API or a failed
        // response is ignored.
        if (responseData.isSuccess() && Api.recArticleList.equals(api)) {
            // The body is posted to the swipe layout and runs on the UI thread 500 ms later, and
            // the refresh spinner is stopped there rather than at once.
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    JSONObject jsonObject = JsonUtil.parseJsonToJsonObject(responseData.data);
                    JSONArray articlesJSONArray = jsonObject.getJSONArray("articles");
                    if (articlesJSONArray != null && articlesJSONArray.size() > 0) {
                        int articlesSize = articlesJSONArray.size();
                        for (int i = 0; i < articlesSize; i++) {
                            Article article = JsonUtil.parseJsonObjectToEntity(articlesJSONArray.getJSONObject(i), Article.class);
                            article.dataType = 2;
                            mAdapter.addData(article);
                        }
                        mAdapter.setEnableLoadMore(true);
                        // A page shorter than pageSize means the server has no more: with pageSize
                        // 10, a page of 7 ends load-more, while a full page of 10 keeps it open.
                        if (articlesSize < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page on an empty list (the first load) shows the no-data state;
                        // an empty page after earlier pages just ends load-more.
                        if (mAdapter.size() == 0) {
                            onPull2RefreshSuccessNoData();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                    // Ads are added after the articles so the size checks count this page; this
                    // also runs when the page had no articles.
                    addAdsToList(jsonObject);
                }
            }, 500);
        }
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter data, which holds ads as well as articles.
        Object item = mAdapter.getData().get(position);
        if (item instanceof Article) {
            Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
            intent.putExtra("articleId", "" + ((Article) item).id);
            intent.putExtra("EVENT_TRACKING_FROM", "healthScienceRecommendList");
            startActivity(intent);
            UMUtil.onEvent(getContext(), "EID_HEALTH_ARTICLE_DETAIL");
        } else if (item instanceof Ad) {
            Ad ad = (Ad) item;
            ad.eventTrack = "healthScienceRecommendList";
            ArouterControler.arouterAd(getContext(), ad);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final int id = view.getId();
        // Only the ad close button is handled, and the item at that position is cast to Ad.
        if (id == R.id.img_ads_close) {
            closeAderver((Ad) adapter.getData().get(position), position);
        }
    }

    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 1000)
    private void closeAderver(final Ad ad, final int position) {
        new ConfirmDialog()
                .setYesMsg("确定")
                .setNoMsg("取消")
                .setMessage("以后减少此类推荐")
                .setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View v1, View v2) {
                        // Removes by the position captured when the dialog was opened.
                        mAdapter.remove(position);
                        // Storing the ad id makes addAdsToList skip this ad on every later load.
                        cacheDbManger.putAdvert("" + ad.id);
                    }

                    @Override
                    public void onCancel(View v) {

                    }
                })
                .show(getActivity().getSupportFragmentManager(), "ConfirmDialog");
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // The spinner stops for an error on any API, but load-more is marked failed only for the
        // article list.
        mSwipeRefreshLayout.setRefreshing(false);
        if (Api.recArticleList.equals(api))
            mAdapter.loadMoreFail();
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException exception) {
        super.onRequestException(api, exception);
        mSwipeRefreshLayout.setRefreshing(false);
        if (Api.recArticleList.equals(api))
            mAdapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // sortTime -1 requests the first page; the adapter is cleared first so the new page is
        // added to an empty list.
        sortTime = -1;
        mAdapter.clear();
        requestRecArticleList();
    }

    private void requestRecArticleList() {
        request(RequestData.newInstance(Api.recArticleList).addNVP("sortTime", sortTime));
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The next page's cursor comes from the last Article found; if there is none, no request
        // is sent and only an error is logged.
        Article lastItem = getLastItem(Article.class);
        if (null != lastItem) {
            sortTime = lastItem.sortTime;
            requestRecArticleList();
        } else {
            LogUtil.e(getClass().getName(), "Article lastItem is null");
        }
    }

    private void addAdsToList(JSONObject jsonObject) {
        JSONArray adsJSONArray = jsonObject.getJSONArray("ads");
        if (adsJSONArray != null && adsJSONArray.size() != 0) {
            List<Ad> ads = JsonUtil.parseJsonToArray(adsJSONArray, Ad.class);
            // The count is read once before any insertion, so the thresholds ignore ads just
            // added. With 10 items, ad 1 goes to index 1, ad 2 to index 4 and ad 3 to index 7;
            // with 4 items only ad 1 is placed.
            int itemTotalCount = mAdapter.size();
            if (ads.size() >= 1 && itemTotalCount >= 2) {
                Ad ad1 = ads.get(0);
                // An ad whose id was stored when closed is skipped, and its slot is not given to
                // another ad.
                if (!cacheDbManger.isExistAdvert(ad1.id + ""))
                    mAdapter.addData(1, ad1);
            }
            if (ads.size() >= 2 && itemTotalCount >= 5) {
                Ad ad2 = ads.get(1);
                if (!cacheDbManger.isExistAdvert(ad2.id + ""))
                    mAdapter.addData(4, ad2);
            }
            if (ads.size() >= 3 && itemTotalCount >= 8) {
                Ad ad3 = ads.get(2);
                if (!cacheDbManger.isExistAdvert(ad3.id + ""))
                    mAdapter.addData(7, ad3);
            }
        }
    }
}
