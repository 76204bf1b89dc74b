// Stand-in for JiaoZiVideoPlayer 6.x (cn.jzvd.JZUtils), as the app's fork uses it: network check, data-source
// lookup, saved playing progress and small view helpers.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

public class JZUtils {
    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Whether the player's sources (see JZVideoPlayer.setUp) hold this source. */
    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        if (dataSourceObjects == null || object == null) {
            return false;
        }
        for (Object source : dataSourceObjects) {
            if (object.equals(source)) {
                return true;
            }
        }
        return false;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static String stringForTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        long seconds = timeMs / 1000 % 60;
        long minutes = timeMs / 60000 % 60;
        long hours = timeMs / 3600000;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static SharedPreferences progress(Context context) {
        return context.getApplicationContext().getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Every position is saved here. JiaoZiVideoPlayer's saveProgress does nothing when its
     * SAVE_PROGRESS flag is off and stores positions under 5000 ms as 0.
     */
    public static void saveProgress(Context context, Object url, long position) {
        if (url != null) {
            progress(context).edit().putLong("progress" + url, position).apply();
        }
    }

    public static long getSavedProgress(Context context, Object url) {
        return url == null ? 0 : progress(context).getLong("progress" + url, 0);
    }

    /** Forgets where the video at url was left, or every video's place when url is null. */
    public static void clearSavedProgress(Context context, Object url) {
        if (url == null) {
            progress(context).edit().clear().apply();
        } else {
            progress(context).edit().remove("progress" + url).apply();
        }
    }
}
