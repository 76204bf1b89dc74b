package com.ralrobex.health.doctor.bean.chat;

/**
 * Raw chat message. It is Comparable by insTime only, so two messages with equal times compare as
 * equal.
 */
public class ChatMessage implements Comparable<ChatMessage> {
    /** 发送消息人0 用户 1 医生 */
    public int fromType;
    public long insTime;
    /**
     * 内容类型 1 文字 2 图片 3 语音 4 月份文字 5 时间文字 6 倒计时 7 提问文字 8 问题文字 9 开场白 10 开场白文字 11 结束语 12 结束语文字 13
     * 结束语2 14 结束语2文字 15 填写姓名 16 姓名文字 17 各种提示文字
     */
    public int contentType;
    public String text;

    public String nickname;
    /** 1 图片 */
    public String picUrl;
    /** 2 语音 */
    public String audioUrl;
    public int audioSec;

    public String avatarUrl;

    //圈子id
    public long fromId;
    @Override
    public String toString() {
        // fromId is left out of this output.
        return "ChatMessage{" +
                "fromType=" + fromType +
                ", insTime=" + insTime +
                ", contentType=" + contentType +
                ", text='" + text + '\'' +
                ", nickname='" + nickname + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", audioSec=" + audioSec +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    @Override
    public int compareTo(ChatMessage o) {

        // Orders oldest first. Long.compare avoids the overflow that a subtraction cast to int
        // could hit.
        return Long.compare(insTime, o.insTime);
    }
}
