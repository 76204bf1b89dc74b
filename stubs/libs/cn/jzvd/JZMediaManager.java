// Stand-in for JiaoZiVideoPlayer 6.x (cn.jzvd.JZMediaManager), as the app's fork uses it: the one
// android.media.MediaPlayer of the process, the source it plays and the surface it draws on. Its events go,
// on the main thread, to the player the user sees (JZVideoPlayerManager.getCurrentJzvd()).
package cn.jzvd;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

public class JZMediaManager implements TextureView.SurfaceTextureListener {
    private static JZMediaManager instance;

    public static JZResizeTextureView textureView;
    /** Kept while the surface moves between the page player and the full-screen one. */
    public static SurfaceTexture savedSurfaceTexture;
    private static Surface surface;

    private final Handler main = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Object currentDataSource;

    public static synchronized JZMediaManager instance() {
        if (instance == null) {
            instance = new JZMediaManager();
        }
        return instance;
    }

    public static Object getCurrentDataSource() {
        return instance().currentDataSource;
    }

    /** Starts loading source (a URL) on a new MediaPlayer, dropping the one before; the surface stays. */
    void prepare(Context context, Object source) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        currentDataSource = source;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            JZVideoPlayer jzvd = current(mp);
            if (jzvd != null) {
                jzvd.onPrepared();
            }
        });
        player.setOnCompletionListener(mp -> {
            JZVideoPlayer jzvd = current(mp);
            if (jzvd != null) {
                jzvd.onAutoCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            JZVideoPlayer jzvd = current(mp);
            if (jzvd != null) {
                jzvd.onError(what, extra);
            }
            return true;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (textureView != null) {
                textureView.setVideoSize(width, height);
            }
        });
        try {
            player.setDataSource(context, Uri.parse(String.valueOf(source)));
            if (surface != null) {
                player.setSurface(surface);
            }
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (Exception e) {
            // an unreadable source fails like a playback error
            main.post(() -> {
                JZVideoPlayer jzvd = current(player);
                if (jzvd != null) {
                    jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
            });
        }
    }

    /** The player to tell, while mp is still the one in use. */
    private JZVideoPlayer current(MediaPlayer mp) {
        return mp == mediaPlayer ? JZVideoPlayerManager.getCurrentJzvd() : null;
    }

    /** Drops the player, its source and the surface. */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentDataSource = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        savedSurfaceTexture = null;
        textureView = null;
    }

    public static void start() {
        try {
            if (instance().mediaPlayer != null) {
                instance().mediaPlayer.start();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public static void pause() {
        try {
            if (instance().mediaPlayer != null) {
                instance().mediaPlayer.pause();
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public static boolean isPlaying() {
        try {
            return instance().mediaPlayer != null && instance().mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public static void seekTo(long position) {
        try {
            if (instance().mediaPlayer != null) {
                instance().mediaPlayer.seekTo((int) position);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    public static long getCurrentPosition() {
        try {
            return instance().mediaPlayer == null ? 0 : instance().mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public static long getDuration() {
        try {
            return instance().mediaPlayer == null ? 0 : instance().mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        if (savedSurfaceTexture == null) {
            savedSurfaceTexture = texture;
            surface = new Surface(texture);
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(surface);
            }
        } else if (textureView != null && textureView.getSurfaceTexture() != savedSurfaceTexture) {
            // the view has moved to another player: keep drawing on the same surface
            textureView.setSurfaceTexture(savedSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        return savedSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
