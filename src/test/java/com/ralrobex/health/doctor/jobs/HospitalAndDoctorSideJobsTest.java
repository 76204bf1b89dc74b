/*
 * Drives the app under Robolectric as a hospital-homepage visitor and as a doctor, against the
 * stub server's store. Each test seeds or changes rows through server.store() or DoctorSideApi,
 * then taps through screens with the AppTest helpers and the ones imported from
 * DoctorSideJobsTest. It then checks the next Intent's target and extras, the text on screen, or
 * what the store holds afterwards. The class keeps no fields, so each test starts its own session,
 * either through doctorSide or through a fresh registration.
 */
package com.ralrobex.health.doctor.jobs;

import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.DOCTOR;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.certificationForm;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.confirm;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.doctorSide;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.next;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.pick;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.tap;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.tapField;
import static com.ralrobex.health.doctor.jobs.DoctorSideJobsTest.tapWednesdayAfternoon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.user.RegisterActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.stubserver.DoctorSideApi;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** A hospital homepage's doctors, and the doctor side's application, forum live search and certified homepage. */
public class HospitalAndDoctorSideJobsTest extends AppTest {

    /** A hospital homepage's 入驻医生 strip shows its doctors; a tap opens one. */
    @Test
    public void hospitalPageStripShowsItsDoctors() {
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "肿瘤专科医院");
        Activity hospital = follow(main);
        View strip = hospital.findViewById(R.id.all_in_doctors);
        assertTrue(allText(strip), allText(strip).contains("赵明"));
        clickText(strip, "赵明");
        // Only the started Intent is inspected: its target class, and the doctorId extra that the
        // tapped strip entry passes on.
        Intent doctor = next(hospital);
        assertEquals(DoctorNew2Activity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("3", doctor.getStringExtra("doctorId"));
    }

