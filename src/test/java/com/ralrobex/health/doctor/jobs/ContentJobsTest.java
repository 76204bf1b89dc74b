/*
 * Drives the patient app end to end under Robolectric. Each test signs in the seed patient, walks
 * from the welcome screen to the home tab or the search, clicks through real views, and then
 * checks what the screen shows and what the server's store and request log recorded. The helpers
 * chain: home() opens the app and keeps the main activity in a static field, search() and
 * article() build on it, and webView() digs the page out of a screen so its shadow can report
 * loads and hand back the script bridge. Most actions are followed by settle() before the checks
 * read the screen or the store.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.activities.OutLinkActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ShortVideoActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.activities.special.SpecialDetailActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.bean.article.Article;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.fragments.MainFirstFragment2;
import com.ralrobex.health.doctor.html5.AndroidJsInterface;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

/** Home, search, articles and contests, special topics, H5 bridge, share. */
@Config(qualifiers = "w360dp-h2000dp")
public class ContentJobsTest extends AppTest {
    /**
     * Set by each home() call and read by search(), installApp() and the tests that follow screens
     * from it. Because it is static, every helper call after home() refers to the main activity
     * from the latest home() call.
     */
    private static MainActivity main;

    /** The patient's home tab, signed in as the seed patient. */
    private static MainFirstFragment2 home() {
        // The role and the sign-in are stored before the welcome screen opens. follow() then takes
        // the screen the welcome screen starts and casts it to MainActivity, so a different screen
        // fails with a ClassCastException.
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        main = (MainActivity) follow(open(WelcomeActivity.class));
        // Scans the attached fragments for the home tab. If none is a MainFirstFragment2, the
        // helper fails with an AssertionError rather than returning null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainFirstFragment2) {
                return (MainFirstFragment2) f;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Searches for the text from the home page's search bar; returns the search screen. */
    private static SearchActivityNew search(String text) {
        // Each call runs home() again, so every search starts from a freshly opened main activity.
        home().getView().findViewById(R.id.parent_search).performClick();
        SearchActivityNew search = (SearchActivityNew) follow(main);
        EditText input = search.findViewById(R.id.searchInput);
        input.setText(text);
        // Fires the keyboard's search action on the field, as pressing the search key does.
        // Results are not awaited here, so callers settle() before reading them.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /**
     * Depth-first walk that returns the first WebView in the tree, or null when there is none. A
     * view that is neither a WebView nor a ViewGroup ends the loop at once, because the loop
     * condition checks instanceof.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /**
     * Registers the package with the main activity's shadow package manager, so share code that
     * checks whether an app is installed finds it. home() must already have set main.
     */
    private static void installApp(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(main.getPackageManager()).installPackage(app);
    }

    /**
     * Opens article 1 from the home list: its page loads, the screen hands it the article, and the
     * page answers with its share fields as its script does (app_js.receiverFromJs).
     */
    private static ActivityController<HealthScienceContentActivity1> article() {
        // Clicking the title only records the next intent. The article activity is therefore built
        // from that intent and set up through a controller, which the caller can later drive
        // through pause, stop and destroy.
        clickText(home().getView(), "高血压患者的日常饮食");
        ActivityController<HealthScienceContentActivity1> c = Robolectric.buildActivity(HealthScienceContentActivity1.class,
                shadowOf(main).getNextStartedActivity()).setup();
        WebView page = webView(root(c.get()));
        // The page is the bundled asset index.html, not a remote URL.
        assertEquals("file:////android_asset/doctor_h5/index.html", shadowOf(page).getLastLoadedUrl());
        // onPageFinished is called directly, because the shadow WebView loads nothing. The screen
        // answers by evaluating window.mydata with the article JSON, and the next check matches
        // only its prefix of id 1 and the title.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        settle();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().startsWith("javascript:window.mydata({\"id\":1,\"title\":\"高血压患者的日常饮食\""));
        ((AndroidJsInterface) shadowOf(page).getJavascriptInterface("app_js"))
                .receiverFromJs("{\"title\":\"高血压患者的日常饮食\",\"imgs\":\"img-art-1\",\"text\":\"少盐、多蔬果\"}");
        settle();
        return c;
    }

    @Test
    public void homeShowsSectionsCachedThenFreshAndTapsOpenThem() {
        MainFirstFragment2 home = home();
        // allText gathers the home view's texts into one string, so each section label can be
        // checked with contains without knowing where it sits.
        String shown = allText(home.getView());
        for (String s : new String[]{"找医生", "健康讲堂", "高血压", "全部", "血压终于稳定了", "高血压康友圈", "高血压患者的日常饮食"}) {
            assertTrue(s, shown.contains(s));
        }
        assertFalse(shown.contains("新版功能")); // a tab for a newer app version stays hidden

        // a pull to refresh shows the cached page at once, then the fresh one from the server
        server.store().find("articles", "id", 1).addProperty("title", "高血压饮食要点");
        // Article 1 was just renamed in the store. If the old title is on screen, it came from the
        // cache; if the new title is on screen, it came from the server's reply.
        home.onRefresh();
        RecyclerView list = home.getView().findViewById(R.id.datas_container);
        // Before settle(), the adapter must still hold the old title, which proves the cached page
        // came first. The OR accumulates over all items, so one matching Article is enough.
        boolean cached = false;
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            cached |= item instanceof Article && "高血压患者的日常饮食".equals(((Article) item).title);
        }
        assertTrue(cached);
        settle();
        assertNotNull(findText(home.getView(), "高血压饮食要点"));
        // Two calls to the home data path: one from opening the tab and one from the refresh.
        assertEquals(2, server.requests("service/indexData/2").size());

        clickText(home.getView(), "高血压饮食要点");
        Activity article = follow(main);
        assertTrue(article instanceof HealthScienceContentActivity1);
        // The article screen gets the id as the string extra articleId, "1" here.
        assertEquals("1", article.getIntent().getStringExtra("articleId"));
        clickText(home.getView(), "糖尿病");
        Activity search = follow(main);
        assertTrue(search instanceof SearchActivityNew);
        assertNotNull(findText(root(search), "陈晓")); // the doctors for that disease
        // The disease chip opens the doctor search, and its first request carries the tapped name
        // as searchStr.
        assertEquals("糖尿病", server.requests("service/getDoctorsByStr/1").get(0).params.get("searchStr").getAsString());
    }

    @Test
    public void searchGivesMatchesPerTabAndOpensOne() {
        SearchActivityNew search = search("血压");
        settle();
        TabLayout tabs = search.findViewById(R.id.tab_container);
        ViewPager pages = search.findViewById(R.id.fragment_container);
        // found and paths are parallel arrays indexed by tab position. Tab i must show found[i]
        // and must have sent the search text to paths[i]. The fourth tab expects the empty-result
        // message instead of a match.
        String[] found = {"王建国", "高血压防治直播", "高血压患者的日常饮食", "暂无相关内容，试试搜索其他内容吧", "高血压康友圈", "一分钟学会量血压"};
        String[] paths = {"getDoctorsByStr/1", "getVideosByStr/1", "getArticlesByStr/1", "listHosByStr", "getCircleByStr/1", "getSVideoByStr/1"};
        for (int i = 0; i < found.length; i++) {
            tabs.getTabAt(i).select();
            settle();
            // The pager adapter's getItem(i) gives the fragment for tab i, and findText searches
            // only that fragment's view.
            assertNotNull(found[i], findText(((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(i).getView(), found[i]));
            assertTrue(paths[i], server.requests("service/" + paths[i]).get(0).params.toString().contains("血压"));
        }
        tabs.getTabAt(1).select();
        settle();
        row(findText(root(search), "高血压防治直播")).performClick();
        // follow() consumes the started VideoActivity, so the peek after it must be empty if one
        // click opened one screen.
        assertTrue(follow(search) instanceof VideoActivity);
        assertNull(shadowOf(search).getNextStartedActivity()); // one room, not two
        tabs.getTabAt(2).select();
        settle();
        row(findText(root(search), "高血压患者的日常饮食")).performClick();
        Activity article = follow(search);
        assertTrue(article instanceof HealthScienceContentActivity1);
        assertEquals("1", article.getIntent().getStringExtra("articleId"));
    }

    @Test
    public void scrollingToTheEndOfTheDoctorsTwiceLoadsTheNextPageOnce() {
        for (int i = 0; i < 17; i++) { // more matching doctors than a page
            JsonObject doctor = new JsonObject();
            doctor.addProperty("dname", "血压医生" + i);
            doctor.addProperty("goodAt", "高血压");
            doctor.addProperty("hid", 1);
            // Each added doctor is dated i+2 days before now. For i = 0 that is 2 × 86400000 ms
            // back; for i = 16 it is 18 days back.
            doctor.addProperty("sortTime", System.currentTimeMillis() - (i + 2) * 86400000L);
            server.store().add("doctors", "did", doctor);
        }
        SearchActivityNew search = search("血压");
        settle();
        // The list is reached as the parent of the row that shows the seeded doctor.
        RecyclerView list = (RecyclerView) row(findText(root(search), "王建国")).getParent();
        // the user scrolls to the end, a little back, and to the end again before the next page comes
        list.scrollBy(0, 100000);
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        settle();
        // Two requests: the first page and a single next page. The second scroll to the end, made
        // before that page arrived, must not ask again.
        assertEquals(2, server.requests("service/getDoctorsByStr/1").size());
        assertEquals(19, list.getAdapter().getItemCount()); // 18 doctors and the footer
    }

    @Test
    public void readArticleLikeCollectAndKeepReadingTime() {
        ActivityController<HealthScienceContentActivity1> c = article();
        HealthScienceContentActivity1 art = c.get();
        View screen = root(art);
        // The like count reads 18 from the store and must read 19 after the tap.
        assertNotNull(findText(screen, "有用(18)"));
        art.findViewById(R.id.health_science_content_zan).performClick();
        settle();
        assertNotNull(findText(screen, "有用(19)"));
        art.findViewById(R.id.health_science_content_collect).performClick();
        settle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // Article likes and collects are stored with dataType 2 and the id as the string "1".
        assertEquals(1, server.store().where("likes", "uid", 1, "dataType", 2, "dataId", "1").size());
        assertEquals(1, server.store().where("collects", "uid", 1, "dataType", 2, "dataId", "1").size());

        // leaving the article keeps today's reading time for the health-value award
        c.pause().stop().destroy();
        // Destroying through the controller runs the lifecycle that writes the reading record.
        // Exactly one article reward row must exist afterwards.
        assertEquals(1, HeathRewardDbHelper.getInstance(art).getArticleRewards().size());
    }

    @Test
    public void commentReplyLikeAndDeleteOwnComment() throws Exception {
        HealthScienceContentActivity1 art = article().get();
        View screen = root(art);
        art.findViewById(R.id.tv_comment).performClick();
        settle();
        View input = root(dialogFragment(art, "mArticleCommentsLayoutDialog").getDialog());
        input.findViewById(R.id.tv_send).performClick(); // nothing written: refused
        settle();
        assertEquals("请输入您的看法", ShadowToast.getTextOfLatestToast());
        // The empty send is refused on the phone, so no saveComment request reaches the server.
        assertEquals(0, server.requests("service/saveComment").size());
        input.findViewById(R.id.img_add_comment_pic).performClick(); // a picture from the phone's picker
        settle();
        File picture = new File(art.getCacheDir(), "salad.png");
        // Four bytes starting with the PNG signature are enough to pick and upload. The picker's
        // pending result intent is answered with this file's Uri through receiveResult.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(art).receiveResult(shadowOf(art).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        settle();
        ((EditText) input.findViewById(R.id.edit_send_msg)).setText("多吃蔬菜");
        input.findViewById(R.id.tv_send).performClick();
        settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(findText(screen, "多吃蔬菜"));
        // The id of the first stored file must be what the new comment's images field holds, which
        // ties the upload to the comment.
        String uploaded = server.store().t("files").get(0).get("id").getAsString();
        assertEquals(uploaded, server.store().find("comments", "comments", "多吃蔬菜").get("images").getAsString());

        row(findText(screen, "很实用，谢谢医生！")).performClick(); // reply to a comment
        settle();
        input = root(dialogFragment(art, "mArticleCommentsLayoutDialog").getDialog());
        ((EditText) input.findViewById(R.id.edit_send_msg)).setText("同感");
        input.findViewById(R.id.tv_send).performClick();
        settle();
        // The reply is stored with pid and replyId "1", pointing at the seeded comment, and it is
        // shown as "name: text".
        assertEquals(1, server.store().where("comments", "pid", "1", "comments", "同感", "replyId", "1").size());
        assertNotNull(findText(screen, "李患者: 同感"));

        View liked = row(findText(screen, "很实用，谢谢医生！")).findViewById(R.id.tv_zan);
        liked.performClick();
        settle();
        // The seeded comment's like count on screen moves to 4, and one commentLikes row is
        // stored.
        assertEquals("4", ((TextView) liked).getText().toString());
        assertEquals(1, server.store().where("commentLikes", "uid", 1, "cid", "1").size());

        // Deleting takes a long press, the copy/delete dialog and then the confirm dialog.
        // Afterwards the comment is gone from both the screen and the store.
        row(findText(screen, "多吃蔬菜")).performLongClick();
        settle();
        dialogFragment(art, "mCopyAndDeleteDialog").getDialog().findViewById(R.id.tv_delete).performClick();
        settle();
        dialogFragment(art, "ConfirmDialog").getDialog().findViewById(R.id.tv_confirm).performClick();
        settle();
        assertNull(findText(screen, "多吃蔬菜"));
        assertEquals(0, server.store().where("comments", "comments", "多吃蔬菜").size());
    }

    /** Opens the contest short video (vid 3) from the search's 视频 tab. */
    private static ShortVideoActivity contestVideo() {
        SearchActivityNew search = search("控糖挑战");
        ((TabLayout) search.findViewById(R.id.tab_container)).getTabAt(5).select();
        settle();
        clickText(root(search), "控糖挑战（参赛）");
        ShortVideoActivity video = (ShortVideoActivity) follow(search);
        settle();
        return video;
    }

    @Test
    public void voteForContestVideoInItsWeek() {
        ShortVideoActivity video = contestVideo();
        // The feed is a RecyclerView, and position 0 holds the opened video.
        View page = ((RecyclerView) video.findViewById(R.id.datas_container)).getLayoutManager().findViewByPosition(0);
        TextView ticket = page.findViewById(R.id.tv_ticket);
        assertEquals("0", ticket.getText().toString());
        ticket.performClick();
        settle();
        assertEquals("1", ticket.getText().toString());
        // The vote is stored for user 1 with dataType 7 and dataId "3". The result dialog reports
        // the votes left for the day.
        assertEquals(1, server.store().where("votes", "uid", 1, "dataType", 7, "dataId", "3").size());
        assertTrue(allText(root(dialogFragment(video, "VoteResultDialog").getDialog())).contains("投票成功，今日剩余9票"));
        // the next video in the feed shows its own count
        RecyclerView feed = video.findViewById(R.id.datas_container);
        feed.scrollToPosition(1);
        settle();
        // The second item shows its own stored count, 20, which the vote on the first item does
        // not change.
        assertEquals("20", ((TextView) feed.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_ticket)).getText().toString());
    }

    @Test
    public void voteAfterTheContestWeekShowsTheResultOnly() {
        // Moving shelveTime back 8 days (8 × 86400000 ms) puts the video past its voting week. The
        // tap must then show the result dialog without calling the vote path.
        server.store().find("shortVideos", "vid", 3).addProperty("shelveTime", System.currentTimeMillis() - 8 * 86400000L);
        ShortVideoActivity video = contestVideo();
        View page = ((RecyclerView) video.findViewById(R.id.datas_container)).getLayoutManager().findViewByPosition(0);
        page.findViewById(R.id.tv_ticket).performClick();
        settle();
        assertEquals(0, server.requests("service/vote/vote").size());
        assertTrue(allText(root(dialogFragment(video, "VoteResultDialog").getDialog())).contains("本文的投票时间已过"));
    }

    @Test
    public void specialTopicTabsCollectAndShare() {
        Banner banner = home().getView().findViewById(R.id.main_first_banner);
        banner.stop(); // the finger on the banner
        banner.getViewPager2().setCurrentItem(2, false); // its second ad, 慢病管理专题
        settle();
        ((RecyclerView) banner.getViewPager2().getChildAt(0)).findViewHolderForAdapterPosition(2).itemView.performClick();
        SpecialDetailActivity topic = (SpecialDetailActivity) follow(main);
        settle();
        String shown = allText(root(topic));
        for (String s : new String[]{"慢病管理专题", "全部", "心血管", "肿瘤", "高血压、糖尿病的长期管理。"}) {
            assertTrue(s, shown.contains(s));
        }
        ViewPager pages = topic.findViewById(R.id.viewpager);
        // getItem(0) is the first topic tab and getItem(2) the third. The third must list the
        // lung-cancer item but not the blood-pressure article.
        View all = ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(0).getView();
        View cancer = ((androidx.fragment.app.FragmentStatePagerAdapter) pages.getAdapter()).getItem(2).getView();
        for (String s : new String[]{"高血压患者的日常饮食", "高血压防治直播", "肺癌筛查：低剂量CT"}) {
            assertNotNull(s, findText(all, s));
        }
        assertNotNull(findText(cancer, "肺癌筛查：低剂量CT"));
        assertNull(findText(cancer, "高血压患者的日常饮食"));

        topic.findViewById(R.id.img_collect).performClick();
        settle();
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        // Topic collects are stored with dataType 13, here for topic 6.
        assertEquals(1, server.store().where("collects", "uid", 1, "dataType", 13, "dataId", "6").size());
        installApp("com.tencent.mm");
        topic.findViewById(R.id.img_share).performClick();
        latestDialog().findViewById(R.id.dialog_share_wx_p).performClick();
        settle();
        // The dialog_share_wx_p button records platform 2, while dialog_share_wx records platform
        // 1 in the other share tests.
        assertEquals(1, server.store().where("shares", "uid", 1, "dataType", 13, "dataId", "6", "platform", 2).size());
    }

    @Test
    public void h5PageCallsReachTheApp() {
        clickText(home().getView(), "健康讲堂");
        HealthScienceContentActivity h5 = (HealthScienceContentActivity) follow(main);
        WebView page = webView(root(h5));
        assertEquals("http://127.0.0.1/act/ta/#/pages/class/index?loginRequired=1&fromHysPage=homeTab", shadowOf(page).getLastLoadedUrl());
        HealthScienceContentActivity.HealthContentWebInf js =
                (HealthScienceContentActivity.HealthContentWebInf) shadowOf(page).getJavascriptInterface("app_js");

        // getUserInfo returns JSON text. The checks look only for the mobile number and for the
        // session the store holds for user 1.
        assertTrue(js.getUserInfo().contains("\"mobile\":\"13800000001\""));
        assertTrue(js.getUserInfo().contains("\"session\":\"" + server.store().find("users", "uid", 1).get("session").getAsString() + "\""));
        js.pushPageWithUrlScheme("rmhys://articalDetail?dataId=2");
        Intent route = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(HealthScienceContentActivity1.class.getName(), route.getComponent().getClassName());
        assertEquals("2", route.getStringExtra("articleId"));

        installApp("com.tencent.mm");
        // The page's share JSON drives the share sheet. Its dataType 15 and dataId "7" reach the
        // stored share row with platform 1.
        js.webShareToNative("{\"shareType\":1,\"title\":\"健康讲堂\",\"text\":\"一起学\",\"imgs\":\"img-ad-2\","
                + "\"shareLink\":\"http://127.0.0.1/s\",\"dataId\":\"7\",\"dataType\":15}");
        latestDialog().findViewById(R.id.dialog_share_wx).performClick();
        settle();
        assertEquals("已分享", ShadowToast.getTextOfLatestToast());
        assertFalse(server.store().where("shares", "uid", 1, "dataType", 15, "dataId", "7", "platform", 1).isEmpty());

        // toLogin must start LoginActivity from the H5 screen itself.
        js.toLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(h5).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void viewIntentOpensTheAppPageItCarries() {
        String url = server.baseUrl() + "web/contentInfo?id=1";
        String data = Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8));
        OutLinkActivity page = open(OutLinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("rmhys://outLink?url=" + Uri.encode(data))));
        assertEquals(url, shadowOf(webView(root(page))).getLastLoadedUrl());
    }

