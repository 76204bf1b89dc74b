package com.ralrobex.health.doctor.player;

/**
 * Player event callbacks: prepare, play, pause, stop, buffering percent, completion, an error
 * code, and the current position against the duration.
 */
public interface IThreadPlayListener {
    void onPrepare();

    void onPlay();

    void onStop();

    void onPause();

    void onBufferingUpdate(int percent);

    void onCompletion();

    void onError(int what);

    void onProgress(int currentPosition, int duration);
}
