/*
 * Polls the attention-videos table once a minute on a background thread. For each video that airs
 * within the next five minutes, it posts a notification that opens VideoActivity and then deletes
 * that row, so each video is announced once. The running flag and lockObj are shared between the
 * polling thread and onDestroy. onDestroy clears the flag and wakes the waiting thread, which lets
 * the loop end without sitting out the rest of its minute. Like ApplicationInitService, onCreate
 * goes foreground on API 26 and later using channel "40" and id 2.
 */
package com.ralrobex.health.doctor.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.bean.db.AttentionVideosBean;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.NotificationUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;

import java.util.List;

public class LooperMessageService extends Service {
    /**
     * 60 * 1000 = 60,000 ms, the pause between two scans of the table.
     */
    private final int sleepTime = 60 * 1000;
    /**
     * The polling thread holds this lock for the whole loop and releases it only inside wait, so
     * onDestroy can take it to call notifyAll only while the thread is waiting.
     */
    private final Object lockObj = new Object();
    /**
     * Volatile because onDestroy clears it on another thread, and the polling loop must see that
     * change.
     */
    private volatile boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Only the first start runs the polling thread, which stops when the service is destroyed.
        if (running) {
            return;
        }
        running = true;
        ThreadUtil.run(() -> {
            synchronized (lockObj) {
                while (running) {
                    try {
                        List<AttentionVideosBean> allAttentionVideos = AttentionVideosDbHelper.getInstance(this)
                                .getAllAttentionVideos();
                        Utils.debug("onStart", String.valueOf(allAttentionVideos));
                        if (allAttentionVideos != null && allAttentionVideos.size() > 0) {
                            for (AttentionVideosBean b : allAttentionVideos) {
                                // The time is read again for each bean, so a long list is measured
                                // against the current moment rather than the start of the scan.
                                Long now = DataUtil.currentTimeMillis();
                                long msUntilAir = b.getAirTime() - now;
                                // Example: airTime 10:03:00 and now 10:00:00 give 180,000 ms,
                                // which is below 300,000, so a notice is sent; at 10:06:00 it is
                                // 360,000 and waits for a later scan. A video whose air time has
                                // passed gives a value of 0 or less and is neither notified nor
                                // deleted here.
                                if (msUntilAir < 5 * 60 * 1000 && msUntilAir > 0) {
                                    //要发通知的时间
                                    //提前5分钟的通知
                                    NotificationManager manager = NotificationUtil.getNotificationManager(this);
                                    Notification.Builder notificaionBuilder = NotificationUtil
                                            .getNotificaionBuilder(this);
                                    notificaionBuilder.setContentText(b.getDescr())
                                            .setSubText(b.getVname())
                                            .setSmallIcon(R.mipmap.app_logo);
                                    Intent videoIntent = new Intent(this, VideoActivity.class);
                                    videoIntent.putExtra("videoId", b.getVid());
                                    videoIntent.putExtra("airTime", b.getAirTime());
                                    // The video id as request code gives each video's notification
                                    // its own PendingIntent, so each opens its own video.
                                    PendingIntent pendingIntent =
                                            PendingIntent.getActivity(this, String.valueOf(b.getVid()).hashCode(),
                                                    videoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                    Notification notification = notificaionBuilder.build();
                                    // The PendingIntent is set on the built notification directly
                                    // rather than through the builder.
                                    notification.contentIntent = pendingIntent;
                                    // The video id as tag keeps one notification per video.
                                    manager.notify(String.valueOf(b.getVid()), 1, notification);
                                    // 直播开始的通知给出后就从表中删除数据
                                    checkDatabase(b);
                                }
                            }
                        }
                        // wait releases lockObj and returns after one minute or when onDestroy
                        // calls notifyAll; the loop then checks running again.
                        lockObj.wait(sleepTime);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Called right after notify, so the same video is not found and announced again on the next
     * scan.
     */
    private void checkDatabase(AttentionVideosBean b) {
        // 当前实现是只要收到一次通知就把数据从数据库表中删除
        AttentionVideosDbHelper.getInstance(this).
                delete(b);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel("40", "App Service",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, "40")
                    .build();
            startForeground(2, notification);
        }
    }

    @Override
    public void onDestroy() {
        // The flag is cleared before notifyAll, so the woken thread sees false and leaves the
        // loop.
        running = false;
        synchronized (lockObj) {
            lockObj.notifyAll();
        }
        super.onDestroy();
    }
}
