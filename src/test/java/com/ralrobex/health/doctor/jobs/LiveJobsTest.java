/*
 * Exercises the patient's live features against the stub server. liveTab signs in, opens
 * MainActivity, switches to the live tab and returns the live fragment's view, and most tests
 * start from there. The tests click rows and buttons, wait with settle, and then check toasts,
 * dialogs, shadowed notifications and services, the local booking database, recorded requests and
 * store rows. The tall-screen qualifier lays out the whole live list at once, so lower rows can be
 * found without scrolling.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.AllDisLiveActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.services.LooperMessageService;
import com.ralrobex.health.doctor.fragments.MainLiveFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.jzvd.JZVideoPlayer;

/** Watch a live, book one and get reminded, lives by disease, the live tab; a tall screen shows the whole live list. */
@Config(qualifiers = "w400dp-h1600dp")
public class LiveJobsTest extends AppTest {

    /**
     * Set by each liveTab call; watchLiveAskLikeCollectFollow reads it to follow the activity that
     * a tab tap started.
     */
    private static MainActivity main;

    /** The patient's live tab (MainActivity's tab 名医直播), signed in: its view. */
    private static View liveTab() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        // Consent, role and session are stored first, and the cast shows that WelcomeActivity must
        // hand over to MainActivity.
        main = (MainActivity) follow(open(WelcomeActivity.class));
        main.findViewById(R.id.tab_doctor_live).performClick();
        settle();
        // If no attached fragment is a MainLiveFragment, the test fails with an AssertionError
        // instead of returning a null view.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainLiveFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no live tab");
    }

    @Test
    public void liveTabFiltersByDisease() {
        View tab = liveTab();
        assertNotNull(allText(tab), findText(tab, "肺癌筛查科普直播"));
        clickText(tab, "糖尿病");
        // The latest videoList request is taken because the list was also loaded before the tap;
        // after the 糖尿病 tap it must carry disId 3.
        assertEquals("3", server.requests("service/videoList/3").get(server.requests("service/videoList/3").size() - 1).params.get("disId").getAsString());
        assertNotNull(allText(tab), findText(tab, "糖尿病饮食直播"));
        assertNull(findText(tab, "肺癌筛查科普直播"));
    }

    @Test
    public void bookCancelAndGetReminded() {
        // a live that goes on air in three minutes
        server.store().find("videos", "vid", "2").addProperty("airTime", System.currentTimeMillis() + 3 * 60000L);
        View tab = liveTab();
        // The same booking view is tapped three times: to book, to cancel and to book again.
        View book = row(findText(tab, "糖尿病饮食直播")).findViewById(R.id.component_main_video_yy);
        book.performClick();
        settle();
        assertTrue(allText(root(latestDialog())).startsWith("已预约 "));
        AttentionVideosDbHelper booked = AttentionVideosDbHelper.getInstance(RuntimeEnvironment.getApplication());
        // Booking stores the live in the local AttentionVideosDbHelper list as well as showing the
        // 已预约 dialog.
        assertEquals("2", booked.getAllAttentionVideos().get(0).getVid());
        book.performClick();
        settle();
        assertEquals("取消预约", ShadowToast.getTextOfLatestToast());
        assertTrue(booked.getAllAttentionVideos().isEmpty());
        // Cancelling must clear both the local list and the server's bookings table.
        assertTrue(server.store().t("bookings").isEmpty());
        book.performClick();
        settle();
        // After cancelling and re-booking, exactly one server booking exists for uid 1 and this
        // live.
        assertEquals(1, server.store().where("bookings", "uid", 1, "vid", "2").size());

        // the reminder service the app's start asked for raises the reminder before air time
        Intent reminders = null;
        // Drains every service the app asked to start and keeps the last LooperMessageService
        // intent among them.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            reminders = i.getComponent().getClassName().equals(LooperMessageService.class.getName()) ? i : reminders;
        }
        // Robolectric only records started services, so the reminder service is built from that
        // intent and started by hand.
        Robolectric.buildService(LooperMessageService.class, reminders).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls up to 100 times at 50 ms, about 5 seconds, for the notification with tag 2 and id
        // 1; the live is still three minutes from air.
        for (int i = 0; i < 100 && shadowOf(nm).getNotification("2", 1) == null; i++) {
            settle(50);
        }
        Notification reminder = shadowOf(nm).getNotification("2", 1);
        // The reminder names the live in its sub text, its content intent carries the videoId, and
        // raising it empties the local booking list.
        assertEquals("糖尿病饮食直播", String.valueOf(reminder.extras.getCharSequence(Notification.EXTRA_SUB_TEXT)));
        assertEquals("2", shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("videoId"));
        assertTrue(booked.getAllAttentionVideos().isEmpty());
    }

    @Test
    public void watchLiveAskLikeCollectFollow() {
        View tab = liveTab();
        // the device can play the live's stream
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("http://127.0.0.1/live/1.m3u8")), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(600000, 0));
        clickText(tab, "高血压防治直播");
        VideoActivity video = (VideoActivity) follow(main);
        settle(3000);
        // on a mobile network the player asks first
        clickText(root(latestDialog()), "继续播放");
        assertEquals(JZVideoPlayer.CURRENT_STATE_PLAYING, video.player.currentState);
        View room = root(video);
        assertNotNull(allText(room), findText(room, "高血压防治直播"));
        assertNotNull(allText(room), findText(room, "140/90以上需要关注。"));
        assertNotNull(allText(room), findText(room, "降压药需要终身服用吗？"));

        // a question goes to the server, which posts it into the live's chat room; the wall fetches it
        ((EditText) video.findViewById(R.id.activity_video_input)).setText("饭后能量血压吗？");
        video.findViewById(R.id.tv_send).performClick();
        settle(2000);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(allText(room), findText(room, "饭后能量血压吗？"));
        // Two questionList requests are expected: the room's first load, and the fetch made once
        // the posted question reached the room.
        assertEquals(2, server.requests("service/questionList").size()); // fetched again when it came into the room
        assertEquals(1, server.store().where("liveQuestions", "text", "饭后能量血压吗？").size());

        video.findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("41", ((android.widget.TextView) video.findViewById(R.id.tv_zan)).getText().toString());
        video.findViewById(R.id.activity_video_collect).performClick();
        settle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        clickText(room, "关注");
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        // One likes row and two collects rows for uid 1 with dataId 1, where the collect tap and
        // the follow tap differ by dataType.
        assertEquals(1, server.store().where("likes", "uid", 1, "dataType", 1, "dataId", "1").size());
        assertEquals(1, server.store().where("collects", "uid", 1, "dataType", 1, "dataId", "1").size());
        assertEquals(1, server.store().where("collects", "uid", 1, "dataType", 3, "dataId", "1").size());
    }

    @Test
    public void livesOfADiseaseFromALink() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        // A rmhys disLiveBroadcastList link given to MainActivity must open AllDisLiveActivity for
        // the disease in dataId.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rmhys://disLiveBroadcastList?dataId=3"));
        Activity lives = follow(open(MainActivity.class, link));
        assertTrue(lives instanceof AllDisLiveActivity);
        View list = root(lives);
        // String.valueOf turns a missing disId into "null" rather than throwing, so such requests
        // simply fail to match.
        assertTrue(server.requests("service/videoList/3").stream().anyMatch(e -> "3".equals(String.valueOf(e.params.get("disId")))));
        assertNotNull(allText(list), findText(list, "糖尿病饮食直播"));
        assertNull(findText(list, "肺癌筛查科普直播"));
        clickText(list, "糖尿病饮食直播");
        Activity video = follow(lives);
        assertEquals("2", video.getIntent().getStringExtra("videoId"));
        assertNotNull(findText(root(video), "糖尿病饮食直播"));
    }
}
