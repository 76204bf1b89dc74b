package bravebex.application;

import android.content.Context;
import android.util.Log;

/**
 * 报点: records that a video-doctor screen was reached, with its message.
 */
public class HHDemoUtils {

    private static final String TAG = "HHDemoUtils";

    public static void notice(Context context, String message) {
        Log.i(TAG, context.getClass().getSimpleName() + ": " + message);
    }
}
