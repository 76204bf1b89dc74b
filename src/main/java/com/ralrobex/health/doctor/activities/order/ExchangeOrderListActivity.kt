/*
 * Shows the user's exchange records as a paged list of GoodsBean items, each drawn with
 * GoodsItemComponent. Paging uses a time cursor: a refresh sets insTime to 0 and requests the
 * first page, and load-more copies insTime from the last GoodsBean in the list and requests the
 * records after it. Both refresh and load-more replies are parsed as GoodsBean lists and appended
 * to the adapter. Tapping a record opens a screen chosen by its gtype, and an empty list shows a
 * custom no-data view.
 */
package com.ralrobex.health.doctor.activities.order

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseListActivity
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity
import com.ralrobex.health.doctor.adapters.BaseAdapter
import com.ralrobex.health.doctor.adapters.component.goods.GoodsItemComponent
import com.ralrobex.health.doctor.bean.BaseListBean
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.HostManager
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils

class ExchangeOrderListActivity : BaseListActivity() {

    override fun getListAdapter(): BaseAdapter<*, *> {
        val adapter = object : BaseAdapter<BaseListBean, BaseViewHolder>(

        ) {

        }
        // Only GoodsBean rows get a layout and binder here, which matches the type that both
        // success handlers parse.
        adapter.addItemType(GoodsBean::class.java, R.layout.item_good_goods_exchange, GoodsItemComponent())

        return adapter
    }

    override fun initDatas() {
        onRefresh()
    }

    override fun onPull2LoadMoreSuccess(api: Api, responseData: Response?) {
        mAdapter.addData(GsonUtils.parseList(responseData?.data, GoodsBean::class.java))
    }

    override fun onPull2RefreshSuccess(api: Api?, responseData: Response?) {
        mAdapter.addData(GsonUtils.parseList(responseData?.data, GoodsBean::class.java))
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // Rows that are not GoodsBean are cast but then ignored by the type check below.
        val data = mAdapter.data[position] as RecyclerViewItemData
        if (data is GoodsBean) {
            val bundle = Bundle()
            bundle.putParcelable("GoodsBean", data)
            val gtype = data.gtype
            // gtype 2 opens a fixed video page in the web content screen; 3 and every other value
            // open one of the two detail screens, with the tapped bean passed under the
            // "GoodsBean" key.
            when (gtype) {
                2 -> {
                    val intent = Intent(this, HealthScienceContentActivity::class.java)
                    intent.putExtra("url", HostManager.HostList.BASE_HOST + "act/hta/#/pages/videos/videocard/index")
                    startActivity(intent)
                }
                3 -> openActivity(ExchangeGoodsDetailActivity2::class.java, bundle)
                else -> openActivity(ExchangeGoodsDetailActivity::class.java, bundle)
            }
        }
    }

    override fun getResource(): Any {
        return R.layout.activity_exchange_order_list
    }

    private fun myExchangeRecords() {
        val data = RequestData.newInstance(Api.myExchangeRecords)
        // A cursor of 0 marks the first page, so the request is sent without insTime.
        if (insTime != 0L) {
            data.addNVP("insTime", insTime)
        }
        requestWithProgressByGet(data)
    }

    override fun onRefresh() {
        super.onRefresh()
        // The cursor is reset after the base refresh, so the request starts again from the newest
        // records.
        insTime = 0
        myExchangeRecords()
    }

    override fun onLoadMoreRequested() {
        // If the list holds no GoodsBean, no request is sent and paging stops.
        val lastItem = getLastItem(GoodsBean::class.java)
        lastItem?.let {
            insTime = it.insTime
            myExchangeRecords()
        }
    }

    override fun getNodataView(): View? {
        val root = LayoutInflater.from(this).inflate(R.layout.no_data_kepu, null)
        val textView = root.findViewById<TextView>(R.id.tv_nodatas)
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size first.
        val top = resources.getDrawable(R.mipmap.img_no_exchange)
        top.setBounds(0, 0, top.minimumWidth, top.minimumHeight)
        textView.setCompoundDrawables(null, top, null, null)
        textView.text = "兑换记录为空"
        return root
    }
}
