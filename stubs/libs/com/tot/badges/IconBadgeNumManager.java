// Plain stand-in for the launcher-badge library com.tot.badges, which no registry here serves. There
// is no launcher badge service to drive here: the number travels on the notification itself
// (Notification.number, which launchers from Android 8 read for the badge), and this posts it.
package com.tot.badges;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class IconBadgeNumManager {
    private static final int NOTIFICATION_ID = 0x0BAD9E;

    /** Posts notification with count as its number; the latest call replaces the previous one. */
    public void setIconBadgeNum(Application application, Notification notification, int count) {
        notification.number = count;
        NotificationManager manager = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }
}
