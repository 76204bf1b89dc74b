package com.ralrobex.health.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The README's start command: `mvn -q -B test-compile exec:java [-Dexec.args="role=patient user=13800000001"]`.
 * Does the host's part: starts the server stand-in, launches WelcomeActivity, starts each screen the app
 * asks for, then prints the screen shown with its visible texts and saves a PNG of it. Options:
 * role=patient|doctor (a stored role, with the privacy consent), user=MOBILE (signed in as that seed
 * account; password=... if not the seed's), png=FILE (default target/screen.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowApp extends AppTest {

    public static void main(String[] args) {
        // the test runs in Robolectric's own class loader, with its own copy of this class's statics
        System.setProperty("showapp.args", String.join(" ", args));
        Result result = JUnitCore.runClasses(ShowApp.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String option(String name, String fallback) {
        for (String a : System.getProperty("showapp.args", "").split(" ")) {
            if (a.startsWith(name + "=")) {
                return a.substring(name.length() + 1);
            }
        }
        return fallback;
    }

    @Test
    public void show() throws Exception {
        String role = option("role", null);
        String user = option("user", null);
        if (role != null || user != null) {
            storeConsentAndRole("doctor".equals(role) ? KeyConfig.USER_TYPE_DOCTOR
                    : "patient".equals(role) ? KeyConfig.USER_TYPE_USER : -1);
        }
        if (user != null) {
            signIn(user, option("password", "abc12345"));
        }
        Activity screen = open(WelcomeActivity.class);
        StringBuilder trail = new StringBuilder(screen.getClass().getSimpleName());
        for (int i = 0; i < 6; i++) {
            settle(i == 0 ? 500 : 4500); // the launch ad counts down about four seconds
            Activity next = follow(screen);
            if (next == null) {
                break;
            }
            screen = next;
            trail.append(" -> ").append(screen.getClass().getSimpleName());
        }
        Dialog dialog = latestDialog() != null && latestDialog().isShowing() ? latestDialog() : null;
        System.out.println("screens: " + trail);
        System.out.println("shown: " + screen.getClass().getName() + (dialog == null ? "" : " with a dialog"));
        System.out.println("texts: " + String.join(" | ", visibleTexts(screen.getWindow().getDecorView())));
        if (dialog != null) {
            System.out.println("dialog texts: " + String.join(" | ", visibleTexts(dialog.getWindow().getDecorView())));
        }
        Set<String> paths = new LinkedHashSet<>();
        server.requests().forEach(e -> paths.add(e.path));
        System.out.println("the stand-in answered: " + String.join(", ", paths));
        savePng(screen, dialog, option("png", "target/screen.png"));
    }

    /** Texts of the TextViews that are on screen (pages of a pager that are off screen left out). */
    private static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collectVisible(root, out);
        return out;
    }

    private static void collectVisible(View v, List<String> out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectVisible(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void savePng(Activity screen, Dialog dialog, String file) {
        try {
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                canvas.drawARGB(0x66, 0, 0, 0);
                canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
                d.draw(canvas);
            }
            new File(file).getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } catch (Throwable t) {
            System.out.println("no PNG: Robolectric's native graphics could not draw here (" + t + ")");
        }
    }
}
