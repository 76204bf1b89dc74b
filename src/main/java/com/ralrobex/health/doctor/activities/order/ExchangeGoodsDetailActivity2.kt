/*
 * Shows one exchange record. Goods name, points and image come from the intent's GoodsBean. A GET
 * by erid returns a second GoodsBean with the exchange code and the item's HTML description. The
 * description is loaded into a LocalWebView after its head is swapped for webViewHeader, and the
 * copy button copies the displayed code.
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
import com.ralrobex.health.doctor.utils.glide.GlideUtils
import com.ycbjie.webviewlib.LocalWebView
import kotlinx.android.synthetic.main.activity_exchange_goods_detail2.*

class ExchangeGoodsDetailActivity2 : BaseActivity() {
    private lateinit var goodsBean: GoodsBean
    // Replaces the description's head: it fixes the viewport scale and forces 15px grey text for
    // p, span and .w-e-text content.
    var webViewHeader = "<head>\n" +
            "<meta content=\"initial-scale=1.0, maximum-scale=1.0,  user-scalable=0;\" name=\"viewport\" />\n" +
            "</head>\n" +
            "<style>\n" +
            " p{font-size: 15px !important;color: #666;} \n" +
            " span{font-size: 15px !important;color: #666;} \n" +
            " .w-e-text p, .w-e-text h1, .w-e-text h2, .w-e-text h3, .w-e-text h4, .w-e-text h5, .w-e-text table, .w-e-text pre{font-size: 15px !important;color: #666;} \n" +
            "</style>"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_goods_detail2)
        initViewData()
    }

    private fun initViewData() {
        // Needs a GoodsBean under "GoodsBean", or !! throws; its erid selects the record to fetch.
        goodsBean = intent.extras?.getParcelable("GoodsBean")!!

        exchangeRecordAddress(goodsBean.erid)
        setGoodsData(goodsBean)
    }


    private fun setGoodsData(goodsBean: GoodsBean) {
        tv_goods_name.text = goodsBean.gname?:goodsBean.title
        tv_goods_health_value.text = "${goodsBean.integral}健康值"
        GlideUtils.loadCommenImage(this, goodsBean.pic, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder,
                img_goods)
    }


    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.tv_copy_code -> {
                // Copies whatever tv_code shows at the time, which only the detail reply sets.
                showToast("兑换码已经复制到剪切板")
                ClipboardHelper.getInstance(MeApplication.getApplication()).copyText("Label",
                    tv_code.text?.toString())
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
        tv_code.text = goodsBean.excCode.toString()
        // Removing </head> first leaves a bare <head>, which is then swapped for webViewHeader,
        // which brings its own </head> and style block. For example,
        // "<head><title>t</title></head><p>x</p>" becomes the header followed by
        // "<title>t</title><p>x</p>". HTML without <head> gets no header, and a null description
        // passes null to the WebView.
        var goodsInfo = goodsBean.integralGoodsInfo?.replace("</head>", "")?.replace("<head>", webViewHeader)
        (locale_web_view as LocalWebView).loadDataWithBaseURL(null, goodsInfo, "text/html", "UTF-8",
            null)

    }

}
