/*
 * Shows a paged list of doctor articles for one tag, or, when search is enabled, article search
 * results, with ads mixed in. A pull to refresh or a load-more builds a RequestData and sends it
 * through the base class's request. articleList4 replies are handled here: a refresh clears the
 * list, and after a 500 ms delay the articles are appended and paging state is updated. Up to
 * three ads are then inserted at fixed slots, skipping those the user has dismissed. Dismissed ad
 * ids are stored in cacheDbManger by closeAderver and read back by addAdsToList, so the two share
 * that store.
 */
package com.ralrobex.health.doctor.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.AdItemComponent;
import com.ralrobex.health.doctor.adapters.component.DoctorArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.JsonUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import java.util.List;

/**
 * Items are Article, Ad or HealthVideoBean objects in one adapter, so position-based code must
 * check each item's type first.
 */
public class DoctorArticleListFragment extends BaseListFragment {

    /**
     * Zero-based page index, used only by searchArticles; a search refresh resets it to 0 and each
     * search load-more adds one.
     */
    private int articlePage = 0;

    /**
     * Sent as docTagId in every articleList4 request; it must be set before the first refresh.
     */
    private int tagId;

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    /**
     * Chosen once through setCanSearch; it decides whether refresh and load-more go to
     * searchArticles or to articleList4.
     */
    boolean isCanSearch = false;
    /**
     * Holds the last non-empty query; an empty query passed to searchByString leaves it unchanged.
     */
    String searchStr = "";

