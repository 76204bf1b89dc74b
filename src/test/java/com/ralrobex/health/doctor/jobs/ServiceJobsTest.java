/*
 * Shows that, at the app's start, a guest is registered and logged into the chat server. Right
 * after the consent is stored, the test collects the services the app started, keyed by class
 * name. It then runs ApplicationInitService by hand and waits until the chat client reports a
 * current user. That user must equal the guest id in the server's regGuest reply, and that id must
 * also be stored in preferences.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.services.ApplicationInitService;
import com.ralrobex.health.doctor.services.LooperMessageService;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The services the app's start asks for; here a guest is logged into the chat server. */
public class ServiceJobsTest extends AppTest {

    @Test
    public void appStartLogsAGuestIntoChat() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        Map<String, Intent> started = new HashMap<>();
        // Drains the queue of started services; a class started twice keeps its last intent.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            started.put(i.getComponent().getClassName(), i);
        }
        assertTrue(started.containsKey(LooperMessageService.class.getName()));
        Robolectric.buildIntentService(ApplicationInitService.class, started.get(ApplicationInitService.class.getName()))
                .create().startCommand(0, 1);
        // The chat login finishes on its own schedule, so the loop polls up to 100 times, 50 ms at
        // a time.
        for (int i = 0; i < 100 && EMClient.getInstance().getCurrentUser() == null; i++) {
            settle(50);
        }
        // The regex keeps the digits after "gid": in the reply, so {"gid":42} gives "42".
        String gid = server.requests("service/regGuest").get(0).reply.replaceAll(".*\"gid\":(\\d+).*", "$1");
        assertEquals(gid, EMClient.getInstance().getCurrentUser());
        // The same id is stored as a long under guestId, and -1 would mean it is missing.
        assertEquals(Long.parseLong(gid), DataPreferenceManager.getLong("guestId", -1));
    }
}
