/*
 * Checks that a message sent through the push SDK's transmission reaches the app, is posted as a
 * notification, and opens the screen its route names when tapped, reporting the click back. push()
 * sends the payload, picks up the service intent the app started for delivery, runs that service
 * by hand and finds the posted notification by its title. tap() fires the notification's content
 * intent and opens whatever activity it started. clickReported reads the SDK's log lines to see
 * whether click feedback went out for a task id. Both helpers rely on Robolectric's queues of
 * started services and activities, so each one takes the next entry right after its own trigger.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.otherapp.gt.GTUtil;
import com.ralrobex.health.doctor.utils.UMUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Push messages: delivered to the app's GeTui service, posted as a notification whose tap opens the route. */
public class PushJobsTest extends AppTest {

    /** The push server sends a message to target; the host runs the service it started; returns the notification. */
    @SuppressWarnings("unchecked")
    private static Notification push(String target, String taskId, String title, String route) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonObject payload = new JsonObject();
        payload.addProperty("title", title);
        payload.addProperty("content", "点击查看");
        payload.addProperty("msgUrlscheme", route);
        // Clearing the queue makes sure that the next started service is the delivery, not one
        // left over from the app's start.
        shadowOf(app).clearStartedServices(); // those the app's start asked for
        // The send returns true only if the target is accepted; another user's alias gives false,
        // as the test shows.
        assertTrue(PushManager.getInstance().pushTransmission(app, target, taskId, payload.toString()));
        Intent delivery = shadowOf(app).getNextStartedService();
        // The service class is read from the delivery intent, because the SDK decides which
        // service handles it.
        Robolectric.buildService((Class<? extends Service>) Class.forName(delivery.getComponent().getClassName()), delivery)
                .create().startCommand(0, 1);
        // The notification is picked by title because other notifications may already be posted.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** Taps the notification: its content intent starts the screen, which the host opens. */
    private static Activity tap(Notification n) throws Exception {
        n.contentIntent.send();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    private static boolean clickReported(String taskId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushManager")) {
            // A feedback line begins with "feedback task=<id> " and ends with the click action.
            // The trailing space stops task1 from also matching task10.
            if (item.msg.startsWith("feedback task=" + taskId + " ") && item.msg.endsWith(" action=" + GTUtil.ACTION_CLICK)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pushedMessagesOpenTheirNativeAndH5Screens() throws Exception {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        // Done by hand here because the test sets up the consent itself.
        UMUtil.initUmConfig(); // what MeApplication's start does once the consent is stored
        String uid = signIn("13800000001", "abc12345").uid;
        // Starting the app binds the user's uid as an alias, so the second push can target the
        // uid.
        follow(open(WelcomeActivity.class)); // the start binds the alias
        Application app = RuntimeEnvironment.getApplication();
        // "2" is not this device's alias, so the send is refused.
        assertFalse(PushManager.getInstance().pushTransmission(app, "2", "task0", "{}")); // another user's alias

        // This push targets the client id. Its postDetail route opens the post screen, which asks
        // the server for post 1.
        Activity post = tap(push(PushManager.getInstance().getClientid(app), "task1", "新回复", "postDetail?{\"dataId\":1}"));
        assertEquals(CardDetailsActivity2.class, post.getClass());
        assertEquals("1", sent("service/getPost").get("pid").getAsString());
        assertTrue(clickReported("task1"));

        String url = server.baseUrl() + "web/notice?id=5";
        // This one targets the uid alias, and its webView route carries a full page URL.
        Activity page = tap(push(uid, "task2", "活动通知", "webView?{\"url\":\"" + url + "\"}"));
        assertEquals(HealthScienceContentActivity.class, page.getClass());
        // The URL already has a query, so the notification marker is joined with &, giving
        // ...?id=5&fromHysPage=notification.
        assertEquals(url + "&fromHysPage=notification", shadowOf(find(root(page), WebView.class)).getLastLoadedUrl());
        assertTrue(clickReported("task2"));
    }
}
