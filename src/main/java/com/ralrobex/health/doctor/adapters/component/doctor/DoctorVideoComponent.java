/*
 * Prepares an embedded player for a Video by setting its stream url, loading foreImg into the
 * player's thumbnail, and setting JZVideoPlayer's full-screen and normal orientations.
 */
package com.ralrobex.health.doctor.adapters.component.doctor;

import android.content.Context;
import android.content.pm.ActivityInfo;

import cn.jzvd.DoctorVideoPlayer;
import cn.jzvd.JZVideoPlayer;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class DoctorVideoComponent extends BaseComponent<BaseViewHolder, Video> {

    @Override
    public void showDatas(BaseViewHolder helper, Video item) {
        DoctorVideoPlayer doctorVideo = helper.getView(R.id.video_player);
        doctorVideo.setUp(item.url, 0, "");
        Context context = helper.itemView.getContext();
        GlideUtils.loadImage(context, item.foreImg, doctorVideo.thumbImageView);
        // These are static fields, so each bind changes the orientation for every JZVideoPlayer,
        // not just the one in this row.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }
}
