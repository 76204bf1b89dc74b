/*
 * Callback that receives the order number once an order succeeds.
 */
package com.galmenix.android.sdk.medicine.listener;

public interface OnOrderListener {
    void onSuccess(String orderNo);
}
