/*
 * Binds one video card: a round-bordered cover image, a title and badges that depend on the
 * video's state. State 1 shows a live badge and a viewer count, state 2 shows a preview badge and
 * a booked or bookable button, and state 3 shows only the viewer count. Any other state leaves
 * these three views as they are. Any exception while binding is caught and logged, so the row is
 * left partly bound instead of crashing the list.
 */
package com.ralrobex.health.doctor.adapters.component.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;

public class MainFirstOrientationVideoComponent extends BaseComponent<BaseViewHolder, MainFirstVideoData.FirstVideo> {

    @Override
    public void showDatas(BaseViewHolder holder, MainFirstVideoData.FirstVideo firstVideo) {
        try {
            Video video = firstVideo.video;
            // The same placeholder image is used while loading and on error.
            GlideUtils.loadCircleBorder(holder.itemView.getContext(), video.listImg, R.mipmap.zhiboliebiao_moren,
                    R.mipmap.zhiboliebiao_moren, 1, (ImageView) holder.getView(R.id.video_image));

            ImageView videoState = holder.getView(R.id.video_state);
            ImageView videoYuYue = holder.getView(R.id.video_yuyue);
            TextView videoSeeCount = holder.getView(R.id.video_see_count);
            holder.setText(R.id.tv_video_title, video.vname)
                    .addOnClickListener(R.id.video_yuyue);
            if (video.state == 1) {//正在直播
                videoState.setVisibility(View.VISIBLE);
                videoState.setImageResource(R.mipmap.shouye_zhibozhongbiaoqian);
                videoYuYue.setVisibility(View.INVISIBLE);
                videoSeeCount.setVisibility(View.VISIBLE);
                // The count text is cleared when rNum is zero.
                if (video.rNum != 0) {
                    videoSeeCount.setText((DataUtil.getStringByLong(video.rNum) + "人观看"));
                } else {
                    videoSeeCount.setText("");
                }
            } else if (video.state == 2) {//直播预告
                videoYuYue.setVisibility(View.VISIBLE);
                videoState.setVisibility(View.INVISIBLE);
                // INVISIBLE rather than GONE keeps the layout positions stable across the three
                // states.
                videoSeeCount.setVisibility(View.INVISIBLE);
                videoState.setImageResource(R.mipmap.shouye_yugao);
                // resed is a boxed number, so it is checked for null before being compared with 0.
                if (video.resed != null && video.resed > 0) {//已经预约
                    videoYuYue.setImageResource(R.mipmap.shouye_yiyuyue);
                } else {
                    videoYuYue.setImageResource(R.mipmap.shouye_yuyue);
                }
            } else if (video.state == 3) {//直播回放
                videoState.setVisibility(View.INVISIBLE);
                videoYuYue.setVisibility(View.INVISIBLE);
                videoSeeCount.setVisibility(View.VISIBLE);
                // Shows the same viewer-count text as for a live video, and clears it when the
                // count is zero.
                if (video.rNum != 0) {
                    videoSeeCount.setText((DataUtil.getStringByLong(video.rNum) + "人观看"));
                } else {
                    videoSeeCount.setText("");
                }
            }
        } catch (Exception e) {
            LogUtil.e("exxxxxx","DoctorInfoLiveComponent"+e.toString());
        }
    }
}
