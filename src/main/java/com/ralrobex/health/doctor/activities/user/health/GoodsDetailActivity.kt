/*
 * Shows one exchangeable goods item and lets the user redeem it with health points. On create, it
 * reads the goods id from the intent and sends two requests at once: goods detail (a GET with a
 * progress indicator) and user info. Both replies arrive in onRequestSuccess, which stores the
 * result and calls initView. initView only styles the pay button once both the user and the goods
 * are present, so the order of the replies does not matter. The pay button checks its conditions
 * in a fixed order, and a confirmed exchange hands the bean to ConfirmOrderActivity and closes
 * this screen.
 */
package com.ralrobex.health.doctor.activities.user.health

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseActivity
import com.ralrobex.health.doctor.activities.order.ConfirmOrderActivity
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.SharePreferenceHelp
import com.ralrobex.health.doctor.utils.glide.GlideUtils
import com.ralrobex.health.doctor.widget.ConfirmDialog
import com.ralrobex.health.doctor.widget.FontTextview
import com.ycbjie.webviewlib.LocalWebView

class GoodsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_goods_detail)
        initViewData()
        getUserInfo()
    }

    private fun initViewData() {
        // The starting intent must carry extras, or the !! throws. The Long under "ID" is kept so
        // that the detail can be fetched again from the pay button.
        goodsId = intent.extras?.getLong("ID")!!
        getGoodsDetail(goodsId.toString())
    }

    /**
     * Stays null until the user-info reply is parsed. The pay button and initView both test it
     * before reading gold.
     */
    var user: User? = null
    private var goodsId: Long = 0
    private lateinit var newGoodsBean: GoodsBean
    /**
     * Sends the stored passId so that the server returns this user's record, which includes the
     * gold balance.
     */
    private fun getUserInfo() {
        request(
            RequestData
                .newInstance(Api.getUserInfo)
                .addNVP("passId", SharePreferenceHelp.getInstance(this).getStringValue("passId", ""))
        )
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.btn_to_pay -> {
                // Goods detail is not loaded yet, so it is fetched again and the user has to tap
                // again.
                if (!::newGoodsBean.isInitialized) {
                    getGoodsDetail(goodsId.toString())
                    return
                }
                val goods = newGoodsBean
                // Like the goods check above, a missing user triggers a new fetch, and the user
                // must tap again.
                if (user == null) {
                    getUserInfo()
                    return
                }
                if (goods.stock <= 0) {
                    showToast(newGoodsBean.title + "库存不足")
                    return
                }
                val gold = user?.gold?.toInt()
                // For example, with gold 120 and integral 150 the user is sent to
                // HealthNewActivity. With gold 200 the confirm dialog shows.
                if (gold!! < newGoodsBean.integral) {
                    openActivity(HealthNewActivity::class.java)
                } else {
                    val dia = ConfirmDialog().setResourceId(R.layout.dialog_confirm1)
                        .setMessage("确认使用" + newGoodsBean.integral + "健康值兑换")
                        .setNoMsg("取消")
                        .setYesMsg("确定")
                        .setOnConfirmClickListener(object : OnConfirmClickListener {
                            override fun onCancel(view: View?) {

                            }

                            // The bean is passed under the same "GoodsBean" key that the exchange
                            // list uses. finish removes this screen from the back stack.
                            override fun onConfirm(view: View, clickedView: View?) {
                                val bundle = Bundle()
                                bundle.putParcelable("GoodsBean", newGoodsBean)
                                openActivity(ConfirmOrderActivity::class.java, bundle)
                                finish()
                            }
                        })
                    dia.show(supportFragmentManager, "ConfirmDialog")
                }
            }
        }
    }

    /**
     * Failed replies are ignored except one case: code 10 on goods detail means the goods has been
     * taken down.
     */
    override fun onRequestSuccess(api: Api?, responseData: Response) {
        if (responseData.isSuccess) {
            when (api) {
                Api.getUserInfo -> {
                    user = GsonUtils.parseObject(responseData.data, User::class.java)
                    initView()
                }

                Api.goodsDetail -> {
                    newGoodsBean = GsonUtils.parseObject(responseData.data, GoodsBean::class.java)
                    setIntro(newGoodsBean)
                    initView()
                }
                else -> {}
            }
        } else {
            if (responseData.code == 10 && api == Api.goodsDetail) {
                // setCanClose(false) keeps the dialog open until a button is pressed, and both
                // buttons finish the activity.
                val dia = ConfirmDialog().setYesMsg("好的").setNoMsg("关闭").setCanClose(false).setMessage("商品已下架，去看看其他商品吧").setOnConfirmClickListener(
                    object : OnConfirmClickListener {
                        override fun onCancel(view: View?) {
                            finish()
                        }

                        override fun onConfirm(view: View, clickedView: View?) {
                            finish()
                        }
                    }
                )
                dia.show(supportFragmentManager, "ConfirmDialog")
            }
        }
    }


    private fun setIntro(bean: GoodsBean) {
        findViewById<FontTextview>(R.id.tv_goods_name).text = bean.title
        findViewById<FontTextview>(R.id.tv_goods_health_value).text = bean.integral.toString() + "健康值"
        GlideUtils.loadCommenImage(this, bean.pic, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder, findViewById<ImageView>(R.id.img_goods_deatail))
        findViewById<FontTextview>(R.id.tv_goods_left).text = "库存" + bean.stock + '件'

        // Swap the intro's own head for one that sets the viewport and text styles
        var html: String? = null
        if (bean.intro != null) {
            // For example, "<head><title>t</title></head><p>x</p>" becomes the injected header
            // followed by "<title>t</title><p>x</p>". If the intro has no "<head>", only "</head>"
            // is removed and no styles are added.
            html = bean.intro!!.replace("</head>", "")
            html = html.replace("<head>", webViewHeader)
        }

        // With a null intro, html stays null and is passed to the WebView unchanged.
        findViewById<LocalWebView>(R.id.locale_web_view).loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    /**
     * The viewport is fixed at scale 1 with zoom turned off. The !important rules force 15px grey
     * text on p, span and the .w-e-text elements, over any inline sizes in the intro.
     */
    var webViewHeader = "<head>\n" +
            "<meta content=\"initial-scale=1.0, maximum-scale=1.0,  user-scalable=0;\" name=\"viewport\" />\n" +
            "</head>\n" +
            "<style>\n" +
            " p{font-size: 15px !important;color: #666;} \n" +
            " span{font-size: 15px !important;color: #666;} \n" +

            " .w-e-text p, .w-e-text h1, .w-e-text h2, .w-e-text h3, .w-e-text h4, .w-e-text h5, .w-e-text table, .w-e-text pre{font-size: 15px !important;color: #666;} \n" +

            "</style>"


    private fun initView() {
        // Runs on whichever of the two replies comes last.
        if (user != null && ::newGoodsBean.isInitialized) {
            // A user with no gold value throws here, because of the !!.
            val gold = user?.gold?.toInt()!!
            if (gold >= (newGoodsBean.integral)) {
                findViewById<FontTextview>(R.id.btn_to_pay).setBackgroundResource(R.drawable.btn_to_pay)
                findViewById<FontTextview>(R.id.btn_to_pay).text = "我要兑换"

            } else {
                findViewById<FontTextview>(R.id.btn_to_pay).text = "健康值不足，先去赚健康值"
                findViewById<FontTextview>(R.id.btn_to_pay).setBackgroundResource(R.mipmap.btn_to_pay_no_money)
            }
        }
    }

    /**
     * The id is sent as the string parameter "gid", and the reply is handled in the
     * Api.goodsDetail branch of onRequestSuccess.
     */
    private fun getGoodsDetail(gid: String) {
        requestWithProgressByGet(
            RequestData
                .newInstance(Api.goodsDetail)
                .addNVP("gid", gid)
        )
    }
}
