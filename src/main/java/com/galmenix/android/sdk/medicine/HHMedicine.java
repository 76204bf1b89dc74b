/*
 * Static entry points into the medicine screens. Each routing call checks HHDoctor.isLogined. If
 * the user is logged in, it hands the context and user token to the ORoute singleton; otherwise it
 * only logs an error and opens nothing.
 */
package com.galmenix.android.sdk.medicine;

import android.content.Context;
import android.util.Log;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.medicine.listener.OnOrderListener;
import com.galmenix.android.sdk.medicine.order.ORoute;
import com.galmenix.android.sdk.medicine.order.OrderObserver;
import com.galmenix.android.sdk.medicine.uikit.HHTheme;
import com.galmenix.android.sdk.medicine.uikit.StatusMode;

public class HHMedicine {
    private static final String TAG = "HHMedicine";
    private static final String UN_LOGIN = "hh account is not login";

    public static void init() {
    }

    public static void orderDetail(Context context, String orderId, String userToken, OnOrderListener listener) {
        if (HHDoctor.isLogined(context)) {
            // The listener is registered before routing, and OrderObserver is left untouched when
            // the user is logged out.
            OrderObserver.INSTANCE.setOrderListener(listener);
            ORoute.INSTANCE.orderDetail(context, orderId, userToken);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    public static void orderList(Context context, String userToken) {
        if (HHDoctor.isLogined(context)) {
            ORoute.INSTANCE.orderList(context, userToken);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    public static void payDetail(Context context, String userToken) {
        if (HHDoctor.isLogined(context)) {
            ORoute.INSTANCE.payDetail(context, userToken);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    public static void addressList(Context context, String userToken) {
        if (HHDoctor.isLogined(context)) {
            ORoute.INSTANCE.addressList(context, userToken);
        } else {
            Log.e(TAG, UN_LOGIN);
        }
    }

    /**
     * Applies without any login check, unlike the routing entry points above.
     */
    public static void setStatusMode(StatusMode mode) {
        HHTheme.INSTANCE.setTheme(mode);
    }

}
