/*
 * Builds page URLs from OrderUrls and opens them in OrdersAct or AddressAct, passing the URL as
 * the OKeys.url extra. The order detail route also passes the order id. No activity starts when
 * OrderUrls returns a null or empty URL.
 */
package com.galmenix.android.sdk.medicine.order

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.galmenix.android.sdk.medicine.addressweb.AddressAct
import com.galmenix.android.sdk.medicine.order.data.OrderUrls

object ORoute {
    /**
     * The order id extra is added only when it is non-empty. For the list and account pages,
     * OrdersAct therefore reads it as null and reports success with a null id.
     */
    private fun orderWeb(context: Context, url: String?,id: String? = null) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(context, OrdersAct::class.java)
            intent.putExtra(OKeys.url, url)
            if(!TextUtils.isEmpty(id)){
                intent.putExtra(OKeys.orderId,id)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The same orderId is used in the URL and as the extra that OrdersAct hands to OrderObserver
     * on success.
     */
    fun orderDetail(context: Context,orderId: String?,userToken: String?){
        orderWeb(context, OrderUrls.getOrderDetail(orderId, userToken),orderId)
    }

    fun orderList(context: Context,userToken: String?){
        orderWeb(context, OrderUrls.getOrderList(userToken))
    }

    fun addressList(context: Context,userToken: String?) {
        addressWeb(context, OrderUrls.getAdressList(userToken))
    }

    private fun addressWeb(context: Context, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            val intent = Intent(context, AddressAct::class.java)
            intent.putExtra(OKeys.url, url)
            context.startActivity(intent)
        }
    }

    /**
     * The account page opens in OrdersAct, so its pay-success scheme and external links are
     * handled there.
     */
    fun payDetail(context: Context, userToken: String?) {
        orderWeb(context, OrderUrls.getAccount(userToken))
    }
}
