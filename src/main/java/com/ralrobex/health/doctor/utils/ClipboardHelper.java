/*
 * Wraps one ClipboardManager behind a lazily built singleton: getInstance creates the helper once
 * and later calls reuse it. copyText, getClipText and clearClip all act on that manager, and each
 * does nothing (or returns "") when the service was not obtained.
 */
package com.ralrobex.health.doctor.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * Plain-text access to the system clipboard.
 */
public class ClipboardHelper {

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile ClipboardHelper instance;
    private final ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        // Taken from the application context, so the singleton holds no activity.
        clipboardManager = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    public void copyText(String label, String text) {
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }

    /**
     * @return the first clip item as text, or "" when the clipboard is empty
     */
    public String getClipText(Context context) {
        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // A non-text item is converted by coerceToText, which needs the caller's context.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public void clearClip() {
        if (clipboardManager == null) {
            return;
        }
        // clearPrimaryClip exists from API 28; earlier versions overwrite the clip with an empty
        // one instead.
        if (Build.VERSION.SDK_INT >= 28) {
            clipboardManager.clearPrimaryClip();
        } else {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }
}
