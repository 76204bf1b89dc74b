package com.ralrobex.health.doctor.jobs;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.WelcomeActivity;
import com.ralrobex.health.doctor.constant.KeyConfig;

import org.junit.Test;

public class DoctorSideJobsTest extends AppTest {
    private Activity doctorMain() {
        storeConsentAndRole(KeyConfig.USER_TYPE_DOCTOR);
        signIn("13800000002", "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        settle(2000);
        return main;
    }

    static void reqs() {
        for (Object e : server.requests()) System.out.println("REQ " + e.toString().substring(0, Math.min(1200, e.toString().length())).replaceAll("\"(clientType|deCode|model|osType|session|sign|timestamp|v)\":\"?[^,]*,?", ""));
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) { T t = find(((android.view.ViewGroup) v).getChildAt(i), c); if (t != null) return t; }
        return null;
    }


    static void pick(String text) {
        android.app.Dialog d = latestDialog();
        android.widget.NumberPicker w = find(d.getWindow().getDecorView(), android.widget.NumberPicker.class);
        w.setValue(java.util.Arrays.asList(w.getDisplayedValues()).indexOf(text));
        clickText(d.getWindow().getDecorView(), "确定");
    }

    static void tapField(Activity a, int id) {
        ((com.ralrobex.health.doctor.widget.DoctorInfoInsertView) a.findViewById(id)).getEditValue().performClick();
        settle();
    }

