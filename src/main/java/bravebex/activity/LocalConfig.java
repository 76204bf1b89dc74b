package bravebex.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the video-doctor screens kept across launches: the HH user token of the signed-in
 * user and the develop (test server) switch.
 */
public class LocalConfig {

    private static final String FILE_NAME = "hh_local_config";
    private static final String KEY_TOKEN = "logined_token";
    private static final String KEY_DEVELOP = "develop";

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setLoginedToken(Context context, String token) {
        preferences(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * @return the stored token, or "" before any login
     */
    public static String getLoginedToken(Context context) {
        return preferences(context).getString(KEY_TOKEN, "");
    }

    public static void setDevelop(Context context, boolean develop) {
        preferences(context).edit().putBoolean(KEY_DEVELOP, develop).apply();
    }
}
