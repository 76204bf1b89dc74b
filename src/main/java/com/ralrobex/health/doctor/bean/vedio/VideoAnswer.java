/*
 * Serializable holder for one doctor's answer plus three question-side fields; toString prints
 * only the answer fields, not qtime, qtext or rNum.
 */
package com.ralrobex.health.doctor.bean.vedio;

import java.io.Serializable;

/**
 * 音视频回答
 */
public class VideoAnswer implements Serializable {
    public long did;//医生id
    public String dname;//医生昵称
    public String avatarUrl;//医生头像
    public String text;//回答的文字内容
    public long insTime;//回答时间

    public long qtime;
    public String qtext;
    /**
     * rNum is a String here, unlike the long rNum in VideoQuestion and Video.
     */
    public String rNum;


    @Override
    public String toString() {
        return "VideoAnswer{" +
                "did=" + did +
                ", dname='" + dname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", text='" + text + '\'' +
                ", insTime=" + insTime +
                '}';
    }
}
