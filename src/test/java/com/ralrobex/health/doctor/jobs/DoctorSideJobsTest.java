/*
 * Robolectric tests that drive the doctor-role app through its screens against a stub server, then
 * check both what the screens show and what the server recorded. Each test starts from doctorSide
 * or a direct open. It moves between screens with follow, next and the tap helpers, and waits with
 * settle so queued work and replies land before any text is read. Server-side changes in the
 * middle of a test, such as a review verdict, are written with DoctorSideApi straight into the
 * server's store, and the screen is then reopened to see the new state. The static helpers here
 * build on the server and helpers inherited from AppTest.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity;
import com.ralrobex.health.doctor.activities.ApplyDoctorInforMoreActivity;
import com.ralrobex.health.doctor.activities.ApplyHospitalInfoActivity;
import com.ralrobex.health.doctor.activities.ApplyInResultActivity;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.doctor.DoctorsLiveHomeActivity;
import com.ralrobex.health.doctor.activities.doctor.ScienceCreateActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.bean.SerializableMap;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.stubserver.DoctorSideApi;
import com.ralrobex.health.doctor.widget.CommonInertTextView;
import com.ralrobex.health.doctor.widget.DoctorInfoInsertView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** The doctor side: the app started with the doctor role stored and an account signed in. */
public class DoctorSideJobsTest extends AppTest {
    /**
     * Sign-in numbers used as accounts: the tests rely on PATIENT having no certification at the
     * start, so the service tab prompts it, while DOCTOR reaches 我的创作 and 我的主页 with no prompt.
     */
    static final String PATIENT = "13800000001";
    static final String DOCTOR = "13800000002";

    /**
     * Role and consent are stored and the account signed in before WelcomeActivity opens, so
     * following the welcome screen lands on the main screen; the 2000 ms settle lets the index
     * tab's first load finish before callers read it.
     */
    static Activity doctorSide(String mobile) {
        storeConsentAndRole(KeyConfig.USER_TYPE_DOCTOR);
        signIn(mobile, "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        settle(2000);
        return main;
    }

    /** The screen the app asked for last, without starting it. */
    static Intent next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each start is reported once;
        // starts made through the application context are not queued on the activity, hence the
        // second lookup, and null comes back when neither queue holds one.
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a button of the dialog fragment shown under the tag. */
    static void confirm(Activity a, String tag, String button) {
        // The dialog must already be showing under that tag when this runs, so a call also checks
        // that the expected prompt appeared.
        clickText(root(dialogFragment((FragmentActivity) a, tag).getDialog()), button);
    }

    /** Turns the wheel of the picker shown last to the text and confirms. */
    static void pick(String text) {
        View picker = root(latestDialog());
        NumberPicker wheel = find(picker, NumberPicker.class);
        // The label's position in the displayed values is used as the picker value, which lines up
        // only while the wheel's minimum value is 0; a label that is not listed gives index -1.
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(text));
        clickText(picker, "确定");
    }

    /** Taps a row of the list popup shown last. */
    static void popPick(String text) {
        // Settles first so the popup opened by the preceding tap is showing before its rows are
        // searched.
        settle(500);
        clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * The form fields are two widget kinds that wrap an inner value view, and the click goes to
     * that inner view; an id of any other view type fails the cast.
     */
    static void tapField(Activity a, int id) {
        View v = a.findViewById(id);
        (v instanceof DoctorInfoInsertView ? ((DoctorInfoInsertView) v).getEditValue() : ((CommonInertTextView) v).getEditValue()).performClick();
        settle();
    }

    /** Taps a photo slot and hands back a picked image, as the gallery would. */
    static void photo(Activity a, int id) throws Exception {
        // The slot's click must start an activity for result; the image is delivered back against
        // that same intent, so the screen's result handler runs as after a gallery pick, and the
        // view id in the file name gives each slot its own image.
        a.findViewById(id).performClick();
        Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, pickedImage("p" + id + ".png"));
        settle();
    }

