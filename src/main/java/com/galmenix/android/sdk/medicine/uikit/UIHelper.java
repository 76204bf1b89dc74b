/*
 * Static helpers for list and form screens: debouncing taps, building horizontal dividers in the
 * shared line color, and setting up a vertical RecyclerView. Others open and close the soft
 * keyboard, measure a view against the screen and configure a WebView. The only state is the time
 * of the last accepted tap, which isFastClick shares across every caller in the process.
 */
package com.galmenix.android.sdk.medicine.uikit;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galmenix.sdk.hhmedicinesdk.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class UIHelper {
    /**
     * Milliseconds of the last tap that passed isFastClick; it starts at 0, so the first tap
     * passes.
     */
    private static long lastClickTime;

    public static boolean isFastClick() {
        long curTime = System.currentTimeMillis();
        // Example: taps at 1000, 1300 and 1600 ms return false, true, false. The rejected tap does
        // not move lastClickTime, and 1600 is 600 ms after 1000.
        if ((curTime - lastClickTime) < 500) return true;
        lastClickTime = curTime;
        return false;
    }

    public static HorizontalDividerItemDecoration getRecyclerDiver(Context context) {
        // Uses the horizontal margin dimension as the first margin and a divider size of 1.
        int padding = (int) context.getResources().getDimension(R.dimen.uikit_horizontal_margin);
        return getRecyclerDiver(context, padding, 1);
    }

    public static HorizontalDividerItemDecoration getRecyclerDiver(Context context, int margin, int size) {
        int color = ContextCompat.getColor(context, R.color.medicine_uikit_line_color);
        return new HorizontalDividerItemDecoration.Builder(context)
                .color(color).size(size)
                .margin(margin, 0)
                .build();
    }

    /**
     * Like the variant above, but takes both margin values instead of fixing the second at 0.
     */
    public static HorizontalDividerItemDecoration getRecyclerDiver(Context context, int start, int end, int size) {
        int color = ContextCompat.getColor(context, R.color.medicine_uikit_line_color);
        return new HorizontalDividerItemDecoration.Builder(context)
                .color(color)
                .size(size)
                .margin(start, end)
                .build();
    }

    /**
     * Failures are printed and swallowed, so a list may be left partly configured.
     */
    public static void initRecycler(Context context, RecyclerView mRecyclerView) {
        try {
            mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            mRecyclerView.addItemDecoration(getRecyclerDiver(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openSoftKeyboard(EditText editText) {
        if (editText == null) return;
        // The field is made focusable and focused first, because the input method shows only for
        // the view that holds focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.showSoftInput(editText, 0);
        }
    }


    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            // Toggles rather than forces, so calling this while the keyboard is open hides it.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
    }


    public static void closeSoftKeyboard(Context context) {
        if (context == null) return;
        if (!(context instanceof Activity)) {
            return;
        }
        // Returns quietly for null, non-activity contexts or when nothing has focus, since the
        // focused view supplies the window token.
        if (((Activity) context).getCurrentFocus() == null)
            return;
        try {
            View view = ((Activity) context).getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            view.clearFocus();
            if (null != imm) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void closeSoftKeyboard(View view) {
        if (view == null) return;
        // A detached view has no window token, so there is nothing to hide.
        if (view.getWindowToken() == null)
            return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static int screenOffset(Activity activity, View view) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Absolute gap between display height and the view's measured height; e.g. 1920 and 1200
        // give 720. An unmeasured view counts as height 0, giving the full display height.
        return Math.abs(metrics.heightPixels - view.getMeasuredHeight());
    }

    public static void configWeb(WebView mWebView) {
        if (mWebView == null) return;
        WebSettings webSettings = mWebView.getSettings();
        // Caching is off in both the app cache and the cache mode, so every load goes to the
        // network.
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(true);
        // setMixedContentMode exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Pages loaded from file URLs may not read content from other origins.
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

}