    @Test
    public void guidePageCallsReachTheApp() {
        // hasGuide is set on doctor 1 before the search, so the doctor page offers the guide entry
        // that the test taps.
        server.store().find("doctors", "did", 1).addProperty("hasGuide", true);
        SearchActivityNew search = search("王建");
        settle();
        row(findText(root(search), "王建国")).performClick();
        Activity doctor = follow(search);
        clickText(root(doctor), "挂号指南");
        OutLinkActivity guide = (OutLinkActivity) follow(doctor);
        WebView page = webView(root(guide));
        assertEquals(server.baseUrl() + "web/contentInfo?id=1", shadowOf(page).getLastLoadedUrl());
        OutLinkActivity.HealthContentWebInf js = (OutLinkActivity.HealthContentWebInf) shadowOf(page).getJavascriptInterface("app_js");
        assertTrue(js.getUserInfo().contains("\"uid\":\"1\""));
        js.pushPageWithUrlScheme("health://doctorMainPage?dataId=2");
        Intent route = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals("2", route.getStringExtra("doctorId"));
        js.toLogin();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareArticleToWeChatIsReported() {
        HealthScienceContentActivity1 art = article().get();
        art.findViewById(R.id.health_science_content_share).performClick();
        settle();
        Dialog sheet = latestDialog();
        // texts() lists the sheet's labels in order, which are compared through the List's
        // toString.
        assertEquals("[微信, 朋友圈, QQ, QQ空间, 微博, 复制链接]", texts(root(sheet)).toString());
        sheet.findViewById(R.id.dialog_share_wx).performClick(); // no WeChat on the phone yet
        settle();
        assertEquals("您没有安装微信", ShadowToast.getTextOfLatestToast());
        installApp("com.tencent.mm");
        art.findViewById(R.id.health_science_content_share).performClick();
        settle();
        latestDialog().findViewById(R.id.dialog_share_wx).performClick();
        settle();
        assertEquals("已分享", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().where("shares", "uid", 1, "dataType", 2, "dataId", "1", "platform", 1).size());
        // Exactly one share request: the first attempt, refused for the missing app, sent none.
        assertEquals(1, server.requests("service/share").size());
    }
}
