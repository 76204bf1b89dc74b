package com.ralrobex.health.doctor.otherapp.gt;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.NotificationUtil;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;

/**
 * GeTui push: starts the SDK, ties this device to the logged-in user (alias = uid), and turns a pushed
 * message into a notification that opens the message's route.
 */
public class GTUtil {
    /**
     * Feedback action reported by BaseActivity (extra "gtaction") when the user opens a push notification.
     * GeTui leaves ids 90001-90999 to the app.
     */
    public static final int ACTION_CLICK = 90001;
    // LooperMessageService posts id 1 and ApplicationInitService's foreground notice is id 2.
    private static final int NOTIFY_ID = 3;

    public static void initGtPush() {
        PushManager.getInstance().initialize(MeApplication.getApplication());
        PushManager.getInstance().registerPushIntentService(MeApplication.getApplication(), GTPushIntentService.class);
        LogUtil.d("gtInfo", "clientid=" + PushManager.getInstance().getClientid(MeApplication.getApplication()));
    }

    /**
     * Pushes addressed to the user reach this device through the alias, so it is bound on every login and
     * app start.
     */
    public static void bindAlias(String uid) {
        if (Utils.isEmpty(uid)) {
            return;
        }
        boolean bound = PushManager.getInstance().bindAlias(MeApplication.getApplication(), uid);
        LogUtil.d("gtInfo", "bindAlias " + uid + " result=" + bound);
    }

    /**
     * Handles a transparent message from the push service: the unread count goes up by one
     * (ACTION_MESSAGE_ADD with the message), and a notification is shown that opens the message's route.
     * Returns the intent behind the notification, or null when the payload or its route gives none.
     */
    public static Intent onReceiveMessage(Context context, String taskId, String messageId, String payload) {
        GtReceiveMsgBean msg;
        try {
            msg = GsonUtils.parseObject(payload, GtReceiveMsgBean.class);
        } catch (Exception e) {
            LogUtil.e("gtException", "push payload is not a message: " + payload);
            return null;
        }
        if (msg == null) {
            return null;
        }
        EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MESSAGE_ADD).setData(msg));

        Intent intent = getRouteIntent(context, msg.getMsgUrlscheme());
        if (intent == null) {
            return null;
        }
        // BaseActivity reports the click back to GeTui from these two extras.
        intent.putExtra("gttask", taskId);
        intent.putExtra("gtaction", String.valueOf(ACTION_CLICK));

        PendingIntent pendingIntent = PendingIntent.getActivity(context, messageId == null ? 0 : messageId.hashCode(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = NotificationUtil.getNotificaionBuilder(context);
        builder.setContentTitle(msg.getTitle())
                .setContentText(msg.getContent())
                .setSmallIcon(R.mipmap.app_logo)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = NotificationUtil.getNotificationManager(context);
        manager.notify(NOTIFY_ID, builder.build());
        return intent;
    }

    /**
     * An H5 route ("…webView?{"url":…}") opens the web page; any other key opens its native screen.
     */
    static Intent getRouteIntent(Context context, String urlScheme) {
        if (Utils.isEmpty(urlScheme)) {
            return null;
        }
        try {
            if (urlScheme.contains("webView?")) {
                return ArouterControler.arouterNoticeToH5(context, urlScheme);
            }
            return ArouterControler.arouterStringGetIntent(context, urlScheme, 1);
        } catch (Exception e) {
            LogUtil.e("gtException", "bad push route: " + urlScheme + " " + e);
            return null;
        }
    }
}
