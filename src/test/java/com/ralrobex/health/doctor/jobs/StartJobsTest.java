/*
 * Drives the app's start-up flow under Robolectric: each test sets a stored consent and role,
 * opens WelcomeActivity and follows the screens it starts. The assertions cover which activity
 * comes next, what role ends up in DataPreferenceManager under KeyConfig.USER_TYPE, and which
 * requests reached the test server. Two setups are shared. rolePicker stores role -1 so the
 * welcome screen leads to the role picker. relaunchWithCachedAd runs one launch to cache the
 * server's launch ad, then launches again to reach AdvertNewActivity. Preferences written in one
 * step are read back in later steps of the same test.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.AdvertNewActivity;
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity;
import com.ralrobex.health.doctor.activities.DoctorMainActivity;
import com.ralrobex.health.doctor.activities.SetTagActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.user.RegisterAgreementActivity;
import com.ralrobex.health.doctor.activities.user.SecretActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.UMUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Privacy consent, role choice, launch ad, start report and update prompt, side switch. */
public class StartJobsTest extends AppTest {

    @Test
    public void privacyLinksOpenTheirScreensAndDisagreeCloses() {
        Activity welcome = open(WelcomeActivity.class);
        // This test stores no consent before the open, and the terms dialog it then expects holds
        // its text as a Spanned with clickable spans.
        TextView content = latestDialog().findViewById(R.id.tv_private_content);
        Spanned text = (Spanned) content.getText();
        // The test relies on span order: the first span must open RegisterAgreementActivity and
        // the second SecretActivity.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        links[0].onClick(content);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the check after the
        // second click sees only that click's start.
        assertEquals(RegisterAgreementActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(content);
        assertEquals(SecretActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // back leaves the terms open: only a choice closes them
        latestDialog().onBackPressed();
        assertTrue(latestDialog().isShowing());

        clickText(root(latestDialog()), "不同意");
        assertTrue(welcome.isFinishing());
        // Disagreeing must start nothing and leave "start" unwritten: reading it with default -1
        // gives -1 back.
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals(-1, DataPreferenceManager.getInt("start", -1));
    }

    private static Activity rolePicker() {
        // A role of -1 matches the -1 defaults read back below, so no role counts as chosen.
        storeConsentAndRole(-1);
        return follow(open(WelcomeActivity.class));
    }

    @Test
    public void doctorChoiceAsksForLoginThenOpensTheDoctorSide() {
        Activity select = rolePicker();
        clickText(root(select), "医生");
        assertEquals(LoginActivity.class.getName(), follow(select).getClass().getName());
        // Without a sign-in, the doctor choice goes to LoginActivity before any
        // getApplicationEnter request is sent.
        assertTrue(server.requests("service/getApplicationEnter").isEmpty());

        // With this account signed in, the same choice reaches DoctorMainActivity and stores
        // USER_TYPE_DOCTOR; the next test's account gets the form instead.
        signIn("13800000002", "abc12345");
        clickText(root(select), "医生");
        assertTrue(follow(select) instanceof DoctorMainActivity);
        assertEquals(KeyConfig.USER_TYPE_DOCTOR, DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1));
    }

    @Test
    public void userWithoutEnrolmentRecordGetsTheCertificationForm() {
        Activity select = rolePicker();
        signIn("13800000001", "abc12345");
        clickText(root(select), "医生");
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(ApplyDoctorInfoNewActivity.class.getName(), next.getComponent().getClassName());
        // The form is opened with a DOCTOR extra of -1, the default 0 being a distinct value, and
        // the role stays unset while the form is pending.
        assertEquals(-1, next.getIntExtra("DOCTOR", 0));
        assertEquals(-1, DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1));
    }

