package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.LabelSelectActivity;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.MainHealthScienceFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** J43 the health-science tab and its channels, J19 short videos (reached from its 视频 channel). */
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
        settle();
    }

    private static List<String> channels(View tab) {
        return texts(tab.findViewById(R.id.tab_container));
    }

    @Test
    public void j43ChannelsListsAndChannelEditing() {
        View tab = healthTab();
        assertEquals(Arrays.asList("推荐", "视频", "心血管", "糖尿病"), channels(tab));
        assertNotNull(allText(tab), findText(tab, "高血压患者的日常饮食"));
        channel(tab, "糖尿病");
        assertNotNull(allText(tab), findText(tab, "糖尿病患者如何运动"));

        clickText(tab, "编辑");
        ActivityController<LabelSelectActivity> labels = Robolectric.buildActivity(LabelSelectActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settle();
        View grid = labels.get().getWindow().getDecorView();
        clickText(grid, "编辑"); // edit mode
        clickText(grid, "肿瘤"); // added to my channels
        clickText(grid, "返回");
        labels.pause().stop().destroy(); // the screen finished: the host ends it and hands its result back
        shadowOf(main).receiveResult(labels.get().getIntent(), shadowOf(labels.get()).getResultCode(),
                shadowOf(labels.get()).getResultIntent());
        settle();
        assertEquals(Arrays.asList("推荐", "视频", "心血管", "糖尿病", "肿瘤"), channels(tab));
        channel(tab, "肿瘤");
        assertNotNull(allText(tab), findText(tab, "肺癌筛查：低剂量CT"));
        assertEquals("[\"1\",\"2\",\"3\"]", server.store().find("users", "uid", 1).get("chosenTags").toString());
    }

    @Test
    public void j19ShortVideosLikeCollectCommentReply() {
        View tab = healthTab();
        channel(tab, "视频");
        // the device reads the video's first frame, which sizes the player and arms the comment button
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("http://127.0.0.1/sv/2.mp4", new HashMap<>()), -1,
                Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        clickText(tab, "胰岛素怎么打");
        ShortVideoActivity videos = (ShortVideoActivity) follow(main);
        settle(2000);
        RecyclerView feed = videos.findViewById(R.id.datas_container);
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size()); // then the doctor's other video
        View page = feed.getLayoutManager().findViewByPosition(0);
        assertEquals("胰岛素怎么打", ((TextView) page.findViewById(R.id.tv_article_title)).getText().toString());

        page.findViewById(R.id.tv_zan).performClick();
        settle();
        assertEquals("21", ((TextView) page.findViewById(R.id.tv_zan)).getText().toString());
        page.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_comments).performClick();
        settle();
        View sheet = dialogFragment(videos, "mVideoCommentsLayout").getView();
        sheet.findViewById(R.id.tv_msg).performClick();
        settle();
        View input = dialogFragment(videos, "mArticleCommentsLayoutDialog").getView();
        ((EditText) input.findViewById(R.id.edit_send_msg)).setText("讲得很清楚");
        input.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        View comment = findText(sheet, "讲得很清楚");
        while (!(comment.getParent() instanceof RecyclerView)) {
            comment = (View) comment.getParent();
        }
        comment.performClick(); // reply to it
        settle();
        ((EditText) input.findViewById(R.id.edit_send_msg)).setText("谢谢");
        input.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals(1, server.store().where("likes", "uid", 1, "dataType", 7, "dataId", "2").size());
        assertEquals(1, server.store().where("collects", "uid", 1, "dataType", 7, "dataId", "2").size());
        String id = server.store().where("comments", "bizId", "2", "comments", "讲得很清楚").get(0).get("id").getAsString();
        assertEquals(1, server.store().where("comments", "pid", id, "comments", "谢谢").size());
        assertNotNull(allText(sheet), findText(sheet, "谢谢"));
    }
}
