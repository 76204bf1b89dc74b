/*
 * Holds the paths that OrderUrls appends to the host to form the four order page addresses.
 */
package com.galmenix.android.sdk.medicine.order.data

object OrderPath {
    const val detail = "/patient_web/drug/order.html"
    const val list = "/patient_web/drug/order-list.html"
    const val account = "/patient_web/drug/account.html"
    const val address = "/patient_web/drug/addr-list.html"
}
