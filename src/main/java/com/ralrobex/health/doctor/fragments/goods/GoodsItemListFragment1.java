/*
 * Shows a paged list of goods for one category. A refresh resets the sortTime cursor to -1 and
 * requests the first page of Api.goodsList. Each load-more takes the sortTime of the last
 * GoodsBean in the list as the cursor for the next page. Refresh and load-more results are both
 * parsed as GoodsBean and appended, while errors on goodsList put the load-more footer into its
 * failed state. Tapping an item opens GoodsDetailActivity with that item's gid.
 */
package com.ralrobex.health.doctor.fragments.goods;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.health.GoodsDetailActivity;
import com.ralrobex.health.doctor.adapters.BaseAdapter;
import com.ralrobex.health.doctor.adapters.component.goods.GoodsItemListComponent;
import com.ralrobex.health.doctor.bean.BaseListBean;
import com.ralrobex.health.doctor.bean.goods.GoodsBean;
import com.ralrobex.health.doctor.fragments.BaseListFragment;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;

import java.util.List;

public class GoodsItemListFragment1 extends BaseListFragment {
    /**
     * The category id is sent as "gcid"; it starts at 0, is set from an int through setTagId, and
     * the value -1 leaves the filter out of the request.
     */
    private long gcid = 0;

    public void setTagId(int id) {
        this.gcid = id;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting sortTime to -1 makes the next request omit sortTime, so a refresh always asks
        // for the first page.
        sortTime = -1;
        requestData();
    }

    @Override
    public void onLoadMoreRequested() {
        super.onLoadMoreRequested();
        // The last GoodsBean's sortTime is the cursor for the next page; when there is no such
        // item, no request is sent.
        GoodsBean beanInfo = getLastItem(GoodsBean.class);
        if (beanInfo != null) {
            sortTime = beanInfo.getSortTime();
            requestData();
        }
    }

    private void requestData() {
        RequestData request = RequestData.newInstance(Api.goodsList);
        // For example, gcid 5 with sortTime -1 sends only gcid=5; after a page whose last item has
        // sortTime 12345, the next call sends gcid=5 and sortTime=12345.
        if (gcid != -1) {
            request.addNVP("gcid", gcid);
        }
        if (sortTime != -1) {
            request.addNVP("sortTime", sortTime);
        }
        requestByGet(request);
    }

    @Override
    public void onRequestError(Api api, Response e) {
        super.onRequestError(api, e);
        if (api == Api.goodsList) {
            // An error or an exception on goodsList calls loadMoreFail, which switches the
            // adapter's load-more footer to its failed state instead of leaving it loading.
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onRequestException(Api api, RequestException.NormalException e) {
        super.onRequestException(api, e);
        if (api == Api.goodsList) {
            mAdapter.loadMoreFail();
        }
    }

    /*设置空白view*/
    @Override
    protected View getNodataView() {
        View noDataView = LayoutInflater.from(getContext()).inflate(R.layout.no_data_kepu, null);
        TextView textView = noDataView.findViewById(R.id.tv_nodatas);
        Drawable drawable = getResources().getDrawable(R.mipmap.img_no_exchange);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the bounds already set on the drawable, which are set
        // from its minimum size just above; the image is placed above the text.
        textView.setCompoundDrawables(null,drawable,null,null);
        textView.setText("暂无商品");
        return noDataView;
    }

    @Override
    protected BaseAdapter getListAdapter() {
        BaseAdapter<BaseListBean, BaseViewHolder> adapter = new BaseAdapter<BaseListBean, BaseViewHolder>() {
        };
        // GoodsBean rows are bound with item_good_goods_list through GoodsItemListComponent.
        adapter.addItemType(GoodsBean.class, R.layout.item_good_goods_list, new GoodsItemListComponent());
        return adapter;
    }

    @Override
    protected Object getResource() {
        return R.layout.fragment_goods_item_list;
    }

    @Override
    protected void onPull2LoadMoreSuccess(Api api, Response responseData) {
        // Load-more results are appended after the existing items, so the last item stays the
        // cursor for the following page.
        List ls = GsonUtils.parseList(responseData.data, GoodsBean.class);
        mAdapter.addData(ls);
    }

    @Override
    protected void onPull2RefreshSuccess(Api api, Response responseData) {
        List ls = GsonUtils.parseList(responseData.data, GoodsBean.class);
        mAdapter.addData(ls);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Object obj = adapter.getData().get(position);
        if (obj instanceof GoodsBean) {
            Bundle b = new Bundle();
            // The goods id is passed to GoodsDetailActivity as a long under the key "ID".
            b.putLong("ID", ((GoodsBean) obj).getGid());
            openActivity(GoodsDetailActivity.class, b);
        }
    }
}
