package com.ralrobex.health.doctor.jobs;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.search.SearchActivityNew;
import com.ralrobex.health.doctor.activities.sick_friends.CircleIndexActivityNew;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.fragments.search.SearchType;
import com.ralrobex.health.doctor.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Doctors, hospitals, questions, expert appointments, check-up reports and the video doctor (J21–J24, J29, J30, J33). */
public class DoctorJobsTest extends AppTest {

    /** J21: a doctor's homepage with its tabs; follow, like, share and the poster. */
    @Test
    public void doctorHomepage() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        Activity doctor = doctorPage();
        assertThat(text(doctor), containsString("王建国 | 心内科 副主任医师 | 第一人民医院 | 三甲 | 擅长 | 高血压 | 冠心病"));
        assertThat(text(doctor), containsString("出诊信息 | 门诊二楼"));
        ((TabLayout) doctor.findViewById(R.id.tablayout)).getTabAt(2).select();
        settle();
        assertThat(text(doctor), containsString("高血压患者的日常饮食"));

        doctor.findViewById(R.id.img_attention).performClick();
        settle();
        assertEquals("已关注", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, doctor.findViewById(R.id.img_doctor_attention_bg).getVisibility());
        doctor.findViewById(R.id.iv_zan_icon).performClick();
        settle();
        assertEquals("13", ((TextView) doctor.findViewById(R.id.tv_zan_num)).getText().toString());
        assertEquals(1, server.store().count("collects", "uid", 1, "dataType", 3, "dataId", 1));
        assertEquals(1, server.store().count("likes", "uid", 1, "dataType", 3, "dataId", 1));

