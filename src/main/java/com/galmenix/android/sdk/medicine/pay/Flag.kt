/*
 * Defines the scheme-style string that marks a successful payment result.
 */
package com.galmenix.android.sdk.medicine.pay

const val hh_success = "hhsdkpay://SUCCESS"
