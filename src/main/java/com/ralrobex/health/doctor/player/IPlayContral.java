/*
 * A player contract: start a VideoData on a SurfaceHolder, then pause, stop, seek or release it.
 */
package com.ralrobex.health.doctor.player;

import android.view.SurfaceHolder;

public interface IPlayContral {

    void play(VideoData videoData, SurfaceHolder holder);

    void pause();

    void stop();

    void seek(int progress);

    void release();

}
