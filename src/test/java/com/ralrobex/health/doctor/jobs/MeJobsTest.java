/*
 * Drives the patient's Me tab end to end: each test opens it with meTab(PATIENT), moves from
 * screen to screen with go, follow, clickRow and clickText, and then checks both what the screens
 * show and what the fake server's store holds. The store, read through server.store(), is where
 * every request the app sent leaves its trace, so a count or a field there shows that a request
 * happened. Some tests put data in place before a screen opens, in the local reward database or in
 * the store, because the screen reads it when it loads. settle() runs after clicks that queue
 * work, so that the work has finished before anything is checked.
 */
package com.ralrobex.health.doctor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.activities.order.ExchangeOrderListActivity;
import com.ralrobex.health.doctor.activities.user.health.HealthNewActivity;
import com.ralrobex.health.doctor.constant.GoldType;
import com.ralrobex.health.doctor.db.health.HeathRewardDbHelper;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.GetAwardView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

/** Health value, goods, messages, collections, profile: from the patient's Me tab. */
public class MeJobsTest extends MeTestBase {

    @Test
    public void healthValueSignInAndReadingTaskClaimedThenHistoryByDay() {
        Activity main = meTab(PATIENT);
        // three minutes of reading today, as the article screen records it in the local reward DB
        HeathRewardDbHelper.getInstance(main).insertValue(GoldType.iARTICLE, 180);
        // The reading time is inserted before the health screen opens, so the reading task finds
        // 180 seconds when it loads and shows its claim button at once.
        Activity health = go(main, R.id.tv_me_health);
        TextView total = health.findViewById(R.id.tv_total_value);
        GetAwardView reading = health.findViewById(R.id.view_scan_health_content);
        // 120 is the balance the store gives this user before any award in this test.
        assertEquals("120", total.getText().toString());
        assertEquals("领取", reading.getBtn_to_get().getText().toString());

        // The sign-in is done first and the reading award second, with one settle after both
        // clicks; the new total is then checked.
        clickText(root(health), "签到");
        reading.getBtn_to_get().performClick();
        settle();

        assertEquals(text(health), "125", total.getText().toString());
        assertTrue(text(health), text(health).contains("已签到"));
        assertEquals("去学习", reading.getBtn_to_get().getText().toString());
        // Once claimed, the reading time no longer counts toward today's total for the article
        // type, and that is why the task's button turns to 去学习.
        assertEquals(0, HeathRewardDbHelper.getInstance(main).getTodayTotalCountByType(0, GoldType.iARTICLE));
        // There is one award row for each claim, and the balance rises by 5 overall, from 120 to
        // 125.
        assertEquals(2, server.store().where("awards", "uid", "1").size());
        assertEquals(125, server.store().find("users", "uid", 1).get("gold").getAsInt());

        Activity history = go(health, R.id.tv_income_detail);
        String day = text(history);
        // The history lists today's date in year-month-day form, together with a +5 entry.
        assertTrue(day, day.contains(DataUtil._FORMAT_Y_M_D.format(new Date())) && day.contains("+5"));
    }

    @Test
    public void aShareIsNotCountedAsLiveWatching() {
        Activity main = meTab(PATIENT);
        HeathRewardDbHelper rewards = HeathRewardDbHelper.getInstance(main);
        // Both rows go into the same helper, and each query below must return only its own kind:
        // one live row and one share row, so the share is not counted as watching.
        rewards.insertValue(GoldType.VIDEO, 600); // ten minutes of a live, as the video screen records it
        rewards.insertShare("1", 5); // a shared post, as the post screen records it
        assertEquals(1, rewards.getLiveRewards().size());
        assertEquals(1, rewards.getShareHealthRewards().size());
    }

