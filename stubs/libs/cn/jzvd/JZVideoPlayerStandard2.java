// Stand-in for the app's fork of JiaoZiVideoPlayer 6.x (cn.jzvd.JZVideoPlayerStandard2): the player of the
// video lists. Over the cover it shows the video's title (tvTitle, top) and length (tvTimeCount, bottom
// right; it carries the id tv_time_count that the list rows fill); back and share show only in full screen.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class JZVideoPlayerStandard2 extends JZVideoPlayerStandard {
    public TextView tvTitle;
    public TextView tvTimeCount;

    public JZVideoPlayerStandard2(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard2(Context context, AttributeSet attrs) {
        super(context, attrs);
        backButton.setVisibility(GONE);
        share.setVisibility(GONE);

        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(15);
        tvTitle.setMaxLines(2);
        tvTitle.setPadding(dp(12), dp(8), dp(12), dp(8));
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        tvTimeCount = new TextView(context);
        tvTimeCount.setTextColor(Color.WHITE);
        tvTimeCount.setTextSize(12);
        tvTimeCount.setBackgroundColor(0x66000000);
        tvTimeCount.setPadding(dp(6), dp(2), dp(6), dp(2));
        int id = getResources().getIdentifier("tv_time_count", "id", context.getPackageName());
        if (id != 0) {
            tvTimeCount.setId(id);
        }
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        timeParams.setMargins(0, 0, dp(8), dp(8));
        addView(tvTimeCount, timeParams);
    }

    public void setTvTitle(String title) {
        tvTitle.setText(title);
    }
}
