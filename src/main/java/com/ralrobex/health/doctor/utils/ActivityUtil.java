/*
 * Keeps static references to the two main activity instances and offers helpers that start an
 * activity. A helper uses either a given Context or the application context, and passes extras as
 * a Bundle or as a map of Serializable values. Every launch adds FLAG_ACTIVITY_NEW_TASK.
 */
package com.ralrobex.health.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.activities.DoctorMainActivity;
import com.ralrobex.health.doctor.application.MeApplication;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class ActivityUtil {
    /**
     * Hold whatever instance was last passed to the setters, and stay null until a setter is
     * called.
     */
    private static MainActivity mMainActivity;
    private static DoctorMainActivity mDoctorMainActivity;

    public static MainActivity getmMainActivity() {
        return mMainActivity;
    }

    public static void setmMainActivity(MainActivity mActivity) {
        ActivityUtil.mMainActivity = mActivity;
    }

    public static DoctorMainActivity getmDoctorMainActivity() {
        return mDoctorMainActivity;
    }

    public static void setmDoctorMainActivity(DoctorMainActivity mDoctorMainActivity) {
        ActivityUtil.mDoctorMainActivity = mDoctorMainActivity;
    }

    public static void openActivity(Class<? extends Activity> clazz) {
        // The application context is not an Activity, which is why the shared overload always adds
        // FLAG_ACTIVITY_NEW_TASK.
        openActivity(MeApplication.getApplication().getApplicationContext(), clazz, null);
    }

    public static void openActivity(Class<? extends Activity> clazz, Bundle bundle) {
        openActivity(MeApplication.getApplication().getApplicationContext(), clazz, bundle);
    }

    public static void openActivity(Context mContext, Class<? extends Activity> clazz, Bundle bundle) {
        Intent intent = new Intent(mContext, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The flag is added even when the caller passes an Activity context, so every launch
        // through here gets new-task behaviour.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void openActivityWithIntentValue(Context mContext, Class<? extends Activity> clazz, Map<String, ? extends Serializable> params) {
        Intent intent = new Intent(mContext, clazz);
        // A null map starts the activity with no extras. Otherwise each entry becomes one extra,
        // added through the Serializable putExtra overload under its key.
        if (params != null) {
            Set<? extends Map.Entry<String, ? extends Serializable>> entrySet = params.entrySet();
            for (Map.Entry<String, ? extends Serializable> entry : entrySet) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public static void openActivityWithIntentValue(Context mContext, Class<? extends Activity> clazz) {
        openActivityWithIntentValue(mContext, clazz, null);
    }

    public static void openActivityWithIntentValue(Class<? extends Activity> clazz, Map<String, ? extends Serializable> params) {
        openActivityWithIntentValue(MeApplication.getApplication().getApplicationContext(), clazz, params);
    }


}
