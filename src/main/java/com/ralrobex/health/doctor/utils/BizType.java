/*
 * Integer codes for business kinds such as videos, articles, doctors, hospitals, posts, comments
 * and activities, kept as plain constants. The codes cover 1 to 19, plus 24, plus 8888 for
 * anything else. Each value appears once, so a code maps back to exactly one name.
 */
package com.ralrobex.health.doctor.utils;

/**
 * Description:业务类型
 */

public class BizType {

    /**
     * Kept far outside the 1 to 24 range of the other codes so it cannot clash with them.
     */
    public static final int OTHER = 8888;
    /**
     * 视频
     */
    public static final int VIDEO = 1;
    public static final int SHORT_VIDEO = 7;
    /**
     * 短视频评论
     */
    public static final int SHORT_VIDEO_COMMENT = 9;
    public static final int ARTICLE = 2;
    public static final int DOCTOR = 3;
    public static final int HOSPITAL = 4;
    public static final int POST = 5;
    public static final int CONTENT = 6;
    /**
     * 病吧评论点赞
     */
    public static final int LIKE_COMMENT = 12;
    /**
     * 申请入驻
     */
    public static final int ENTER_APPLICATION = 10;
    /**
     * 互动问答
     */
    public static final int INTERACTIVE_QUESTION = 11;

    /**
     * 文章评论
     */
    public static final int ARTICLE_COMMENT = 8;

    public static final int ARTICLE_SUBJECT = 13;
    /**
     * 慈善之星申请入口
     */
    public static final int CHARITY_AMBASSADOR = 14;
    /**
     * 活动
     */
    public static final int ACT_ARTICLE = 15;
    /**
     * 活动游戏
     */
    public static final int ACT_GAME = 16;
    /**
     * nCov
     */
    public static final int NCOV = 17;
    public static final int FIND_HOS = 18;
    public static final int FIND_DOC = 19;
    /**
     * 视频帖子
     */
    public static final int DOCTOR_XGFY_VIDEO_POST = 24;

}
