/*
 * Searches articles by title in numbered pages. requestData stores the text and calls onRefresh,
 * which resets articlePage to 0 and requests the first page. Scrolling to the end increments
 * articlePage and requests the next page. Each reply is parsed into Article items, and updateUI
 * appends them with a click handler chosen by dataType, followed by the load-more footer. A failed
 * request steps articlePage back so that the same page can be asked for again.
 */
package com.ralrobex.health.doctor.fragments.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.UMUtil;

import java.util.List;

public class SearchArticlesFragment extends BaseSearchFragment {

    public static SearchArticlesFragment newInstance(Bundle bundle) {
        SearchArticlesFragment searchArticlesFragment = new SearchArticlesFragment();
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
        // Page 0 means a fresh search, so earlier rows are dropped, while later pages append.
        if (articlePage == 0) {
            itemData.clear();
        }
        mSwipeRefreshLayout.setRefreshing(false);
        removeLoading();
        List<Article> articles = (List<Article>) obj;
        // An empty first page shows the no-data row instead; an empty later page still appends the
        // footer, which is then marked finished.
        if (articlePage == 0 && articles.size() == 0) {
            addNoDataToList("");
            return;
        }
        for (Article article : articles) {
            article.onItemClickListener = (viewHolder, data) -> {
                if (data instanceof Article) {
                    // dataType 2 opens the science content screen and 13 the special detail
                    // screen; other types open nothing but still log the event.
                    if (data.dataType == 2) {
                        Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
                        intent.putExtra("articleId", ((Article) data).id + "");
                        intent.putExtra("EVENT_TRACKING_FROM", "searchPage");
                        startActivity(intent);
                    } else if (data.dataType == 13) {
                        Intent intent = new Intent(getContext(), SpecialDetailActivity.class);
                        intent.putExtra("EVENT_TRACKING_FROM", "searchPage");
                        intent.putExtra("articleId", ((Article) data).id + "");
                        startActivity(intent);
                    }
                    UMUtil.onEvent(getContext(), "EID_HEALTH_ARTICLE_DETAIL");
                }
            };
            itemData.add(article);
        }
        // Pages of 15 or fewer articles end loading; for example, 15 articles end it and 16 keep
        // it active.
        if (articles.size() <= 15) {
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

    public void requestData2(String key) {
        RequestData requestData = new RequestData(Api.searchArticles);
        requestData.addNVP("title", key);
        requestData.addNVP("page", articlePage);
        // page is read from articlePage at call time, so callers set articlePage before calling.
        requestData.addNVP("type", 2);
        request(requestData);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.code == 0) {
            List<Article> list = GsonUtils.parseList(response.data, Article.class);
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
        articlePage = 0;
        requestData2(mSearchInputText);
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        isRefresh = false;
        // This undoes the increment from loadMoreDatas, and page 0 stays at 0.
        if (articlePage > 0) {
            articlePage--;
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void loadMoreDatas() {
        super.loadMoreDatas();
        // With no rows there is nothing to continue from, so no request is sent.
        if (itemData.size() < 1) {
            return;
        }
        articlePage++;
        requestData2(mSearchInputText);
    }
}
