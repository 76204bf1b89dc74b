/*
 * A plain holder for a video's address and its play duration.
 */
package com.ralrobex.health.doctor.player;

public class VideoData {
    /**
     * 视频地址
     */
    public String videoUrl;
    /**
     * 播放时长
     */
    public int playDuration;
}
