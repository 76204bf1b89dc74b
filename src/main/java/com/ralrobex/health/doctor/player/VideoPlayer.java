/*
 * Plays a video URL on an Android MediaPlayer drawn into a SurfaceHolder, and reports preparation,
 * progress, buffering, pause, stop, completion and errors to a single IThreadPlayListener. play()
 * replaces the player and starts asynchronous preparation; onPrepared starts playback and a Timer
 * that runs the shared progress task once a second on the Timer's own thread. That task reads
 * position and duration, counts consecutive zero positions in errorStack, and reports onError(-1)
 * instead of progress on the fourth one. playStatus mirrors the player state, and getDuration and
 * getCurrentPosition only query the player while it lies in a given range. A player error closes
 * the player and opens a fresh one.
 */
package com.ralrobex.health.doctor.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类描述：视频播放器
 */

public class VideoPlayer implements IPlayContral {
    private static final String tag = "VideoPlayer";
    private MediaPlayer player = null;//媒体播放器
    private Context context;//播放器环境
    private TimerTask task;//播放进度任务
    /**
     * Cached media length in ms; 0 means not yet read. getDuration refreshes it only while it is
     * <= 0, and onPrepared resets it so new media is measured again.
     */
    private int duration;//媒体总时长
    private String currentPlayUrl;//正在播放的URL
    /**
     * Null while no progress updates run. sendProgressEvent creates it only when null and
     * stopProgressEvent cancels and nulls it, so at most one timer exists at a time.
     */
    private Timer timer;//播放进度定时器
    private SurfaceHolder surfaceHolder = null;
    private VideoData videoData;//视频数据
    /**
     * Receives one entry per tick whose position is 0 and is cleared by any nonzero position, so
     * only its size, the count of consecutive zero readings, matters.
     */
    private Stack<String> errorStack = new Stack<>();//播放错误堆栈

    //底层播放状态常量
    private final int Idle = 2017071801;//空闲
    /**
     * The values rise by one in declaration order, and getDuration and getCurrentPosition compare
     * ranges such as Prepared..Stopped, so renumbering or reordering these changes which states
     * read from the player.
     */
    private final int Initialized = 2017071802;//初始化
    private final int Prepared = 2017071803;//准备
    private final int Started = 2017071804;//开始
    private final int Paused = 2017071805;//暂停
    private final int Stopped = 2017071806;//停止
    private final int Error = 2017071807;//出错

    //底层播放状态
    private int playStatus = Idle;

    //监听接口
    private IThreadPlayListener playListener;

    /**
     * 方法描述： VideoPlayer 的构造方法
     */
    public VideoPlayer(Context context){
        playStatus = Idle;
        duration = 0;
        playStatus = Idle;
        this.context = context;

        // Built once here and never replaced; sendProgressEvent wraps it for each new Timer. It
        // runs off the main thread, so the listener is copied to a local to keep one reference for
        // the whole tick.
        task = new TimerTask() {
            @Override
            public void run() {
                IThreadPlayListener listener = playListener;
                if (listener != null) {
                    int position = getCurrentPosition();
                    int total = getDuration();

                    //连续4次进度为0视为播放出错
                    if (position == 0){
                        // Example at the 1000 ms period: positions 0, 0, 0, 0 give sizes 1 to 4
                        // over about four seconds; a reading of 5000 in between would clear it and
                        // restart the count.
                        errorStack.push(currentPlayUrl);
                    }else {
                        errorStack.clear();
                    }

                    // On the fourth zero the stack is cleared and onProgress is skipped for that
                    // tick, so a lasting stall reports onError(-1) again every fourth tick.
                    if (errorStack.size() == 4) {
                        PlayerUtils.printDebugLog(tag + "！！！ 检测到播放错误 ！！！");
                        errorStack.clear();
                        if (listener != null) {
                            listener.onError(-1);
                        }
                    } else {
                        listener.onProgress(position,total);
                    }
                }
            }
        };
    }

    /**
     * 方法描述：设置播放器的监听对象
     */
    public void setPlayListener(IThreadPlayListener playerListener) {
        // Only one listener is held; a new one replaces the previous.
        PlayerUtils.printDebugLog(tag + " addPlayListener success");
        this.playListener = playerListener;
    }

    /**
     * 方法描述：移除播放器的监听对象
     */
    public void removePlayListener(IThreadPlayListener playerListener) {
        playListener = null;
    }

