// Stand-in for the GeTui push SDK (com.igexin.sdk.PushManager). There is no push server here: initialize
// gives this install a client id of its own (kept in the app's preferences, as the SDK keeps the one its
// server assigns), bindAlias records the alias for that id, and click feedback is accepted only from an
// initialised client for a real task. pushTransmission is the push server's side: it delivers a transparent
// message addressed to this install's client id or alias to the GTIntentService the app registered.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final String TAG = "PushManager";
    private static final String PREFS = "getui_push";
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void initialize(Context context) {
        SharedPreferences sp = prefs(context);
        if (sp.getString("cid", null) == null) {
            sp.edit().putString("cid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        initialized = true;
    }

    /**
     * The client id, or null while the SDK has not been initialised on this install.
     */
    public String getClientid(Context context) {
        return prefs(context).getString("cid", null);
    }

    public boolean bindAlias(Context context, String alias) {
        if (TextUtils.isEmpty(alias)) {
            return false;
        }
        prefs(context).edit().putString("alias", alias).apply();
        return true;
    }

    /**
     * The service that receives this install's messages (it must be declared in the manifest).
     */
    public <T extends GTIntentService> void registerPushIntentService(Context context, Class<T> userIntentService) {
        prefs(context).edit().putString("service", userIntentService.getName()).apply();
    }

    /**
     * The push server's side: delivers a transparent message of task taskId to this install when target is its
     * client id or bound alias, by starting the registered service. False when the message reaches no service.
     */
    public boolean pushTransmission(Context context, String target, String taskId, String payload) {
        SharedPreferences sp = prefs(context);
        String service = sp.getString("service", null);
        if (TextUtils.isEmpty(target) || service == null
                || !(target.equals(getClientid(context)) || target.equals(sp.getString("alias", null)))) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, service)
                .putExtra(GTIntentService.EXTRA_TASK_ID, taskId)
                .putExtra(GTIntentService.EXTRA_MESSAGE_ID, UUID.randomUUID().toString().replace("-", ""))
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8));
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            return false;
        }
        return context.startService(intent) != null;
    }

    /**
     * Reports what the user did with the notification of task taskId.
     */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (!initialized || TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)) {
            return false;
        }
        Log.d(TAG, "feedback task=" + taskId + " message=" + messageId + " action=" + actionId);
        return true;
    }
}
