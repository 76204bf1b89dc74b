/*
 * Drives the patient circle features through the real screens. Each test starts with a stored
 * patient role and opens the main screen's circle tab, usually with the seed patient signed in. It
 * then taps rows, tabs and buttons and follows each activity the app starts. Results are checked
 * in three places: the texts on screen, the toasts, and the request parameters or store rows the
 * server kept. Results from a started activity are handed back by hand through Robolectric's
 * shadows, and every click is followed by settle so that requests and redraws finish before the
 * next check.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivity3;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIntroduceActivity;
import com.ralrobex.health.doctor.activities.sick_friends.SendPostActivity;
import com.ralrobex.health.doctor.activities.sick_friends.ShareContentActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.sick_friends_circle.MainSickFriendsFragment;
import com.ralrobex.health.doctor.view.CommentsLayoutDialog;
import com.ralrobex.health.doctor.widget.ConfirmDialog;
import com.ralrobex.health.doctor.widget.CopyAndDeleteDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The patient circle tab, a circle's home, writing a post and reading one, from the app's start. */
@Config(qualifiers = "w360dp-h2000dp")
public class CircleJobsTest extends AppTest {

    /** The seed's patient, signed in, on the main screen's circle tab; returns that tab's view. */
    private static View circleTab() {
        // Most tests need a signed-in user; only the sign-in test uses the false variant.
        return circleTab(true);
    }