    /**
     * 方法描述：获取当前播放url地址
     */
    public String getCurrentPlayUrl() {
        return currentPlayUrl;
    }

    /**
     * 方法描述：播放进度设置
     */
    private void seekTo(int seek) {
        PlayerUtils.printDebugLog(tag + " seekTo:"+seek);
        if (player == null) {
            return;
        }

        try {
            // While playing, playback is paused around the seek and restarted. Any exception, such
            // as one thrown in a state where seeking is not allowed, is printed and swallowed.
            if (isPlaying()) {
                player.pause();
                player.seekTo(seek);
                player.start();
            } else {
                player.seekTo(seek);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：播放处理
     */
    private void playerPlay(String playUrl,int startPosition) {
        PlayerUtils.printDebugLog(tag + " playerPlay: "+playUrl);
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // Without a player or a current URL there is nothing to resume, so the URL is loaded from
        // the start. startPosition is passed on in ms.
        if (player == null || currentPlayUrl == null || TextUtils.isEmpty(currentPlayUrl)) {
            PlayerUtils.printDebugLog(tag + " playerPlay 1");
            doPlay(playUrl,startPosition);
            return;
        }

        //判断当前播放器的播放URL与现在播放URL是否相同
        if (currentPlayUrl.equals(playUrl)) {
            PlayerUtils.printDebugLog(tag + " playerPlay 2");
            if (!player.isPlaying()) {
                try {
                    player.start();
                    sendProgressEvent(-1);

                    PlayerUtils.printDebugLog(tag + " playerPlay 3");
                    if (playListener != null){
                        playListener.onPlay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            // A different URL always reloads through doPlay.
            doPlay(playUrl,startPosition);
        }
    }

    /**
     * 方法描述：开始播放
     */
    private void doPlay(String playUrl,int startPosition) {
        PlayerUtils.printDebugLog(tag + " doPlay:"+playUrl);
        // Progress is stopped first so the timer thread does not query the player while it is
        // reset and reloaded.
        stopProgressEvent();

        if (player != null && player.isPlaying()) {
            player.pause();
        }

        try {
            this.currentPlayUrl = playUrl;
            if (player == null) {
                openPlayer();
            } else {
                // reset returns an existing player to the state where setDataSource may be called
                // again; a new player is made only when none exists.
                player.reset();
            }

            player.setDisplay(surfaceHolder);
            player.setDataSource(context, Uri.parse(currentPlayUrl));
            // prepareAsync returns at once; playback itself starts later in onPrepared.
            player.prepareAsync();
            PlayerUtils.printDebugLog(tag + " playDuration : "+startPosition+" player.getDuration():"+player.getDuration());
            PlayerUtils.printDebugLog(tag + " prepareAsync.... ++++ ");
            if (startPosition > 0 && startPosition < player.getDuration()) {
                player.seekTo(startPosition);

                PlayerUtils.printDebugLog(tag + " seekTo ++++ " + startPosition);
            }

            PlayerUtils.printDebugLog(tag + " doPlay 3");
            // onPlay is reported as soon as loading is requested, before preparation finishes.
            if (playListener != null){
                playListener.onPlay();
            }
        } catch (Exception e) {
            // Clearing the URL makes the next playerPlay take the fresh-load branch, and
            // openPlayer gives it a new player with callbacks attached.
            currentPlayUrl = null;
            if (playListener != null){
                playListener.onError(-1);
            }
            openPlayer();
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：播放暂停
     */
    private void playerPause() {
        PlayerUtils.printDebugLog(tag + " playerPause ****");

        if (player == null) {
            PlayerUtils.printDebugLog(tag + " playerPause player == null");
            return;
        }

        // Only a playing player is paused; the progress timer is not touched here, pause() stops
        // it.
        if (player.isPlaying()) {
            try {
                player.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述：播放停止
     */
    private void playerStop() {

        if (player == null) {
            return;
        }

        // Nothing happens unless the player is playing, including stopping the timer.
        if (player.isPlaying()) {
            try {
                stopProgressEvent();
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 方法描述：播放器释放
     */
    private void playerRelease() {
        // The player is closed before the listener is cleared, and afterwards no later callback
        // reaches the old listener.
        closePlayer();
        currentPlayUrl = null;
        this.playListener = null;
    }

    /**
     * 方法描述：开启播放器
     */
    private void openPlayer() {
        PlayerUtils.printDebugLog(tag + " openPlayer");
        this.player = new MediaPlayer();
        playStatus = Idle;
        playStatus = Initialized;
        // Callbacks must be attached to each new MediaPlayer, and every path that creates one goes
        // through this method.
        initPlayerListener();
    }

    /**
     * 方法描述：关闭播放器
     */
    private void closePlayer() {
        PlayerUtils.printDebugLog(tag + " closePlayer");
        if (player == null) {
            return;
        }

        // reset and release sit in separate try blocks so a failing reset still lets release run;
        // nulling the field makes isPlaying, getDuration and getCurrentPosition fall back to their
        // defaults.
        try {
            player.reset();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            player.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        player = null;
    }

    /**
     * 方法描述：播放器监听初始化
     */
    private void initPlayerListener() {
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                PlayerUtils.printDebugLog(tag + " onBufferingUpdate:" + percent);
                // percent is the buffered share reported by MediaPlayer, forwarded unchanged.
                if (playListener != null){
                    playListener.onBufferingUpdate(percent);
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The listener hears the raw what code before logging and recovery.
                playStatus = Error;
                if (playListener != null){
                    playListener.onError(what);
                }

                PlayerUtils.printDebugLog(tag + " OnError - Error code: " + what + " Extra code: " + extra);
                // Both switches only choose a log text; no branch changes behaviour.
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN: //1
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_UNKNOWN");
                        break;

                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED://100
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_SERVER_DIED");
                        break;

                    case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK: //200
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                        break;

                    //因为无法识别媒体类型而导致内容不能被编译。
                    case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_UNSUPPORTED");
                        break;

                    // 操作超时
                    case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_TIMED_OUT");
                        break;

                    // 文件或网络相关操作错误。
                    case MediaPlayer.MEDIA_ERROR_IO:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_IO");
                        break;

                    //比特流不符合有关标准
                    case MediaPlayer.MEDIA_ERROR_MALFORMED:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_ERROR_MALFORMED");
                        break;
                    default:
                        PlayerUtils.printDebugLog(tag + "  未知错误 " + what);
                        break;
                }

                switch (extra) {
                    case 1:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_UNKNOWN");
                        break;

                    case 702:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_BUFFERING_START");
                        break;

                    case 800:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_BAD_INTERLEAVING");
                        break;

                    case 801:
                        PlayerUtils.printDebugLog(tag + "   MEDIA_INFO_UNKNOWN");
                        break;

                    case 802:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_NOT_SEEKABLE");
                        break;

                    case 703:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_METADATA_UPDATE 703");
                        break;
                    case 701:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_METADATA_UPDATE 701");
                        break;

                    // 媒体过程中的视频和音频轨道滞后影响太大
                    case 700:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_VIDEO_TRACK_LAGGING");
                        break;

                    case 973:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_METADATA_UPDATE 973");
                        break;

                    //音频，视频数据渲染的开始。
                    case 3:
                        PlayerUtils.printDebugLog(tag + "  MEDIA_INFO_VIDEO_RENDERING_START");
                        break;
                    case 52:
                        PlayerUtils.printDebugLog(tag + "  ERROR 52");
                        break;
                    case 57:
                        PlayerUtils.printDebugLog(tag + "  ERROR 57");
                        break;

                    case -2147483648:
                        PlayerUtils.printDebugLog(tag + "  ERROR -2147483648");
                        break;
                    case -107:
                        break;
                    default:
                        PlayerUtils.printDebugLog(tag + "  未知错误 " + extra);
                        break;
                }

                // The failed player is released and replaced by one without a data source, which
                // puts playStatus back to Initialized; currentPlayUrl is kept, so media must be
                // loaded again to play.
                closePlayer();
                openPlayer();
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });

        //Information/Warning 信息
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                PlayerUtils.printDebugLog(tag + "media player onInfo: what=" + what + " extra=" + extra);

                // Info events are only logged.
                return true; //true if the message was handled
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {//准备完成
                // Prepared lets getDuration read from the player; since nothing sets Started,
                // playStatus stays Prepared during playback, inside both read ranges.
                playStatus = Prepared;
                PlayerUtils.printDebugLog(tag + " onPrepared:");
                if (playListener != null){
                    playListener.onPrepare();
                }
                player.start();
                // Clearing the cache makes the next getDuration read the newly prepared media
                // rather than the old length.
                duration = 0;
                sendProgressEvent(1000);
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playListener != null){
                    playListener.onCompletion();
                }
                // playStatus is left unchanged on completion; only the progress timer stops.
                stopProgressEvent();
            }
        });
    }

    /**
     * 方法描述：是否正在播放
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 方法描述：获取总时长
     */
    public int getDuration() {
        // Example: before preparation this returns 0; after onPrepared the first call reads, say,
        // 120000 ms from the player and later calls return the cached value without querying it.
        if (player != null && duration <= 0) {
            if (playStatus >= Prepared && playStatus <= Stopped) {
                duration = player.getDuration();
            } else {
                PlayerUtils.printDebugLog(tag + "getDuration playStatus:" + playStatus);
            }
        }

        return duration;
    }

    /**
     * 方法描述：获取当前播放位置
     */
    public int getCurrentPosition() {
        if (player != null) {
            // The range covers every state except Idle and Error; outside it 0 is returned, which
            // the progress task counts as a stall.
            if (playStatus >= Initialized && playStatus <= Stopped) {
                return player.getCurrentPosition();
            } else {
                PlayerUtils.printDebugLog(tag + " getCurrentPosition  playStatus:" + playStatus);
            }
        }

        return 0;
    }

    /**
     * 方法描述：开始播放进度任务
     */
    private void sendProgressEvent(int delay) {
        // The delay argument does not change scheduling: a new timer fires once immediately and
        // then every 1000 ms.
        if (task == null) {
            return;
        }

        if (timer == null) {
            timer = new Timer();
            // A TimerTask can be scheduled only once and the timer is rebuilt after each cancel,
            // so a fresh wrapper lets the single task body run on every new Timer.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    task.run();
                }
            }, 0, 1000);
        }
    }

    /**
     * 方法描述：停止播放进度任务
     */
    private void stopProgressEvent() {
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and sendProgressEvent
            // builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 方法描述：开始播放
     */
    @Override
    public void play(VideoData videoData, SurfaceHolder surfaceHolder) {
        PlayerUtils.printDebugLog(tag + " dealMessage:PLAYER_ACTION_PLAY");

        if (videoData == null) {
            return;
        }

        this.videoData = videoData;
        this.surfaceHolder = surfaceHolder;

        // Every play rebuilds the player: the old one is released and a new one with callbacks is
        // reset and loaded. The surface holder is also stored for later reloads.
        this.currentPlayUrl = videoData.videoUrl;
        closePlayer();
        openPlayer();
        player.reset();
        try {
            player.setDisplay(surfaceHolder);
            player.setDataSource(context, Uri.parse(videoData.videoUrl));
            player.prepareAsync();
        } catch (IOException e) {
            if (playListener != null){
                playListener.onError(-1);
            }
            e.printStackTrace();
        }
    }

    /**
     * 方法描述：播放暂停
     */
    @Override
    public void pause() {
        // The state is set before acting, even when there is no player, and stopping progress
        // keeps zero readings from being counted while paused.
        playStatus = Paused;
        PlayerUtils.printDebugLog(tag + " dealMessage:PLAYER_ACTION_PAUSE");

        stopProgressEvent();
        playerPause();
        if (playListener != null){
            playListener.onPause();
        }
    }

    /**
     * 方法描述：播放停止
     */
    @Override
    public void stop() {
        // Stopped still lies inside both read ranges, so duration and position may be queried
        // afterwards.
        playStatus = Stopped;
        PlayerUtils.printDebugLog(tag + " dealMessage:PLAYER_ACTION_STOP");

        stopProgressEvent();
        playerStop();
        if (playListener != null){
            playListener.onStop();
        }
    }

    /**
     * 方法描述：播放器跳转
     */
    @Override
    public void seek(int seek) {
        PlayerUtils.printDebugLog(tag + " dealMessage:PLAYER_ACTION_SEEK");
        seekTo(seek);
    }

    /**
     * 方法描述：播放器释放
     */
    @Override
    public void release() {
        // Idle lies outside both read ranges, and playerRelease then nulls the player and clears
        // the listener.
        playStatus = Idle;
        PlayerUtils.printDebugLog(tag + " dealMessage:PLAYER_ACTION_EXIT");
        stopProgressEvent();
        playerRelease();
    }
}
