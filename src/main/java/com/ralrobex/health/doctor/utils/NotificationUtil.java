/*
 * Both helpers target the same channel. On Android O and later, the builder posts to CHANNEL_ID,
 * and getNotificationManager creates that channel before returning the manager. Calling
 * getNotificationManager before notify therefore makes sure the channel exists.
 */
package com.ralrobex.health.doctor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Notifications on the app's channel "40" (the one LooperMessageService opens).
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "40";

    public static NotificationManager getNotificationManager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when it is missing; before O there are no channels and this
        // step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "App Service",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    public static Notification.Builder getNotificaionBuilder(Context context) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID)
                : new Notification.Builder(context);
        // setWhen stamps the moment the builder is made, not the moment notify is called.
        return builder.setAutoCancel(true).setWhen(System.currentTimeMillis());
    }
}