    static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        if (v instanceof com.ralrobex.health.doctor.widget.DoctorInfoInsertView) ((com.ralrobex.health.doctor.widget.DoctorInfoInsertView) v).getEditValue().setText(text);
        else if (v instanceof com.ralrobex.health.doctor.widget.CommonInertView) ((com.ralrobex.health.doctor.widget.CommonInertView) v).setText(text);
        else ((android.widget.TextView) v).setText(text);
    }

    static void photo(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File png = new java.io.File(a.getCacheDir(), "p" + id + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(16, 16, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Pictures").mkdirs();
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(png)));
        settle();
    }

    static String toast() { return org.robolectric.shadows.ShadowToast.getTextOfLatestToast(); }

    static Activity openForm(Activity main) {
        clickText(main.getWindow().getDecorView(), "我的创作");
        settle();
        androidx.fragment.app.DialogFragment d = dialogFragment((androidx.fragment.app.FragmentActivity) main, "ConfirmDialog");
        System.out.println("PROMPT " + allText(d.getDialog().getWindow().getDecorView()));
        clickText(d.getDialog().getWindow().getDecorView(), "去认证");
        Activity form = follow(main);
        settle(2000);
        System.out.println("FORM " + allText(form.getWindow().getDecorView()));
        return form;
    }

    @Test
    public void exploreApply() throws Exception {
        storeConsentAndRole(KeyConfig.USER_TYPE_DOCTOR);
        signIn("13800000001", "abc12345");
        Activity main = follow(open(WelcomeActivity.class));
        settle(2000);
        clickText(main.getWindow().getDecorView(), "服务");
        Activity form = openForm(main);
        form.findViewById(R.id.btn_commit).performClick(); settle();
        System.out.println("TOAST0 " + toast());
        tapField(form, R.id.tv_address); pick("上海市");
        tapField(form, R.id.tv_hospital);
        androidx.fragment.app.DialogFragment hos = dialogFragment((androidx.fragment.app.FragmentActivity) form, "mAddHospitalAlertFragment");
        View hv = hos.getDialog().getWindow().getDecorView();
        ((android.widget.EditText) hv.findViewById(R.id.other_search_input)).setText("人民");
        clickText(hv, "搜索"); settle();
        System.out.println("HOS " + allText(hv));
        clickText(hv, "其他"); settle();
        type(form, R.id.tv_hospital_other, "新华医院");
        tapField(form, R.id.tv_hospital_level); pick("三甲");
        type(form, R.id.tv_name, "李明");
        form.findViewById(R.id.btn_commit).performClick(); settle();
        System.out.println("TOAST1 " + toast());
        tapField(form, R.id.tv_doctor_type); pick("主任医师");
        tapField(form, R.id.tv_doctor_office); pick("内科");
        tapField(form, R.id.tv_doctor_office2); pick("心内科");
        System.out.println("FILLED " + allText(form.getWindow().getDecorView()));
        form.findViewById(R.id.btn_commit).performClick(); settle();
        androidx.fragment.app.DialogFragment prompt = dialogFragment((androidx.fragment.app.FragmentActivity) form, "commintPromptDialog");
        clickText(prompt.getDialog().getWindow().getDecorView(), "确认提交");
        settle(1000);
        System.out.println("SUCCESS " + allText(latestDialog().getWindow().getDecorView()));
        settle(3000);
        System.out.println("CLOSED " + form.isFinishing());
        form = openForm(main);
        com.ralrobex.health.doctor.stubserver.DoctorSideApi.review(server.store(), "13800000001", false, "执业证照片不清晰");
        form = openForm(main);
        photo(form, R.id.img_licenseCertificate1);
        photo(form, R.id.img_licenseCertificate2);
        photo(form, R.id.img_qualifiCertificate1);
        photo(form, R.id.tv_doctor_avatar);
        type(form, R.id.edit_studio_front, "021"); type(form, R.id.edit_studio_num, "60000009");
        type(form, R.id.tv_doctor_identify_code, "110101199003077777");
        type(form, R.id.tv_doctor_code, "110310000000001");
        type(form, R.id.edit_des, "心内科医生");
        clickText(form.getWindow().getDecorView(), "添加擅长疾病");
        androidx.fragment.app.DialogFragment dis = dialogFragment((androidx.fragment.app.FragmentActivity) form, "mAddOtherTagAlertFragment");
        System.out.println("DIS " + allText(dis.getDialog().getWindow().getDecorView()));
        clickText(dis.getDialog().getWindow().getDecorView(), "添加");
        clickText(dis.getDialog().getWindow().getDecorView(), "确定");
        System.out.println("REFILLED " + allText(form.getWindow().getDecorView()));
        form.findViewById(R.id.btn_retry).performClick(); settle();
        System.out.println("TOAST2 " + toast());
        prompt = dialogFragment((androidx.fragment.app.FragmentActivity) form, "commintPromptDialog");
        clickText(prompt.getDialog().getWindow().getDecorView(), "确认提交");
        settle(4000);
        com.ralrobex.health.doctor.stubserver.DoctorSideApi.review(server.store(), "13800000001", true, "");
        clickText(main.getWindow().getDecorView(), "我的创作");
        settle();
        System.out.println("NEXT " + org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity());
        reqs();
    }


    @Test
    public void exploreSearch() {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "资讯");
        settle(1500);
        clickText(root, "政策"); settle(1500);
        System.out.println("NEWS2 " + allText(root));
        clickText(root, "搜索");
        Activity search = follow(main);
        ((android.widget.EditText) search.findViewById(R.id.search_input)).setText("指南");
        clickText(search.getWindow().getDecorView(), "搜索");
        settle(2000);
        System.out.println("SEARCH " + allText(search.getWindow().getDecorView()));
        clickText(search.getWindow().getDecorView(), "直播"); settle(1000);
        System.out.println("SEARCH2 " + allText(search.getWindow().getDecorView()));
        reqs();
    }

    @Test
    public void exploreHome() {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "服务");
        clickText(root, "我的主页"); settle();
        Activity home = follow(main);
        settle(2000);
        System.out.println("HOMEPAGE " + allText(home.getWindow().getDecorView()));
        home.findViewById(R.id.btn_edit).performClick();
        Activity edit = follow(home);
        settle(2000);
        System.out.println("EDIT " + allText(edit.getWindow().getDecorView()));
        View table = edit.findViewById(R.id.smart_table);
        System.out.println("TABLE " + table.getWidth() + "x" + table.getHeight());
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(Math.max(1, table.getWidth()), Math.max(1, table.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        table.draw(new android.graphics.Canvas(bm));
        tap(table, table.getWidth() * 2.5f / 7, table.getHeight() * 2.5f / 3);
        type(edit, R.id.tv_run_address, "门诊五楼");
        edit.findViewById(R.id.btn_commit).performClick(); settle();
        System.out.println("TOAST " + toast());
        reqs();
    }

    static void tap(View v, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(300);
    }

    @Test
    public void exploreArticles() {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "服务");
        clickText(root, "我的创作"); settle();
        Activity create = follow(main);
        create.findViewById(R.id.img_my_article).performClick();
        Activity mine = follow(create);
        settle(2000);
        System.out.println("MINE " + allText(mine.getWindow().getDecorView()));
        RecyclerView rv = mine.findViewById(R.id.datas_container);
        rv.getChildAt(0).performClick(); settle();
        System.out.println("TOAST " + toast());
        Activity web = follow(mine);
        System.out.println("WEB " + web);
        if (web != null) {
            android.webkit.WebView wv = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
            System.out.println("CLIENT " + org.robolectric.Shadows.shadowOf(wv).getWebViewClient() + " url=" + org.robolectric.Shadows.shadowOf(wv).getLastLoadedUrl());
            android.webkit.WebViewClient c = org.robolectric.Shadows.shadowOf(wv).getWebViewClient();
            try { java.lang.reflect.Field fa = c.getClass().getDeclaredField("a"); fa.setAccessible(true); System.out.println("A " + fa.get(c)); } catch (Throwable t) { t.printStackTrace(System.out); }
            try { c.onPageFinished(wv, "file:///android_asset/doctor_patient_story/wang.html"); } catch (Throwable t) { t.printStackTrace(System.out); }
            System.out.println("AFTER " + org.robolectric.Shadows.shadowOf(wv).getLastLoadedUrl());
            settle();
            System.out.println("WEBTEXT " + allText(web.getWindow().getDecorView()));
        }
        reqs();
    }


    @Test
    public void exploreHospital() throws Exception {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "申请入驻");
        Activity appIn = follow(main);
        System.out.println("APPIN " + allText(appIn.getWindow().getDecorView()));
        clickText(appIn.getWindow().getDecorView(), "医院入驻");
        Activity form = follow(appIn);
        settle(1500);
        System.out.println("HFORM " + allText(form.getWindow().getDecorView()));
        type(form, R.id.tv_hospital_name, "新华医院");
        ((com.ralrobex.health.doctor.widget.CommonInertTextView) form.findViewById(R.id.tv_hospital_type)).getEditValue().performClick(); settle();
        popPick("综合医院");
        ((com.ralrobex.health.doctor.widget.CommonInertTextView) form.findViewById(R.id.tv_hospital_level)).getEditValue().performClick(); settle();
        popPick("三甲");
        type(form, R.id.tv_hospital_code, "PDY310000");
        type(form, R.id.edit_studio_front, "021"); type(form, R.id.edit_studio_num, "65790000");
        form.findViewById(R.id.tv_province).performClick(); settle(); popPick("上海市");
        form.findViewById(R.id.tv_city).performClick(); settle(); popPick("上海市");
        type(form, R.id.edit_hospital_address, "控江路1665号");
        photo(form, R.id.img_add_pic);
        type(form, R.id.edit_hospital_des, "综合性医院");
        type(form, R.id.tv_contact_person, "周伟");
        type(form, R.id.tv_contact_person_administJob, "院办主任");
        form.findViewById(R.id.btn_commit).performClick(); settle();
        System.out.println("TOAST " + toast());
        photo(form, R.id.img_add_work_pic);
        form.findViewById(R.id.btn_commit).performClick(); settle();
        androidx.fragment.app.DialogFragment prompt = dialogFragment((androidx.fragment.app.FragmentActivity) form, "commintPromptDialog");
        clickText(prompt.getDialog().getWindow().getDecorView(), "确认提交");
        settle(4000);
        Activity result = follow(form);
        System.out.println("RESULT " + allText(result.getWindow().getDecorView()));
        com.ralrobex.health.doctor.stubserver.DoctorSideApi.review(server.store(), "13800000002", 2, false, "医院编码有误\n请上传清晰的工作证明");
        result = open(com.ralrobex.health.doctor.activities.ApplyInResultActivity.class);
        System.out.println("RESULT2 " + allText(result.getWindow().getDecorView()));
        clickText(result.getWindow().getDecorView(), "修改信息");
        Activity fix = follow(result);
        settle(1500);
        System.out.println("FIX " + allText(fix.getWindow().getDecorView()));
        type(fix, R.id.tv_hospital_code, "PDY310001");
        fix.findViewById(R.id.btn_commit).performClick(); settle();
        System.out.println("TOAST " + toast());
        prompt = dialogFragment((androidx.fragment.app.FragmentActivity) fix, "commintPromptDialog");
        clickText(prompt.getDialog().getWindow().getDecorView(), "确认提交");
        settle(4000);
        result = follow(fix);
        System.out.println("RESULT3 " + allText(result.getWindow().getDecorView()));
        reqs();
    }

    static void popPick(String text) {
        android.widget.PopupWindow p = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        settle(500);
        System.out.println("POP " + allText(p.getContentView()));
        clickText(p.getContentView(), text);
    }

    @Test
    public void exploreLive() {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "医生论坛");
        Activity home = follow(main);
        settle(2000);
        System.out.println("HOMETEXT " + allText(home.getWindow().getDecorView()));
        RecyclerView rv = home.findViewById(R.id.datas_container);
        System.out.println("ROWS " + rv.getChildCount());
        reqs();
        rv.getChildAt(0).performClick();
        Activity list = follow(home);
        settle(2000);
        System.out.println("LIST " + list + " " + allText(list.getWindow().getDecorView()));
        reqs();
    }

    @Test
    public void exploreNews() {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "资讯");
        settle(3000);
        System.out.println("NEWS " + allText(root));
        reqs();
    }

    @Test
    public void exploreService() {
        Activity main = doctorMain();
        View root = main.getWindow().getDecorView();
        clickText(root, "服务");
        settle(2000);
        System.out.println("SERVICE " + allText(root));
        main.findViewById(R.id.tv_my_create).performClick();
        settle();
        Activity create = follow(main);
        System.out.println("CREATE " + create + " " + (create == null ? "" : allText(create.getWindow().getDecorView())));
        create.findViewById(R.id.img_send_article).performClick();
        Activity web = follow(create);
        System.out.println("WEB " + web + " " + allText(web.getWindow().getDecorView()));
        web.findViewById(R.id.tv_send).performClick();
        android.webkit.WebView wv = find(web.getWindow().getDecorView(), android.webkit.WebView.class);
        System.out.println("WV " + wv + " " + (wv == null ? "" : org.robolectric.Shadows.shadowOf(wv).getLastEvaluatedJavascript()));
        org.robolectric.Shadows.shadowOf(wv).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"title\":\"T1\",\"content\":\"<p>C1</p>\"}");
        settle();
        System.out.println("AFTER " + web.isFinishing());
        reqs();
    }
}
