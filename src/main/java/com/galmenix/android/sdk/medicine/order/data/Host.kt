/*
 * Resolves the base address of the order pages, reading the test flag on each access instead of
 * caching it.
 */
package com.galmenix.android.sdk.medicine.order.data

import com.galmenix.android.sdk.config.HHCommonConfig

object Host {

    private const val test = "https://test.hh-medic.com"
    private const val release = "https://sec.hh-medic.com"

    val host: String
        get() = if (HHCommonConfig.isInTest()) test else release

}
