/*
 * Fills a home-page video carousel from a MainFirstVideoData item. showDatas gives the Banner a
 * LivingBannerAdapter over videos1, a click listener tied to the row's context and a rectangle
 * indicator, then starts it. The adapter draws one page per Video and picks badges by its state: 1
 * live, 2 reservation, 3 replay. A tap logs an analytics event and opens the video screen.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.video.VideoActivity;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.main.MainFirstVideoData;
import com.ralrobex.health.doctor.bean.vedio.Video;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

/**
 * @description 视频
 */
public class LivingBannerComponent extends BaseComponent<BaseViewHolder, MainFirstVideoData> {

    @Override
    public void showDatas(BaseViewHolder helper, MainFirstVideoData item) {

        // Every bind replaces the banner's adapter and listener, so a recycled row never keeps the
        // previous item's videos.
        Banner banner = helper.getView(R.id.banner);
        banner.setAdapter(new LivingBannerAdapter(item.videos1))
                .setOnBannerListener(new OnLivingBannerClickListener(helper.itemView.getContext()))
                .setIndicator(new RectangleIndicator(banner.getContext()))
                .start();
    }

    /**
     * The context is captured at bind time and later used both for the analytics call and to start
     * the activity.
     */
    private class OnLivingBannerClickListener implements OnBannerListener<Video> {
        private final Context context;

        public OnLivingBannerClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void OnBannerClick(Video data, int position) {
            // The event is recorded before navigation, so it is logged even when the activity
            // launch fails.
            UMUtil.onEvent(context, "INDEX_LIVING_BANNER");
            Intent intent = new Intent(context, VideoActivity.class);
            // The source tag "homeTopBanner" and the vid are the only extras the video screen
            // receives from this entry point.
            intent.putExtra("EVENT_TRACKING_FROM", "homeTopBanner");
            intent.putExtra("videoId", data.vid);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work when the captured context is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Each page inflates item_living_banner and is filled by onBindView from one Video of the list
     * passed to the constructor.
     */
    public static class LivingBannerAdapter extends BannerAdapter<Video, BaseViewHolder> {


        public LivingBannerAdapter(List<Video> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_living_banner, parent, false));
        }

        @Override
        public void onBindView(BaseViewHolder holder, Video item, int position, int size) {
            try {
                Context context = holder.itemView.getContext();
                // The wide index image is preferred and listImg is the fallback when it is empty.
                // The image gets a circular border with value 25 and uses the same placeholder for
                // loading and error.
                GlideUtils.loadCircleBorder(context, Utils.isEmpty(item.indexWimg) ? item.listImg : item.indexWimg, R.mipmap.zhiboliebiao_moren, R.mipmap.zhiboliebiao_moren, 25, holder.getView(R.id.video_image));
                ImageView videoState = holder.getView(R.id.video_state);
                ImageView videoYuyue = holder.getView(R.id.video_yuyue);
                TextView videoSeeCount = holder.getView(R.id.video_see_count);
                holder.addOnClickListener(R.id.img_operate);
                // For a live video the status GIF is visible, the reservation slot is hidden but
                // still takes space (INVISIBLE), and the viewer count is shown. For example, rNum
                // is formatted by DataUtil.getStringByLong and then suffixed with "人观看".
                if (item.state == 1) {//直播中
                    videoState.setVisibility(View.VISIBLE);
                    loadGif(context, R.drawable.shouye_zhibozhongbiaoqian, videoState);
                    videoYuyue.setVisibility(View.INVISIBLE);
                    videoSeeCount.setVisibility(View.VISIBLE);
                    // When rNum is 0 the count text is cleared.
                    if (item.rNum != 0) {
                        videoSeeCount.setText(DataUtil.getStringByLong(item.rNum) + "人观看");
                    } else {
                        videoSeeCount.setText("");
                    }
                } else if (item.state == 2) {//预约中
                    videoYuyue.setVisibility(View.VISIBLE);
                    videoState.setVisibility(View.INVISIBLE);
                    videoSeeCount.setVisibility(View.INVISIBLE);
                    loadGif(context, R.drawable.shouye_yugao, videoState);
                    if (item.resed != null && item.resed > 0) {
                        videoYuyue.setImageResource(R.mipmap.shouye_yiyuyue);
                    } else {
                        loadGif(context, R.drawable.shouye_yuyue, videoYuyue);
                    }
                } else if (item.state == 3) {//回放
                    videoState.setVisibility(View.INVISIBLE);
                    videoYuyue.setVisibility(View.VISIBLE);
                    loadGif(context, R.drawable.shouye_huifang, videoYuyue);
                    videoSeeCount.setVisibility(View.VISIBLE);
                    if (item.rNum != 0) {
                        videoSeeCount.setText(DataUtil.getStringByLong(item.rNum) + "人观看");
                    } else {
                        videoSeeCount.setText("");
                    }
                }
            } catch (Exception e) {
                LogUtil.e("exxxxxx", "DoctorInfoLiveComponent" + e.toString());
            }
        }

        /**
         * Converts 4dp to pixels with the display density, so a density of 3 gives 12px. The
         * drawable is then loaded as an animated GIF with corners rounded to that radius.
         */
        private void loadGif(Context context, int gifResId, ImageView imageView) {
             int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            Glide.with(context).asGif()
                    .load(gifResId)
                    .apply(requestOptions)
                    .into(imageView);
        }
    }

}
