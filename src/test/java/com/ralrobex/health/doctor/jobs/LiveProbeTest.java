package com.ralrobex.health.doctor.jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

@org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
public class LiveProbeTest extends AppTest {
    static void dump(String tag, View v) {
        System.out.println(tag + " " + allText(v));
    }

    static int seen;
    static void reqs() {
        java.util.List<?> all = server.requests();
        for (Object e : all.subList(Math.min(seen, all.size()), all.size())) System.out.println("REQ " + String.valueOf(e).substring(0, Math.min(300, String.valueOf(e).length())));
        seen = all.size();
    }

    static void tree(View v, String ind) {
        String id = "";
        try { id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : ""; } catch (Exception e) { }
        System.out.println("TREE" + ind + v.getClass().getSimpleName() + " #" + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
                + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup && ind.length() < 40) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) tree(g.getChildAt(i), ind + "  ");
        }
    }

    @Test
    public void liveTab() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        System.out.println("SVC " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        main.findViewById(R.id.tab_doctor_live).performClick();
        settle(2000);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            System.out.println("FRAG " + f + " visible=" + f.isVisible());
            if (f.getClass().getSimpleName().equals("MainLiveFragment")) dump("LIVE", f.getView());
        }
        reqs();
        try {
            clickText(main.getWindow().getDecorView(), "高血压");
            settle(1500);
            dump("FILTER", main.getWindow().getDecorView());
            reqs();
            clickText(main.getWindow().getDecorView(), "高血压防治直播");
            Activity video = follow(main);
            System.out.println("VIDEO " + video);
            settle(3000);
            dump("VIDEOTXT", video.getWindow().getDecorView());
            reqs();
            View d = video.getWindow().getDecorView();
            ((android.widget.EditText) video.findViewById(R.id.activity_video_input)).setText("饭后能量血压吗？");
            video.findViewById(R.id.tv_send).performClick();
            settle(3000);
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            dump("AFTERASK", d);
            reqs();
            video.findViewById(R.id.tv_zan).performClick();
            settle(2000);
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            video.findViewById(R.id.activity_video_collect).performClick();
            settle(2000);
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            tree(d, " ");
            clickText(d, "关注");
            settle(2000);
            System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            dump("AFTERALL", d);
            tree(d, " ");
            reqs();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }

    @Test
    public void disLives() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("rmhys://disLiveBroadcastList?dataId=3"));
        i.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity main = open(MainActivity.class, i);
        settle(1000);
        Activity dis = follow(main);
        System.out.println("DIS " + dis);
        if (dis != null) { dump("DISTXT", dis.getWindow().getDecorView()); tree(dis.getWindow().getDecorView(), " "); }
        reqs();
    }

    @Test
    public void healthTab() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        main.findViewById(R.id.tab_health).performClick();
        Fragment hs = null;
        settle(2000);
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("MainHealthScienceFragment")) { dump("HEALTH", f.getView()); hs = f; }
        }
        reqs();
        try {
            for (Fragment c : hs.getChildFragmentManager().getFragments()) {
                View cv = c.getView();
                androidx.recyclerview.widget.RecyclerView rv = cv == null ? null : cv.findViewById(R.id.datas_container);
                System.out.println("CHILD " + c + " rv=" + (rv == null ? null : rv.getAdapter() == null ? "noadapter" : rv.getAdapter().getItemCount() + " children=" + rv.getChildCount()));
            }
            ((View) findText(hs.getView(), "视频").getParent()).performClick();
            settle(1500);
            dump("VIDEOS", hs.getView()); tree(hs.getView(), " ");
            reqs();
            clickText(main.getWindow().getDecorView(), "一分钟学会量血压");
            Activity sv = follow(main);
            System.out.println("SV " + sv);
            settle(2000);
            dump("SVTXT", sv.getWindow().getDecorView());
            reqs();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
        try {
            clickText(main.getWindow().getDecorView(), "编辑");
            Activity label = follow(main);
            System.out.println("LABEL " + label);
            settle(2000);
            dump("LABELTXT", label.getWindow().getDecorView()); tree(label.getWindow().getDecorView(), " ");
            reqs();
        } catch (Throwable t) {
            t.printStackTrace(System.out);
        }
    }
}
