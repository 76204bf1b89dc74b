/*
 * Player constants: a progress reporting interval and integer action codes for the play, pause,
 * stop, exit, seek and progress-change messages.
 */
package com.ralrobex.health.doctor.player;

public class PlayerConstant {

    /**
     * Spacing for progress reports; the action codes below are all distinct, so one handler can
     * switch over them.
     */
    public static final int PROGRESS_INTERVAL = 1000;
    /**
     * 播放视频
     */
    public static final int PLAYER_ACTION_PLAY = 2018041801;
    /**
     * 暂停视频
     */
    public static final int PLAYER_ACTION_PAUSE = 2018041802;
    /**
     * 停止视频
     */
    public static final int PLAYER_ACTION_STOP = 2018041803;
    /**
     * 退出
     */
    public static final int PLAYER_ACTION_EXIT = 2018041804;
    /**
     * 多线程调整播放位置
     */
    public static final int PLAYER_ACTION_SEEK = 2018041805;
    /**
     * 播放器进度改变 通知service控制播放器
     */
    public static final int PLAYER_ACTION_PROGRESS_CHANGE = 2018041806;
    /**
     * 播放器进度改变完成 通知UI 控制播放器
     */
    public static final int PLAYER_ACTION_PROGRESS_CHANGE_STOP = 2018041807;
}
