/*
 * Binds one short-video row. A background job reads a frame from the video link, then sizes the
 * player and sets its thumbnail. Back on the UI thread, it wires the comment count so that a tap
 * slides the player up under the title bar and then opens a comments sheet below it. Closing the
 * sheet slides the player back. The same bind sets up the player for the link and fills in the
 * doctor's avatar, name, title, department, like count, article title and comment count. The
 * comments sheet and the first-comment id are fields of the component, so every row it binds
 * shares them.
 */
package com.ralrobex.health.doctor.adapters.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard2;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.adapters.BaseComponent;
import com.ralrobex.health.doctor.bean.HealthVideoBean;
import com.ralrobex.health.doctor.utils.DataUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.glide.GlideUtils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.view.VideoCommentsLayout;

import java.util.HashMap;

public class ShortVideoItemComponent extends BaseComponent<BaseViewHolder, HealthVideoBean> {

    @Override
    public void showDatas(BaseViewHolder holder, final HealthVideoBean item) {

        final JZVideoPlayerStandard2 player = holder.getView(R.id.activity_video_player);
        TitleBar titleBar = holder.getView(R.id.title_bar);
        // The frame decode runs off the main thread, and the view changes are posted back through
        // runOnUiThread. Nothing is sized or wired when the row's context is not an Activity.
        ThreadUtil.run(() -> {
        //利用MediaMetadataRetriever获取缩略图，回到主线程将图片显示
        try {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            try {
            // Passing a header map selects the URI overload of setDataSource, which accepts a
            // remote link as well as a local one.
            media.setDataSource(item.getVlink(), new HashMap<>());
            // With no time given, the retriever returns a representative frame, and its size
            // drives the player's dimensions.
            final Bitmap bitmap = media.getFrameAtTime();//获取一帧图片
            Context context = holder.itemView.getContext();
            if (context instanceof Activity) {
                ViewGroup.LayoutParams params = player.getLayoutParams();
                int case_width = bitmap.getWidth();
                int case_height = bitmap.getHeight();
                WindowManager wm = (WindowManager) holder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                /*屏幕宽度*/
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                // The height-to-width ratio of the frame lets a scaled width give a matching
                // height. The width is capped at the screen width; for example, a 1920x1080 frame
                // on a 1080-pixel-wide screen gives width 1080 and height (int)(0.5625*1080) =
                // 607.
                float ratio = case_height * 1.0f / case_width;
                /*用户定义播放宽度*/
                int case_user_def_width = case_width > dm.widthPixels ? dm.widthPixels : case_width;
                int case_user_def_height = (int) (ratio * case_user_def_width);
                params.width = case_user_def_width;
                params.height = case_user_def_height;
                ((Activity) context).runOnUiThread(() -> {
                    player.setLayoutParams(params);
                    player.thumbImageView.setImageBitmap(bitmap);
                    // The comment-count click handler is attached only here, after the thumbnail
                    // is set, so a row whose frame fails to decode gets no handler.
                    holder.getView(R.id.tv_comments).setOnClickListener(v -> {
                        // Translating by minus the player's top plus the title bar height puts the
                        // player's top edge just below the title bar. For example, top 400 and bar
                        // height 120 give a target of -280.
                        int case_moved = -player.getTop();

                        ObjectAnimator translationy = new ObjectAnimator();
                        translationy = ObjectAnimator.ofFloat(player,
                                "translationY", new float[] { 0.0F, case_moved + titleBar.getMeasuredHeight() });
                        translationy.setDuration(300);
                        translationy.start();
                        translationy.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The sheet opens only after the slide ends. Its height is what is
                                // left of the row below the title bar and the player, and the same
                                // offset is passed so the player can slide back from it.
                                showmVideoCommentsLayout((AppCompatActivity) holder.itemView.getContext(),
                                        holder.itemView.getMeasuredHeight() - player.getMeasuredHeight() - titleBar.getMeasuredHeight(),
                                        item.getVid() + "",
                                        player,
                                        case_moved + titleBar.getMeasuredHeight()
                                );
                            }
                        });
                    });
                });
            }
            } finally {
                // The retriever is released whether decoding succeeds or throws.
                media.release();
            }
        } catch (Throwable e) {
            // Any failure, checked exceptions included, is rethrown unchanged out of the lambda,
            // which cannot declare checked exceptions itself.
            throw sneakyThrow(e);
        }
    });
        player.tvTitle.setVisibility(View.GONE);
        // These orientation fields are static on JZVideoPlayer, so assigning them here affects
        // every JZVideoPlayer, not just this row's.
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // An empty string is passed as the title; the title view was hidden just above.
        player.setUp(item.getVlink()
                , JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");

        GlideUtils.loadCircleImage(holder.itemView.getContext(),
                item.getAvatarUrl(),
                R.mipmap.moren,
                R.mipmap.moren, (ImageView) holder.getView(R.id.img_user_avatar));
        holder.setText(R.id.tv_user_name,
                item.getDname())
                .setText(R.id.tv_doctor_type,
                        Utils.getTitleName(item.getTitleCode()))
                .setText(R.id.tv_doctor_office,
                        item.getDeptNames())
                .setText(R.id.tv_zan,
                        DataUtil.getStringByLong(item.getLnum()))
                .setText(R.id.tv_article_title,
                        item.getTitle())
                .setText(R.id.tv_comments,
                        DataUtil.getStringByLong(item.getCommentNum()));
        // The row's buttons reach ShortVideoActivity.onItemChildClick.
        holder.addOnClickListener(R.id.tv_zan, R.id.tv_collect, R.id.tv_ticket, R.id.img_user_avatar);


    }

    /**
     * One comments sheet is reused for every video this component binds, and it is created on the
     * first open.
     */
    VideoCommentsLayout mVideoCommentsLayout;
    /**
     * Comment to show first in the sheet (opened from a comment notice); null for none.
     */
    private String comId;

    /**
     * This value is only read when the sheet is first created, so calling this after the first
     * open does not reach the sheet.
     */
    public void setComId(String comId) {
        this.comId = comId;
    }

    public void showmVideoCommentsLayout(AppCompatActivity activity,
                                         int userDefineHeight,
                                         String videoId,
                                         View player,
                                         int case_moved) {
        // The sheet is created once. Every call updates the video id and the height.
        if (mVideoCommentsLayout == null) {
            mVideoCommentsLayout = new VideoCommentsLayout();
            mVideoCommentsLayout.setComId(comId);
        }
        mVideoCommentsLayout.setVideoId(videoId);
        mVideoCommentsLayout.setUserDefineHeight(userDefineHeight);
        // The sheet is shown only if it is not already attached, so repeated taps do not show it a
        // second time.
        if (!mVideoCommentsLayout.isAdded())
        mVideoCommentsLayout.show(activity.getSupportFragmentManager(), "mVideoCommentsLayout");
        // The dismiss listener is set again on each call, capturing this call's player and offset,
        // so closing slides that player from case_moved back to 0.
        mVideoCommentsLayout.setOnDialogDemissListener(() -> {
            ObjectAnimator translationy = new ObjectAnimator();
            translationy = ObjectAnimator.ofFloat(player,
                    "translationY", new float[] { case_moved, 0.0F });
            translationy.setDuration(300);
            translationy.start();
        });
    }

    /*原样重新抛出异常，不做包装*/
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets T be inferred as RuntimeException, so any throwable passes the
        // compiler without a throws clause. The return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