    /** The main screen's circle tab, with the seed's patient signed in or nobody; returns that tab's view. */
    private static View circleTab(boolean signedIn) {
        // A stored patient role skips the consent dialog and role picker, so the next activity
        // after WelcomeActivity is the main screen.
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        if (signedIn) {
            signIn("13800000001", "abc12345");
        }
        // The cast holds because the patient main screen is a FragmentActivity, whose fragment
        // manager is searched below.
        FragmentActivity main = (FragmentActivity) follow(open(WelcomeActivity.class));
        main.findViewById(R.id.tab_sick_circle).performClick();
        // Settling after the tab click lets the circle fragment attach and build its view before
        // the fragment list is searched.
        settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainSickFriendsFragment) {
                return f.getView();
            }
        }
        // The test stops here if the tab click put no circle fragment in the manager.
        throw new AssertionError("no circle tab");
    }

    /** The page a ViewPager (under root) shows now. */
    private static View shown(View root, int pagerId) {
        ViewPager pager = root.findViewById(pagerId);
        // The cast means only a FragmentStatePagerAdapter pager works here. The view comes from
        // the fragment that getItem returns for the current index, so it is null if that fragment
        // has no view yet.
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The recommended-circles block among the circle tab's latest posts. */
    private static View circles(View tab) {
        // Two pagers are nested: the tab's top pager (recommended or followed), then the
        // recommended page's inner pager (latest or hottest), whose current page holds the
        // recommended-circles list.
        return shown(shown(tab, R.id.fragment_container), R.id.viewpager_part).findViewById(R.id.list_container_sick_recommend);
    }

    /** The list row (or a view in it) showing the text. */
    private static View row(View root, String text, int childId) {
        View v = findText(root, text);
        // The loop climbs until the parent is the RecyclerView, so v becomes the whole item view
        // of the row. If the text is missing, v is null from the start.
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        assertNotNull("no row '" + text + "' in: " + allText(root), v);
        // A childId of 0 returns the row itself, for a tap that opens it; any other id returns
        // that view inside the row, for example its follow button.
        return childId == 0 ? v : v.findViewById(childId);
    }

    /** Taps the text where the user would: its nearest clickable view (a tab, a row). */
    private static void tap(View root, String text) {
        View v = findText(root, text);
        // The climb stops at the first clickable ancestor. Past the top view the parent is not a
        // View, so v turns null and the assertion reports every text under root.
        while (v != null && !v.isClickable()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        assertNotNull("nothing to tap for '" + text + "' in: " + allText(root), v);
        click(v);
    }

    /** What the dialog fragment of that class shows. */
    private static View dialog(FragmentActivity a, Class<?> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                // The cast needs cls to be a DialogFragment subclass. The first matching fragment
                // wins if there are several.
                return root(((DialogFragment) f).getDialog());
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static void click(View v) {
        v.performClick();
        // Every click settles at once, so callers may check toasts, requests and text right after
        // click.
        settle();
    }

    @Test
    public void circleTabShowsRecommendedAndFollowed() {
        View tab = circleTab();
        View recommend = shown(tab, R.id.fragment_container);
        String latest = allText(shown(recommend, R.id.viewpager_part));
        // In the latest order, the morning blood-pressure post sits above the post about pressure
        // now being stable.
        assertTrue(latest, latest.indexOf("晨起血压高怎么办") < latest.indexOf("血压终于稳定了"));
        assertTrue("recommended circles block: " + latest, latest.contains("糖友之家"));

        // Pressing the follow button inside the 糖友之家 row stores a follow of circle 2 for user 1,
        // the seed patient.
        click(row(circles(tab), "糖友之家", R.id.btn_attention));
        assertEquals("关注成功", toast());
        assertNotNull(server.store().first("follows", "uid", 1, "cid", 2));

        tap(recommend, "最热");
        String hot = allText(shown(recommend, R.id.viewpager_part));
        assertTrue(hot, hot.indexOf("降压药不要自行停用") < hot.indexOf("控糖食谱分享"));
        // The hottest list's first request asks from hotNum 0.
        assertEquals("0", sent("service/postList/1").get("hotNum").getAsString());

        tap(tab, "关注");
        String followed = allText(shown(tab, R.id.fragment_container));
        assertTrue(followed, followed.contains("高血压康友圈") && followed.contains("糖友之家"));
        assertTrue(followed, followed.contains("控糖食谱分享") && followed.contains("晨起血压高怎么办"));
        // The followed feed holds posts from both followed circles, but not the hottest-list post
        // checked above.
        assertFalse(followed, followed.contains("降压药不要自行停用"));
    }

    @Test
    public void followBrowseAndLeaveCircle() {
        // more research articles in the circle than a page
        for (int i = 1; i <= 16; i++) {
            JsonObject study = new JsonObject();
            study.addProperty("title", "控糖研究" + i);
            study.addProperty("cid", 2);
            study.addProperty("subjectType", 2);
            study.addProperty("type", 2);
            // Study i is i minutes old, so 控糖研究1 is the newest and 控糖研究16 the oldest; both times
            // use the same value so either sort key gives that order.
            study.addProperty("insTime", System.currentTimeMillis() - i * 60000L);
            study.addProperty("sortTime", System.currentTimeMillis() - i * 60000L);
            server.store().add("articles", "id", study);
        }
        View tab = circleTab();
        // The tab's view was inflated in the main activity, so its context is the screen that
        // starts the circle.
        Activity main = (Activity) tab.getContext();
        click(row(circles(tab), "糖友之家", 0));
        Activity circle = follow(main);
        assertTrue(circle instanceof CircleIndexActivity3);
        String home = allText(root(circle));
        assertTrue(home, home.contains("糖尿病患者互助。") && home.contains("控糖食谱分享") && home.contains("早餐燕麦加鸡蛋"));

        click(circle.findViewById(R.id.img_add_attention));
        assertEquals("已关注", toast());
        assertNotNull(server.store().first("follows", "uid", 1, "cid", 2));
        // Once the user follows the circle, its follow button is hidden rather than disabled.
        assertEquals(View.GONE, circle.findViewById(R.id.img_add_attention).getVisibility());

        click(circle.findViewById(R.id.img_more));
        // The more button opens a PopupWindow, not a dialog, so it is found through the
        // application shadow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickText(pop.getContentView(), "取消关注");
        assertEquals("已取消关注", toast());
        // Leaving the circle deletes the follow row again.
        assertNull(server.store().first("follows", "uid", 1, "cid", 2));

        tap(root(circle), "全部内容");
        String all = allText(shown(root(circle), R.id.viewpager));
        assertTrue(all, all.contains("医生帖子") && all.contains("暂无科普文章"));
        // Content lists are requested per circle, and 糖友之家 is circle 2.
        assertEquals("2", sent("service/contentList").get("cid").getAsString());

        tap(root(circle), "学术研究");
        RecyclerView studies = (RecyclerView) row(findText(root(circle), "控糖研究1")).getParent();
        // Scrolling to the last row loads the next page. With 16 studies, the cursor sent is
        // 控糖研究15's insTime, so the first page held 15, and 控糖研究16 must then appear.
        studies.scrollToPosition(studies.getAdapter().getItemCount() - 1);
        settle();
        JsonObject more = sent("service/contentList");
        assertEquals("2", more.get("type").getAsString());
        assertEquals(server.store().first("articles", "title", "控糖研究15").get("insTime").getAsLong(), more.get("insTime").getAsLong());
        assertTrue(allText(studies), findText(studies, "控糖研究16") != null);

        click(circle.findViewById(R.id.tv_introduce));
        // The introduce link starts a separate activity that lists the circle's doctors.
        Activity intro = follow(circle);
        assertTrue(intro instanceof CircleIntroduceActivity);
        String introText = allText(root(intro));
        assertTrue(introText, introText.contains("圈内医生") && introText.contains("陈晓"));
    }

    @Test
    public void signingInFromACircleShowsItFollowed() {
        // Nobody is signed in, so the circle opens for a guest.
        View tab = circleTab(false);
        Activity main = (Activity) tab.getContext();
        click(row(circles(tab), "高血压康友圈", 0));
        Activity circle = follow(main);
        // posting asks a signed-out user to log in first
        click(circle.findViewById(R.id.img_send));
        // The intent is only peeked, so follow can still open the login screen; it is kept to hand
        // the result back later.
        Intent toLogin = shadowOf(circle).peekNextStartedActivityForResult().intent;
        Activity login = follow(circle);
        assertTrue(login instanceof LoginActivity);
        passwordLogin(login, "13800000001", "abc12345");
        assertTrue(login.isFinishing());
        // Robolectric does not pass a finished activity's result to the one that started it, so
        // the login result is handed back by hand.
        shadowOf(circle).receiveResult(toLogin, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle();
        // Back from login, the circle asks again whether its circle, id 1, is followed. The seed
        // patient already follows it, so the button is hidden and the menu offers to leave.
        assertEquals("1", sent("service/isAttentionCircle").get("id").getAsString());
        assertEquals(View.GONE, circle.findViewById(R.id.img_add_attention).getVisibility());
        click(circle.findViewById(R.id.img_more));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(allText(pop.getContentView()), findText(pop.getContentView(), "取消关注"));
    }

    @Test
    public void expertCircleSharedContent() {
        View tab = circleTab();
        Activity main = (Activity) tab.getContext();
        click(row(circles(tab), "心血管专家圈", 0));
        Activity circle = follow(main);
        // An expert circle opens a different activity from the ordinary circles.
        assertTrue(circle instanceof CircleIndexActivityNew);
        tap(root(circle), "健康科普");
        click(row(root(circle), "高血压患者的日常饮食", 0));
        Activity content = follow(circle);
        assertTrue(content instanceof ShareContentActivity);
        click(content.findViewById(R.id.img_collect));
        assertEquals("已收藏", toast());
        // Shared content is collected as dataType 6; a post is 5, as checked in the last test.
        assertEquals("6", sent("service/collect").get("dataType").getAsString());
    }

    @Test
    public void writePostWithPictureIntoChosenCircle() throws IOException {
        View tab = circleTab();
        Activity main = (Activity) tab.getContext();
        click(tab.findViewById(R.id.img_add_post));
        Activity write = follow(main);
        assertTrue(write instanceof SendPostActivity);

        type(root(write), R.id.edit_content, "太短了");
        clickText(root(write), "发布");
        assertEquals("内容请至少输入10个字", toast());
        // Content under ten characters is refused before any request is sent.
        assertTrue(server.requests("service/addPost/1").isEmpty());

        String text = "今天复查血糖，空腹6.1，继续坚持饮食控制。";
        type(root(write), R.id.edit_content, text);
        clickText(root(write), "选择圈子");
        Intent choose = shadowOf(write).peekNextStartedActivityForResult().intent;
        Activity select = follow(write);
        click(row(root(select), "糖友之家", 0));
        // The picked circle's result is handed back by hand, as with login.
        shadowOf(write).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
        assertTrue(allText(root(write)).contains("糖友之家"));

        // The image picker needs storage and camera permission; without them the tap would ask
        // instead of starting the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The first cell of the picture grid is the add slot.
        click(((RecyclerView) write.findViewById(R.id.pic_list)).getChildAt(0));
        // Unlike peek, getNext takes the intent off the queue, so the result goes to the picker
        // request.
        Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
        shadowOf(write).receiveResult(pick, Activity.RESULT_OK, pickedImage("picked.png"));
        settle();
        clickText(root(write), "发布");
        settle();
        assertEquals("帖子发表成功", toast());
        JsonObject post = server.store().first("posts", "content", text);
        assertEquals("2", post.get("cid").getAsString());
        // The post's images field holds the id of the uploaded file, so that file must have been
        // stored.
        assertNotNull(server.store().first("files", "id", post.get("images").getAsString()));

        // The main screen is still alive under the write screen, so the same tab view can open the
        // circle again.
        click(row(circles(tab), "糖友之家", 0));
        Activity circle = follow(main);
        assertTrue(allText(root(circle)).contains(text));
    }

    @Test
    public void readPostCommentReplyLikeCollectShareDelete() throws IOException {
        View tab = circleTab();
        Activity main = (Activity) tab.getContext();
        // The post is opened from the latest list on the recommended page.
        click(row(shown(shown(tab, R.id.fragment_container), R.id.viewpager_part), "血压终于稳定了", 0));
        FragmentActivity post = (FragmentActivity) follow(main);
        assertTrue(post instanceof CardDetailsActivity2);
        assertTrue(allText(root(post)).contains("加油，一起坚持！"));

        click(post.findViewById(R.id.input_msg));
        // The comment box is a dialog fragment, found by its class among the post's fragments.
        View box = dialog(post, CommentsLayoutDialog.class);
        click(box.findViewById(R.id.img_add_comment_pic));
        Intent pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, pickedImage("picked.png"));
        settle();
        type(box, R.id.edit_send_msg, "谢谢大家的鼓励");
        clickText(box, "发送");
        assertEquals("发布成功", toast());
        JsonObject comment = server.store().first("comments", "comments", "谢谢大家的鼓励");
        assertNotNull(server.store().first("files", "id", comment.get("images").getAsString()));
        assertTrue(allText(root(post)).contains("谢谢大家的鼓励"));

        // Tapping another user's comment opens the same box as a reply to that comment.
        click(row(root(post), "加油，一起坚持！", 0));
        box = dialog(post, CommentsLayoutDialog.class);
        // a picture taken off again is not sent
        click(box.findViewById(R.id.img_add_comment_pic));
        pick = shadowOf(post).getNextStartedActivityForResult().intent;
        shadowOf(post).receiveResult(pick, Activity.RESULT_OK, pickedImage("again.png"));
        settle();
        click(box.findViewById(R.id.img_delete_img));
        type(box, R.id.edit_send_msg, "一起加油");
        clickText(box, "发送");
        // A reply goes to updateComment with the replied comment's id, 4.
        assertEquals("4", sent("service/updateComment").get("id").getAsString());
        // Removing the picked picture drops the images key entirely, rather than sending it empty.
        assertFalse(sent("service/updateComment").has("images"));
        assertTrue(allText(root(post)).contains("一起加油"));

        click(row(root(post), "加油，一起坚持！", R.id.img_zan));
        assertEquals("4", sent("service/likeComment").get("id").getAsString());
        // The like count in that row goes from empty to 1 after one like.
        assertEquals("1", ((android.widget.TextView) row(root(post), "加油，一起坚持！", R.id.tv_zan)).getText().toString());

        clickText(root(post), "收藏");
        assertEquals("已收藏", toast());
        assertEquals("5", sent("service/collect").get("dataType").getAsString());

        // A long press on the user's own comment offers copy and delete; deleting needs a second
        // confirmation.
        row(root(post), "谢谢大家的鼓励", 0).performLongClick();
        settle();
        clickText(dialog(post, CopyAndDeleteDialog.class), "删除");
        clickText(dialog(post, ConfirmDialog.class), "确定");
        assertNull(server.store().first("comments", "comments", "谢谢大家的鼓励"));
        assertFalse(allText(root(post)).contains("谢谢大家的鼓励"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package with WeChat's package name makes the share dialog's 微信 choice
        // usable.
        shadowOf(post.getPackageManager()).installPackage(wechat);
        clickText(root(post), "分享");
        clickText(root(latestDialog()), "微信");
        assertEquals("1", sent("service/share").get("dataId").getAsString());
        // Sharing post 1 both logs the share and asks for the share award for the same post id.
        assertEquals("1", sent("service/award").get("dataId").getAsString());

        ((View) findText(root(post), "血压终于稳定了").getParent()).performLongClick();
        // The long press went to the parent of the post's title; delete and confirm then remove
        // post 1 and close the post screen.
        settle();
        clickText(dialog(post, CopyAndDeleteDialog.class), "删除");
        clickText(dialog(post, ConfirmDialog.class), "确定");
        assertNull(server.store().find("posts", "pid", 1));
        assertTrue(post.isFinishing());
    }
}
