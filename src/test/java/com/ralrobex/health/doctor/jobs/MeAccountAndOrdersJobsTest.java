/*
 * Drives the 我的 tab's account, order and mall screens for the PATIENT and DOCTOR accounts from
 * MeTestBase. Each test opens the tab with meTab and reaches a screen with go. It then checks the
 * shown text, the next started Intent, the recorded requests or the store rows. The last test
 * calls the HHMedicine entry points directly and checks that none of them starts a screen or
 * reports a payment.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galmenix.android.sdk.medicine.HHMedicine;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.order.ExchangeOrderListActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.user.health.GoodsDetailActivity;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.fragments.MeQuestionAnswerFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Deactivation, coupons, registration orders, my questions, doctor mall, HH medicine. */
public class MeAccountAndOrdersJobsTest extends MeTestBase {

    @Test
    public void deactivateWithTheSmsCodeAfterAWrongOne() {
        Activity main = meTab(PATIENT);
        Activity logOff = go(main, R.id.tv_me_log_off);
        assertTrue(text(logOff), text(logOff).contains(PATIENT));
        clickText(root(logOff), "获取验证码");
        String code = server.lastCode(PATIENT);
        // The wrong code is built to differ from the issued one, and submitting it must leave the
        // account signed in.
        type(logOff, R.id.tv_code_num, "000000".equals(code) ? "111111" : "000000");
        clickText(root(logOff), "确认注销");
        assertEquals("验证码有误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(User.isLogin());

        type(logOff, R.id.tv_code_num, code);
        clickText(root(logOff), "确认注销");
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertFalse(User.isLogin());
        // The correct code signs the user out and deletes the user's row from the store.
        assertNull(server.store().find("users", "mobile", PATIENT));
    }

    @Test
    public void couponsListedAndUsingOneOpensTheCardPage() {
        Activity coupons = go(meTab(PATIENT), R.id.tv_me_coupon);
        String shown = text(coupons);
        // The list must show both coupons, the spending threshold of the first, and the used state
        // of one of them.
        assertTrue(shown, shown.contains("视频问诊满减券") && shown.contains("满50.0元可用") && shown.contains("平台通用折扣券")
                && shown.contains("已使用"));
        // 立即使用 opens the card page as a web URL in HealthScienceContentActivity, ending with
        // pay=1.
        clickText(root(coupons), "立即使用");
        Intent page = shadowOf(coupons).getNextStartedActivity();
        assertEquals(HealthScienceContentActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("act/hta/#/pages/videos/videocard/index?pay=1"));
    }

    @Test
    public void registrationOrdersListedAndOneOpensWithAToken() {
        Activity orders = go(meTab(PATIENT), R.id.tv_me_register_order);
        assertTrue(text(orders), text(orders).contains("第一人民医院") && text(orders).contains("预约已成功"));
        // Opening an order first stores a kyTokens row for uid 1 holding the order's id, and the
        // page URL must end with that same token.
        clickRow(root(orders), "第一人民医院");
        JsonObject token = server.store().first("kyTokens", "uid", 1);
        assertEquals("KY1001", token.get("orderId").getAsString());
        Intent page = shadowOf(orders).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").endsWith("token=" + token.get("token").getAsString()));
    }

    @Test
    public void myQuestionsAllAndAnswered() {
        FragmentActivity questions = (FragmentActivity) go(meTab(PATIENT), R.id.tv_me_question);
        assertTrue(text(questions), text(questions).contains("降压药需要终身服用吗？") && text(questions).contains("运动前要测血压吗？"));
        // The answered page is the MeQuestionAnswerFragment, which must show the answer and leave
        // out the unanswered question; if no such fragment exists, the test fails.
        for (Fragment f : questions.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeQuestionAnswerFragment) {
                String answered = allText(f.getView());
                assertTrue(answered, answered.contains("多数患者需要长期服药") && !answered.contains("运动前要测血压吗？"));
                return;
            }
        }
        throw new AssertionError("no answered page");
    }

    @Test
    public void doctorMallListsGoodsAndLeadsToDetailAndRecords() {
        Activity mall = go(meTab(DOCTOR), R.id.tv_me_mall);
        // Opening the mall must request docIndexData exactly once.
        assertEquals(1, server.requests("integral-service/integral/docIndexData").size());
        clickRow(root(mall), "电子血压计");
        Activity detail = follow(mall);
        assertTrue(detail instanceof GoodsDetailActivity);
        assertTrue(text(detail), text(detail).contains("电子血压计"));
        // go returns the screen that the records button opened, which must be the exchange order
        // list.
        assertTrue(go(mall, R.id.tv_mall_record) instanceof ExchangeOrderListActivity);
    }

    @Test
    public void hhMedicinePagesStayClosedWithoutAPaidHhSession() {
        Activity main = meTab(PATIENT);
        boolean[] paid = {false};
        // With no paid HH session, none of the four calls may start an activity from the screen or
        // from the application, and the paid callback must never run.
        HHMedicine.orderDetail(main, "c1", "k1", orderNo -> paid[0] = true);
        HHMedicine.orderList(main, "c1");
        HHMedicine.payDetail(main, "c1");
        HHMedicine.addressList(main, "c1");
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(paid[0]);
    }
}