    /** The editor page's part: what its window.sendMsg() returns when the screen sends. */
    /** The schedule grid: 7 day columns under a title row, mornings then afternoons; taps Wednesday afternoon. */
    static void tapWednesdayAfternoon(Activity edit) {
        View table = edit.findViewById(R.id.smart_table);
        // Rendering into an off-screen bitmap makes the table draw once before it receives
        // touches.
        table.draw(new Canvas(Bitmap.createBitmap(table.getWidth(), table.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // 2.5/7 of the width is the middle of the third column and 2.5/3 of the height the middle
        // of the third row: for a 700 by 300 table the tap lands at (250, 250), inside column
        // 200–300 and row 200–300.
        float x = table.getWidth() * 2.5f / 7;
        float y = table.getHeight() * 2.5f / 3;
        // A down and an up at the same point, 50 ms apart, make one tap rather than a drag.
        table.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Clicking send makes the screen evaluate script in its WebView; no page runs under the test,
     * so the last evaluate callback is handed the JSON directly, as if the page had returned it.
     */
    static void sendFromEditor(Activity editor, String json) {
        editor.findViewById(R.id.tv_send).performClick();
        shadowOf(find(root(editor), WebView.class)).getLastEvaluatedJavascriptCallback().onReceiveValue(json);
        settle();
    }

    /**
     * One index request must fill the tab with every section, a card with no link must start
     * nothing, and a doctor card must open the doctor page with that doctor's id as a string
     * extra.
     */
    @Test
    public void indexTabShowsServerSectionsAndRoutesTaps() {
        Activity main = doctorSide(DOCTOR);
        String index = allText(root(main));
        assertTrue(index, index.contains("新版临床指南解读") && index.contains("心血管论坛：病例讨论") && index.contains("肿瘤专科医院")
                && index.contains("赵明") && index.contains("医生认证") && index.contains("继续教育"));
        // One request only: the tab does not load the index again while the test waits.
        assertEquals(1, server.requests("service/docIndexData/1").size());
        clickText(root(main), "公益义诊"); // an activity with no link: nothing opens, nothing breaks
        assertNull(next(main));
        clickText(root(main), "赵明");
        Intent doctor = next(main);
        assertEquals(DoctorNew2Activity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("3", doctor.getStringExtra("doctorId"));
    }

    /**
     * Each channel tap is followed by a settle so that channel's list arrives before its text is
     * read; search then runs from its own screen.
     */
    @Test
    public void newsChannelsListArticlesAndSearchFindsThem() {
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "资讯");
        settle(1500);
        assertTrue(allText(root(main)).contains("新版临床指南解读"));
        clickText(root(main), "政策");
        settle(1500);
        assertTrue(allText(root(main)).contains("分级诊疗政策要点"));
        // The channel tap must send that channel's tag id with the list request.
        assertEquals("32", sent("service/articleAdList/4/1").get("docTagId").getAsString());
        clickText(root(main), "搜索");
        Activity search = follow(main);
        type(search, R.id.search_input, "指南");
        clickText(root(search), "搜索");
        settle(1500);
        assertTrue(allText(root(search)).contains("新版临床指南解读"));
        // The typed word goes to both the article search and the video search, each under its own
        // field name.
        assertEquals("指南", sent("service/getArticlesByStr/1").get("title").getAsString());
        assertEquals("指南", sent("service/getVideosByStr/2").get("vname").getAsString());
    }

    /**
     * Walks forum channels to their lives and into a room; each list is a RecyclerView whose first
     * child row is clicked directly.
     */
    @Test
    public void liveForumsListChannelsThenLivesThenOpenTheRoom() {
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "医生论坛");
        Activity forums = follow(main);
        assertTrue(forums instanceof DoctorsLiveHomeActivity);
        // The channel list is asked for by tag type.
        assertEquals("6", sent("service/tagList").get("tagType").getAsString());
        ((RecyclerView) forums.findViewById(R.id.datas_container)).getChildAt(0).performClick();
        Activity lives = follow(forums);
        settle();
        String list = allText(root(lives));
        assertTrue(list, list.contains("心血管论坛") && list.contains("心血管论坛：病例讨论"));
        assertEquals("11", sent("service/videoList/3").get("tagId").getAsString());
        ((RecyclerView) lives.findViewById(R.id.datas_container)).getChildAt(0).performClick();
        Intent room = next(lives);
        assertEquals(VideoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("5", room.getStringExtra("videoId"));
        // This works because next removes each started intent it returns.
        assertNull(next(lives)); // one room, not two
    }

    /**
     * A PATIENT account on the doctor side gets a confirm prompt instead of its home page, and
     * confirming opens the certification form.
     */
    @Test
    public void serviceTabPromptsAnUncertifiedDoctorToCertify() {
        Activity main = doctorSide(PATIENT);
        clickText(root(main), "服务");
        settle();
        assertTrue(allText(root(main)).contains("医生直播"));
        clickText(root(main), "我的主页");
        String prompt = allText(root(dialogFragment((FragmentActivity) main, "ConfirmDialog").getDialog()));
        assertTrue(prompt, prompt.contains("您尚未进行医生认证"));
        // The prompt follows a lookup answered with only a success code and no data.
        assertEquals("{\"code\":0,\"msg\":\"success\"}", server.requests("service/getApplicationEnter").get(0).reply);
        confirm(main, "ConfirmDialog", "去认证");
        Intent form = next(main);
        assertEquals(ApplyDoctorInfoNewActivity.class.getName(), form.getComponent().getClassName());
        // With 0 as the default, the check passes only when the extra is present and set to -1.
        assertEquals(-1, form.getIntExtra("DOCTOR", 0));
    }

    /**
     * Runs one certification through a first submit, a rejection written into the store, a
     * resubmit with photos and more fields, and a pass, after which 我的创作 opens with no prompt.
     */
    @Test
    public void applyForCertificationThroughReviewRejectionAndPass() throws Exception {
        Activity main = doctorSide(PATIENT);
        clickText(root(main), "服务");
        Activity form = certificationForm(main);
        tapField(form, R.id.tv_address);
        pick("上海市");
        tapField(form, R.id.tv_hospital);
        View hospitals = root(dialogFragment((FragmentActivity) form, "mAddHospitalAlertFragment").getDialog());
        ((TextView) hospitals.findViewById(R.id.other_search_input)).setText("新华");
        clickText(hospitals, "搜索");
        clickText(hospitals, "其他");
        type(form, R.id.tv_hospital_other, "新华医院");
        tapField(form, R.id.tv_hospital_level);
        pick("三甲");
        type(form, R.id.tv_name, "李明");
        tapField(form, R.id.tv_doctor_office);
        pick("内科");
        tapField(form, R.id.tv_doctor_office2);
        pick("心内科");
        // The title field is still empty here, so commit stops at a toast and no application
        // request goes out.
        tap(form, R.id.btn_commit);
        assertEquals("请填写职称", toast());
        assertTrue(server.requests("service/applicationEnter").isEmpty());
        tapField(form, R.id.tv_doctor_type);
        pick("主任医师");
        tap(form, R.id.btn_commit);
        // After confirming, an in-review dialog shows and the form finishes by itself within the
        // 3000 ms settle.
        confirm(form, "commintPromptDialog", "确认提交");
        assertTrue(allText(root(latestDialog())).contains("审核中"));
        settle(3000);
        assertTrue(form.isFinishing());
        assertEquals("新华医院", sent("service/applicationEnter").get("hosName").getAsString());

        // Reopening the form through the prompt shows the pending state read back from the server.
        assertTrue(allText(root(certificationForm(main))).contains("医师认证审核中"));
        // The verdict goes into the server's store, not through the app, so the form shows it only
        // once reopened.
        DoctorSideApi.review(server.store(), PATIENT, false, "执业证照片不清晰");
        form = certificationForm(main);
        assertTrue(allText(root(form)).contains("医师认证失败 | 执业证照片不清晰"));
        photo(form, R.id.img_licenseCertificate1);
        photo(form, R.id.img_licenseCertificate2);
        photo(form, R.id.img_qualifiCertificate1);
        photo(form, R.id.tv_doctor_avatar);
        type(form, R.id.edit_studio_front, "021");
        type(form, R.id.edit_studio_num, "60000009");
        type(form, R.id.tv_doctor_identify_code, "110101199003077777");
        type(form, R.id.tv_doctor_code, "110310000000001");
        type(form, R.id.edit_des, "心内科医生");
        clickText(root(form), "添加擅长疾病");
        View diseases = root(dialogFragment((FragmentActivity) form, "mAddOtherTagAlertFragment").getDialog());
        clickText(diseases, "添加");
        clickText(diseases, "确定");
        tap(form, R.id.btn_retry);
        confirm(form, "commintPromptDialog", "确认提交");
        settle(3000);
        JsonObject resent = sent("service/applicationEnter");
        // Four photo slots were filled, so four uploads are expected with the resubmit.
        assertEquals(4, server.requests("file/upload").size());
        // Together these show that the resubmit carried an uploaded photo and the picked diseases.
        assertTrue(resent.get("licenseCertificate2").getAsString().startsWith("f") && resent.has("disIds"));
        assertEquals(1, server.store().first("applications", "uid", 1, "eaType", 1).get("result").getAsInt());

        // Once the review passes, 我的创作 starts the creation screen directly, with no dialog.
        DoctorSideApi.review(server.store(), PATIENT, true, "");
        clickText(root(main), "我的创作");
        assertEquals(ScienceCreateActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /** 我的创作 on the service tab, the certification prompt, and the form it opens. */
    static Activity certificationForm(Activity main) {
        // The caller must already be on the service tab with an account that has not passed, or
        // the prompt this confirms never shows.
        clickText(root(main), "我的创作");
        confirm(main, "ConfirmDialog", "去认证");
        Activity form = follow(main);
        settle(1500);
        return form;
    }

    /**
     * Applies for hospital entry, sends the app to the background while the success dialog shows,
     * then answers a rejection by changing one field and resubmitting.
     */
    @Test
    public void applyForHospitalEntryThenFixTheRejectedApplication() throws Exception {
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "申请入驻");
        Activity appIn = follow(main);
        clickText(root(appIn), "医院入驻");
        // The form is built from the started intent with its own controller rather than followed,
        // so the test can later pause and stop it.
        ActivityController<ApplyHospitalInfoActivity> formScreen = Robolectric.buildActivity(ApplyHospitalInfoActivity.class, next(appIn)).setup();
        Activity form = formScreen.get();
        settle();
        type(form, R.id.tv_hospital_name, "新华医院");
        tapField(form, R.id.tv_hospital_type);
        popPick("综合医院");
        tapField(form, R.id.tv_hospital_level);
        popPick("三甲");
        type(form, R.id.tv_hospital_code, "PDY310000");
        type(form, R.id.edit_studio_front, "021");
        type(form, R.id.edit_studio_num, "65790000");
        tap(form, R.id.tv_province);
        popPick("上海市");
        tap(form, R.id.tv_city);
        popPick("上海市");
        type(form, R.id.edit_hospital_address, "控江路1665号");
        photo(form, R.id.img_add_pic);
        type(form, R.id.edit_hospital_des, "综合性医院");
        type(form, R.id.tv_contact_person, "周伟");
        type(form, R.id.tv_contact_person_administJob, "院办主任");
        // Without the work-proof photo, commit stops at a toast; the photo is then added and
        // commit tried again.
        tap(form, R.id.btn_commit);
        assertEquals("请上传工作证明", toast());
        photo(form, R.id.img_add_work_pic);
        tap(form, R.id.btn_commit);
        confirm(form, "commintPromptDialog", "确认提交");
        // the user sends the app to the background while the success note shows
        assertTrue(dialogFragment((FragmentActivity) form, "mCommitSuccessDialog").getDialog().isShowing());
        // Pausing and stopping while the success dialog is up checks that the delayed finish and
        // the move to the result screen still happen in the background.
        formScreen.pause().stop();
        settle(3000);
        assertTrue(form.isFinishing());
        Activity result = follow(form);
        assertTrue(allText(root(result)).contains("我们已经收到了您的申请信息"));
        assertEquals("PDY310000", server.store().first("applications", "uid", 2, "eaType", 2).get("hosCode").getAsString());

        // Two reasons joined by a newline come back on the result screen as separate texts.
        DoctorSideApi.review(server.store(), DOCTOR, 2, false, "医院编码有误\n请上传清晰的工作证明");
        // The result screen is opened fresh so it reads the new verdict.
        result = open(ApplyInResultActivity.class);
        assertTrue(allText(root(result)).contains("审核未通过 | 您的信息未通过审核，未通过原因如下： | 医院编码有误 | 请上传清晰的工作证明"));
        clickText(root(result), "修改信息");
        Activity fix = follow(result);
        settle(1000);
        type(fix, R.id.tv_hospital_code, "PDY310001");
        tap(fix, R.id.btn_commit);
        confirm(fix, "commintPromptDialog", "确认提交");
        settle(3000);
        assertTrue(allText(root(follow(fix))).contains("我们已经收到了您的申请信息"));
        JsonObject fixed = sent("service/applicationEnter");
        assertEquals("PDY310001", fixed.get("hosCode").getAsString());
        assertNull(fixed.get("hosName"));
        assertEquals(1, server.store().first("applications", "uid", 2, "eaType", 2).get("result").getAsInt());
    }

    /**
     * The second step opens directly with a SerializableMap under requestData; its submit must
     * merge that map's linkMan with this step's fields under the request's own names, such as
     * treatment and multiJobs.
     */
    @Test
    public void fillInTheMoreDetailsStepAndSubmit() throws Exception {
        // A sign-in is enough, since this step is opened without the welcome screen.
        signIn(PATIENT, "abc12345");
        // the second step of the doctor form, opened with the first step's fields as the forms before it send them
        SerializableMap firstStep = new SerializableMap();
        firstStep.setMap(new HashMap<>(Collections.singletonMap("linkMan", "李明")));
        Activity more = open(ApplyDoctorInforMoreActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ApplyDoctorInforMoreActivity.class).putExtra("requestData", firstStep));
        type(more, R.id.edit_doctor_des, "心内科医生");
        type(more, R.id.edit_doctor_good_at, "冠心病");
        photo(more, R.id.img_add_pic);
        type(more, R.id.edit_out_infor, "周三下午");
        type(more, R.id.edit_treat_infor, "介入治疗");
        type(more, R.id.edit_trade_info, "心血管学会委员");
        tap(more, R.id.btn_commit);
        confirm(more, "commintPromptDialog", "确认提交");
        JsonObject sentMore = sent("service/applicationEnter");
        assertEquals("李明", sentMore.get("linkMan").getAsString());
        assertEquals("介入治疗", sentMore.get("treatment").getAsString());
        assertEquals("心血管学会委员", sentMore.get("multiJobs").getAsString());
    }

    /**
     * Publishes a new article through the editor, then opens my articles: the article under review
     * only toasts, while a published one reopens in the editor with its stored content and is sent
     * back under its id.
     */
    @Test
    public void publishAnArticleThenManageMyArticles() {
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "服务");
        clickText(root(main), "我的创作");
        Activity create = follow(main);
        assertTrue(allText(root(create)).contains("医生科普创作大赛"));
        tap(create, R.id.img_send_article);
        Activity editor = follow(create);
        sendFromEditor(editor, "{\"title\":\"控糖饮食三原则\",\"content\":\"<p>少油少盐</p>\"}");
        assertEquals("文章发表成功", toast());
        assertTrue(editor.isFinishing());
        assertEquals(0, server.store().first("articles", "title", "控糖饮食三原则").get("shelved").getAsInt());

        tap(create, R.id.img_my_article);
        Activity mine = follow(create);
        // startsWith shows the new article heads the list.
        assertTrue(allText(root(mine)).startsWith("控糖饮食三原则 | "));
        clickText(root(mine), "控糖饮食三原则");
        assertEquals("文章审核中", toast());
        clickText(root(mine), "糖尿病患者如何运动");
        editor = follow(mine);
        WebView page = find(root(editor), WebView.class);
        // The shadow WebView loads no page, so page-finished is fired by hand; that makes the
        // screen push the stored article into the page through a javascript: URL, which the next
        // check reads.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        settle(2000);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:window.setContent({\"id\":3,\"title\":\"糖尿病患者如何运动\""));
        sendFromEditor(editor, "{\"title\":\"糖尿病患者如何运动\",\"content\":\"<p>餐后散步半小时</p>\"}");
        assertEquals("文章修改成功", toast());
        // The edit is sent with the existing article's id, so it updates article 3.
        assertEquals("3", sent("/service/pubArticle").get("id").getAsString());
    }

    /**
     * Edits the doctor's home page: an empty practice address is refused with a toast, then one
     * schedule cell and a new address are saved.
     */
    @Test
    public void editMyHomepageScheduleAndPlace() {
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "服务");
        clickText(root(main), "我的主页");
        Activity page = follow(main);
        assertTrue(allText(root(page)).contains("陈晓"));
        tap(page, R.id.btn_edit);
        Activity edit = follow(page);
        settle();
        // The address is cleared so the first commit fails the empty check.
        type(edit, R.id.tv_run_address, "");
        tap(edit, R.id.btn_commit);
        assertEquals("请输入执业地点", toast());
        tapWednesdayAfternoon(edit);
        type(edit, R.id.tv_run_address, "门诊五楼");
        tap(edit, R.id.btn_commit);
        settle();
        assertEquals("修改成功", toast());
        JsonObject doctor = server.store().find("doctors", "did", 2);
        assertEquals("1,8,9", doctor.get("jobTime").getAsString());
        assertEquals("门诊五楼", doctor.get("jobAddress").getAsString());
        // A single update request in all shows the refused commit sent nothing.
        assertEquals(1, server.requests("/service/updDocInfo").size());
    }
}