    /** 申请入驻 opens the user's own application, the hospital one with its rejection reasons. */
    @Test
    public void settlingInOpensTheApplicationsThereAre() {
        JsonObject app = new JsonObject();
        app.addProperty("uid", 2);
        app.addProperty("eaType", 2);
        app.addProperty("hosName", "新华医院");
        // The application for uid 2 is filed in the applications table under the eaid key, and it
        // is the one that 医院入驻 later shows.
        server.store().add("applications", "eaid", app);
        // Rejecting it before the app starts means the result screen must show the 审核未通过 state,
        // this exact reason and a 修改信息 button.
        DoctorSideApi.review(server.store(), DOCTOR, 2, false, "医院编码有误");
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "申请入驻");
        Activity appIn = follow(main);
        clickText(root(appIn), "医生入驻");
        Intent doctorForm = next(appIn);
        assertEquals(ApplyDoctorInfoNewActivity.class.getName(), doctorForm.getComponent().getClassName());
        // The doctor form is checked only through its Intent; 0 is the default for a missing
        // DOCTOR extra, so an absent extra fails against the expected 3.
        assertEquals(3, doctorForm.getIntExtra("DOCTOR", 0));
        clickText(root(appIn), "医院入驻");
        Activity result = follow(appIn);
        assertTrue(allText(root(result)), allText(root(result)).contains("审核未通过 | 您的信息未通过审核，未通过原因如下： | 医院编码有误"));
        assertTrue(findText(root(result), "修改信息") != null);
    }

    /** A doctor's search finds a forum live by a word of its title and opens its room; past a page, each live once. */
    @Test
    public void doctorSearchFindsAForumLive() {
        // more matching doctor-side lives than a page: replays, one on air, coming ones
        List<String> order = new ArrayList<>();
        // Eighteen lives spaced two hours (7200000 ms) apart around now: i = 1..8 aired 16 to 2
        // hours ago, i = 9 airs now, and i = 10..18 air 2 to 18 hours ahead.
        for (int i = 1; i <= 18; i++) {
            JsonObject live = new JsonObject();
            live.addProperty("vname", "病例直播" + i);
            live.addProperty("type", 12);
            live.addProperty("airTime", System.currentTimeMillis() + (i - 9) * 7200000L);
            live.addProperty("sortTime", System.currentTimeMillis() + (i - 9) * 7200000L);
            server.store().add("videos", "vid", live);
            // Each replay (i = 1..8) goes to index 0, giving 8..1; i = 9 also goes to 0, ahead of
            // them; each coming i goes to i - 9, so i = 10 lands at 1 and i = 18 at 9, giving 9,
            // 10..18, 8..1.
            order.add(i < 9 ? 0 : i - 9, "病例直播" + i); // on air, coming soonest first, replays newest first
        }
        // Index 10 places the seeded forum live after the latest coming test live (18 hours ahead)
        // and before the replays.
        order.add(10, "心血管论坛：病例讨论"); // the seed forum live airs in a day
        Activity main = doctorSide(DOCTOR);
        clickText(root(main), "资讯");
        clickText(root(main), "搜索");
        Activity search = follow(main);
        type(search, R.id.search_input, "病例");
        clickText(root(search), "搜索");
        settle(1500);
        clickText(root(search), "直播");
        // The list is reached through a first-page row, and 病例直播9 heads the expected order.
        RecyclerView lives = (RecyclerView) row(findText(root(search), "病例直播9")).getParent();
        // Nineteen matches are more than one page, so scrolling to the last item three times lets
        // later pages load; the adapter data must then equal the expected order exactly, with no
        // live listed twice.
        for (int n = 0; n < 3; n++) {
            lives.scrollToPosition(lives.getAdapter().getItemCount() - 1);
            settle();
        }
        List<String> listed = new ArrayList<>();
        for (Object live : ((BaseQuickAdapter<?, ?>) lives.getAdapter()).getData()) {
            listed.add(((Video) live).vname);
        }
        assertEquals(order, listed);
        assertTrue(sent("service/getVideosByStr/2").has("sortTime"));
        // Scrolling to index 10 lays out the forum live's row so that clickText can reach it.
        lives.scrollToPosition(10);
        settle();
        clickText(root(search), "心血管论坛：病例讨论");
        Intent room = next(search);
        assertEquals(VideoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("5", room.getStringExtra("videoId"));
    }

    /** An account certified through the form opens 我的主页 (its department, its hospital's level) and saves its schedule. */
    @Test
    public void doctorCertifiedThroughTheFormEditsItsHomepage() {
        // A new number is registered through the UI with the code the stub server issued, so this
        // account starts out uncertified.
        String mobile = "13912340000";
        Activity reg = open(RegisterActivity.class);
        type(reg, R.id.activity_register_phone, mobile);
        clickText(root(reg), "获取");
        type(reg, R.id.activity_register_code, server.lastCode(mobile));
        type(reg, R.id.activity_register_password, "abc12345");
        clickText(root(reg), "我已阅读并同意");
        clickText(root(reg), "注册");
        Activity main = doctorSide(mobile);
        clickText(root(main), "服务");
        Activity form = certificationForm(main);
        tapField(form, R.id.tv_address);
        pick("上海市");
        tapField(form, R.id.tv_hospital);
        // The hospital picker is a dialog fragment found by its tag; searching 第一 and tapping 添加
        // picks the hospital whose level must later appear as 三甲.
        View hospitals = root(dialogFragment((FragmentActivity) form, "mAddHospitalAlertFragment").getDialog());
        type(hospitals, R.id.other_search_input, "第一");
        clickText(hospitals, "搜索");
        clickText(hospitals, "添加");
        type(form, R.id.tv_name, "李明");
        tapField(form, R.id.tv_doctor_office);
        pick("内科");
        tapField(form, R.id.tv_doctor_office2);
        pick("内分泌科");
        tapField(form, R.id.tv_doctor_type);
        pick("主任医师");
        tap(form, R.id.btn_commit);
        confirm(form, "commintPromptDialog", "确认提交");
        settle(3000);
        // The approval comes only after the 3-second wait, so the submitted application can reach
        // the store first.
        DoctorSideApi.review(server.store(), mobile, true, "");

        clickText(root(main), "我的主页");
        Activity page = follow(main);
        String home = allText(root(page));
        assertTrue(home, home.contains("李明") && home.contains("内分泌科 主任医师") && home.contains("三甲"));
        tap(page, R.id.btn_edit);
        Activity edit = follow(page);
        settle();
        // One schedule slot is set before saving; 9 is the jobTime that the doctors row for this
        // user's uid must then hold.
        tapWednesdayAfternoon(edit);
        type(edit, R.id.tv_run_address, "门诊五楼");
        tap(edit, R.id.btn_commit);
        assertEquals("修改成功", toast());
        String uid = server.store().find("users", "mobile", mobile).get("uid").getAsString();
        assertEquals("9", server.store().find("doctors", "did", uid).get("jobTime").getAsString());
    }
}