    @Override
    protected BaseAdapter getListAdapter() {
        // Each addItemType call maps a bean class to a row layout and a component, so any class
        // added to mAdapter must be registered here.
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter
                .addItemType(HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent())
                .addItemType(Ad.class, R.layout.item_ad_article_doctor, new AdItemComponent())
                .addItemType(Article.class, R.layout.item_doctor_article_list, new DoctorArticleItemComponent());
        return adapter;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    public DoctorArticleListFragment setCanSearch(boolean isCanSearch) {
        this.isCanSearch = isCanSearch;
        return this;
    }

    /**
     * In search mode with no query yet, the spinner is just stopped and no request is sent;
     * otherwise sortTime -1 and reloadType 1 ask for the newest page.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (isCanSearch) {
            if (TextUtils.isEmpty(searchStr)) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                articlePage = 0;
                searchArticles(searchStr);
            }
            return;
        }
        sortTime = -1;
        requestData(1);
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();

        // Load-more only fires when an Article is the last item of that type; with none in the
        // list nothing is requested.
        Article article = getLastItem(Article.class);
        if (article != null) {
            if (isCanSearch) {
                articlePage++;
                searchArticles(searchStr);
            } else {
                // The last article's sortTime is the cursor, so the next page continues after it.
                sortTime = article.sortTime;
                requestData(2);
            }
        }
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_doctor_article_list;
    }

    /**
     * reloadType 1 marks a refresh and 2 marks a load-more; onRequestSuccess reads this value back
     * from the request to decide whether to clear the list.
     */
    private void requestData(int reloadType) {
        RequestData data = new RequestData(Api.articleList4);
        data.addNVP("docTagId", tagId);
        data.addNVP("reloadType", reloadType);
        data.addNVP("sortTime", sortTime);
        data.addNVP("page", currentPage);
        request(data);
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        List<Article> articles = GsonUtils.parseList(responseData.data, Article.class);
        mAdapter.addData(articles);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        List<Article> articles = GsonUtils.parseList(responseData.data, Article.class);
        mAdapter.addData(articles);
    }

    @Override
    public void onRequestSuccess(Api api, Response responseData) {
        if (Api.articleList4.equals(api)) {
            int reloadType = (int) api.getRequestData().getNVP("reloadType");
            if (reloadType == 1) {
                // The clear happens at once, while the new rows are added 500 ms later in the
                // Runnable.
                mAdapter.clear();
            }
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                    JSONObject dataObject = JsonUtil.parseJsonToJsonObject(responseData.data);
                    // The reply data is an object with an articles array and an ads array, not a
                    // bare list.
                    JSONArray articleArray = dataObject.getJSONArray("articles");
                    if (articleArray != null && articleArray.size() > 0) {
                        int articleNum = articleArray.size();
                        List<Article> articles = JsonUtil.parseJsonToArray(articleArray, Article.class);
                        mAdapter.addData(articles);
                        mAdapter.setEnableLoadMore(true);
                        // A short page ends paging. If pageSize were 10 and 7 articles came back,
                        // loadMoreEnd is called; with 10 the adapter stays ready for another page.
                        if (articleNum < pageSize)
                            mAdapter.loadMoreEnd();
                        else
                            mAdapter.loadMoreComplete();
                    } else {
                        // An empty reply on an empty list shows the no-data view; on a non-empty
                        // list it only ends paging.
                        if (mAdapter.size() == 0)
                            onPull2RefreshSuccessNoData();
                        else
                            mAdapter.loadMoreEnd();
                    }
                    addAdsToList(dataObject);
                }
            }, 500);
        } else {
            super.onRequestSuccess(api, responseData);
        }
    }

    /**
     * Drops ads whose id is already in cacheDbManger, then inserts ads 0, 1 and 2 at positions 1,
     * 4 and 7. Each insert needs enough rows: 2, 5 and 8 items in the list before insertion. With
     * 8 rows and 3 ads, the ads end up at positions 1, 4 and 7 of the final list.
     */
    private void addAdsToList(JSONObject dataObject) {
        JSONArray adsArray = dataObject.getJSONArray("ads");
        if (adsArray != null && adsArray.size() != 0) {
            List<Ad> ads = JsonUtil.parseJsonToArray(adsArray, Ad.class);
            // The loop runs backwards so that remove(i) does not shift entries still to be
            // checked.
            for (int i = ads.size() - 1; i >= 0; i--) {
                Ad ad = ads.get(i);
                if (cacheDbManger.isExistAdvert(ad.id + ""))
                    ads.remove(i);
            }
            // This count includes every item in the adapter, not only articles.
            int articleSize = mAdapter.size();
            if (articleSize <= 0) {
                return;
            }
            // 最多插入3条广告，分别放在第1、4、7位
            if (ads.size() >= 1 && articleSize >= 2) {
                Ad ad = ads.get(0);
                if (!cacheDbManger.isExistAdvert(ad.id + ""))
                    mAdapter.addData(1, ad);
            }
            if (ads.size() >= 2 && articleSize >= 5) {
                Ad ad = ads.get(1);
                if (!cacheDbManger.isExistAdvert(ad.id + ""))
                    mAdapter.addData(4, ad);
            }
            if (ads.size() >= 3 && articleSize >= 8) {
                Ad ad = ads.get(2);
                if (!cacheDbManger.isExistAdvert(ad.id + ""))
                    mAdapter.addData(7, ad);
            }
        }
    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        if (api.equals(Api.articleList4)) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException exception) {
        super.onRequestException(api, exception);
        if (api.equals(Api.articleList4)) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Article rows open a detail screen chosen by dataType, 2 or 13; other types only log the
        // event. Ad rows are routed through ArouterControler with eventTrack attached.
        Object obj = mAdapter.getData().get(position);
        if (obj instanceof Article) {
            Article article = (Article) obj;
            if (article.dataType == 2) {
                Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
                intent.putExtra("articleId", article.id + "");
                intent.putExtra("EVENT_TRACKING_FROM", eventTrack);
                startActivity(intent);
            } else if (article.dataType == 13) {
                Intent intent = new Intent(getContext(), SpecialDetailActivity.class);
                intent.putExtra("articleId", article.id + "");
                intent.putExtra("EVENT_TRACKING_FROM", eventTrack);
                startActivity(intent);
            }
            UMUtil.onEvent(getContext(), "EID_HEALTH_ARTICLE_DETAIL");
        } else if (obj instanceof Ad) {
            Ad ad = (Ad) obj;
            ad.eventTrack = eventTrack;
            ArouterControler.arouterAd(getContext(), ad);
        }
    }

    @Override
    protected View getNodataView() {
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.no_data_kepu, null);
        TextView tvNodatas = (TextView) noDataView.findViewById(R.id.tv_nodatas);
        tvNodatas.setText("无任何结果");
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size first.
        Drawable drawable = getResources().getDrawable(R.mipmap.img_no_any_result);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvNodatas.setCompoundDrawables(null, drawable, null, null);
        return noDataView;
    }

    @Override
    public void searchByString(String str) {
        super.searchByString(str);
        if (TextUtils.isEmpty(str))
            return;
        searchStr = str;
        onRefresh();
    }

    public void searchArticles(String string) {
        RequestData data = new RequestData(Api.searchArticles);
        data.addNVP("title", string);
        // Search results arrive under Api.searchArticles, so they skip the articleList4 branch of
        // onRequestSuccess.
        data.addNVP("type", 2);
        data.addNVP("artType", 1);
        data.addNVP("page", articlePage);
        request(data);

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int i = view.getId();
        // Only the ad close button is handled, and the row at that position is cast to Ad.
        if (i == R.id.img_ads_close) {
            closeAderver((Ad) adapter.getData().get(position), position);
        }
    }

    /**
     * When the user confirms, the row at the position captured at click time is removed. The ad id
     * is saved so that addAdsToList skips that ad in later replies.
     */
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 1000L)
    private void closeAderver(final Ad ad, final int position) {
        new ConfirmDialog()
                .setYesMsg("确定")
                .setNoMsg("取消")
                .setMessage("以后减少此类推荐")
                .setOnConfirmClickListener(new OnConfirmClickListener() {
                    @Override
                    public void onConfirm(View dialogView, View btnView) {
                        mAdapter.remove(position);
                        cacheDbManger.putAdvert(ad.id + "");
                    }

                    @Override
                    public void onCancel(View btnView) {

                    }
                })
                .show(getActivity().getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * Passed to detail screens as EVENT_TRACKING_FROM and set on ads before routing.
     */
    String eventTrack;

    public void setEventTrack(String eventTrack) {
        this.eventTrack = eventTrack;
    }
}
