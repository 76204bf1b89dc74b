package com.ralrobex.health.doctor.utils;

import android.content.Context;
import android.os.Build;

/**
 * Device facts sent with every request (osType, model, deCode).
 */
public class SystemUtil {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The device's identifier, as Utils.getImei gives it (IMEI, SIM serial or a stored UUID).
     */
    public static String getIdentifyCode(Context context) {
        return Utils.getImei();
    }
}
