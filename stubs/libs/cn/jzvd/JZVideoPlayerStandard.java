// Stand-in for the app's fork of JiaoZiVideoPlayer 6.x (cn.jzvd.JZVideoPlayerStandard): the player with its
// controls: cover image, top bar (back, title, share), bottom bar (time, seek bar, full screen), loading
// spinner and retry panel. The controls hide a moment after the video starts and come back on a tap. Fork
// additions: share, time_parent with tvStartTime and img_yy (the air time and booking button of a live not
// yet on air), setPlayStatus, resetProgressAndTime and the back/share click listeners.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the player's controls over the base player and keeps their visibility in step with the
 * play state. onUiState resets the cover, spinner, retry panel and start icon and then shows the
 * controls. setControlsShown decides what shows, and while playing a posted task hides the
 * controls 2.5 s later. Taps on the cover or the video toggle them, and outside full screen the
 * back and share views go to the registered click listeners.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    /** Video states of the app's lives (Video.state): on air, not yet on air, replay. */
    public static final int PLAY_STATUS_LIVE = 1;
    public static final int PLAY_STATUS_COMING = 2;

    public ImageView backButton;
    public ImageView thumbImageView;
    public ImageView fullscreenButton;
    public TextView titleTextView;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public SeekBar progressBar;
    public ProgressBar loadingProgressBar;
    public LinearLayout topContainer;
    public LinearLayout bottomContainer;
    public LinearLayout mRetryLayout;
    public View share;
    public View time_parent;
    public TextView tvStartTime;
    public ImageView img_yy;

    private final List<OnCustomViewClickListener> customViewClickListeners = new ArrayList<>();
    private final Runnable hideControls = () -> setControlsShown(false);
    private int playStatus;
    private boolean controlsShown = true;

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    /**
     * The library inflates its standard layout resource and looks its views up there; this stub
     * builds every view in code, so it has no clarity or battery views and no layout to restyle.
     */
    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setBackgroundColor(Color.BLACK);
        thumbImageView.setOnClickListener(v -> {
            if (currentState == CURRENT_STATE_NORMAL || currentState == CURRENT_STATE_AUTO_COMPLETE) {
                if (playStatus != PLAY_STATUS_COMING) {
                    onStartClick();
                }
            } else {
                toggleControls();
            }
        });
        addView(thumbImageView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureViewContainer.setOnClickListener(v -> toggleControls());

        int bar = dp(44);
        topContainer = new LinearLayout(context);
        topContainer.setGravity(Gravity.CENTER_VERTICAL);
        topContainer.setBackgroundColor(0x66000000);
        backButton = icon(context, android.R.drawable.ic_menu_revert);
        backButton.setOnClickListener(v -> {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                notifyCustomClick(CustomViewClick.backView);
            }
        });
        topContainer.addView(backButton, new LinearLayout.LayoutParams(bar, bar));
        titleTextView = text(context, 16);
        topContainer.addView(titleTextView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView shareView = icon(context, android.R.drawable.ic_menu_share);
        shareView.setOnClickListener(v -> notifyCustomClick(CustomViewClick.shareView));
        share = shareView;
        topContainer.addView(share, new LinearLayout.LayoutParams(bar, bar));
        addView(topContainer, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));

        bottomContainer = new LinearLayout(context);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x66000000);
        bottomContainer.setPadding(dp(8), 0, 0, 0);
        currentTimeTextView = text(context, 12);
        bottomContainer.addView(currentTimeTextView);
        progressBar = new SeekBar(context);
        progressBar.setMax(100);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                removeCallbacks(hideControls);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                    JZMediaManager.seekTo(seekBar.getProgress() * JZMediaManager.getDuration() / 100);
                }
                scheduleHide();
            }
        });
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        totalTimeTextView = text(context, 12);
        bottomContainer.addView(totalTimeTextView);
        fullscreenButton = icon(context, android.R.drawable.ic_menu_zoom);
        fullscreenButton.setOnClickListener(v -> {
            if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                startWindowFullscreen();
            }
        });
        bottomContainer.addView(fullscreenButton, new LinearLayout.LayoutParams(bar, bar));
        addView(bottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));

        loadingProgressBar = new ProgressBar(context);
        addView(loadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mRetryLayout = new LinearLayout(context);
        mRetryLayout.setOrientation(LinearLayout.VERTICAL);
        mRetryLayout.setGravity(Gravity.CENTER);
        TextView failed = text(context, 14);
        failed.setText("视频加载失败");
        mRetryLayout.addView(failed);
        TextView retry = text(context, 14);
        retry.setText("点击重试");
        retry.setBackgroundColor(0xFF3D7EFF);
        retry.setPadding(dp(16), dp(6), dp(16), dp(6));
        mRetryLayout.addView(retry);
        mRetryLayout.setOnClickListener(v -> startVideo());
        addView(mRetryLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout timeParent = new LinearLayout(context);
        timeParent.setOrientation(LinearLayout.VERTICAL);
        timeParent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvStartTime = text(context, 14);
        timeParent.addView(tvStartTime);
        img_yy = new ImageView(context);
        timeParent.addView(img_yy, new LinearLayout.LayoutParams(dp(96), dp(32)));
        timeParent.setVisibility(GONE);
        time_parent = timeParent;
        addView(time_parent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        resetProgressAndTime();
        onUiState(CURRENT_STATE_NORMAL);
    }

    private static ImageView icon(Context context, int res) {
        ImageView view = new ImageView(context);
        view.setImageResource(res);
        view.setScaleType(ImageView.ScaleType.CENTER);
        return view;
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(sp);
        view.setSingleLine(true);
        return view;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
    }

    /** The app's video state (1 on air: no seeking; 2 not yet on air: nothing to play; 3 replay). */
    public void setPlayStatus(int status) {
        playStatus = status;
        int seek = status == PLAY_STATUS_LIVE ? GONE : VISIBLE;
        progressBar.setVisibility(seek);
        totalTimeTextView.setVisibility(seek);
        onUiState(currentState);
    }

    public void resetProgressAndTime() {
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(JZUtils.stringForTime(0));
        totalTimeTextView.setText(JZUtils.stringForTime(0));
    }

    public void addOnCustomViewClickListener(OnCustomViewClickListener listener) {
        if (listener != null && !customViewClickListeners.contains(listener)) {
            customViewClickListeners.add(listener);
        }
    }

    public void removeOnCustomViewClickListener(OnCustomViewClickListener listener) {
        customViewClickListeners.remove(listener);
    }

    private void notifyCustomClick(CustomViewClick click) {
        for (OnCustomViewClickListener listener : new ArrayList<>(customViewClickListeners)) {
            listener.onClick(click);
        }
    }

    @Override
    protected void fullscreenFrom(JZVideoPlayer from) {
        super.fullscreenFrom(from);
        if (from instanceof JZVideoPlayerStandard) {
            JZVideoPlayerStandard standard = (JZVideoPlayerStandard) from;
            customViewClickListeners.addAll(standard.customViewClickListeners);
            titleTextView.setText(standard.titleTextView.getText());
            thumbImageView.setImageDrawable(standard.thumbImageView.getDrawable());
            setPlayStatus(standard.playStatus);
        }
        backButton.setVisibility(VISIBLE);
    }

    @Override
    protected void onProgress(long position, long duration) {
        if (duration > 0) {
            progressBar.setProgress((int) (position * 100 / duration));
        }
        currentTimeTextView.setText(JZUtils.stringForTime(position));
        totalTimeTextView.setText(JZUtils.stringForTime(duration));
    }

    @Override
    protected void onUiState(int state) {
        if (thumbImageView == null) {
            return;
        }
        boolean started = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        thumbImageView.setVisibility(started ? GONE : VISIBLE);
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING ? VISIBLE : GONE);
        mRetryLayout.setVisibility(state == CURRENT_STATE_ERROR ? VISIBLE : GONE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            progressBar.setProgress(100);
        }
        setControlsShown(true);
    }

    private void toggleControls() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            setControlsShown(!controlsShown);
        }
    }

    /**
     * When the controls hide during playback, the library shows a thin progress strip along the
     * bottom, and it opens dialogs for seek, volume and brightness gestures; this stub has
     * neither.
     */
    private void setControlsShown(boolean shown) {
        controlsShown = shown;
        removeCallbacks(hideControls);
        boolean started = currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE;
        boolean startable = playStatus != PLAY_STATUS_COMING
                && currentState != CURRENT_STATE_PREPARING && currentState != CURRENT_STATE_ERROR;
        startButton.setVisibility(startable && (shown || !started) ? VISIBLE : INVISIBLE);
        topContainer.setVisibility(shown || !started ? VISIBLE : INVISIBLE);
        bottomContainer.setVisibility(shown && started ? VISIBLE : INVISIBLE);
        if (currentState == CURRENT_STATE_PLAYING && onVideoUiToPlayinShowLisenter != null) {
            if (shown) {
                onVideoUiToPlayinShowLisenter.videoUiToPlayingShow();
            } else {
                onVideoUiToPlayinShowLisenter.videoUiToPlayingClear();
            }
        }
        scheduleHide();
    }

    private void scheduleHide() {
        removeCallbacks(hideControls);
        if (controlsShown && currentState == CURRENT_STATE_PLAYING) {
            postDelayed(hideControls, 2500);
        }
    }
}
