/*
 * Opens a short video from a shared link and works through its feed, like, collect and comment
 * sheet. A fake first frame is registered for the video URL before the screen opens, so the player
 * can size itself and the comment button becomes active. The link goes through MainActivity and
 * ends on ShortVideoActivity, which loads the linked video followed by the same doctor's other
 * video. send() fills in and sends the comment input, whichever comment dialog is showing. Each
 * reply is made by tapping a row in the sheet, and the final checks compare the store's likes,
 * collects and comment parent ids with what the sheet shows.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.view.ArticleCommentsLayoutDialog;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** A short video from a shared link, its feed, like, collect, and the comment sheet. */
@Config(qualifiers = "w400dp-h1600dp")
public class ShortVideoJobsTest extends AppTest {

    /** Writes and sends a comment in the comment input the screen shows. */
    private static void send(ShortVideoActivity videos, String text) {
        // The comment input is a dialog fragment, so it is found among the fragments rather than
        // by id on the screen.
        for (Fragment f : videos.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArticleCommentsLayoutDialog) {
                View input = root(((ArticleCommentsLayoutDialog) f).getDialog());
                ((EditText) input.findViewById(R.id.edit_send_msg)).setText(text);
                input.findViewById(R.id.tv_send).performClick();
                settle();
            }
        }
    }

    @Test
    public void shortVideosLikeCollectCommentReply() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        // the device reads the video's first frame, which sizes the player and arms the comment button
        ShadowMediaMetadataRetriever.addFrame("http://127.0.0.1/sv/2.mp4", new HashMap<>(), 1, // 1: the time its getFrameAtTime() reads
                Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // The custom-scheme link names the video with dataId 2.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rmhys://shortVideoDetail?dataId=2"));
        ShortVideoActivity videos = (ShortVideoActivity) follow(open(MainActivity.class, link));
        // The longer settle gives the feed and the frame reading time to finish.
        settle(2000);
        RecyclerView feed = videos.findViewById(R.id.datas_container);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) feed.getAdapter()).getData().size()); // then the doctor's other video
        View page = feed.getLayoutManager().findViewByPosition(0);
        assertEquals("胰岛素怎么打", ((TextView) page.findViewById(R.id.tv_article_title)).getText().toString());

        page.findViewById(R.id.tv_zan).performClick();
        settle();
        // The count shown after one tap on like.
        assertEquals("21", ((TextView) page.findViewById(R.id.tv_zan)).getText().toString());
        page.findViewById(R.id.tv_collect).performClick();
        settle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.tv_comments).performClick();
        settle();
        // The sheet is found by its fragment tag, and its view is kept for the searches below.
        View sheet = root(dialogFragment(videos, "mVideoCommentsLayout").getDialog());
        // This opens the input dialog that send() writes into.
        sheet.findViewById(R.id.tv_msg).performClick();
        settle();
        send(videos, "讲得很清楚");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        View comment = findText(sheet, "讲得很清楚");
        // The loop climbs from the text to the RecyclerView row, since the row is what takes the
        // reply tap.
        while (!(comment.getParent() instanceof RecyclerView)) {
            comment = (View) comment.getParent();
        }
        comment.performClick(); // reply to it
        settle();
        send(videos, "谢谢");
        // Likes and collects for a short video are stored with dataType 7.
        assertEquals(1, server.store().where("likes", "uid", 1, "dataType", 7, "dataId", "2").size());
        assertEquals(1, server.store().where("collects", "uid", 1, "dataType", 7, "dataId", "2").size());
        String id = server.store().where("comments", "bizId", "2", "comments", "讲得很清楚").get(0).get("id").getAsString();
        // The reply's pid is the first comment's id, which shows it is filed under that comment.
        assertEquals(1, server.store().where("comments", "pid", id, "comments", "谢谢").size());
        // Replies are shown as the writer's name, a colon and the text.
        assertNotNull(allText(sheet), findText(sheet, "李患者: 谢谢"));
        View reply = findText(sheet, "李患者: 谢谢");
        while (!(reply.getParent() instanceof RecyclerView)) {
            reply = (View) reply.getParent();
        }
        // Replying to the reply keeps it under the comment just posted, and the sheet then shows
        // the new text.
        reply.performClick(); // reply to the reply, under the comment just posted
        settle();
        send(videos, "不客气");
        assertTrue(allText(sheet), allText(sheet).contains("不客气"));
    }
}
