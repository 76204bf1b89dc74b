package com.ralrobex.health.doctor.player;

import android.util.Log;

/**
 * Debug logging of the video player.
 */
public class PlayerUtils {

    private static final String TAG = "PlayerUtils";

    public static void printDebugLog(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
