/*
 * Covers the ways into the app: choosing a health profile before main opens, log-in by SMS code
 * and by password, password reset, registration, deep links, push messages, and a share code read
 * from the clipboard. Each test drives real activities through the AppTest helpers against the
 * stub server. It takes issued codes from server.lastCode, then checks toasts, the recorded
 * requests and the stored user rows. solveCaptcha completes the slider captcha that guards SMS
 * sending, and it must run while that dialog is the latest one. Wrong-then-right attempts check
 * both the rejection toast and that nothing changed before the success path runs.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;

import com.example.verificationcodejavademo.widget.BlockPuzzleDialog;
import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.AppTest;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.SelectActActivity;
import com.ralrobex.health.doctor.activities.doctor.DoctorNew2Activity;
import com.ralrobex.health.doctor.activities.schema.SchemaActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity1;
import com.ralrobex.health.doctor.activities.sick_friends.CardDetailsActivity2;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.activities.user.RegisterActivity;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.otherapp.gt.GTUtil;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The health profile, log-in, password reset and register, links, pushes and share codes. */
public class LoginJobsTest extends AppTest {

    /** Drags the captcha's slider onto the gap, as the user does. */
    private static void solveCaptcha() {
        // The captcha's content view holds the puzzle at child 1 and the slider at child 2, and
        // the casts below depend on that order.
        ViewGroup root = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        SeekBar bar = (SeekBar) root.getChildAt(2);
        // Setting the progress to the puzzle's gap puts the piece exactly over the hole.
        bar.setProgress(((BlockPuzzleDialog.PuzzleView) root.getChildAt(1)).getGap());
        // setProgress only reports a progress change, so the stop-tracking callback is called
        // directly, as lifting a finger would call it.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        settle();
    }

