// Stand-in for the app's fork of JiaoZiVideoPlayer 6.x (cn.jzvd.DoctorVideoPlayer): the player of a doctor's
// video rows; back and share show only in full screen.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class DoctorVideoPlayer extends JZVideoPlayerStandard {
    public DoctorVideoPlayer(Context context) {
        this(context, null);
    }

    public DoctorVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton.setVisibility(GONE);
        share.setVisibility(GONE);
    }
}
