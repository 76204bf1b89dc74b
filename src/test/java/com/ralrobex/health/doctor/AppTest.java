package com.ralrobex.health.doctor;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrobex.health.doctor.aop_lib.aspect.CommentBehaviorAspect;
import com.ralrobex.health.doctor.aop_lib.aspect.QuickClickBehaviorAspect;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.stubserver.StubServer;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests share: the server stand-in (one per test JVM, its store back to the seed before each
 * test), letting the app's main looper and its network calls settle, following the screens it opens,
 * and reading what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = StubServer.startForApp();
        }
        server.reset();
        // Each test is a new app process: nobody signed in and no main screen alive (static fields).
        User.setCurrentUser(null);
        ActivityUtil.setmMainActivity(null);
        ActivityUtil.setmDoctorMainActivity(null);
        // ... and the aspects' caches (the server's switches, the last accepted tap) as at a start
        CommentBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_CommentBehaviorAspect$UPDATEBEAN(null);
        QuickClickBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(0L);
        // ... and the local reward DB empty, as on a fresh install (its helper is a singleton that outlives a test)
        HeathRewardDbHelper.getInstance(RuntimeEnvironment.getApplication()).clearAll();
    }

    /** Stores what a past run of the app would have: the privacy consent and a role (KeyConfig.USER_TYPE_*). */
    protected static void storeConsentAndRole(int userType) {
        // The app's start reads these multi-process preferences on a background thread, and such a read
        // may reload the file from disk over a write in progress: they are written until they stay.
        for (int i = 0; i < 10 && (i == 0 || DataPreferenceManager.getInt("start", -1) == -1
                || DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1) != userType); i++) {
            DataPreferenceManager.putInt("start", Utils.getCurrentVersion());
            DataPreferenceManager.putBoolean("PERMISSION_AGREE", true);
            if (userType != -1) {
                DataPreferenceManager.putInt(KeyConfig.USER_TYPE, userType);
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Signs in as LoginActivity does after a password log-in: the stand-in issues the session, and the
     * User it answers is stored with the doctor it is certified as.
     */
    protected static User signIn(String mobile, String password) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + Api.login.get()).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(("{\"mobile\":\"" + mobile + "\",\"pwd\":\"" + MD5Utils.md5(password) + "\"}").getBytes("UTF-8"));
            JsonObject reply = JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
            User user = GsonUtils.parseObject(reply.get("data").toString(), User.class);
            User.setCurrentUser(user);
            SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication()).setStringValue("DOCTOR",
                    user.doctor == null ? "" : GsonUtils.formatObject(user.doctor));
            User.setRole(user.role);
            User.setisApplication(user.isApplication);
            return user;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen with a password, as a user does: agrees to the terms and taps 登录. */
    protected static void passwordLogin(Activity login, String mobile, String password) {
        clickText(root(login), "密码登录");
        type(login, R.id.input_person, mobile);
        type(login, R.id.input_password, password);
        ((CheckBox) login.findViewById(R.id.cb_is_agree)).setChecked(true);
        clickText(root(login), "登录");
    }

    /** Runs the main looper (with its delayed posts) while the app's requests come back. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // at least a second of looper time too, so that short delayed posts run on a slow machine
        for (int i = 0; i < 20 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected static void settle() {
        settle(1500);
    }

    protected static <A extends Activity> A open(Class<A> cls) {
        return open(cls, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    protected static <A extends Activity> A open(Class<A> cls, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    /** Starts the screen that {@code from} asked for last (the host's part), or returns null. */
    @SuppressWarnings("unchecked")
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null || next.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return open(cls, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The dialog fragment shown under {@code tag}, or null. */
    protected static DialogFragment dialogFragment(FragmentActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment ? (DialogFragment) f : null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static View root(Dialog d) {
        return d.getWindow().getDecorView();
    }

    /** All that the screen shows. */
    protected static String text(Activity a) {
        return allText(root(a));
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The parameters of the last request the app sent to {@code path}. */
    protected static JsonObject sent(String path) {
        List<StubServer.Exchange> all = server.requests(path);
        assertFalse("no " + path, all.isEmpty());
        return all.get(all.size() - 1).params;
    }

    /** Types into a field: an EditText, or the one inside a form or input row. */
    protected static void type(View root, int id, String text) {
        View v = root.findViewById(id);
        (v instanceof TextView ? (TextView) v : find(v, EditText.class)).setText(text);
    }

    protected static void type(Activity a, int id, String text) {
        type(root(a), id, text);
    }

    /** The first view of the class under v (v itself included), or null. */
    protected static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** A picture as the system's picker hands it back: a PNG file, with the pictures folder the pickers read. */
    protected static Intent pickedImage(String name) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new File(Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        return new Intent().setData(Uri.fromFile(png));
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    protected static String allText(View root) {
        return String.join(" | ", texts(root));
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps the first visible view under root whose text is {@code text}, as a finger would: the tap goes
     * to it or, when it takes no clicks, to its nearest clickable parent (a list row). Fails when there is none.
     */
    /** The list row (a RecyclerView child) that holds a view. */
    protected static View row(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view with text '" + text + "' in: " + allText(root));
        }
        while (!v.isClickable() && v.getParent() instanceof View && v != root) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    protected static View findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
