/*
 * Fills the header and sends every tap through one click handler. onCreateView wires each ENTRIES
 * id found in the layout to onClick. onResume calls showUser, which fills the header from User
 * and, when logged in, requests the unread count. onRequestSuccess then shows that count and
 * updates the app-icon badge. Subclasses swap the layout through getLayoutId and handle extra ids
 * through openOther, which receives any id onClick does not match.
 */
package com.ralrobex.health.doctor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.CollectionArticleActivity;
import com.ralrobex.health.doctor.activities.CollectionVideoActivity;
import com.ralrobex.health.doctor.activities.doctor.CollectionDoctorActivity;
import com.ralrobex.health.doctor.activities.message.MessageHomeActivity;
import com.ralrobex.health.doctor.activities.sick_friends.MyCollectedPostActivity;
import com.ralrobex.health.doctor.activities.user.AddressManagerActivity;
import com.ralrobex.health.doctor.activities.user.LogOffActivity;
import com.ralrobex.health.doctor.activities.user.MeQuestionActivity;
import com.ralrobex.health.doctor.activities.user.MyCouponActivity;
import com.ralrobex.health.doctor.activities.user.UserInfoActivity;
import com.ralrobex.health.doctor.activities.user.health.HealthNewActivity;
import com.ralrobex.health.doctor.activities.user.third_part.RegisterOrderActivity;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.BadgesAppIconUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

/**
 * Patient "Me" tab: the signed-in user and the way into the personal screens. Every entry but the
 * header asks for a login first; the header opens the profile, or the login screen when signed out.
 */
public class MainMeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * An entry added to a layout must be listed here, or it stays unclickable; ids missing from
     * the inflated layout are ignored.
     */
    private static final int[] ENTRIES = {R.id.layout_me_user, R.id.layout_me_message, R.id.tv_me_health,
            R.id.tv_me_article_collection, R.id.tv_me_doctor_collection, R.id.tv_me_live_collection,
            R.id.tv_me_post_collection, R.id.tv_me_question, R.id.tv_me_coupon, R.id.tv_me_register_order,
            R.id.tv_me_address, R.id.tv_me_mall, R.id.tv_me_log_off};
    ImageView imgAvatar;
    TextView tvName;
    TextView tvMsgCount;
    View logOff;

    public static MainMeFragment newInstance(Bundle bundle) {
        MainMeFragment fragment = new MainMeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The doctor tab overrides this. Any layout returned must still hold the avatar, name,
     * message-count and log-off views, because showUser uses them directly.
     */
    protected int getLayoutId() {
        return R.layout.fragment_main_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        imgAvatar = view.findViewById(R.id.img_me_avatar);
        tvName = view.findViewById(R.id.tv_me_name);
        tvMsgCount = view.findViewById(R.id.tv_me_msg_count);
        logOff = view.findViewById(R.id.tv_me_log_off);
        // Each layout holds only the entries of its side, so missing ids are skipped.
        for (int id : ENTRIES) {
            View entry = view.findViewById(id);
            if (entry != null) {
                entry.setOnClickListener(this);
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login, logout and profile edits all happen on other screens, so the header is refreshed
        // whenever this tab comes back.
        showUser();
    }

    void showUser() {
        // tvName is null until onCreateView has run, so an early call returns here without
        // touching views.
        if (tvName == null) {
            return;
        }
        if (User.isLogin()) {
            User user = User.getUser();
            // A blank nickname falls back to the mobile number.
            tvName.setText(Utils.isBlank(user.nickname) ? user.mobile : user.nickname);
            // The signed-out picture is passed as both the placeholder and the error image.
            GlideUtils.loadCircleImage(this, user.avatarUrl, R.mipmap.gerenzhongxin_weidenglu, R.mipmap.gerenzhongxin_weidenglu, imgAvatar);
            logOff.setVisibility(View.VISIBLE);
            // The count comes back in onRequestSuccess, and a new request goes out on every
            // resume.
            request(RequestData.newInstance(Api.unReadNum));
        } else {
            tvName.setText("登录/注册");
            imgAvatar.setImageResource(R.mipmap.gerenzhongxin_weidenglu);
            logOff.setVisibility(View.GONE);
            tvMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (Api.unReadNum.equals(api) && response.isSuccess()) {
            // The returned total drives both the text badge and the icon badge. A total of 0 hides
            // the text badge and sends no icon update.
            int total = MessageHomeActivity.saveUnreadCounts(response.data);
            tvMsgCount.setText(String.valueOf(total));
            tvMsgCount.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            // getContext is null once the fragment is detached, and the response can arrive after
            // that.
            if (total > 0 && getContext() != null) {
                BadgesAppIconUtil.sendIconNumNotification(getContext(), total);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This check runs before any id is matched, so when signed out even the header tap opens
        // the login screen.
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        if (id == R.id.layout_me_user) {
            openActivity(UserInfoActivity.class);
        } else if (id == R.id.layout_me_message) {
            openActivity(MessageHomeActivity.class, MessageHomeActivity.unreadBundle());
        } else if (id == R.id.tv_me_health) {
            openActivity(HealthNewActivity.class);
        } else if (id == R.id.tv_me_article_collection) {
            openActivity(CollectionArticleActivity.class);
        } else if (id == R.id.tv_me_doctor_collection) {
            openActivity(CollectionDoctorActivity.class);
        } else if (id == R.id.tv_me_live_collection) {
            openActivity(CollectionVideoActivity.class);
        } else if (id == R.id.tv_me_post_collection) {
            openActivity(MyCollectedPostActivity.class);
        } else if (id == R.id.tv_me_question) {
            openActivity(MeQuestionActivity.class);
        } else if (id == R.id.tv_me_coupon) {
            openActivity(MyCouponActivity.class);
        } else if (id == R.id.tv_me_register_order) {
            openActivity(RegisterOrderActivity.class);
        } else if (id == R.id.tv_me_address) {
            openActivity(AddressManagerActivity.class);
        } else if (id == R.id.tv_me_log_off) {
            openActivity(LogOffActivity.class);
        } else {
            // Ids not matched above go to openOther. The base version does nothing, so tv_me_mall
            // has no effect on the patient side.
            openOther(id);
        }
    }

    /**
     * Entries that only another side's layout holds.
     */
    protected void openOther(int id) {
    }
}
