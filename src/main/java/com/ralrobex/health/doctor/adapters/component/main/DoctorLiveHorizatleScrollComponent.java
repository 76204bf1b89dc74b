/*
 * Binds one cell of a mixed horizontal list, where the MainConfigBean's tabType decides which
 * fields and views are filled: 7 builds a hospital card, 6 a live-video card and 8 a doctor card.
 * Any other tabType leaves the row as it was. The shared date format renders the air time of a
 * broadcast that has not started, and a try block keeps malformed tag colors from breaking the
 * bind.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.RecArticls;
import com.ralrobex.health.doctor.bean.doctor.Doctor;
import com.ralrobex.health.doctor.bean.hospital.HospitalDetail;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 直播，诊疗 横向滚动列表
 */
public class DoctorLiveHorizatleScrollComponent extends BaseComponent<BaseViewHolder, MainConfigBean> {
    /**
     * The pattern puts day-of-month and hour:minute between fixed literal text. One instance is
     * reused for every bind of this component.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ("开播dd号HH：mm");

    @Override
    public void showDatas (BaseViewHolder helper, MainConfigBean item) {
        Context context = helper.itemView.getContext ();
        if (item.tabType == 7) {
            HospitalDetail hospital = item.hospital;
            // The card title comes from the config item, not from the hospital, so it is set even
            // when hospital is null.
            helper.setText (R.id.tv_hos_name, item.title);
            if (hospital != null) {
                GlideUtils.loadCircleBorder (context, hospital.getLogo (),
                        R.mipmap.icon_quick_find_hostpital,
                        R.mipmap.icon_quick_find_hostpital, 10, helper.getView (R.id.img_hos_avatar));
                helper.setText (R.id.tv_hospital_level, Utils.getHospitleLevel (hospital.grade) + "医院");
                // Registering the article title as a child click target lets the owning adapter's
                // child-click listener react to taps on it.
                helper.addOnClickListener (R.id.tv_article_title);
                List<RecArticls> recArticles = hospital.getRecArticles ();
                // Only the first recommended article is shown. With at least one article, the
                // title and new badge appear and the fire icon hides; with a null or empty list it
                // is the reverse.
                if (recArticles != null && recArticles.size () > 0) {
                    helper.setText (R.id.tv_article_title, recArticles.get (0).title);
                    helper.getView (R.id.tv_article_title).setVisibility (View.VISIBLE);
                    helper.getView (R.id.tv_new).setVisibility (View.VISIBLE);
                    helper.getView (R.id.img_fire).setVisibility (View.GONE);

                } else {
                    helper.getView (R.id.tv_article_title).setVisibility (View.GONE);
                    helper.getView (R.id.tv_new).setVisibility (View.GONE);
                    helper.getView (R.id.img_fire).setVisibility (View.VISIBLE);

                }
            } else {
                // With no hospital data, the row uses the same visibility layout as a hospital
                // without articles.
                helper.getView (R.id.tv_article_title).setVisibility (View.GONE);
                helper.getView (R.id.tv_new).setVisibility (View.GONE);
                helper.getView (R.id.img_fire).setVisibility (View.VISIBLE);
            }


        } else if (item.tabType == 6) {
            // The video card takes its cover from the config item's icon, but its status and tag
            // come from video, which is read without a null check, so tabType 6 items must carry a
            // video.
            Video video = item.video;
            GlideUtils.loadCircleBorder (context,
                    item.icon,
                    R.mipmap.zhiboliebiao_moren,
                    R.mipmap.zhiboliebiao_moren,
                    10,
                    (ImageView) helper.getView (R.id.video_image));

            // state picks the status views: 1 shows the live badge, 2 shows the formatted airTime,
            // and 3 shows a replay label in the start-time view. Any other state leaves both views
            // as they were.
            if (video.state == 1) {
                helper.setVisible (R.id.tv_live_status, true)
                        .setVisible (R.id.tv_start_time, false);
            } else if (video.state == 2) {//直播未开始
                helper.setVisible (R.id.tv_live_status, false)
                        .setVisible (R.id.tv_start_time, true);
                helper.setText (R.id.tv_start_time, mSimpleDateFormat.format (video.airTime));
            } else if (video.state == 3) {//回放
                helper.setVisible (R.id.tv_live_status, false)
                        .setVisible (R.id.tv_start_time, true);
                helper.setText (R.id.tv_start_time, "回放");
            }

            //标签和标题
            TextView tag = helper.getView (R.id.tv_tag);
            tag.setVisibility (View.VISIBLE);
            // Color.parseColor throws IllegalArgumentException on a malformed color string, and
            // the catch swallows it. Anything set before the failure stays applied: a bad font
            // color leaves the tag name set, but the background and title unchanged.
            try {
                Video.StyleTag styleTag = video.tag;
                if (styleTag != null) {
                    tag.setText (styleTag.getTagName ());
                    tag.setTextColor (Color.parseColor (styleTag.getFontCol ()));
                    tag.setBackgroundColor (Color.parseColor (styleTag.getBgCol ()));
                    helper.setText (R.id.tv_title, styleTag.getDescr ());
                }
            } catch (Exception e) {

            }


        } else if (item.tabType == 8) {
            // The doctor card always sets name and hospital name. The department and title views
            // are hidden when Utils.isEmpty reports their text empty, and shown with that text
            // otherwise. A null doctor leaves the row untouched.
            Doctor doctor = item.doctor;
            if (doctor != null) {
                helper.setText (R.id.tv_doctor_name, doctor.dname).setText (R.id.tv_doctor_hos_address, doctor.hname);
                if (Utils.isEmpty (doctor.hdname)) {
                    helper.getView (R.id.tv_doctor_des).setVisibility (View.GONE);
                } else {
                    helper.getView (R.id.tv_doctor_des).setVisibility (View.VISIBLE);
                    helper.setText (R.id.tv_doctor_des, doctor.hdname);
                }
                if (Utils.isEmpty (doctor.getTitleName ())) {
                    helper.getView (R.id.tv_doctor_kept).setVisibility (View.GONE);
                } else {
                    helper.getView (R.id.tv_doctor_kept).setVisibility (View.VISIBLE);
                    helper.setText (R.id.tv_doctor_kept, doctor.getTitleName ());
                }
                // The avatar is loaded as a circle, with one default resource passed for both
                // fallback slots.
                GlideUtils.loadCircleImage (context, doctor.avatarUrl,
                        R.mipmap.moren,
                        R.mipmap.moren, (ImageView) helper.getView (R.id.img_doctor_avatar));
            }
        }


    }

}
