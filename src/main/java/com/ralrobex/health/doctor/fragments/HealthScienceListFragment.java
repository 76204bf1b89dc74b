/*
 * Shows a paged list of health science articles for one Tag, loading from a replaceable Api. The
 * default is articleList5. The Tag is kept in the fragment arguments: setData puts it there,
 * onSaveInstanceState copies it out, and onActivityCreated puts it back. requestData reads it from
 * there to add tagId. Paging uses two cursors, sortTime for dataType 2 and sTime for dataType 13,
 * each taken from the last article of that type in the list. Refresh and load-more replies both go
 * to addData2List, which appends rows and ends the loading state after 800 ms.
 */
package com.ralrobex.health.doctor.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.HealthArticleItemComponent;
import com.ralrobex.health.doctor.adapters.component.HealthVideoListComponent;
import com.ralrobex.health.doctor.bean.Tag;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Rows are HealthVideoBean or Article objects; only Article rows react to clicks.
 */
public class HealthScienceListFragment extends BaseListFragment {

    protected String hid;
    private String mEventTrak = "";

    private String mNoDataMsg = "暂无科普";

    /**
     * Both the request and the error handlers use the current value, so setApi must be called
     * before the first request.
     */
    private Api mApi = Api.articleList5;

    @Override
    protected int getNodataResId() {
        return R.layout.no_data_kepu;
    }

    /**
     * @param obj Tag 数据
     */
    @Override
    public void setData(Object obj) {
        Bundle bundle = new Bundle();
        if (null == obj) {
            throw new IllegalArgumentException("params obj is null, you should put tag data first.");
        } else if (obj instanceof Tag) {
            bundle.putSerializable("tag", (Tag) obj);
            setArguments(bundle);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without arguments nothing is saved, so a restored fragment has no tag and requests are
        // sent without tagId.
        Bundle bundle = getArguments();
        if (bundle == null)
            return;
        outState.putSerializable("tag", (Tag) bundle.getSerializable("tag"));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            Serializable tag = savedInstanceState.getSerializable("tag");
            if (tag != null && tag instanceof Tag) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("tag", tag);
                setArguments(bundle);
            }
        }
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter adapter = new BaseAdapter() {
        };
        adapter
                .addItemType(com.ralrobex.health.doctor.bean.HealthVideoBean.class, R.layout.item_list_video, new HealthVideoListComponent())
              .addItemType(Article.class, R.layout.item_health_science_list, new HealthArticleItemComponent());
        return adapter;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Both cursors are set to -1, which is not zero, so requestData sends sortTime=-1 and
        // sTime=-1 on a refresh.
        sortTime = -1;
        sTime = -1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // For a list with type 2 at sortTime 500, type 13 at 300 and type 2 at 200, sTime becomes
        // 300 and sortTime 200. A type that is missing gives 0, and that parameter is left out.
        Article article = findArticleSubject(mAdapter.getData(), 13);
        sTime = article == null ? 0 : article.sortTime;
        Article article2 = findArticleSubject(mAdapter.getData(), 2);
        sortTime = article2 != null ? article2.sortTime : 0;
        requestData();
    }

    /**
     * Cursor for dataType 13 articles; a value of 0 means it is not sent.
     */
    long sTime = 0;

    /**
     * Scans from the end, so it returns the last Article of the given dataType, or null if there
     * is none or the list is empty.
     */
    protected Article findArticleSubject(List datas, int type) {
        if (datas != null && datas.size() > 0) {
            for (int i = datas.size() - 1; i >= 0; i--) {
                Object obj = datas.get(i);
                if (obj instanceof Article) {
                    Article article = (Article) obj;
                    if (article.dataType == type)
                        return article;
                }
            }
        }
        return null;
    }

    @Override
    protected Object getResource() {
        return R.layout.l_refresh_list;
    }

    /**
     * Builds the key from articleList.get(), tagId and tagName joined by colons, and loads the
     * cached string into the list. A null cache entry adds nothing.
     */
    private void initCache() {
        Tag tag = (Tag) getArguments().getSerializable("tag");
        String cacheKey = Api.articleList.get() + ":" + tag.tagId + ":" + tag.tagName;
        String cacheData = cacheDbManger.get(cacheKey);
        if (cacheData == null)
            return;
        addData2List(cacheData);
    }

    private void requestData() {
        Bundle bundle = getArguments();
        RequestData data = new RequestData(mApi);
        // tagId is only added when arguments exist.
        if (bundle != null) {
            Tag tag = (Tag) bundle.getSerializable("tag");
            data.addNVP("tagId", tag.tagId);
        }
        if (sortTime != 0l) {
            data.addNVP("sortTime", sortTime);
        }
        if (sTime != 0l) {
            data.addNVP("sTime", sTime);
        }
        if (!Utils.isEmpty(hid)) {
            data.addNVP("hid", hid);
        }

        request(data);
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        addData2List(responseData.data);
    }

    /**
     * Both refresh and load-more come here, so neither one clears old rows; the list only grows.
     */
    private void addData2List(String data) {
        List<Article> articles = GsonUtils.parseList(data, Article.class);
        mAdapter.addData(articles);
        // loadMoreComplete runs 800 ms after the rows are added.
        dataContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.loadMoreComplete();
            }
        }, 800);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        addData2List(responseData.data);
    }

    @Override
    public void onRequestError(Api api, Response responseData) {
        if (api.equals(mApi)) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException exception) {
        super.onRequestException(api, exception);
        if (api.equals(mApi)) {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // dataType 2 opens the content screen and 13 opens the special detail screen; any Article
        // click logs the event.
        Object obj = mAdapter.getData().get(position);
        if (obj instanceof Article) {
            Article article = (Article) obj;
            if (article.dataType == 2) {
                Intent intent = new Intent(getContext(), HealthScienceContentActivity1.class);
                intent.putExtra("articleId", article.id + "");
                startActivity(intent);
            } else if (article.dataType == 13) {
                Intent intent = new Intent(getContext(), SpecialDetailActivity.class);
                intent.putExtra("articleId", article.id + "");
                startActivity(intent);
            }
            UMUtil.onEvent(getContext(), "EID_HEALTH_ARTICLE_DETAIL");
        }
    }

    @Override
    protected View getNodataView() {
        FragmentActivity fragmentActivity = getActivity();
        // When the fragment is detached there is no activity to inflate with, so null is returned.
        if (null == fragmentActivity) {
            return null;
        }
        View noDataView = LayoutInflater.from(fragmentActivity).inflate(R.layout.no_data_kepu, null, false);
        TextView tvNodatas = (TextView) noDataView.findViewById(R.id.tv_nodatas);
        tvNodatas.setText(mNoDataMsg);
        return noDataView;
    }

    public HealthScienceListFragment setHid(String hid) {
        this.hid = hid;
        return this;
    }

    public HealthScienceListFragment setNoDataMsg(String noDataMsg) {
        mNoDataMsg = noDataMsg;
        return this;
    }

    public HealthScienceListFragment setApi(Api api) {
        mApi = api;
        return this;
    }

    public HealthScienceListFragment setEventTrak(String eventTrak) {
        mEventTrak = eventTrak;
        return this;
    }

    /**
     * mEventTrak is only stored and returned here; it is not sent with clicks.
     */
    public String getEventTrak() {
        return mEventTrak;
    }
}