    @Test
    public void hospitalOpensThePatientSideUnstoredAndPatientSetsUpTags() {
        Activity select = rolePicker();
        clickText(root(select), "医院");
        assertEquals(MainActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // The hospital choice opens MainActivity but stores no role, unlike the patient choice
        // below, which stores USER_TYPE_USER.
        assertEquals(-1, DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1));

        clickText(root(select), "患者");
        assertTrue(follow(select) instanceof SetTagActivity);
        assertEquals(KeyConfig.USER_TYPE_USER, DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1));
    }

    /** A first launch caches the server's launch ad; the app is closed and started again. */
    private static Activity relaunchWithCachedAd(int role) {
        storeConsentAndRole(role);
        follow(open(WelcomeActivity.class));
        // With "" as the default, this fails whenever the first launch cached no ad.
        assertTrue(DataPreferenceManager.getString(KeyConfig.ADVERT, "").contains("img-launch"));
        // Resets the main screens ActivityUtil holds from the first launch before welcome is
        // opened again.
        ActivityUtil.setmMainActivity(null);
        ActivityUtil.setmDoctorMainActivity(null);
        Activity ad = follow(open(WelcomeActivity.class));
        assertTrue(ad instanceof AdvertNewActivity);
        return ad;
    }

    @Test
    public void launchAdCountsDownThenOpensTheMainScreenOfTheRole() {
        Activity ad = relaunchWithCachedAd(KeyConfig.USER_TYPE_DOCTOR);
        // The skip label starts with "跳过广告(" and is followed by the remaining count.
        assertTrue(allText(root(ad)).startsWith("跳过广告("));
        // No tap is made, so the countdown alone has to lead to the role's main screen.
        settle(4500);
        assertTrue(follow(ad) instanceof DoctorMainActivity);
    }

    @Test
    public void skippingTheAdOpensTheMainScreenOnce() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        follow(open(WelcomeActivity.class)); // caches the launch ad
        ActivityUtil.setmMainActivity(null);
        // The intent toward the ad screen is taken rather than followed, so the activity can be
        // built by hand below.
        Intent toAd = DoctorSideJobsTest.next(open(WelcomeActivity.class));
        // set up without settling, so that the tap lands inside the countdown on a slow machine too
        Activity ad = Robolectric.buildActivity(AdvertNewActivity.class, toAd).setup().get();
        ad.findViewById(R.id.tv_skip).performClick();
        settle(4500);
        assertTrue(follow(ad) instanceof MainActivity);
        assertNull(shadowOf(ad).getNextStartedActivity()); // the countdown opens no second one
    }

    @Test
    public void tappingTheAdOpensItsTarget() {
        Activity ad = relaunchWithCachedAd(KeyConfig.USER_TYPE_USER);
        ad.findViewById(R.id.image_advert).performClick();
        settle(4500);
        // The ad's target is started through the application, so it is read from the application's
        // shadow and not from the ad's own.
        Intent target = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HealthScienceContentActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("http://127.0.0.1/", target.getStringExtra("url"));
        assertTrue(ad.isFinishing());
        assertNull(shadowOf(ad).getNextStartedActivity()); // the countdown opens no main screen after a tap
    }

    @Test
    public void startReportCarriesThePushIdAndANewerVersionPromptsAnUpdate() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        UMUtil.initUmConfig(); // what MeApplication's start does once the consent is stored
        JsonObject config = server.store().obj("config");
        // Version 91 counts as newer, so the update dialog is shown on start.
        config.addProperty("androidVersion", 91);
        config.addProperty("androidDesc", "修复已知问题\n优化启动速度");
        Activity main = follow(open(WelcomeActivity.class));

        String cid = PushManager.getInstance().getClientid(main);
        // The first startApp request must carry as gtCid the same client id that PushManager
        // reports for the main screen.
        assertEquals(cid, server.requests("mgdb/log/startApp").get(0).params.get("gtCid").getAsString());
        DialogFragment update = dialogFragment((FragmentActivity) main, "mUpdateAppDialog");
        View dialog = root(update.getDialog());
        // The two description lines, joined by a newline in the config, must appear joined by " |
        // " in the dialog.
        assertTrue(allText(dialog).contains("修复已知问题 | 优化启动速度"));
        clickText(dialog, "立即更新");
        // "立即更新" must start a market details intent for the app's package and remove the dialog
        // fragment.
        assertEquals("market://details?id=com.ralrobex.health.doctor",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
        assertFalse(update.isAdded());
    }

    @Test
    public void doctorSwitchesToThePatientSide() {
        storeConsentAndRole(KeyConfig.USER_TYPE_DOCTOR);
        Activity doctorMain = follow(open(WelcomeActivity.class));
        clickText(root(doctorMain), "切换到患者端");
        // Switching stores USER_TYPE_USER, finishes the doctor main screen and opens MainActivity.
        assertEquals(KeyConfig.USER_TYPE_USER, DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1));
        assertTrue(doctorMain.isFinishing());
        assertTrue(follow(doctorMain) instanceof MainActivity);
    }
}
