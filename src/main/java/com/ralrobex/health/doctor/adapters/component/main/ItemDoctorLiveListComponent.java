/*
 * Binds one video row for the doctor and hospital detail lists. It loads the list cover, sets the
 * status text from the video's state, then shows either the plain video name or a styled tag with
 * its description, depending on isShowTitle. setShowTitle returns this so it can be chained, and
 * its value applies to every row bound afterwards.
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
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

import java.text.SimpleDateFormat;

/**
 * 医生详情   ，医院详情 医生直播列表
 */
public class ItemDoctorLiveListComponent extends BaseComponent<BaseViewHolder, Video> {
    /**
     * The pattern puts day-of-month and hour:minute between fixed literal text, and one instance
     * is reused for every bind.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ("开播dd号HH：mm");
    /**
     * False selects the tag-and-description layout; true selects the single video-name layout.
     */
    public boolean isShowTitle = false;

    public ItemDoctorLiveListComponent setShowTitle (boolean showTitle) {
        isShowTitle = showTitle;
        return this;
    }

    @Override
    public void showDatas (BaseViewHolder helper, Video item) {
        Context context = helper.itemView.getContext ();
        Video video = item;
        GlideUtils.loadCircleBorder (context,
                video.listImg,
                R.mipmap.zhiboliebiao_moren,
                R.mipmap.zhiboliebiao_moren,
                10,
                (ImageView) helper.getView (R.id.video_image));

        // The state mapping is the same as the home live card: 1 shows the live badge, 2 the
        // formatted airTime, 3 a replay label. Other states leave both views untouched.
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
        // Title mode hides the tag and description views and puts vname in the dedicated title
        // view.
        if (isShowTitle) {
            helper.setVisible (R.id.tv_video_title, true);
            helper.setGone (R.id.tv_tag, false);
            helper.setGone (R.id.tv_title, false);
            helper.setText (R.id.tv_video_title, video.vname);
        } else {
            helper.setGone (R.id.tv_video_title, true);
            helper.setVisible (R.id.tv_tag, true);
            helper.setVisible (R.id.tv_title, true);
            //标签和标题
            TextView tag = helper.getView (R.id.tv_tag);
            tag.setVisibility (View.VISIBLE);
            // Color.parseColor throws on a malformed color string, and the catch keeps that from
            // failing the bind. Values set before the bad color stay applied.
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
        }

    }
}
