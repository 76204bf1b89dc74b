package com.ralrobex.health.doctor.constant;

/**
 * These are not final, so they are not compile-time constants. They cannot be used as switch case
 * labels and could be reassigned at runtime. Keep every value distinct.
 */
public class GoldType {
    public static int LOGIN = 1;        // 登录
    public static int iARTICLE = 2;   // 阅读三篇文章（医圈首页 、健康科普、专利号）
    public static int VIDEO = 3;   // 观看视频（访谈 、名医直播）
    public static int SHARE = 4;   // 分享链接（浏览器、圈子 文章）
    public static int ACT = 5;        // 参与活动（红包雨 、问答）
    public static int RANK = 6;   // 每日答题(10题 兼 排行榜)
    public static int ARTICLE_GAME = 7;   // 文章答题(文章详情 健康品分享不记分)
    public static int LOTTERY = 8;   // 幸运抽奖(首页)
    public static int SIGN = 9;   // 每日签到
    public static int COLLECT = 10;   // 收藏(医生 文章 问题 圈子 视频 专利号)
    public static int COMMENT = 11;   // 互动评价(点赞 问答 圈子相关)
    public static int LIKE = 12;   // 点赞(问答 视频 圈子相关)
    public static int OPEN_HH = 13;   // 首次打开app
    public static int POST = 14;   // 发帖
    public static int WATCH = 15;   // 看帖
    public static int EXCHANGE = 16;   // 兑换
    public static int NewUser = 17;   // 新用户登陆
}
