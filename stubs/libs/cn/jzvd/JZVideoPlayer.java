// Stand-in for the app's fork of JiaoZiVideoPlayer 6.x (cn.jzvd.JZVideoPlayer): a video player view on
// android.media.MediaPlayer (through JZMediaManager). One video plays at a time; full screen is a copy of
// the player laid over the activity's content (isNewFull), which gets the playing surface and hands it back
// on backPress. Fork additions: isNewFull, doctor_parent (a list shown over the full-screen copy) and the
// full-screen / controls-shown listeners. Views are built in code.
package cn.jzvd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER = 0;
    public static final int VIDEO_IMAGE_DISPLAY_TYPE_FILL_PARENT = 1;
    /** A back press this soon after leaving full screen is the same press's echo and is ignored. */
    public static final int FULL_SCREEN_NORMAL_DELAY = 300;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static int VIDEO_IMAGE_DISPLAY_TYPE = VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER;
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;

    public int currentState = -1;
    public int currentScreen = -1;
    /** The sources setUp was given (the URL). */
    public Object[] dataSourceObjects;
    /** The extras setUp was given (objects[0] is the title). */
    public Object[] objects;
    /** True for the full-screen copy. */
    public boolean isNewFull;
    public ImageView startButton;
    public ViewGroup textureViewContainer;
    public RecyclerView doctor_parent;

    protected VideoFullScreenLisener videoFullScreenLisener;
    protected OnVideoUiToPlayinShowLisenter onVideoUiToPlayinShowLisenter;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
                onProgress(JZMediaManager.getCurrentPosition(), JZMediaManager.getDuration());
                postDelayed(this, 300);
            }
        }
    };

    public interface VideoFullScreenLisener {
        /** The player has gone full screen; player is the full-screen copy. */
        void start(JZVideoPlayer player);
    }

    public interface OnVideoUiToPlayinShowLisenter {
        /** The controls have been shown over the playing video. */
        void videoUiToPlayingShow();

        /** The controls over the playing video have been hidden. */
        void videoUiToPlayingClear();
    }

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(v -> onStartClick());
        int size = dp(52);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));

        doctor_parent = new RecyclerView(context);
        doctor_parent.setLayoutManager(new LinearLayoutManager(context));
        doctor_parent.setVisibility(GONE);
        addView(doctor_parent, new LayoutParams(dp(72), LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setUp(String url, int screen, Object... objects) {
        Object current = getCurrentUrl();
        if (current != null && current.equals(url) && currentState != -1 && currentScreen == screen) {
            return;
        }
        if (isCurrentJZVD()) {
            // this view (a recycled list row, say) was playing another video
            releaseAllVideos();
        }
        // The URL itself is stored here. JiaoZiVideoPlayer 6.x wraps it in a LinkedHashMap as
        // dataSourceObjects[0], so code reading that element gets a String in this stub and a map
        // in the library.
        this.dataSourceObjects = new Object[]{url};
        this.objects = objects;
        this.currentScreen = screen;
        onStateNormal();
    }

    public Object getCurrentUrl() {
        return dataSourceObjects == null || dataSourceObjects.length == 0 ? null : dataSourceObjects[0];
    }

    public boolean isCurrentJZVD() {
        return JZVideoPlayerManager.getCurrentJzvd() == this;
    }

    /** Whether this player is the one showing the loaded video. */
    public boolean isCurrentPlay() {
        return isCurrentJZVD() && JZUtils.dataSourceObjectsContainsUri(dataSourceObjects, JZMediaManager.getCurrentDataSource());
    }

    protected void onStartClick() {
        Object url = getCurrentUrl();
        if (url == null || url.toString().isEmpty()) {
            Toast.makeText(getContext(), "没有视频地址", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (currentState) {
            case CURRENT_STATE_PLAYING:
                JZMediaManager.pause();
                onStatePause();
                break;
            case CURRENT_STATE_PAUSE:
                JZMediaManager.start();
                onStatePlaying();
                break;
            case CURRENT_STATE_PREPARING:
                break;
            default:
                boolean local = url.toString().startsWith("file") || url.toString().startsWith("/");
                if (!local && currentState != CURRENT_STATE_AUTO_COMPLETE
                        && !JZUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    showWifiDialog();
                    return;
                }
                startVideo();
        }
    }

    /** Asks before playing over a mobile network. */
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", (dialog, which) -> {
                    dialog.dismiss();
                    WIFI_TIP_DIALOG_SHOWED = true;
                    startVideo();
                })
                .setNegativeButton("停止播放", (dialog, which) -> {
                    dialog.dismiss();
                    if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
                        backPress();
                    }
                })
                .create()
                .show();
    }

    public void startVideo() {
        if (JZVideoPlayerManager.getSecondFloor() == this) {
            JZMediaManager.instance().releaseMediaPlayer();
        } else {
            JZVideoPlayerManager.completeAll();
            JZMediaManager.instance().releaseMediaPlayer();
            JZVideoPlayerManager.setFirstFloor(this);
        }
        // No audio focus is requested in this stub, so other audio keeps playing under the video.
        // JiaoZiVideoPlayer's startVideo requests focus before it loads the source.
        addTextureView();
        onStatePreparing();
        JZMediaManager.instance().prepare(getContext(), getCurrentUrl());
    }

    protected void addTextureView() {
        JZResizeTextureView textureView = JZMediaManager.textureView;
        if (textureView == null) {
            textureView = new JZResizeTextureView(getContext());
            textureView.setSurfaceTextureListener(JZMediaManager.instance());
            JZMediaManager.textureView = textureView;
        }
        if (textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    void onPrepared() {
        if (currentState != CURRENT_STATE_PREPARING) {
            return;
        }
        long saved = JZUtils.getSavedProgress(getContext(), getCurrentUrl());
        if (saved > 0) {
            JZMediaManager.seekTo(saved);
        }
        JZMediaManager.start();
        onStatePlaying();
    }

    void onAutoCompletion() {
        JZUtils.saveProgress(getContext(), getCurrentUrl(), 0);
        onStateAutoComplete();
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            backPress();
        }
        JZMediaManager.instance().releaseMediaPlayer();
    }

    void onError(int what, int extra) {
        onStateError();
        if (isCurrentPlay() || isCurrentJZVD()) {
            JZMediaManager.instance().releaseMediaPlayer();
        }
    }

    /** Stops this player: keeps where it was, drops the surface and, for the full-screen copy, the window. */
    public void onCompletion() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JZUtils.saveProgress(getContext(), getCurrentUrl(), JZMediaManager.getCurrentPosition());
        }
        onStateNormal();
        textureViewContainer.removeAllViews();
        if (isNewFull) {
            leaveWindow();
        }
    }

    public void onStateNormal() {
        setState(CURRENT_STATE_NORMAL);
    }

    public void onStatePreparing() {
        setState(CURRENT_STATE_PREPARING);
    }

    public void onStatePlaying() {
        setState(CURRENT_STATE_PLAYING);
    }

    public void onStatePause() {
        JZUtils.saveProgress(getContext(), getCurrentUrl(), JZMediaManager.getCurrentPosition());
        setState(CURRENT_STATE_PAUSE);
    }

    public void onStateAutoComplete() {
        setState(CURRENT_STATE_AUTO_COMPLETE);
    }

    public void onStateError() {
        setState(CURRENT_STATE_ERROR);
    }

    private void setState(int state) {
        currentState = state;
        removeCallbacks(progressTask);
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            post(progressTask);
        }
        setKeepScreenOn(state == CURRENT_STATE_PLAYING);
        onUiState(state);
    }

    /** Shows the views of a state. */
    protected void onUiState(int state) {
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING || state == CURRENT_STATE_ERROR ? INVISIBLE : VISIBLE);
    }

    /** The playing position, several times a second while a video is loaded here. */
    protected void onProgress(long position, long duration) {
    }

    /** Shows the state `state` of the video this player takes over (from the page or the full-screen copy). */
    void playOnThisJzvd(int state) {
        addTextureView();
        switch (state) {
            case CURRENT_STATE_PLAYING:
                onStatePlaying();
                break;
            case CURRENT_STATE_PAUSE:
                setState(CURRENT_STATE_PAUSE);
                break;
            case CURRENT_STATE_PREPARING:
                onStatePreparing();
                break;
            case CURRENT_STATE_ERROR:
                onStateError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                onStateAutoComplete();
                break;
            default:
                onStateNormal();
        }
    }

    public void startWindowFullscreen() {
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        JZVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            return;
        }
        int state = currentState;
        removeCallbacks(progressTask);
        textureViewContainer.removeAllViews();
        full.isNewFull = true;
        full.dataSourceObjects = dataSourceObjects;
        full.objects = objects;
        full.currentScreen = SCREEN_WINDOW_FULLSCREEN;
        full.fullscreenFrom(this);
        // Only the content view receives the copy, and no action bar is hidden. JiaoZiVideoPlayer
        // also hides the AppCompat action bar when going full screen, so a screen that has one
        // keeps it above the video in this stub.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.setSystemUiVisibility(SYSTEM_UI_FLAG_FULLSCREEN | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
        JZVideoPlayerManager.setSecondFloor(full);
        if (JZVideoPlayerManager.getFirstFloor() == null) {
            JZVideoPlayerManager.setFirstFloor(this);
        }
        full.playOnThisJzvd(state);
        onStateNormal();
        if (videoFullScreenLisener != null) {
            videoFullScreenLisener.start(full);
        }
    }

    /** Takes over what the full-screen copy needs from the page player. */
    protected void fullscreenFrom(JZVideoPlayer from) {
        videoFullScreenLisener = from.videoFullScreenLisener;
    }

    /** On the full-screen copy: hands the video back to the page player and goes. */
    void quitFullscreen() {
        int state = currentState;
        removeCallbacks(progressTask);
        textureViewContainer.removeAllViews();
        leaveWindow();
        JZVideoPlayer first = JZVideoPlayerManager.getFirstFloor();
        if (first != null && first != this) {
            first.playOnThisJzvd(state);
        } else {
            JZMediaManager.instance().releaseMediaPlayer();
        }
    }

    private void leaveWindow() {
        if (JZVideoPlayerManager.getSecondFloor() == this) {
            JZVideoPlayerManager.setSecondFloor(null);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        Activity activity = JZUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(NORMAL_ORIENTATION);
        }
    }

    public void setVideoFullScreenLisener(VideoFullScreenLisener listener) {
        this.videoFullScreenLisener = listener;
    }

    public void setOnVideoUiToPlayinShowLisenter(OnVideoUiToPlayinShowLisenter listener) {
        this.onVideoUiToPlayinShowLisenter = listener;
    }

    /** Leaves full screen if a video is full screen; true when the back press was used so. */
    public static boolean backPress() {
        if (System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME < FULL_SCREEN_NORMAL_DELAY) {
            return false;
        }
        JZVideoPlayer full = JZVideoPlayerManager.getSecondFloor();
        if (full != null) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            full.quitFullscreen();
            return true;
        }
        return false;
    }

    /** Stops every player and drops the MediaPlayer. */
    public static void releaseAllVideos() {
        JZVideoPlayerManager.completeAll();
        JZMediaManager.instance().releaseMediaPlayer();
    }

    /** For the host's onPause: pauses the playing video; one that is not playing (or still loading) is released. */
    public static void goOnPlayOnPause() {
        JZVideoPlayer current = JZVideoPlayerManager.getCurrentJzvd();
        if (current == null) {
            return;
        }
        // A video still preparing is released here. JiaoZiVideoPlayer's goOnPlayOnPause releases
        // only normal, completed and failed players, pauses all others and keeps their state for
        // goOnPlayOnResume; this stub keeps no such state.
        if (current.currentState == CURRENT_STATE_AUTO_COMPLETE || current.currentState == CURRENT_STATE_NORMAL
                || current.currentState == CURRENT_STATE_PREPARING || current.currentState == CURRENT_STATE_ERROR) {
            releaseAllVideos();
        } else if (current.currentState == CURRENT_STATE_PLAYING) {
            JZMediaManager.pause();
            current.onStatePause();
        }
    }

    public static void clearSavedProgress(Context context, String url) {
        JZUtils.clearSavedProgress(context, url);
    }

    public static void setVideoImageDisplayType(int type) {
        VIDEO_IMAGE_DISPLAY_TYPE = type;
        if (JZMediaManager.textureView != null) {
            JZMediaManager.textureView.requestLayout();
        }
    }
}
