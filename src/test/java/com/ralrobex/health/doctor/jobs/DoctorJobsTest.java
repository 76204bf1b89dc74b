/*
 * Walks the patient through doctor, hospital, question, booking and report screens as a user
 * would, then checks the screen text and the server's store or request log. Screens are reached
 * through small helpers: home() signs in and returns the main activity, doctorPage() and
 * circleDoctors() build on it, and next() follows whatever the last screen started. Unlike the
 * content tests, checks here poll. until() lets the app run in 200 ms steps for up to 50 rounds,
 * and shows(), toast() and next() build on the same 200 ms, 50-round wait so late replies arrive
 * before the assertion.
 */
package com.ralrobex.health.doctor.jobs;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.doctor.AllAboutDoctorActivity2;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.hospital.HospitalIndexActivity3;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.stubserver.StubServer;
import com.ralrobex.health.doctor.widget.ui.MoreTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Doctors, hospitals, questions, expert appointments, check-up reports and the video doctor. */
public class DoctorJobsTest extends AppTest {

    /** A doctor's homepage with its tabs; follow, like, share and the poster. */
    @Test
    public void doctorHomepage() {
        // Installs the package com.tencent.mm on the application's package manager before any
        // screen opens, so the share sheet's first choice is not refused.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity doctor = doctorPage();
        shows(doctor, "王建国 | 心内科 副主任医师 | 第一人民医院 | 三甲 | 擅长 | 高血压 | 冠心病");
        shows(doctor, "出诊信息 | 门诊二楼");
        ((TabLayout) doctor.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle();
        shows(doctor, "高血压患者的日常饮食");

        doctor.findViewById(R.id.img_attention).performClick();
        settle();
        toast("已关注");
        // Following hides the follow badge's background.
        assertEquals(View.GONE, doctor.findViewById(R.id.img_doctor_attention_bg).getVisibility());
        doctor.findViewById(R.id.iv_zan_icon).performClick();
        TextView likes = doctor.findViewById(R.id.tv_zan_num);
        // The like count is polled until it reads 13, because the reply arrives after the click.
        until(() -> "13".contentEquals(likes.getText()));
        assertEquals("13", likes.getText().toString());
        // The follow is stored as a collects row and the like as a likes row, both with dataType 3
        // for doctor 1.
        assertEquals(1, server.store().count("collects", "uid", 1, "dataType", 3, "dataId", 1));
        assertEquals(1, server.store().count("likes", "uid", 1, "dataType", 3, "dataId", 1));

        doctor.findViewById(R.id.img_share).performClick();
        clickText(root(latestDialog()), "微信");
        until(() -> !server.requests("service/share").isEmpty());
        // A doctor share is reported with dataType "3".
        assertEquals("3", server.requests("service/share").get(0).params.get("dataType").getAsString());
        doctor.findViewById(R.id.img_share).performClick();
        // The same sheet's poster entry opens a screen that lists the doctor's counts.
        clickText(root(latestDialog()), "生成海报");
        Activity poster = next(doctor);
        shows(poster, "医生互动(2) | 直播视频(2)");
    }

    /** Opens the page, taps 更多 on its description, turns the phone and returns the dialog that came back. */
    private static View moreAfterRotation(Class<? extends FragmentActivity> screen, Intent intent, int description, String tag) {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        // Builds the screen from the given intent instead of navigating to it, so the caller sets
        // the id extra directly.
        ActivityController<? extends FragmentActivity> page = Robolectric.buildActivity(screen, intent).setup();
        MoreTextView des = page.get().findViewById(description);
        // The listener is null until the screen sets it, so the helper polls for it before calling
        // onClick.
        until(() -> des.getMoreTextClickListener() != null);
        des.getMoreTextClickListener().onClick(des);
        settle();
        // recreate() destroys and rebuilds the activity. The dialog is then looked up by tag on
        // the new instance, so a dialog that was not restored fails the lookup.
        page.recreate();
        settle();
        return root(dialogFragment(page.get(), tag).getDialog());
    }

    /** The doctor's introduction, opened from 更多 on the doctor's page, is still there after the phone turns. */
    @Test
    public void doctorIntroStaysAfterRotation() {
        View more = moreAfterRotation(DoctorNew2Activity.class, new Intent().putExtra("doctorId", "1"),
                R.id.tv_doctor_des, "BottomDoctorMoreDialog");
        assertEquals("从事心血管内科临床工作二十年。", ((TextView) more.findViewById(R.id.tv_introduce)).getText().toString());
    }

    /** The same for a hospital's departments and introduction, on the hospital's page. */
    @Test
    public void hospitalIntroStaysAfterRotation() {
        View more = moreAfterRotation(HospitalIndexActivity3.class, new Intent().putExtra("HOSPITAL_ID", 2L),
                R.id.tv_hospital_des, "BottomHospitalMoreDialog");
        assertEquals("胸外科、肿瘤内科", ((TextView) more.findViewById(R.id.tv_kept)).getText().toString());
        assertEquals("肿瘤诊治专科医院。", ((TextView) more.findViewById(R.id.tv_introduce)).getText().toString());
    }

    /** All of a doctor's lives, short videos and articles; the end of a list leads to its home tab. */
    @Test
    public void allAboutADoctor() {
        Bundle doctor = new Bundle();
        doctor.putString("doctorId", "3");
        Activity all = open(AllAboutDoctorActivity2.class, new Intent().putExtras(doctor));
        settle();
        // Both list requests must carry the doctorId extra as did.
        assertEquals("3", last("service/doctorVideos/3").params.get("did").getAsString());
        assertEquals("3", last("service/articleList/2").params.get("did").getAsString());
        assertThat(allText(all.findViewById(R.id.list_live)), startsWith("肺癌筛查科普直播 | 直播时间"));
        // allText joins the item texts with " | ", so a whole row is matched at once.
        assertEquals("戒烟从今天开始 | 15 | 300 | 肺癌预防", allText(all.findViewById(R.id.list_video)));
        assertEquals("肺癌筛查：低剂量CT | 3 | 90", allText(all.findViewById(R.id.list_article)));

        all.findViewById(R.id.tv_live).performClick();
        RecyclerView lives = all.findViewById(R.id.list_live);
        // Scrolling to the last item brings the footer link into view before it is clicked.
        lives.scrollToPosition(lives.getAdapter().getItemCount() - 1);
        settle();
        clickText(root(all), "前往“名医直播”查看更多视频");
        // The footer leads to the home screen's tab, with index 2 for lives and index 3 for short
        // videos.
        assertEquals(2, shadowOf(all).getNextStartedActivity().getIntExtra("index", -1));
        all.findViewById(R.id.tv_video).performClick();
        RecyclerView videos = all.findViewById(R.id.list_video);
        videos.scrollToPosition(videos.getAdapter().getItemCount() - 1);
        settle();
        clickText(root(all), "前往“健康科普”查看更多视频");
        assertEquals(3, shadowOf(all).getNextStartedActivity().getIntExtra("index", -1));
    }

    /** Ask a doctor online; the question is kept and listed; an answer is shown. */
    @Test
    public void askDoctor() {
        Activity doctor = doctorPage();
        clickText(root(doctor), "查看全部");
        Activity chats = next(doctor);
        shows(chats, "全部 | 高血压 | 冠心病");
        chats.findViewById(R.id.btn_online_chat).performClick();
        settle();
        ((EditText) latestDialog().findViewById(R.id.edit_send_msg)).setText("高血压要忌口吗？");
        latestDialog().findViewById(R.id.tv_send).performClick();
        shows(chats, "我要提问 | 高血压要忌口吗？ | 李患者");
        // The success dialog must be attached as a fragment after sending.
        assertTrue(dialogFragment((androidx.fragment.app.FragmentActivity) chats, "mSendSuccessDialog").isAdded());
        assertEquals(1, server.store().count("questions", "did", 1, "uid", 1, "text", "高血压要忌口吗？"));

        ((android.widget.CheckBox) chats.findViewById(R.id.cb_is_anwser)).setChecked(true);
        // With the answered-only box checked, the list still shows the seeded answered question.
        shows(chats, "我要提问 | 血压130/85需要吃药吗？");
        clickText(root(chats), "血压130/85需要吃药吗？");
        Activity question = next(chats);
        shows(question, "王建国");
        shows(question, "答 | 先改善生活方式，三个月后复查。");
    }

    /** Find a doctor from the home page: hot doctors, by hospital, the search. */
    @Test
    public void findDoctorOrHospital() {
        Activity main = home();
        clickText(root(main), "找医生");
        Activity find = next(main);
        shows(find, "按医院找 | 3个 | 热门医生 | 王建国 | 心内科 | 副主任医师 | 第一人民医院");
        clickText(root(find), "按医院找");
        Activity hospitals = next(find);
        shows(hospitals, "热门医院 | 第一人民医院 | 三甲医院 | 上海市黄浦区一号路1号");
        find.findViewById(R.id.component_search_input).performClick();
        Intent search = shadowOf(find).getNextStartedActivity();
        assertEquals(SearchActivityNew.class.getName(), search.getComponent().getClassName());
        // The search opens preset to doctors through the SEARCH_TYPE extra, and the find screen
        // has made one doctorSearchIndex request.
        assertEquals(SearchType.DOCTOR, search.getSerializableExtra("SEARCH_TYPE"));
        assertEquals(1, server.requests("service/doctorSearchIndex").size());
    }

    /** The hospital homepage from the doctor's page, its tabs, and the Fudan ranking by department. */
    @Test
    public void hospitalAndRankings() {
        Activity doctor = doctorPage();
        clickText(root(doctor), "第一人民医院");
        Activity hospital = next(doctor);
        shows(hospital, "第一人民医院 | 三甲 | 综合医院 | 上海市黄浦区一号路1号");
        shows(hospital, "复旦榜单 心血管内科第1名");
        ((TabLayout) hospital.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle();
        shows(hospital, "高血压患者的日常饮食");

        TextView rank = hospital.findViewById(R.id.tv_hospital_rank);
        Spanned spanned = (Spanned) rank.getText();
        // The rank line is a Spanned with several ClickableSpans. Only the span whose text at its
        // start reads as the ranking name is clicked.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.toString().startsWith("复旦", spanned.getSpanStart(span))) {
                span.onClick(rank);
            }
        }
        Activity ranking = next(hospital);
        shows(ranking, "复旦榜单 | 心血管内科 | 肿瘤科 | 第一人民医院 | 第1名");
        clickText(root(ranking), "肿瘤科");
        shows(ranking, "肿瘤专科医院 | 第1名");
        // Tapping the second department reloads the ranking with deptId "2".
        assertEquals("2", last("service/hosRankList").params.get("deptId").getAsString());
    }

