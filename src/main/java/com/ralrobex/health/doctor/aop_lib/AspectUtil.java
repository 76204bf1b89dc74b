/*
 * Resolves the hosting AppCompatActivity from an Activity, a support Fragment or a View.
 */
package com.ralrobex.health.doctor.aop_lib;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class AspectUtil {

    /**
     * 获取 Activity
     *
     * @param target
     *            目标对象 Activity 或 Fragment 或 View
     */
    public static AppCompatActivity getActivity(Object target){
        // The checks run in this order. Fragment.getActivity() is null when the fragment is
        // detached, and that null passes through the cast.
        if (target instanceof Activity){
            return (AppCompatActivity) target;
        }else if (target instanceof Fragment){
            return (AppCompatActivity) ((Fragment)target).getActivity();
        }else if (target instanceof View){
            return (AppCompatActivity) ((View)target).getContext();
        }
        // Any other type, including a null target, gives null.
        return null;
    }
}
