package com.ralrobex.health.doctor.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;

/** The way into the "me" screens: the app started with a signed-in account, on its Me tab. */
abstract class MeTestBase extends AppTest {
    static final String PATIENT = "13800000001";
    static final String DOCTOR = "13800000002";

    /** Starts the app as the account's side (patient or doctor) and opens its Me tab. */
    static Activity meTab(String mobile) {
        boolean doctor = DOCTOR.equals(mobile);
        storeConsentAndRole(doctor ? KeyConfig.USER_TYPE_DOCTOR : KeyConfig.USER_TYPE_USER);
        signIn(mobile, "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        // the last tab of either bottom bar
        ViewGroup bar = main.findViewById(doctor ? R.id.oneBottomLayout : R.id.bottombarlayout);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        settle();
        return main;
    }

    /** Clicks the view with this id and starts the screen it asked for. */
    static Activity go(Activity from, int id) {
        from.findViewById(id).performClick();
        settle();
        return follow(from);
    }

    /** The list row that shows this text. */
    static View row(View root, String text) {
        View v = findText(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        if (v == null) {
            throw new AssertionError("no row '" + text + "' in: " + allText(root));
        }
        return v;
    }

    static void clickRow(View root, String text) {
        row(root, text).performClick();
        settle();
    }

    /** Hands the result a finished screen set back to the screen that started it, as the host does. */
    static void returnResult(Activity child, Activity parent) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }
}
