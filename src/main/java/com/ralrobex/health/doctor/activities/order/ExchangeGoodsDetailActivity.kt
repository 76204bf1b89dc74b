/*
 * Shows one exchange record. The goods name, points and image come from the GoodsBean in the
 * launching intent. The receiver, tracking number and delivery status come from a second
 * GoodsBean, fetched by GET with the record's erid. initViewData starts that request and fills the
 * goods section at once; onRequestSuccess parses the reply and passes it to setAddressView. The
 * copy button puts the shown tracking number on the clipboard.
 */
package com.ralrobex.health.doctor.activities.order

import android.os.Bundle
import android.view.View
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseActivity
import com.ralrobex.health.doctor.application.MeApplication
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.ClipboardHelper
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.Utils
import com.ralrobex.health.doctor.utils.glide.GlideUtils
import kotlinx.android.synthetic.main.activity_exchange_goods_detail.*

class ExchangeGoodsDetailActivity : BaseActivity() {
    private lateinit var goodsBean: GoodsBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_goods_detail)
        initViewData()
    }

    private fun initViewData() {
        // Needs a GoodsBean under "GoodsBean", or !! throws; its erid selects the record to fetch.
        goodsBean = intent.extras?.getParcelable("GoodsBean")!!

        exchangeRecordAddress(goodsBean.erid)
        setGoodsData(goodsBean)
    }


    private fun setGoodsData(goodsBean: GoodsBean) {
        // gname is shown when present, otherwise title.
        tv_goods_name.text = goodsBean.gname?:goodsBean.title
        tv_goods_health_value.text = "${goodsBean.integral}健康值"
        GlideUtils.loadCommenImage(this, goodsBean.pic, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder,
                img_goods)
    }


    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_copy -> {
                showToast("快递单号已经复制到剪切板")
                // Copies whatever tv_fast_mail_info shows, which holds the tracking number only
                // after a reply with a non-empty trackno.
                ClipboardHelper.getInstance(MeApplication.getApplication()).copyText("Label", tv_fast_mail_info.text?.toString())
            }
        }
    }


    /**
     * 兑换记录的物流信息
     */
    private fun exchangeRecordAddress(erid: Long) {
        requestWithProgressByGet(
                RequestData.newInstance(Api.exchangeRecordDetail)
                        .addNVP("erid", erid)
        )

    }

    override fun onRequestSuccess(api: Api?, response: Response?) {
        // Other apis and failed replies are ignored; response!! throws if the response is null.
        if (response!!.isSuccess && api == Api.exchangeRecordDetail) {
            val goodsBean = GsonUtils.parseObject(response.data, GoodsBean::class.java)
            setAddressView(goodsBean)
        }
    }

    private fun setAddressView(goodsBean: GoodsBean) {
        // A missing userAddress leaves every receiver field blank instead of failing.
        tv_receive_name.text = goodsBean.userAddress?.name ?: ""
        tv_receive_address.text =
                "${goodsBean.userAddress?.province ?: ""}${goodsBean.userAddress?.city ?: ""}${goodsBean.userAddress?.county
                        ?: ""}${goodsBean.userAddress?.address ?: ""}"
        tv_receive_phone.text = goodsBean.userAddress?.mobile ?: ""
        // Without a tracking number, the number and the copy button are hidden, and a
        // waiting-for-shipment label takes the courier name's place.
        if (Utils.isEmpty(goodsBean.trackno)) {
            tv_fast_mail_info.visibility = View.GONE
            tv_copy.visibility = View.GONE
            tv_fast_mail_name.text="等待商家发货"
        } else {
            tv_fast_mail_info.visibility = View.VISIBLE
            tv_copy.visibility = View.VISIBLE
            tv_fast_mail_info.text = goodsBean.trackno
            tv_fast_mail_name.text = goodsBean.express
        }
        // Only dstatus 1 and 2 have labels; any other value, for example 0, shows the no-status
        // text.
        tv_goods_status.text = when (goodsBean.dstatus) {
            1 -> "待发货"
            2 -> "已发货"
            else -> "当前没有查询到物流状态"
        }

    }

}
