/*
 * Builds an unread-messages notification carrying a count and hands it to IconBadgeNumManager to
 * set the number on the app icon. Tapping the notification opens MessageHomeActivity with four
 * unread counters copied from MainFirstFragment2's static fields at the time of the call. On API
 * 26 and later it first registers the "doctor" channel and uses its id for the notification.
 */
package com.ralrobex.health.doctor.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.ralrobex.health.doctor.activities.message.MessageHomeActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.MainFirstFragment2;
import com.tot.badges.IconBadgeNumManager;

/**
 * 应用图标右上角显示未读消息
 * <p>
 * IconBadgeNumManager的使用
 */

public final class BadgesAppIconUtil {
    /**
     * One manager instance is shared by every call.
     */
    private static IconBadgeNumManager iconBadgeNumManager =
            new IconBadgeNumManager();

    public static void sendIconNumNotification(Context context, int count) {

        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without a NotificationManager the method returns and the badge is left unchanged.
        if(notificationManager == null){
            return;
        }
        // Stays null below API 26, where channels do not exist.
        String id = null;
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
            NotificationChannel channel = createNotificationChannel();
            notificationManager.createNotificationChannel(channel);
            id = channel.getId();
        }
        try {

            Intent intent = new Intent(MeApplication.getApplication(), MessageHomeActivity.class);

            Bundle bundle=new Bundle();
            // The four counters are copied at this moment, so later changes reach the notification
            // only on the next call.
            bundle.putInt(KeyConfig.UN_READ_SYS_NUM, MainFirstFragment2.unReadSysNum);
            bundle.putInt(KeyConfig.UN_READ_DOC_NUM, MainFirstFragment2.unReadDocNum);
            bundle.putInt(KeyConfig.UN_READ_COMM_NUM, MainFirstFragment2.unReadCommNum);
            bundle.putInt(KeyConfig.UN_READ_ZAN_NUM, MainFirstFragment2.unReadZanNum);
            intent.putExtras(bundle);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
            // replaces its extras with the latest counters.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(context, id)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("人民好医生最新消息")
                    .setContentText(String.format("您有%s条新消息",count))
                    .setTicker("ticker")
                    .setAutoCancel(true)
                    .setNumber(count)
                    .setContentIntent(pIntent)
                    .build();
            // The notification is given to the badge manager with the count rather than posted
            // here through notificationManager.
            iconBadgeNumManager.setIconBadgeNum(MeApplication.getApplication(), notification, count);

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static NotificationChannel createNotificationChannel() {
        // The channel is created with importance none and has badges enabled and a red light.
        NotificationChannel channel = new NotificationChannel("doctor","Channel1",NotificationManager.IMPORTANCE_NONE);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        return channel;
    }
}
