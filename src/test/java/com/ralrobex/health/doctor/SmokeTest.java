package com.ralrobex.health.doctor;

import android.app.Activity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import org.junit.Test;

public class SmokeTest extends AppTest {
    @Test
    public void firstRun() {
        Activity a = open(WelcomeActivity.class);
        settle();
        System.out.println("DIALOG " + (latestDialog() == null ? null : allText(latestDialog().getWindow().getDecorView())));
        System.out.println("NEXT " + follow(a));
        System.out.println("REQS " + server.requests());
    }
    @Test
    public void patient() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER); org.robolectric.shadows.ShadowLog.stream = System.out; androidx.fragment.app.FragmentManager.enableDebugLogging(true);
        Activity a = open(WelcomeActivity.class);
        Activity b = follow(a);
        System.out.println("NEXT " + b);
        if (b != null) { settle(3000); System.out.println("TEXT " + allText(b.getWindow().getDecorView())); }
        System.out.println("REQS " + server.requests());
    }
}
