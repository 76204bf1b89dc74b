/*
 * Binds one row of a health-video list. It loads the cover image and video link into the embedded
 * player, fills the like count, the view count and an optional intro, and shows the author block
 * as a doctor or a hospital depending on atype. It also writes the player class's static
 * fullscreen orientation, normal orientation and image display type on every bind, so those
 * settings are shared by all player instances. Any exception thrown while binding is caught and
 * logged, so a failing row stays partly filled and is not rethrown.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class HealthVideoListComponent extends BaseComponent<BaseViewHolder, HealthVideoBean> {

    @Override
    public void showDatas(BaseViewHolder holder, HealthVideoBean healthVideoBean) {
        try {
            // The view is cast to the player subclass because setTvTitle, tvTitle and tvTimeCount
            // are reached through it.
            JZVideoPlayerStandard2 player = ((JZVideoPlayerStandard2) holder.getView(R.id.video_player));
            player.setTvTitle(healthVideoBean.getTitle());
            // Title and time-count views are set visible on every bind, so a recycled row shows
            // them whatever state it had before.
            player.tvTitle.setVisibility(View.VISIBLE);
            player.tvTimeCount.setVisibility(View.VISIBLE);
            String vLink = healthVideoBean.getvLink();
            // The cover URL is the ImageBaseUrl prefix followed by the relative indexImg path. The
            // same people drawable fills both fallback image slots.
            GlideUtils.loadImage(holder.itemView.getContext(),
                    HostManager.HostList.ImageBaseUrl + healthVideoBean.getIndexImg(), R.drawable.people, R.drawable.people, player.thumbImageView);
            // The video link is passed as it is. The third argument is empty because the title was
            // already set through setTvTitle above.
            player.setUp(vLink
                    , 0,
                    "");
            // Like and view counts are formatted by DataUtil.getStringByLong. Taps on the avatar
            // layout are routed to the adapter's child-click listener rather than handled here.
            holder.setText(R.id.tv_zan_num, DataUtil.getStringByLong(healthVideoBean.getlNum()))
                    .setText(R.id.tv_scan_num, DataUtil.getStringByLong(healthVideoBean.getrNum()))
                    .addOnClickListener(R.id.layout_user_avatar);
            String desc = healthVideoBean.getIntro();
            // Both branches set visibility, so a recycled row never keeps the previous item's
            // intro state.
            if (Utils.isEmpty(desc)) {
                holder.getView(R.id.tv_article_des).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_article_des).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_article_des, desc);
            }
            // Only atype 1 (doctor) and 2 (hospital) are handled. Any other value leaves the
            // avatar, info text and doctor mark as the previous bind left them.
            if (healthVideoBean.getAtype() == 1) {
                Doctor doctor = healthVideoBean.getDoctor();
                GlideUtils.loadCircleImage(holder.itemView.getContext(),
                        doctor.avatarUrl, R.mipmap.yishengzhuye_yisheng_moren, R.mipmap.yishengzhuye_yisheng_moren,
                        ((ImageView) holder.getView(R.id.img_user_avatar)));
                // The info line joins name, title and hospital name with single spaces, and
                // titleCode is turned into text by Utils.getTitleName.
                holder.setText(R.id.tv_info, String.format("%s %s %s", doctor.dname, Utils.getTitleName(doctor.titleCode), doctor.hdname));
                holder.setVisible(R.id.img_icon_doctor_mark, true);
            } else if (healthVideoBean.getAtype() == 2) {
                // A visible flag of false hides the doctor mark for hospital authors.
                holder.setGone(R.id.img_icon_doctor_mark, false);
                HospitalDetail hosiptal = healthVideoBean.getHosiptal();
                GlideUtils.loadCircleImage(holder.itemView.getContext(),
                        hosiptal.getLogo(), R.mipmap.icon_quick_find_hostpital, R.mipmap.icon_quick_find_hostpital,
                        ((ImageView) holder.getView(R.id.img_user_avatar)));
                holder.setText(R.id.tv_info, hosiptal.getHname());
            }
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            if (!TextUtils.isEmpty(healthVideoBean.getDuration())) {
                // The shown duration keeps characters 3 to 7, so "00:04:35" becomes "04:35". An
                // empty or null duration leaves the time text unchanged.
                holder.setText(R.id.tv_time_count, healthVideoBean.getDuration().substring(3, 8));
            }
            JZVideoPlayer.setVideoImageDisplayType(0);
        } catch (Exception e) {
            // Exceptions are only logged, so the list keeps scrolling with this row partly bound.
            LogUtil.e("exxxxxx", "HealthVideoListComponent" + e.toString());
        }
    }

}
