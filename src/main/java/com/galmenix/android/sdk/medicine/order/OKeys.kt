/*
 * Holds the intent extra keys that ORoute and the web activities share.
 */
package com.galmenix.android.sdk.medicine.order

object OKeys {
    const val url = "hh.url"
    const val orderId = "hh.orderId"
}
