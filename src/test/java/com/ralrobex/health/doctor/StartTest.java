/*
 * Starts the app at WelcomeActivity and checks where it lands. With nothing stored, a consent
 * dialog comes first; agreeing stores PERMISSION_AGREE and a start value, and then the role picker
 * opens. With a stored role, the patient or doctor main screen opens, and the test reads its
 * filled views. It also counts the server's requests, so a start that asks for a page twice, or
 * not at all, fails.
 */
package com.ralrobex.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.health.doctor.activities.DoctorMainActivity;
import com.ralrobex.health.doctor.activities.SelectActActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.MainFirstFragment2;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;

import org.junit.Test;

import java.util.Arrays;

/** The app's start: a fresh install, and a stored patient or doctor role. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallAsksForConsentThenForARole() {
        Activity welcome = open(WelcomeActivity.class);
        // The consent dialog is the latest dialog right after launch, so the tap goes to its decor
        // view and not the activity's.
        clickText(latestDialog().getWindow().getDecorView(), "同意");
        assertTrue(DataPreferenceManager.getBoolean("PERMISSION_AGREE", false));
        assertNotEquals(-1, DataPreferenceManager.getInt("start", -1));

        Activity select = follow(follow(welcome)); // StartActivity, then the role picker
        assertTrue(select instanceof SelectActActivity);
        // The exact list and order is checked, so an added, removed or reordered role choice
        // breaks this assertion.
        assertEquals(Arrays.asList("患者", "医生", "医院"), texts(select.getWindow().getDecorView()));
    }

    @Test
    public void patientRoleOpensTheHomeTabFilledFromTheServer() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        Activity main = follow(open(WelcomeActivity.class));
        assertTrue(main instanceof MainActivity);

        String home = "";
        // The home tab is picked out by fragment type, because the main screen holds more than one
        // fragment; if none matches, home stays empty and the next assertion prints it.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFirstFragment2) {
                home = allText(f.getView());
            }
        }
        assertTrue(home, home.contains("找医生") && home.contains("视频问诊") && home.contains("糖尿病"));
        // The home banner asks for ads of type 13; the first adList request is the one checked.
        assertEquals(13, server.requests("service/adList").get(0).params.get("type").getAsInt());
        // Exactly one start log per launch, so a log sent on each resume or tab switch would fail
        // here.
        assertEquals(1, server.requests("mgdb/log/startApp").size());
        assertEquals(1, server.requests("service/indexData/2").size());
    }

    @Test
    public void doctorRoleOpensTheDoctorIndexTab() {
        storeConsentAndRole(KeyConfig.USER_TYPE_DOCTOR);
        Activity main = follow(open(WelcomeActivity.class));
        assertTrue(main instanceof DoctorMainActivity);

        String index = allText(main.getWindow().getDecorView());
        assertTrue(index, index.contains("热门医生") && index.contains("王建国") && index.contains("第一人民医院"));
        assertEquals(1, server.requests("service/docIndexData/1").size());
        assertEquals(1, server.requests("mgdb/log/startApp").size());
    }
}