    /** Book an expert-circle doctor (questionnaire, name, phone, ID number) and follow the booking. */
    @Test
    public void bookExpertDoctor() {
        Activity doctors = circleDoctors();
        clickText(root(doctors), "预约");
        Activity reserve = next(doctors);
        shows(reserve, "年龄段 | 0-18岁 | 18-60岁");
        clickText(root(reserve), "18-60岁");
        shows(reserve, "是否首次就诊 | 是 | 否");
        clickText(root(reserve), "是");
        shows(reserve, "添加检查报告 | 提交");
        ((EditText) reserve.findViewById(R.id.tv_name_value)).setText("李患者");
        ((EditText) reserve.findViewById(R.id.tv_phone_value)).setText("13800000001");
        ((EditText) reserve.findViewById(R.id.tv_detail_value)).setText("血压偏高半年");
        // Submitting without an ID number is refused on the phone with a toast, so no
        // docAppointment request is sent.
        reserve.findViewById(R.id.btn_submit).performClick();
        toast("请填写身份证号");
        assertTrue(server.requests("service/docAppointment").isEmpty());
        ((EditText) reserve.findViewById(R.id.tv_identify_value)).setText("310101199001011234");
        reserve.findViewById(R.id.btn_submit).performClick();
        // The booking screen finishes on success. The confirmation is then looked for among all
        // shown dialogs rather than on the finished screen.
        until(reserve::isFinishing);
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> allText(root(d)).contains("正在预约中，以短信通知为准")));
        JsonObject booked = server.store().first("appointments", "uid", 1, "did", 1);
        assertEquals("310101199001011234", booked.get("idCard").getAsString());
        // The appointment's qstId must equal the id of the questionnaire answer stored for user 1,
        // which links the two saves.
        assertEquals(server.store().first("qstAnswers", "uid", 1).get("id").getAsString(), booked.get("qstId").getAsString());

        menu(doctors, "我的预约");
        Activity mine = next(doctors);
        clickText(root(mine), "王建国 |");
        Activity info = next(mine);
        shows(info, "李患者 | 13800000001 | 310101199001011234 | 预约信息已提交");
        shows(info, "预约信息受理中");
    }

    /** Upload a check-up report with a photo, list it, open it and delete it. */
    @Test
    public void checkReports() throws Exception {
        Activity doctors = circleDoctors();
        menu(doctors, "检查报告");
        Activity reports = next(doctors);
        shows(reports, "暂无体检报告");
        clickText(root(reports), "添加体检报告");
        Activity add = next(reports);
        ((EditText) add.findViewById(R.id.edit_content)).setText("血常规");
        // Storage and camera permissions are granted first, so tapping the first picture slot
        // leads straight to the content picker.
        shadowOf(add.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ((androidx.recyclerview.widget.RecyclerView) add.findViewById(R.id.pic_list)).getChildAt(0).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, pickedImage("report.png"));
        add.findViewById(R.id.btn_send).performClick();
        toast("提交成功");
        // The last addExamReport reply must carry code 0.
        assertTrue(last("service/addExamReport").reply.contains("\"code\":0"));
        shows(reports, "添加体检报告 | 血常规");

        clickText(root(reports), "血常规");
        Activity detail = next(reports);
        androidx.recyclerview.widget.RecyclerView photos = detail.findViewById(R.id.pic_list);
        until(() -> photos.getAdapter().getItemCount() > 0);
        assertEquals(1, photos.getAdapter().getItemCount());
        clickText(root(detail), "删除");
        clickText(root(dialogFragment((androidx.fragment.app.FragmentActivity) detail, "ConfirmDialog").getDialog()), "是");
        // Confirming the delete finishes the detail screen and leaves user 1 with no report rows.
        until(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertEquals(0, server.store().count("reports", "uid", 1));
        shows(reports, "暂无体检报告");
    }

    /** The video doctor from the home page; the stand-in answers unpaid, so the purchase page opens. */
    @Test
    public void videoDoctorUnpaid() {
        Activity main = home();
        clickText(root(main), "视频问诊");
        Activity page = next(main);
        assertEquals(HealthScienceContentActivity.class, page.getClass());
        assertThat(page.getIntent().getStringExtra("url"), containsString("act/hta/#/pages/videos/videocard/index"));
        // The product reply carries expireTime -1, and the page stays in place: the application
        // starts no other activity.
        assertThat(last("third-part/hehuan/productInfo").reply, containsString("\"expireTime\":-1"));
        assertEquals(null, shadowOf(page.getApplication()).getNextStartedActivity());
    }

    // ---- how the user gets there ----

    private static Activity home() {
        // Unlike the content tests' home(), this returns the main activity itself rather than the
        // home fragment, and it waits for that activity through next().
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        return next(open(WelcomeActivity.class));
    }

    /** Home → 找医生 → the hot doctor 王建国. */
    private static Activity doctorPage() {
        Activity main = home();
        clickText(root(main), "找医生");
        Activity find = next(main);
        clickText(root(find), "王建国");
        Activity doctor = next(find);
        settle();
        return doctor;
    }

    /** The expert circle 心血管专家圈 as the home page's circle card opens it → its introduction → 圈内医生. */
    private static Activity circleDoctors() {
        Activity main = home();
        Bundle circle = new Bundle();
        circle.putLong("ID", 3);
        // Opens the circle screen directly with ID 3 as a long extra, then taps its introduction
        // to reach the doctor list.
        Activity home = open(CircleIndexActivityNew.class, new Intent(main, CircleIndexActivityNew.class).putExtras(circle));
        home.findViewById(R.id.tv_introduce).performClick();
        settle();
        return next(home);
    }

    /** The title bar's menu on the circle's doctor list. */
    private static void menu(Activity doctors, String item) {
        ((com.ralrobex.health.doctor.view.TitleBar) doctors.findViewById(R.id.title_bar)).getRightImg().performClick();
        // The menu is a popup window, and the item is found by text in the latest popup's content
        // view.
        clickText(shadowOf(doctors.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    /** The screen {@code from} opens next, once the app has asked for it (replies may come late on a busy machine). */
    private static Activity next(Activity from) {
        // Polls up to 50 times, 200 ms each, for a start recorded on either the activity or the
        // application. follow() runs even when nothing appeared after about 10 s.
        for (int i = 0; i < 50 && shadowOf(from).peekNextStartedActivity() == null
                && shadowOf(from.getApplication()).peekNextStartedActivity() == null; i++) {
            settle(200);
        }
        return follow(from);
    }

    /** Asserts that the screen shows {@code expected}, waiting a while for replies. */
    private static void shows(Activity a, String expected) {
        // Polls first and then asserts, so a timeout fails with the screen's text in the message.
        until(() -> text(a).contains(expected));
        assertThat(text(a), containsString(expected));
    }

    /** Lets the app run (at least once, so that posted work such as a re-enabled button runs) until done, at most ~10 s. */
    private static void until(java.util.function.BooleanSupplier done) {
        // settle(200) runs before the first check, so even a condition that is already true lets
        // posted work run once. After 50 rounds the loop ends silently, and the caller's assertion
        // reports the failure.
        for (int i = 0; i < 50; i++) {
            settle(200);
            if (done.getAsBoolean()) {
                return;
            }
        }
    }

    private static void toast(String expected) {
        // Waits until the latest toast equals the text. If a later toast replaces it, the wait
        // runs to its limit and the assertion fails.
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the newest exchange for the path. With no requests, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static StubServer.Exchange last(String path) {
        java.util.List<StubServer.Exchange> all = server.requests(path);
        return all.get(all.size() - 1);
    }
}