        doctor.findViewById(R.id.img_share).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "微信");
        assertEquals("3", server.requests("service/share").get(0).params.get("dataType").getAsString());
        doctor.findViewById(R.id.img_share).performClick();
        clickText(latestDialog().getWindow().getDecorView(), "生成海报");
        Activity poster = follow(doctor);
        assertThat(text(poster), containsString("医生互动(2) | 直播视频(2)"));
    }

    /** J22: ask a doctor online; the question is kept and listed; an answer is shown. */
    @Test
    public void askDoctor() {
        Activity doctor = doctorPage();
        clickText(decor(doctor), "查看全部");
        Activity chats = follow(doctor);
        assertThat(text(chats), containsString("全部 | 高血压 | 冠心病"));
        chats.findViewById(R.id.btn_online_chat).performClick();
        settle();
        ((EditText) latestDialog().findViewById(R.id.edit_send_msg)).setText("高血压要忌口吗？");
        latestDialog().findViewById(R.id.tv_send).performClick();
        settle(2500);
        assertTrue(dialogFragment((androidx.fragment.app.FragmentActivity) chats, "mSendSuccessDialog").isAdded());
        assertThat(text(chats), containsString("我要提问 | 高血压要忌口吗？ | 李患者"));
        assertEquals(1, server.store().count("questions", "did", 1, "uid", 1, "text", "高血压要忌口吗？"));

        ((android.widget.CheckBox) chats.findViewById(R.id.cb_is_anwser)).setChecked(true);
        settle();
        clickText(decor(chats), "血压130/85需要吃药吗？");
        Activity question = follow(chats);
        assertThat(text(question), containsString("王建国"));
        assertThat(text(question), containsString("答 | 先改善生活方式，三个月后复查。"));
    }

    /** J23: find a doctor from the home page: hot doctors, by hospital, the search. */
    @Test
    public void findDoctorOrHospital() {
        Activity main = home();
        clickText(decor(main), "找医生");
        Activity find = follow(main);
        assertThat(text(find), containsString("按医院找 | 3个 | 热门医生 | 王建国 | 心内科 | 副主任医师 | 第一人民医院"));
        clickText(decor(find), "按医院找");
        Activity hospitals = follow(find);
        assertThat(text(hospitals), containsString("热门医院 | 第一人民医院 | 三甲医院 | 上海市黄浦区一号路1号"));
        find.findViewById(R.id.component_search_input).performClick();
        Intent search = shadowOf(find).getNextStartedActivity();
        assertEquals(SearchActivityNew.class.getName(), search.getComponent().getClassName());
        assertEquals(SearchType.DOCTOR, search.getSerializableExtra("SEARCH_TYPE"));
        assertEquals(1, server.requests("service/doctorSearchIndex").size());
    }

    /** J24: the hospital homepage from the doctor's page, its tabs, and the Fudan ranking by department. */
    @Test
    public void hospitalAndRankings() {
        Activity doctor = doctorPage();
        clickText(decor(doctor), "第一人民医院");
        Activity hospital = follow(doctor);
        assertThat(text(hospital), containsString("第一人民医院 | 三甲 | 综合医院 | 上海市黄浦区一号路1号"));
        assertThat(text(hospital), containsString("复旦榜单 心血管内科第1名"));
        ((TabLayout) hospital.findViewById(R.id.tablayout)).getTabAt(1).select();
        settle();
        assertThat(text(hospital), containsString("高血压患者的日常饮食"));

        TextView rank = hospital.findViewById(R.id.tv_hospital_rank);
        Spanned spanned = (Spanned) rank.getText();
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.toString().startsWith("复旦", spanned.getSpanStart(span))) {
                span.onClick(rank);
            }
        }
        Activity ranking = follow(hospital);
        assertThat(text(ranking), containsString("复旦榜单 | 心血管内科 | 肿瘤科 | 第一人民医院 | 第1名"));
        clickText(decor(ranking), "肿瘤科");
        assertThat(text(ranking), containsString("肿瘤专科医院 | 第1名"));
        assertEquals("2", last("service/hosRankList").params.get("deptId").getAsString());
    }

    /** J29: book an expert-circle doctor (questionnaire, name, phone, ID number) and follow the booking. */
    @Test
    public void bookExpertDoctor() {
        Activity doctors = circleDoctors();
        clickText(decor(doctors), "预约");
        Activity reserve = follow(doctors);
        clickText(decor(reserve), "18-60岁");
        settle();
        clickText(decor(reserve), "是");
        settle();
        assertThat(text(reserve), containsString("添加检查报告 | 提交"));
        ((EditText) reserve.findViewById(R.id.tv_name_value)).setText("李患者");
        ((EditText) reserve.findViewById(R.id.tv_phone_value)).setText("13800000001");
        ((EditText) reserve.findViewById(R.id.tv_detail_value)).setText("血压偏高半年");
        reserve.findViewById(R.id.btn_submit).performClick();
        settle();
        assertEquals("请填写身份证号", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("service/docAppointment").isEmpty());
        ((EditText) reserve.findViewById(R.id.tv_identify_value)).setText("310101199001011234");
        reserve.findViewById(R.id.btn_submit).performClick();
        settle(300);
        assertThat(allText(latestDialog().getWindow().getDecorView()), containsString("正在预约中，以短信通知为准"));
        JsonObject booked = server.store().first("appointments", "uid", 1, "did", 1);
        assertEquals("310101199001011234", booked.get("idCard").getAsString());
        assertEquals(server.store().first("qstAnswers", "uid", 1).get("id").getAsString(), booked.get("qstId").getAsString());

        menu(doctors, "我的预约");
        Activity mine = follow(doctors);
        clickText(decor(mine), "王建国 |");
        Activity info = follow(mine);
        assertThat(text(info), containsString("李患者 | 13800000001 | 310101199001011234 | 预约信息已提交"));
        assertThat(text(info), containsString("预约信息受理中"));
    }

    /** J30: upload a check-up report with a photo, list it, open it and delete it. */
    @Test
    public void checkReports() throws Exception {
        Activity doctors = circleDoctors();
        menu(doctors, "检查报告");
        Activity reports = follow(doctors);
        assertThat(text(reports), containsString("暂无体检报告"));
        clickText(decor(reports), "添加体检报告");
        Activity add = follow(reports);
        ((EditText) add.findViewById(R.id.edit_content)).setText("血常规");
        shadowOf(add.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        ((androidx.recyclerview.widget.RecyclerView) add.findViewById(R.id.pic_list)).getChildAt(0).performClick();
        Intent picker = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File photo = new File(add.getCacheDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        add.findViewById(R.id.btn_send).performClick();
        settle(3000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(last("service/addExamReport").reply.contains("\"code\":0"));
        assertThat(text(reports), containsString("添加体检报告 | 血常规"));

        clickText(decor(reports), "血常规");
        Activity detail = follow(reports);
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) detail.findViewById(R.id.pic_list)).getAdapter().getItemCount());
        clickText(decor(detail), "删除");
        clickText(dialogFragment((androidx.fragment.app.FragmentActivity) detail, "ConfirmDialog").getDialog().getWindow().getDecorView(), "是");
        settle(1500);
        assertTrue(detail.isFinishing());
        assertEquals(0, server.store().count("reports", "uid", 1));
        assertThat(text(reports), containsString("暂无体检报告"));
    }

    /** J33: the video doctor from the home page; the stand-in answers unpaid, so the purchase page opens. */
    @Test
    public void videoDoctorUnpaid() {
        Activity main = home();
        clickText(decor(main), "视频问诊");
        settle(1500);
        Activity page = follow(main);
        assertEquals(HealthScienceContentActivity.class, page.getClass());
        assertThat(page.getIntent().getStringExtra("url"), containsString("act/hta/#/pages/videos/videocard/index"));
        assertThat(last("third-part/hehuan/productInfo").reply, containsString("\"expireTime\":-1"));
        assertEquals(null, shadowOf(page.getApplication()).getNextStartedActivity());
    }

    // ---- how the user gets there ----

    private static Activity home() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        signIn("13800000001", "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        settle();
        return main;
    }

    /** Home → 找医生 → the hot doctor 王建国. */
    private static Activity doctorPage() {
        Activity main = home();
        clickText(decor(main), "找医生");
        Activity find = follow(main);
        clickText(decor(find), "王建国");
        Activity doctor = follow(find);
        settle();
        return doctor;
    }

    /** The expert circle 心血管专家圈 as the home page's circle card opens it → its introduction → 圈内医生. */
    private static Activity circleDoctors() {
        Activity main = home();
        Bundle circle = new Bundle();
        circle.putLong("ID", 3);
        Activity home = open(CircleIndexActivityNew.class, new Intent(main, CircleIndexActivityNew.class).putExtras(circle));
        home.findViewById(R.id.tv_introduce).performClick();
        settle();
        return follow(home);
    }

    /** The title bar's menu on the circle's doctor list. */
    private static void menu(Activity doctors, String item) {
        ((com.ralrobex.health.doctor.view.TitleBar) doctors.findViewById(R.id.title_bar)).getRightImg().performClick();
        clickText(shadowOf(doctors.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    private static View decor(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static String text(Activity a) {
        return allText(decor(a));
    }

    private static StubServer.Exchange last(String path) {
        java.util.List<StubServer.Exchange> all = server.requests(path);
        return all.get(all.size() - 1);
    }
}
