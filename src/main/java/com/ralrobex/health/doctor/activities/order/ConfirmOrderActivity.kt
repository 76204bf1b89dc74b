/*
 * Lets the user confirm exchanging one goods item for health points. The item arrives through the
 * launching intent, the shipping address comes from the address list request, and paying sends an
 * exchange request carrying the goods and address ids. uaid carries the chosen address between
 * setAddressView, the address event and the pay click. Replies from both requests arrive in
 * onRequestSuccess, which branches on the Api that answered. A picked address arrives as a
 * MessageEvent, so the event bus is registered in onCreate and unregistered in onDestroy.
 */
package com.ralrobex.health.doctor.activities.order

import android.os.Bundle
import android.view.View
import com.ralrobex.health.doctor.R
import com.ralrobex.health.doctor.activities.BaseActivity
import com.ralrobex.health.doctor.activities.user.AddressManagerActivity
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior
import com.ralrobex.health.doctor.bean.User
import com.ralrobex.health.doctor.bean.goods.GoodsBean
import com.ralrobex.health.doctor.events.MessageEvent
import com.ralrobex.health.doctor.events.MessageManager
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener
import com.ralrobex.health.doctor.net.Api
import com.ralrobex.health.doctor.net.RequestData
import com.ralrobex.health.doctor.net.Response
import com.ralrobex.health.doctor.utils.EventBusUtil
import com.ralrobex.health.doctor.utils.GsonUtils
import com.ralrobex.health.doctor.utils.glide.GlideUtils
import com.ralrobex.health.doctor.widget.ConfirmDialog
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import kotlinx.android.synthetic.main.activity_confirm_order.*

class ConfirmOrderActivity : BaseActivity() {
    /**
     * 地址id
     */
    private var uaid = -1L


    // Filled from the intent in initViewData; because it is lateinit, reading it before then
    // throws.
    private lateinit var goodsBean: GoodsBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_order)
        EventBusUtil.register(this)
        // Must run before setGoodsView, which reads goodsBean.
        initViewData()
        setGoodsView()
        // The reply picks an address in onRequestSuccess; a failure shows the empty state in
        // onRequestOrException.
        request(RequestData.newInstance(Api.addrList))
    }

    // Only hides the address fields; uaid keeps whatever value it already had.
    private fun setNoAddressView() {
        tv_no_address_tile.visibility = View.VISIBLE
        tv_receive_name.visibility = View.GONE
        tv_receive_phone.visibility = View.GONE
        tv_receive_address.visibility = View.GONE
    }

    // A null user falls back to the empty state. Missing address parts become empty strings, so a
    // user with only province and city set shows those two joined with no separator.
    private fun setAddressView(user: User?) {
        if (null == user) {
            setNoAddressView()
            return
        }
        tv_no_address_tile.visibility = View.GONE
        tv_receive_name.visibility = View.VISIBLE
        tv_receive_phone.visibility = View.VISIBLE
        tv_receive_address.visibility = View.VISIBLE
        tv_receive_name.text = user.name
        tv_receive_phone.text = user.mobile
        tv_receive_address.text = "${user.province ?: ""}${user.city ?: ""}${user.county ?: ""}${user.address
                ?: ""}"
        // The pay click compares this id against -1 before sending it with the exchange request.
        uaid = user.aid
    }

    private fun setGoodsView() {
        val value = "${goodsBean.integral}健康值"
        tv_goods_name.text = goodsBean.title
        tv_goods_value.text = value
        tv_to_pay_value.text = value
        GlideUtils.loadCommenImage(this, goodsBean.pic, R.mipmap.img_banner_holder, R.mipmap.img_banner_holder,
                img_goods)
    }

    private fun setGoodsData(goodsBean: GoodsBean) {

    }

    private fun initViewData() {
        // Requires a GoodsBean parcelable under the "GoodsBean" key; if the extras or that entry
        // are missing, !! throws and the screen fails to open.
        goodsBean = intent.extras?.getParcelable("GoodsBean")!!
        setGoodsData(goodsBean)
    }

    @QuickClickBehavior(intervalTime = 1000)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.parent_edit_address -> {
                val bundle = Bundle()
                // Passes IS_SELECT = true to AddressManagerActivity; onBusMessageEvent handles an
                // address item event while this screen is registered.
                bundle.putBoolean("IS_SELECT", true)
                openActivity(AddressManagerActivity::class.java, bundle)

            }
            R.id.tv_to_pay -> {
                if (uaid == -1L) {
                    showToast("请先去添加收货地址~")
                    return
                }
                exchangeGoods()

            }
        }


    }

    /**
     * 兑换商品
     */
    private fun exchangeGoods() {
        // Sends the goods id and address id; the reply is handled by the Api.exchangeGoods branch
        // of onRequestSuccess.
        val data = RequestData.newInstance(Api.exchangeGoods)
        requestWithProgress(
                data.addNVP("gid", goodsBean.gid)
                        .addNVP("uaid", uaid)
        )
    }

    override fun onRequestSuccess(api: Api, responseData: Response) {
        super.onRequestSuccess(api, responseData)
        if (responseData.isSuccess) {
            if (api == Api.addrList) {
                val userList: MutableList<User>? = GsonUtils.parseList(responseData.data, User::class.java)
                if (userList.isNullOrEmpty()) {
                    setNoAddressView()
                } else {
                    // Shows the last entry whose isDef is nonzero; if no entry has one, the last
                    // entry is shown.
                    val user: User = userList.lastOrNull { ad -> ad.isDef != 0 } ?: userList.last()
                    setAddressView(user)
                }

            } else if (api == Api.exchangeGoods) {
                // Finishing after opening the order list removes this screen from the back stack,
                // so Back does not return to a submitted order.
                openActivity(ExchangeOrderListActivity::class.java)
                finish()
            }
        } else {
            // Codes 10 and 20 produce a dialog only for the exchange request. Code 13 shows its
            // toast whichever api answered.
            if (responseData.code == 10 || responseData.code == 20) {
                if (api == Api.exchangeGoods) {
                    // Code 10 picks the first message and 20 the second; both buttons finish the
                    // activity, so the user always leaves this screen.
                    ConfirmDialog().setYesMsg("好的").setNoMsg("关闭").setCanClose(false)
                            .setMessage(if (responseData.code == 10)
                                "支付失败，商品已下架，去看看其他商品吧"
                            else
                                "库存不足，去看看其他商品吧"
                            )
                            .setOnConfirmClickListener(object : OnConfirmClickListener {
                                override fun onConfirm(view: View?, clickedView: View?) {
                                    finish()
                                }

                                override fun onCancel(view: View?) {
                                    finish()
                                }
                            })
                            .show(supportFragmentManager, "ConfirmDialog")
                }
            } else if (responseData.code == 13) {
                showToast("您已达兑换上限，请看看其他健康礼品吧~")
            }
        }

    }

    // Only a failed address list load changes the view; a failed exchange request leaves the
    // screen as it is.
    override fun onRequestOrException(api: Api?, response: Response?) {
        if (api == Api.addrList)
            setNoAddressView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtil.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBusMessageEvent(messageEvent: MessageEvent) {
        if (MessageManager.ACTION_MESSAGE_ADDRESS_ITEM == messageEvent.action) {
            // The cast throws if an address item event carries anything other than a User.
            val user = messageEvent.data as User
            uaid = user.aid
            setAddressView(user)
        }
    }
}
