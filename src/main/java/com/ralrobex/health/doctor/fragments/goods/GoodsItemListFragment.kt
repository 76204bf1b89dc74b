/*
 * Shows a paged list of goods loaded with GET requests from goodsList, and opens the goods detail
 * screen when an item is tapped. Refresh sets the inherited sortTime to -1 and asks for the first
 * page. Load-more copies the last GoodsBean's sortTime and asks for the next page. requestData
 * therefore sends whichever cursor was set last. The request is filtered by gcid, by docGcid, or
 * by both. A failure on goodsList marks load-more as failed.
 */
package com.ralrobex.health.doctor.fragments.goods

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.user.health.GoodsDetailActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.BaseComponent
import com.ralrobex.health.doctor.adapters.component.goods.GoodsItemListComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.fragments.BaseListFragment
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.RequestException
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils

class GoodsItemListFragment : BaseListFragment() {

    /**
     * 0 and -1 both mean no category filter; any other value is sent as gcid with ctype "0".
     */
    private var gcid: Int = 0
    /**
     * -1 means unset. Set it before getListAdapter runs, because the component's ctype is fixed
     * there: 0 when docGcid is -1, otherwise 1.
     */
    var docGcid = -1

    fun setTagId(tagId: Int) {
        this.gcid = tagId
    }

    override fun getListAdapter(): BaseAdapter<*, *>? {
        val adapter = object : BaseAdapter<BaseListBean, BaseViewHolder>() {}
        val component = GoodsItemListComponent()
        component.ctype = if (docGcid == -1) 0 else 1
        adapter.addItemType(GoodsBean::class.java, R.layout.item_good_goods_list, component as BaseComponent<*, *>)
        return adapter
    }

    override fun initView(rootView: View) {
        super.initView(rootView)
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
    }

    override
    /**  下拉刷新**/
    fun onRefresh() {
        super.onRefresh()
        // -1 is the no-cursor value that requestData leaves out, so the first page is fetched.
        sortTime = -1
        requestData()
    }

    override
    /**  上拉加载更多**/
    fun onLoadMoreRequested() {
        super.onLoadMoreRequested()
        val lastItem = this.getLastItem(GoodsBean::class.java)
        val title = lastItem?.title
        Log.d("onLoadMoreRequested", if (title == null) "lastItem为空" else title)
        // With no GoodsBean in the list there is no cursor, so no request is sent.
        if (lastItem != null) {
            sortTime = lastItem.sortTime
            requestData()
        }
    }

    override fun getResource(): Any? {
        return R.layout.fragment_goods_item_list
    }

    private fun requestData() {
        val data = RequestData(Api.goodsList)
        if (gcid != -1&&gcid!=0) {
            data.addNVP("gcid", gcid)
            data.addNVP("ctype", "0")
        }
        // When gcid and docGcid are both set, both filters are added, so ctype is added twice:
        // first "0", then "1".
        if (docGcid != -1) {
            data.addNVP("docGcid", docGcid)
            data.addNVP("ctype", "1")
        }
        // For example, after a refresh sortTime is -1 and is left out; after a load-more whose
        // last item has sortTime 500, sortTime=500 is sent.
        if (sortTime != -1L) {
            data.addNVP("sortTime", sortTime)
        }
        requestByGet(data)
    }

    override fun onPull2LoadMoreSuccess(api: Api, responseData: Response) {
        val data = GsonUtils.parseList(responseData.data, GoodsBean::class.java)
        mAdapter.addData(data)
    }

    override fun onPull2RefreshSuccess(api: Api, responseData: Response) {
        val data = GsonUtils.parseList(responseData.data, GoodsBean::class.java)
        mAdapter.addData(data)
    }

    override fun onRequestError(api: Api, response: Response) {
        // Only errors from goodsList mark load-more as failed.
        if (api === Api.goodsList) {
            mAdapter.loadMoreFail()
        }
    }

    override fun onRequestException(api: Api, response: RequestException.NormalException) {
        super.onRequestException(api, response)
        // The base handling runs first, and then the load-more footer shows the failed state for
        // goodsList.
        if (api === Api.goodsList) {
            mAdapter.loadMoreFail()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.data[position]
        if (item is GoodsBean) {
            val b = Bundle()
            // The detail screen gets the goods id as a Long under the key "ID".
            b.putLong("ID", item.gid)
            openActivity(GoodsDetailActivity::class.java, b)
        }
    }

    /**
     * 为recycleview 提供空布局
     */
    override fun getNodataView(): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.no_data_kepu, null)
        val mTvNodata = view.findViewById<TextView>(R.id.tv_nodatas)
        val drawable = resources.getDrawable(R.mipmap.img_no_exchange)
        // Bounds are set so that setCompoundDrawables draws the image above the "no goods" text.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        mTvNodata.setCompoundDrawables(null, drawable, null, null)
        mTvNodata.setText("暂无商品");
        return view
    }
}
