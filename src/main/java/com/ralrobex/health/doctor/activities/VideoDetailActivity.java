/*
 * Plays one health video whose HealthVideoBean arrives in the intent extras, in a player whose
 * height comes from the "h" extra. The player is also registered as the shared element of the
 * screen's enter transition.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.JZVideoPlayerStandard2;

import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.IShareElements;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.HealthVideoBean;

public class VideoDetailActivity extends AppCompatActivity {


    JZVideoPlayerStandard2 activityVideoPlayer;
    TextView tvMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        activityVideoPlayer = (JZVideoPlayerStandard2) findViewById(R.id.activity_video_player);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        // Content transitions are enabled before the enter transition is configured below.
        YcShareElement.enableContentTransition(getApplication());
        // Shared-element transitions pair views by this name.
        activityVideoPlayer.setTransitionName("ttt");
        // Assumes the intent has extras; a null bean skips sizing and setup, so the player gets no
        // source.
        HealthVideoBean vlink = getIntent().getExtras().getParcelable("HealthVideoBean");
        if (vlink != null) {
            // LayoutParams.height is in pixels, so a missing "h" extra gives a 200-pixel-tall
            // player.
            int h = getIntent().getExtras().getInt("h", 200);
            ViewGroup.LayoutParams layoutParams = activityVideoPlayer.getLayoutParams();
            layoutParams.height = h;
            activityVideoPlayer.setLayoutParams(layoutParams); // 动态设置高度
            activityVideoPlayer.setUp(vlink.getVlink(), 0, "");
        }
        YcShareElement.setEnterTransitions(this, new IShareElements() {
            @Override
            public ShareElementInfo[] getShareElements() { // 添加共享元素
                return new ShareElementInfo[]{
                        new ShareElementInfo<JZVideoPlayerStandard2>(activityVideoPlayer),
                };
            }
        }, false);
        // Starts the transition only after the shared elements have been declared above.
        YcShareElement.postStartTransition(this);
    }
}