    @Test
    public void exchangeGoodsWithANewAddressThenTooFewPointsIsRefused() {
        Activity main = meTab(PATIENT);
        Activity health = go(main, R.id.tv_me_health);
        Activity more = go(health, R.id.tv_more_goods_rec);
        clickRow(root(more), "电子血压计");
        Activity detail = follow(more);
        // The stock line comes from the goods record the store holds.
        assertTrue(text(detail), text(detail).contains("库存5件"));
        clickText(root(detail), "我要兑换");
        // The confirmation is a dialog fragment found by its tag, so its own view tree is searched
        // for the button.
        clickText(root(dialogFragment((FragmentActivity) detail, "ConfirmDialog").getDialog()), "确定");
        Activity confirm = follow(detail);
        // The confirm screen starts with the address already stored for this account.
        assertTrue(text(confirm), text(confirm).contains("一号路10号"));

        // a new address, picked from the address list
        Activity addresses = go(confirm, R.id.parent_edit_address);
        Activity newAddress = go(addresses, R.id.tv_new_address);
        type(newAddress, R.id.edit_value_user, "李四");
        newAddress.findViewById(R.id.tv_value_address).performClick();
        // The settle lets the region picker dialog appear. Confirming it without a choice keeps
        // its default region, which later shows up as 北京市北京市东城区.
        settle();
        clickText(root(latestDialog()), "确定");
        type(newAddress, R.id.tv_value_address_des, "长安街1号");
        clickText(root(newAddress), "保存");
        // The new-address screen finishes with a result, which Robolectric does not deliver by
        // itself, so it is passed back to the address list here.
        returnResult(newAddress, addresses);
        // Tapping a row in the list sends that address back to the confirm screen.
        clickRow(root(addresses), "李四");
        assertTrue(text(confirm), text(confirm).contains("北京市北京市东城区长安街1号"));

        clickText(root(confirm), "立即兑换");
        // The exchange record carries the chosen address as a nested object, and its province is
        // the region picked above.
        JsonObject record = server.store().first("exchanges", "uid", 1);
        assertEquals("北京市", record.getAsJsonObject("userAddress").get("province").getAsString());
        Activity records = follow(confirm);
        assertTrue(records instanceof ExchangeOrderListActivity);
        assertTrue(text(records), text(records).contains("电子血压计"));

        // 20 points left: the 50-point coupon can't be had, and the way leads to earning points
        Activity more2 = go(go(main, R.id.tv_me_health), R.id.tv_more_goods_rec);
        clickRow(root(more2), "体检优惠券");
        Activity detail2 = follow(more2);
        // The button text itself tells the user that there are too few points, and tapping it
        // leads to the earning screen instead of an exchange.
        clickText(root(detail2), "健康值不足，先去赚健康值");
        assertTrue(follow(detail2) instanceof HealthNewActivity);
        // Still only one exchange row, so the refused attempt sent nothing.
        assertEquals(1, server.store().count("exchanges", "uid", 1));
    }