    @Test
    public void healthProfileIsSentAndMainOpens() {
        signIn("13800000001", "abc12345");
        // storeConsentAndRole runs after signIn, and the role is then chosen on SelectActActivity
        // by tapping tv_user.
        storeConsentAndRole(-1);
        Activity select = open(SelectActActivity.class);
        select.findViewById(R.id.tv_user).performClick();
        settle();
        Activity tag = follow(select);
        clickText(root(tag), "冠心病");
        clickText(root(tag), "男");
        IndicatorSeekBar age = tag.findViewById(R.id.indicator_seek_bar);
        // A single ACTION_UP at half the bar's width is the only age input, so the stored age of
        // 40 checked below is what that position must give.
        age.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, age.getWidth() / 2f, 10, 0));
        clickText(root(tag), "添加其他疾病");
        View sheet = root(dialogFragment((FragmentActivity) tag, "mAddOtherTagAlert").getDialog());
        EditText search = sheet.findViewById(R.id.other_search_input);
        search.setText("肺");
        // Firing the IME search action sends the search, which the server records as
        // searchDiseases with disName 肺.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        clickText(sheet, "添加");
        clickText(sheet, "确定");
        // The flow layout must list the disease tapped first and then the one added from the
        // search.
        assertEquals("[冠心病, 肺癌]", texts(tag.findViewById(R.id.tag_disease_selected_flowlayout)).toString());
        clickText(root(tag), "选好了");

        assertEquals(MainActivity.class.getName(), shadowOf(tag).getNextStartedActivity().getComponent().getClassName());
        assertEquals("肺", server.requests("service/searchDiseases").get(0).params.get("disName").getAsString());
        JsonObject user = server.store().find("users", "mobile", "13800000001");
        // JsonElement.toString keeps the JSON form, so the ids in dids print with quotes, giving
        // age 40, sex 1 and the two chosen disease ids.
        assertEquals("40 1 [\"2\",\"7\"]", user.get("age") + " " + user.get("sex") + " " + user.get("dids"));
    }

    @Test
    public void smsCodeLogInRegistersANewNumber() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        // what the health profile keeps for a user who was not logged in yet
        SharePreferenceHelp.getInstance(RuntimeEnvironment.getApplication())
                .setStringValue("USER_PREF", "{\"age\":40,\"sex\":1,\"dids\":[\"2\",\"7\"]}");
        // Following a doctor while logged out is what opens LoginActivity here.
        Activity doctor = open(DoctorNew2Activity.class, new Intent().putExtra("doctorId", "1"));
        doctor.findViewById(R.id.img_attention).performClick();
        Activity login = follow(doctor);
        type(login, R.id.input_person, "13912345678");
        clickText(root(login), "获取验证码");
        // The code request is held behind the slider captcha, and the sent-code toast only appears
        // after solveCaptcha.
        assertTrue(allText(root(latestDialog())).startsWith("请完成安全验证"));
        solveCaptcha();
        assertEquals("验证码已发送，请注意查收", toast());
        ((CheckBox) login.findViewById(R.id.cb_is_agree)).setChecked(true);
        String code = server.lastCode("13912345678");
        // The wrong code is built to differ from the issued one: 111111 if the server issued
        // 000000, and 000000 otherwise.
        type(login, R.id.input_password, code.equals("000000") ? "111111" : "000000");
        clickText(root(login), "登录");
        assertEquals("验证码有误，请重新输入", toast());
        // A rejected code must leave no session.
        assertFalse(User.isLogin());

        type(login, R.id.input_password, code);
        clickText(root(login), "登录");
        // The correct code finishes the login screen and stores the client session that the new
        // server row also holds.
        assertTrue(login.isFinishing());
        assertEquals("13912345678", User.getUser().mobile);
        JsonObject user = server.store().find("users", "mobile", "13912345678");
        assertEquals(User.getUser().session, user.get("session").getAsString());
        // The new row's age and dids come from USER_PREF, because no profile was chosen during
        // this log-in.
        assertEquals("40 [\"2\",\"7\"]", user.get("age") + " " + user.get("dids"));
    }

    @Test
    public void passwordLogInAfterTheSessionWasTakenElsewhere() {
        User mine = signIn("13800000001", "abc12345");
        // The second sign-in gets a new server session; putting the first User back leaves the app
        // holding the old one, which MainActivity reports before sending the user to
        // LoginActivity.
        signIn("13800000001", "abc12345"); // another device logs in
        User.setCurrentUser(mine);
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        Activity main = open(MainActivity.class);
        assertEquals("您的账号已在其他终端登录，请留意账号风险", toast());
        Activity login = follow(main);
        assertTrue(login instanceof LoginActivity);
        // abc1234 lacks the last digit of the real password.
        passwordLogin(login, "13800000001", "abc1234");
        assertEquals("手机号或密码错误", toast());

        type(login, R.id.input_password, "abc12345");
        clickText(root(login), "登录");
        assertTrue(login.isFinishing());
        // Index 3 is the fourth loginByMobile request, after the two signIn calls and the rejected
        // attempt; its pwd must be the MD5 of the password rather than the text itself.
        assertEquals(MD5Utils.md5("abc12345"), server.requests("service/loginByMobile").get(3).params.get("pwd").getAsString());
        assertEquals(server.store().find("users", "mobile", "13800000001").get("session").getAsString(), User.getUser().session);
    }

    @Test
    public void forgottenPasswordIsReset() {
        Activity login = open(LoginActivity.class);
        clickText(root(login), "密码登录");
        clickText(root(login), "忘记密码");
        Activity forget = follow(login);
        type(forget, R.id.activity_forget_password_phone, "13800000001");
        clickText(root(forget), "获取验证码");
        solveCaptcha();
        // The reset's SMS send must carry codeType 2.
        assertEquals("2", server.requests("api/sms/sendVerifyCodeWithCaptcha").get(0).params.get("codeType").getAsString());
        type(forget, R.id.activity_forget_password_code, server.lastCode("13800000001"));
        // Eight letters fall within 6 to 16 characters yet are refused, so length alone does not
        // pass; the refusal also comes before any fgtPwd request.
        type(forget, R.id.activity_forget_password_password, "abcdefgh");
        clickText(root(forget), "确定");
        assertEquals("请输入6-16位英文或数字的密码", toast());
        assertTrue(server.requests("service/fgtPwd").isEmpty());

        type(forget, R.id.activity_forget_password_password, "newpass99");
        clickText(root(forget), "确定");
        assertEquals("找回成功", toast());
        assertTrue(forget.isFinishing());
        // The store must now hold the MD5 of the new password.
        assertEquals(MD5Utils.md5("newpass99"), server.store().find("users", "mobile", "13800000001").get("pwd").getAsString());
    }

    @Test
    public void registerWithPassword() {
        Activity reg = open(RegisterActivity.class);
        type(reg, R.id.activity_register_phone, "13912340000");
        clickText(root(reg), "获取");
        type(reg, R.id.activity_register_code, server.lastCode("13912340000"));
        type(reg, R.id.activity_register_password, "abc12345");
        // Registering before ticking the agreement must fail with a toast and send no
        // registerByMobile request.
        clickText(root(reg), "注册");
        assertEquals("请同意注册协议", toast());
        assertTrue(server.requests("service/registerByMobile").isEmpty());

        clickText(root(reg), "我已阅读并同意");
        clickText(root(reg), "注册");
        assertEquals("注册成功", toast());
        // Success finishes the screen, signs the new number in and stores the password as its MD5.
        assertTrue(reg.isFinishing());
        assertEquals("13912340000", User.getUser().mobile);
        assertEquals(MD5Utils.md5("abc12345"), server.store().find("users", "mobile", "13912340000").get("pwd").getAsString());
    }

    @Test
    public void linksAndPushMessagesOpenTheirScreens() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        // SchemaActivity routes health links by host; doctorMainPage with dataId 1 must lead to a
        // page showing that doctor's name.
        Activity schema = open(SchemaActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("health://doctorMainPage?dataId=1")));
        assertTrue(allText(root(follow(schema))).contains("王建国"));
        // A host without dataId still routes, and the target is compared by class name.
        schema = open(SchemaActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("health://liveForum"))); // no dataId
        assertEquals("com.ralrobex.health.doctor.activities.doctor.DoctorsLiveHomeActivity", follow(schema).getClass().getName());

        // MainActivity also takes links, both at launch and through newIntent, and accepts both
        // the health and rmhys schemes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("health://articalDetail?dataId=1"))).setup();
        settle();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HealthScienceContentActivity1.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("articleId"));
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("rmhys://hospitalMainPage?dataId=1")));
        settle();
        next = shadowOf(main.get()).getNextStartedActivity();
        // The hospital id travels as a long extra, with 0 as the default when it is missing.
        assertEquals(1L, next.getLongExtra("HOSPITAL_ID", 0));
        // A VIEW intent with no data must start nothing, and handling it must not throw.
        main.newIntent(new Intent(Intent.ACTION_VIEW)); // no link: ignored, the app goes on
        settle();
        assertNull(shadowOf(main.get()).getNextStartedActivity());

        // In this push payload, msgUrlscheme is a host followed by JSON carrying dataId; the
        // notification takes its title from the payload.
        GTUtil.onReceiveMessage(RuntimeEnvironment.getApplication(), "task1", "msg1",
                "{\"title\":\"新回复\",\"content\":\"有人回复了你的帖子\",\"msgUrlscheme\":\"postDetail?{\\\"dataId\\\":1}\"}");
        Notification n = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("新回复", n.extras.getString(Notification.EXTRA_TITLE));
        // Opening CardDetailsActivity2 with the notification's saved intent makes it request the
        // post, whose pid must equal the payload's dataId.
        assertTrue(open(CardDetailsActivity2.class, shadowOf(n.contentIntent).getSavedIntent()) != null);
        assertEquals("1", server.requests("service/getPost").get(0).params.get("pid").getAsString());
    }

    @Test
    public void copiedShareCodeOpensThePrizePage() {
        storeConsentAndRole(KeyConfig.USER_TYPE_USER);
        ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds share text with a code between dollar signs, and MainActivity must
        // act on it at launch.
        clip.setPrimaryClip(ClipData.newPlainText("", "快来为我投票！复制这段话$1Bx$打开APP"));
        Activity main = open(MainActivity.class);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HealthScienceContentActivity.class.getName(), next.getComponent().getClassName());
        // The started page is a web URL that must end with dataId 73.
        assertTrue(next.getStringExtra("url").endsWith("yourPrize/index?dataId=73"));
        // Afterwards the clipboard must be empty or blank.
        assertFalse(clip.getPrimaryClip() != null && clip.getPrimaryClip().getItemAt(0).getText().length() > 0);
    }
}
