/*
 * Checks the rules that hold in front of user actions: a signed-out user is sent to login, the
 * server's config switches block comments and posts, booking with notifications off asks to turn
 * them on, and a double tap counts once. Each test sets its state first, whether sign-in, config,
 * notification setting or video air time, then starts the app through WelcomeActivity. It then
 * checks both the screen reached and the requests the fake server did or did not receive. The tall
 * screen qualifier gives lists room to lay out the rows the tests look for.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.sick_friends.AllCirclsActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.ralrobex.health.doctor.fragments.MainLiveFragment;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.MainSickFriendsFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rules the app's aspects put on its actions (woven at build time): sign-in, the server's switches, notifications, debounce. */
@Config(qualifiers = "w400dp-h2000dp")
public class RulesJobsTest extends AppTest {

    /** The main screen's tab, its fragment's view. */
    private static View tab(FragmentActivity main, int tabId, Class<? extends Fragment> cls) {
        // The tab is clicked first, because a tab's fragment exists only once it has been shown.
        main.findViewById(tabId).performClick();
        settle();
        // The fragment is matched by class, since the fragment manager may hold other tabs'
        // fragments too.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    @Test
    public void signedOutBookingAndFollowingOpenTheLoginAndSendNothing() {
        // No signIn call, so the app runs signed out.
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        FragmentActivity main = (FragmentActivity) follow(open(WelcomeActivity.class));
        View lives = tab(main, R.id.tab_doctor_live, MainLiveFragment.class);
        // The booking button sits on the live's row, so the row holding the title is found first.
        row(findText(lives, "糖尿病饮食直播")).findViewById(R.id.component_main_video_yy).performClick();
        settle();
        assertEquals(LoginActivity.class, follow(main).getClass());
        // No booking request was sent; only the login screen opened.
        assertTrue(server.requests("service/resNewVideo").isEmpty());

        View circles = tab(main, R.id.tab_sick_circle, MainSickFriendsFragment.class);
        clickText(circles, "更多圈子");
        Activity all = follow(main);
        assertEquals(AllCirclsActivity.class, all.getClass());
        // Following a circle is refused in the same way: the login screen opens and no request is
        // sent.
        row(findText(root(all), "糖友之家")).findViewById(R.id.img_attention).performClick();
        settle();
        assertEquals(LoginActivity.class, follow(all).getClass());
        assertTrue(server.requests("service/attentionCircle").isEmpty());
    }

    @Test
    public void switchedOffCommentsAndPostsOpenNothing() {
        // The switches are set in the store before the app starts, so the app reads them as off.
        server.store().obj("config").addProperty("commentable", false);
        server.store().obj("config").addProperty("postable", false);
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        FragmentActivity main = (FragmentActivity) follow(open(WelcomeActivity.class));
        clickText(root(main), "高血压患者的日常饮食");
        FragmentActivity article = (FragmentActivity) follow(main);
        WebView page = find(root(article), WebView.class);
        // The shadow WebView never finishes a load itself, so the page-finished callback is called
        // by hand. The JS bridge then gets the title the page would send.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        settle();
        ((AndroidJsInterface) shadowOf(page).getJavascriptInterface("app_js")).receiverFromJs("{\"title\":\"高血压患者的日常饮食\"}");
        settle();
        article.findViewById(R.id.tv_comment).performClick();
        settle();
        // Because comments are switched off, a toast appears and no comment dialog is shown.
        assertEquals("功能优化中，暂时不可评论", toast());
        assertNull(dialogFragment(article, "mArticleCommentsLayoutDialog"));

        View circles = tab(main, R.id.tab_sick_circle, MainSickFriendsFragment.class);
        clickText(circles, "糖友之家");
        Activity circle = follow(main);
        assertEquals(CircleIndexActivity3.class, circle.getClass());
        circle.findViewById(R.id.img_send).performClick();
        settle();
        // With posting switched off, tapping send starts no screen.
        assertNull(follow(circle));
    }

    @Test
    public void bookingALiveWithNotificationsOffAsksToTurnThemOn() {
        // The live is set to begin three minutes from now, so it can still be booked.
        server.store().find("videos", "vid", "2").addProperty("airTime", System.currentTimeMillis() + 3 * 60000L);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        FragmentActivity main = (FragmentActivity) follow(open(WelcomeActivity.class));
        clickText(tab(main, R.id.tab_doctor_live, MainLiveFragment.class), "糖尿病饮食直播");
        VideoActivity room = (VideoActivity) follow(main);
        settle();
        room.player.img_yy.performClick();
        settle();
        // The booking is stopped at a dialog asking to turn notifications on, and no booking
        // request goes out.
        assertTrue(allText(root(dialogFragment(room, "ConfirmDialog").getDialog())).contains("检测到您没有打开通知权限，是否去打开"));
        assertTrue(server.requests("service/resNewVideo").isEmpty());
    }

    @Test
    public void twoQuickTapsOnTheVideoDoctorAskOnce() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        View item = findText(root(main), "视频问诊");
        // The label itself does not take clicks, so the loop climbs to the nearest clickable
        // parent.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        item.performClick(); // a second tap at once
        settle();
        assertEquals(HealthScienceContentActivity.class, follow(main).getClass());
        // Only one product request was made, and only one screen opened; a second follow finds
        // nothing.
        assertEquals(1, server.requests("third-part/hehuan/productInfo").size());
        assertNull(follow(main));
    }
}