    @Test
    public void messagesUnreadCountsMarkReadAndTapFollowsTheRoute() {
        Activity main = meTab(PATIENT);
        // The badge on the Me tab is the sum of the two counts below, 2 system plus 1 comment,
        // which gives 3.
        assertEquals("3", ((TextView) main.findViewById(R.id.tv_me_msg_count)).getText().toString());
        Activity home = go(main, R.id.layout_me_message);
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_msg_sys_count)).getText().toString());
        assertEquals("1", ((TextView) home.findViewById(R.id.tv_msg_comm_count)).getText().toString());

        Activity system = go(home, R.id.layout_msg_sys);
        clickRow(root(system), "春季健康讲座即将开始。");
        // Tapping a message starts the screen its route names; for this message that is the video
        // screen.
        assertEquals(VideoActivity.class.getName(), shadowOf(system).getNextStartedActivity().getComponent().getClassName());
        // The tap also marks that one message read, so reads are counted per message.
        assertEquals(1, server.store().count("reads", "uid", 1));
        clickText(root(system), "全部已读");
        // Marking all read adds only the one system message still unread, which makes 2.
        assertEquals(2, server.store().count("reads", "uid", 1));

        Activity comments = go(home, R.id.layout_msg_comm);
        assertTrue(text(comments), text(comments).contains("回复了你的评论：建议每天不超过5克。"));
        clickText(root(comments), "全部已读");
        // The comment message brings the count to 3, one for each message.
        assertEquals(3, server.store().count("reads", "uid", 1));
        // The message home is reopened from main so its counts load again, and both badges are now
        // hidden.
        Activity home2 = go(main, R.id.layout_me_message);
        assertEquals(View.GONE, home2.findViewById(R.id.tv_msg_sys_count).getVisibility());
        assertEquals(View.GONE, home2.findViewById(R.id.tv_msg_comm_count).getVisibility());
    }

    @Test
    public void collectionsOfEachKindListedAndALiveUncollected() {
        // what collecting an article, a doctor, a live and a post in the app stored
        for (int dataType : new int[]{2, 3, 1, 5}) {
            // Each pass stores one collect row for item "1" of that type, for user 1.
            JsonObject collect = new JsonObject();
            collect.addProperty("uid", 1);
            collect.addProperty("dataType", dataType);
            collect.addProperty("dataId", "1");
            collect.addProperty("insTime", 1L);
            server.store().add("collects", "id", collect);
        }
        // The collects are seeded before the app starts, so each list loads them when it opens.
        Activity main = meTab(PATIENT);
        assertTrue(text(go(main, R.id.tv_me_article_collection)).contains("高血压患者的日常饮食"));
        assertTrue(text(go(main, R.id.tv_me_doctor_collection)).contains("王建国"));
        assertTrue(text(go(main, R.id.tv_me_post_collection)).contains("血压终于稳定了"));
        Activity lives = go(main, R.id.tv_me_live_collection);
        // The row's operate icon opens a dialog fragment holding the uncollect action.
        row(root(lives), "高血压防治直播").findViewById(R.id.img_operate).performClick();
        settle();
        clickText(root(dialogFragment((FragmentActivity) lives, "supportFragmentManager").getDialog()), "取消收藏");
        // dataType 1 is the live kind in the seeding loop, and none of those rows is left.
        assertEquals(0, server.store().count("collects", "uid", 1, "dataType", 1));
        // The list drops the row without being reopened.
        assertTrue(text(lives), !text(lives).contains("高血压防治直播"));
    }

    @Test
    public void profileNicknameSexBirthdayAndAvatarSaved() throws Exception {
        // The permission is granted before the app starts, so the avatar steps find it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = meTab(PATIENT);
        Activity info = go(main, R.id.layout_me_user);
        // The phone number is shown masked, with only its first three and last two digits.
        assertTrue(text(info), text(info).contains("李患者") && text(info).contains("138******01"));

        Activity name = go(info, R.id.activity_user_info_edit_name);
        type(name, R.id.edit_name, "小李");
        clickText(root(name), "保存");
        // The name screen's result is handed back by hand, as in the address flow.
        returnResult(name, info);
        info.findViewById(R.id.activity_user_info_edit_sex).performClick();
        settle();
        clickText(root(dialogFragment((FragmentActivity) info, "mSelectSexDialog").getDialog()), "男");
        info.findViewById(R.id.activity_user_info_edit_birth).performClick();
        DatePickerDialog birth = (DatePickerDialog) latestDialog();
        // DatePicker months are zero-based, so month 4 is May, and the date shows as 1991-05-20.
        birth.updateDate(1991, 4, 20);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(text(info), text(info).contains("小李") && text(info).contains("男") && text(info).contains("1991-05-20"));

        info.findViewById(R.id.activity_user_info_head).performClick();
        settle();
        clickText(root(dialogFragment((FragmentActivity) info, "takePictureDialog").getDialog()), "拍照");
        // This acts out a refused camera request, after which the album is chosen instead.
        info.onRequestPermissionsResult(BaseActivity.PERMISSION_CODE_CAMARA, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED}); // the camera is refused
        info.findViewById(R.id.activity_user_info_head).performClick();
        settle();
        clickText(root(dialogFragment((FragmentActivity) info, "takePictureDialog").getDialog()), "从相册选择");
        // Choosing the album starts a pick intent, which is answered here with an image as if the
        // user had picked one.
        Intent pick = shadowOf(info).getNextStartedActivity();
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, pickedImage("me.png"));
        settle();

        JsonObject user = server.store().find("users", "uid", 1);
        assertEquals("小李", user.get("nickname").getAsString());
        // Choosing 男 is stored as sex 1.
        assertEquals(1, user.get("sex").getAsInt());
        // The birthday is stored as the long value parseDate1 gives for the picked date.
        assertEquals(Utils.parseDate1("1991-05-20"), user.get("birthday").getAsLong());
        // The avatar field holds the id of the file user 1 uploaded, which shows that the picked
        // image went through an upload.
        assertEquals(server.store().first("files", "fromId", 1).get("id").getAsString(), user.get("avatarUrl").getAsString());
    }

    @Test
    public void changePasswordStoresTheNewOne() {
        Activity main = meTab(PATIENT);
        Activity info = go(main, R.id.layout_me_user);
        Activity password = go(info, R.id.activity_user_info_edit_password);
        type(password, R.id.edit_old_password, "abc12345");
        type(password, R.id.edit_new_password, "xyz67890");
        type(password, R.id.edit_confirm_password, "xyz67890");
        clickText(root(password), "确定");
        // The screen closes itself once the change succeeds.
        assertTrue(password.isFinishing());
        // The store keeps the MD5 of the new password, not the plain text.
        assertEquals(MD5Utils.md5("xyz67890"), server.store().find("users", "uid", 1).get("pwd").getAsString());
    }
}
