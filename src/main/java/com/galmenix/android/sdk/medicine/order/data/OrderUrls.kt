/*
 * Builds the full addresses of the order list, account, address list and order detail pages. Each
 * method joins the current host with an OrderPath entry. It then passes a key-value map to
 * UrlUtils.addCommonParams to attach the query values.
 */
package com.galmenix.android.sdk.medicine.order.data

import com.galmenix.android.sdk.medicine.utils.UrlUtils
import com.galmenix.android.sdk.utils.Maps

object OrderUrls {

    private const val orderIdKey = "drugOrderId"
    private const val tokenKey = "userToken"

    /**
     * A null token is turned into an empty string, so the token key still goes into the map.
     */
    fun getOrderList(userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.list),
            Maps.of(
                tokenKey, userToken ?: ""
            )
        )
    }

    fun getAccount(userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.account),
            Maps.of(
                tokenKey, userToken ?: ""
            )
        )
    }

    fun getAdressList(userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.address),
            Maps.of(
                tokenKey, userToken ?: ""
            )
        )
    }

    /**
     * Keys and values alternate in the map arguments, so orderId pairs with drugOrderId and
     * userToken with its own key.
     */
    fun getOrderDetail(orderId: String?, userToken: String?): String {
        return UrlUtils.addCommonParams(baseUrl(OrderPath.detail),
            Maps.of(
                orderIdKey, orderId ?: "",
                tokenKey, userToken ?: ""
            )
        )
    }

    /**
     * The host is read on every call, so a change to the test flag applies to the next address
     * built.
     */
    private fun baseUrl(path: String): String {
        return Host.host + path
    }

}
