/*
 * Manages one lazily created AMap location client as a singleton. gaoDeInit builds it once with
 * the caller's listener, or with a built-in listener that ignores updates. setOptions configures
 * sign-in purpose, high accuracy, a 20-second network timeout and address lookup, and
 * startLocation then begins positioning. stopLocation stops and destroys the client and clears the
 * singleton, so the next gaoDeInit builds a fresh client that can take a new listener.
 */
package com.ralrobex.health.doctor.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class GaoDeUtil {
    private static GaoDeUtil INSTANCE = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationListener监听定位回调接口
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        // This fallback listener does nothing with results, so location updates reach callers only
        // when they pass their own listener to gaoDeInit.
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
        }
    };


    private GaoDeUtil(Context context, AMapLocationListener listener) {
        if (mLocationClient == null) {
            // The application context is used so that the client does not keep a reference to an
            // Activity that passed in the context.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
        }
        if (listener != null) {
            mLocationClient.setLocationListener(listener);
        } else {
            mLocationClient.setLocationListener(this.mLocationListener);
        }
    }

    private GaoDeUtil(Context context) {
        this(context, null);
    }

    public static GaoDeUtil gaoDeInit(Context context, AMapLocationListener listener) {
        if (INSTANCE == null) {
            synchronized (GaoDeUtil.class) {
                if (INSTANCE == null) {
                    // Only the first call creates the instance. While it exists, the listener
                    // passed to later calls is ignored.
                    INSTANCE = new GaoDeUtil(context, listener);
                }
            }
        }
        return INSTANCE;
    }

    public GaoDeUtil setOptions() {
        //声明AMapLocationClientOption对象
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位场景为签到
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置网络请求超时时间
        mLocationOption.setHttpTimeOut(20000);
        //设置是否需要显示地址信息，true：显示；false：不显示。
        mLocationOption.setNeedAddress(true);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
        }
        return this;
    }

    //启动定位
    public void startLocation() {
        if (mLocationClient != null)
            mLocationClient.startLocation();
    }

    public static void stopLocation() {
        if (INSTANCE == null) return;
        INSTANCE.stopLoc();
    }

    public void stopLoc() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;

            // Clearing the singleton lets the next gaoDeInit create a new client. If the client
            // was already null, INSTANCE is left as it is.
            INSTANCE = null;
        }

    }
}
