/*
 * Robolectric test of the patient's health-science tab: it signs in a user-role account, opens the
 * tab and reads the channel strip and lists. It then adds a channel on the label screen and checks
 * the new strip, the new channel's list and the tags stored on the server. The static main field
 * carries the main screen from healthTab into the test, which needs it to hand the label screen's
 * result back.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.LabelSelectActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.MainHealthScienceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The health-science tab: channels, their lists, and editing them. */
@Config(qualifiers = "w400dp-h1600dp")
public class HealthScienceJobsTest extends AppTest {
    private static MainActivity main;

    /** The patient's health-science tab (健康科普), signed in: its view. */
    private static View healthTab() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        main = (MainActivity) follow(open(WelcomeActivity.class));
        main.findViewById(R.id.tab_health).performClick();
        settle();
        // The tab's view is found by scanning the activity's fragments for the health-science one;
        // if none is there, the test fails here.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainHealthScienceFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no health-science tab");
    }

    /** Taps a channel tab (its tab view holds the title). */
    private static void channel(View tab, String title) {
        ((View) findText(tab.findViewById(R.id.tab_container), title).getParent()).performClick();
        // Settles so the chosen channel's list loads before it is read.
        settle();
    }

    private static List<String> channels(View tab) {
        return texts(tab.findViewById(R.id.tab_container));
    }

    /**
     * Checks the four starting channels and two of their lists, then adds a channel on the label
     * screen and checks that the strip, the list and the stored tags follow.
     */
    @Test
    public void channelsListsAndChannelEditing() {
        View tab = healthTab();
        assertEquals(Arrays.asList("推荐", "视频", "心血管", "糖尿病"), channels(tab));
        assertNotNull(allText(tab), findText(tab, "高血压患者的日常饮食"));
        channel(tab, "心血管");
        assertNotNull(allText(tab), findText(tab, "冠心病的早期信号")); // not a recommended one: the user follows 高血压 and 糖尿病

        clickText(tab, "编辑");
        // The label screen is built by hand from the intent the main screen started, since
        // Robolectric does not start it.
        ActivityController<LabelSelectActivity> labels = Robolectric.buildActivity(LabelSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        View grid = root(labels.get());
        clickText(grid, "编辑"); // edit mode
        clickText(grid, "肿瘤"); // added to my channels
        clickText(grid, "返回");
        labels.pause().stop().destroy(); // the screen finished: the host ends it and hands its result back
        // Robolectric does not pass results between activities, so the label screen's result code
        // and intent go to the main screen against the intent that opened it.
        shadowOf(main).receiveResult(labels.get().getIntent(), shadowOf(labels.get()).getResultCode(),
                shadowOf(labels.get()).getResultIntent());
        settle();
        assertEquals(Arrays.asList("推荐", "视频", "心血管", "糖尿病", "肿瘤"), channels(tab));
        channel(tab, "肿瘤");
        assertNotNull(allText(tab), findText(tab, "肺癌筛查：低剂量CT"));
        // After the edit, the user's stored tags are expected to hold three ids.
        assertEquals("[\"1\",\"2\",\"3\"]", server.store().find("users", "uid", 1).get("chosenTags").toString());
    }
}
