/*
 * Wraps Umeng event analytics for the app. A static table maps each event ID to a display label,
 * and the onEvent overloads forward events to MobclickAgent; the one-argument-plus-context form
 * looks its label up in that table. The static initializer fills the table once when the class
 * loads, and many labels get VERSION appended at that moment. initUmConfig sets up the Umeng SDK,
 * then sharing and push, inside a ThreadUtil.run task. A main method writes the same table to a
 * comma-separated text file of event IDs.
 */
package com.ralrobex.health.doctor.utils;

import android.content.Context;

import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.otherapp.gt.GTUtil;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static members, so callers use it without creating an instance.
 */
public class UMUtil {

    /**
     * Maps event ID to label. It is written only in the static block below and afterwards only
     * read, by onEvent and main. Keys match by string equality, so a put with a literal such as
     * "EID_SHARE_DOCTOR" fills the same entry as the constant of that value.
     */
    private static final Map<String, String> EID_GROUP = new HashMap<>();
    /**
     * Read by the static block when the class loads, so it must stay declared above that block.
     * Because it is a mutable static, assigning a new value later changes none of the labels
     * already built from it.
     */
    public static String VERSION = "v1.6.1";

    /**
     * Each constant's value is the event ID sent to Umeng and used as the map key. For most
     * constants the value equals the field name.
     */
    public static final String DOCTOR_CREDIT_MALL_BANNER = "DOCTOR_CREDIT_MALL_BANNER";
    public static final String FIND_DOCTOR_BANNER = "FIND_DOCTOR_BANNER";
    public static final String HEALTH_CREDIT_BANNER = "HEALTH_CREDIT_BANNER";
    public static final String MINE_COUPON = "MINE_COUPON";
    public static final String CREDIT_MALL_BANNER = "CREDIT_MALL_BANNER";
    public static final String DOCTOR_CLIENT_SERVICE_TAB = "DOCTOR_CLIENT_SERVICE_TAB";
    public static final String DOCTOR_CLIENT_SERVICE_BANNER = "DOCTOR_CLIENT_SERVICE_BANNER";
    public static final String EID_USER_INDEX_POP_CLOSE = "EID_USER_INDEX_POP_CLOSE";
    public static final String LAUNCH_FULL_SCREEN_AD_CLICK_COUNT_CLOSE = "LAUNCH_FULL_SCREEN_AD_CLICK_COUNT_CLOSE";
    public static final String EID_DOCTORS_LIVE_HOME_BANNER = "EID_DOCTORS_LIVE_HOME_BANNER";
    public static final String EID_DOCTOR_INDEX_BANNER = "EID_DOCTOR_INDEX_BANNER";
    public static final String EID_VIDEO_DETAIL_BANNER = "EID_VIDEO_DETAIL_BANNER";
    public static final String EID_SICK_CIRCLE_ATTENTION_BANNDER = "EID_SICK_CIRCLE_ATTENTION_BANNDER";
    public static final String EID_DOCTOR_INDEX_POP = "EID_DOCTOR_INDEX_POP";
    public static final String EID_USER_INDEX_POP = "EID_USER_INDEX_POP";
    /**
     * The value here differs from the field name: "USER_INDEX", not "EID_USER_INDEX", is what gets
     * sent and looked up. The same holds for the next several constants.
     */
    public static final String EID_USER_INDEX = "USER_INDEX";
    public static final String EID_USER_SICK_CIRCLE = "USER_SICK_CIRCLE";
    public static final String EID_USER_LIVING = "USER_LIVING";
    public static final String EID_USER_HEALTHSICENC = "USER_HEALTHSICENC";
    public static final String EID_USER_ME = "USER_ME";
    public static final String INDEX_MIDDLE_BANNER = "INDEX_MIDDLE_BANNER";
    public static final String EID_INDEX_LIVING_BANNER = "INDEX_LIVING_BANNER";
    public static final String EID_INDEX_DISEASE = "INDEX_DISEASE";
    public static final String EID_INDEX_ACTIVITIES = "INDEX_ACTIVITIES";
    public static final String EID_INDEX_HARD_REACT = "INDEX_HARD_REACT";
    public static final String EID_INDEX_CIRCLE_HOT_POST = "INDEX_CIRCLE_HOT_POST";
    public static final String EID_INDEX_CIRCLE_REC = "INDEX_CIRCLE_REC";
    public static final String LAUNCH_FULL_SCREEN_AD_CLICK_COUNT = "LAUNCH_FULL_SCREEN_AD_CLICK_COUNT";
    public static final String tv_zhuanjia = "tv_zhuanjia";
    public static final String tab_0 = "tab_0";
    public static final String tab_1 = "tab_1";
    public static final String tab_2 = "tab_2";
    public static final String tab_3 = "tab_3";
    public static final String tab_4 = "tab_4";
    public static final String EID_COMMENT_DAILY_ARTICLE = "EID_COMMENT_DAILY_ARTICLE";
    public static final String EID_COMMENT_DAILY_VIDEO = "EID_COMMENT_DAILY_VIDEO";
    public static final String EID_COMMENT_DAILY_CIRCLE = "EID_COMMENT_DAILY_CIRCLE";
    public static final String EID_ASK_DAILY_LIVE = "EID_ASK_DAILY_LIVE";
    public static final String EID_ASK_DAILY_DOCTOR = "EID_ASK_DAILY_DOCTOR";
    public static final String EID_COLLECT_DOCTOR = "EID_COLLECT_DOCTOR";
    public static final String EID_COLLECT_LIVE = "EID_COLLECT_LIVE";
    public static final String EID_COLLECT_ARTICLE = "EID_COLLECT_ARTICLE";
    public static final String EID_COLLECT_VIDEO = "EID_COLLECT_VIDEO";
    public static final String EID_COLLECT_CARD = "EID_COLLECT_CARD";
    public static final String EID_SHARE_DOCTOR = "EID_SHARE_DOCTOR";
    public static final String EID_SHARE_LIVE = "EID_SHARE_LIVE";
    public static final String EID_SHARE_ARTICLE = "EID_SHARE_ARTICLE";
    public static final String EID_SHARE_VIDEO = "EID_SHARE_VIDEO";
    public static final String EID_SHARE_CIRCLE = "EID_SHARE_CIRCLE";
    public static final String EID_SHARE_CARD = "EID_SHARE_CARD";
    public static final String EID_ZAN_DOCTOR = "EID_ZAN_DOCTOR";
    public static final String EID_ZAN_LIVE = "EID_ZAN_LIVE";
    public static final String EID_ZAN_ARTICLE = "EID_ZAN_ARTICLE";
    public static final String EID_ZAN_VIDEO = "EID_ZAN_VIDEO";
    public static final String EID_ZAN_CARD = "EID_ZAN_CARD";
    public static final String EID_LOGIN = "EID_LOGIN";
    public static final String EID_PERSON_INFO = "EID_PERSON_INFO";
    public static final String EID_HEALTH_CODE = "EID_HEALTH_CODE";
    public static final String EID_LIVE_ROOM_BACK = "EID_LIVE_ROOM_BACK";
    public static final String EID_LIVE_ROOM = "EID_LIVE_ROOM";
    public static final String EID_LIVE_ROOM_ASK_WALL = "EID_LIVE_ROOM_ASK_WALL";
    public static final String EID_LIVE_ROOM_MATERIAL = "EID_LIVE_ROOM_MATERIAL";
    public static final String EID_LIVE_ROOM_DOCTOR_INDEX = "EID_LIVE_ROOM_DOCTOR_INDEX";
    public static final String EID_LIVE_ROOM_ASK_QUESTION = "EID_LIVE_ROOM_ASK_QUESTION";
    public static final String EID_CIRCLE_ATTENTION = "EID_CIRCLE_ATTENTION";
    public static final String EID_CIRCLE_JING_POST = "EID_CIRCLE_JING_POST";
    public static final String EID_CIRCLE_SEND_POST = "EID_CIRCLE_SEND_POST";
    public static final String EID_INDEX_SEARCH = "EID_INDEX_SEARCH";
    public static final String EID_BANNER_BANNER = "EID_BANNER_BANNER";
    public static final String EID_INDEX_FIND_DOCTOR = "EID_INDEX_FIND_DOCTOR";
    public static final String EID_INDEX_FIND_HOSPITAL = "EID_INDEX_FIND_HOSPITAL";
    public static final String EID_INDEX_LIVING_ROOM = "EID_INDEX_LIVING_ROOM";
    public static final String EID_INDEX_LIVING_ROOM2 = "EID_INDEX_LIVING_ROOM2";
    public static final String EID_INDEX_CIRCLE = "EID_INDEX_CIRCLE";
    public static final String EID_INDEX_CARD = "EID_INDEX_CARD";
    public static final String EID_INDEX_ARTICLE = "EID_INDEX_ARTICLE";
    public static final String EID_LIVE_SEARCH = "EID_LIVE_SEARCH";
    public static final String EID_LIVE_LIVING_ROOM = "EID_LIVE_LIVING_ROOM";
    public static final String EID_CIRCLE_SEARCH = "EID_CIRCLE_SEARCH";
    public static final String EID_CIRCLE_CIRCLE_INDEX = "EID_CIRCLE_CIRCLE_INDEX";
    public static final String EID_CIRCLE_CARD = "EID_CIRCLE_CARD";
    public static final String EID_HEALTH_SEARCH = "EID_HEALTH_SEARCH";
    public static final String EID_HEALTH_TAB_EXCHANGE = "EID_HEALTH_TAB_EXCHANGE";
    public static final String EID_HEALTH_CHANNEL_SETTING = "EID_HEALTH_CHANNEL_SETTING";
    public static final String EID_HEALTH_ARTICLE_DETAIL = "EID_HEALTH_ARTICLE_DETAIL";
    public static final String EID_VIDOE_LIST_TO_INDEX = "EID_VIDOE_LIST_TO_INDEX";

    static {
        // Each event needs exactly one entry. A second put with the same key would silently
        // replace the earlier label. Labels in this first group carry no VERSION suffix.
        EID_GROUP.put(DOCTOR_CREDIT_MALL_BANNER, "好医值商城banner"); //好医值商城banner
        EID_GROUP.put(FIND_DOCTOR_BANNER, "快速找名医banner");//找名医页面banner
        EID_GROUP.put(HEALTH_CREDIT_BANNER, "健康值页面banner");//健康值页面banner
        EID_GROUP.put(MINE_COUPON, "优惠券列表");//优惠券列表
        EID_GROUP.put(CREDIT_MALL_BANNER, "健康值商城banner");//健康值商城banner
        EID_GROUP.put(DOCTOR_CLIENT_SERVICE_TAB, "医生端服务页金刚区");//医生端服务页金刚区
        EID_GROUP.put(DOCTOR_CLIENT_SERVICE_BANNER, "医生端服务页banner");//医生端服务页banner
        EID_GROUP.put(EID_USER_INDEX_POP_CLOSE, "用户端首页弹窗关闭");//用户端弹窗关闭
        EID_GROUP.put(LAUNCH_FULL_SCREEN_AD_CLICK_COUNT_CLOSE, "启动页广告关闭");//启动页广告关闭
        EID_GROUP.put(EID_DOCTORS_LIVE_HOME_BANNER, "直播论坛banner");//直播论坛banner
        EID_GROUP.put(EID_DOCTOR_INDEX_BANNER, "医生端首页banner");//医生端首页banner
        EID_GROUP.put(EID_VIDEO_DETAIL_BANNER, "视频详情banner");
        EID_GROUP.put(EID_SICK_CIRCLE_ATTENTION_BANNDER, "康友圈推荐banner");
        EID_GROUP.put(EID_DOCTOR_INDEX_POP, "医生首页弹窗");//医生首页弹窗
        EID_GROUP.put(EID_USER_INDEX_POP, "用户首页弹窗");//用户首页弹窗
        EID_GROUP.put(EID_USER_INDEX, "用户端首页");
        EID_GROUP.put(EID_USER_SICK_CIRCLE, "用户端康友圈");
        EID_GROUP.put(EID_USER_LIVING, "用户端首页医生直播");
        EID_GROUP.put(EID_USER_HEALTHSICENC, "用户端科普");
        EID_GROUP.put(EID_USER_ME, "用户端我的");

        EID_GROUP.put(EID_INDEX_LIVING_BANNER, "首页直播轮播图");//直播轮播图
        EID_GROUP.put(EID_INDEX_DISEASE, "首页常见疾病");//首页常见疾病
        EID_GROUP.put(INDEX_MIDDLE_BANNER, "INDEX_MIDDLE_BANNNER");
        EID_GROUP.put(EID_INDEX_ACTIVITIES, "首页精彩活动");//首页精彩活动
        EID_GROUP.put(EID_INDEX_HARD_REACT, "首页金刚区");//首页金刚区
        EID_GROUP.put(EID_INDEX_CIRCLE_HOT_POST, "首页康友圈热点");//首页康友圈热点
        EID_GROUP.put(EID_INDEX_CIRCLE_REC, "首页康友圈推荐圈子-三个");//首页康友圈推荐圈子-三个

        //全部
        EID_GROUP.put(tv_zhuanjia, "全部内容" + VERSION);

        // Example: tab_0 maps to its text followed by "v1.6.1", so a label from onEvent(context,
        // tab_0) ends with that version string.
        EID_GROUP.put(tab_0, "医生帖子" + VERSION);
        EID_GROUP.put(tab_1, "健康科普" + VERSION);
        EID_GROUP.put(tab_2, "直播视频" + VERSION);
        EID_GROUP.put(tab_3, "学术研究" + VERSION);
        EID_GROUP.put(tab_4, "活动通告" + VERSION);

        // These keys are written as literals equal to the constants declared above, so they
        // resolve to the same entries as those constants.
        EID_GROUP.put("EID_COMMENT_DAILY_ARTICLE", "每日文章评论用户数" + VERSION);
        EID_GROUP.put("EID_COMMENT_DAILY_VIDEO", "每日视频评论用户数" + VERSION);
        EID_GROUP.put("EID_COMMENT_DAILY_CIRCLE", "每日康友圈评论用户数" + VERSION);
        EID_GROUP.put("EID_ASK_DAILY_LIVE", "每日直播提问用户数" + VERSION);
        EID_GROUP.put("EID_ASK_DAILY_DOCTOR", "每日医生主页提问用户数" + VERSION);

        EID_GROUP.put(EID_COLLECT_DOCTOR, "医生收藏" + VERSION);
        EID_GROUP.put(EID_COLLECT_LIVE, "直播收藏" + VERSION);
        EID_GROUP.put(EID_COLLECT_ARTICLE, "文章收藏" + VERSION);
        EID_GROUP.put(EID_COLLECT_VIDEO, "小视频收藏" + VERSION);
        EID_GROUP.put(EID_COLLECT_CARD, "帖子收藏" + VERSION);

        EID_GROUP.put("EID_SHARE_DOCTOR", "医生分享" + VERSION);
        EID_GROUP.put("EID_SHARE_LIVE", "直播分享" + VERSION);
        EID_GROUP.put("EID_SHARE_ARTICLE", "文章分享" + VERSION);
        EID_GROUP.put("EID_SHARE_VIDEO", "小视频分享" + VERSION);
        EID_GROUP.put("EID_SHARE_CIRCLE", "康友圈分享" + VERSION);
        EID_GROUP.put("EID_SHARE_CARD", "帖子分享" + VERSION);

        EID_GROUP.put("EID_ZAN_DOCTOR", "医生点赞" + VERSION);
        EID_GROUP.put("EID_ZAN_LIVE", "直播点赞" + VERSION);
        EID_GROUP.put("EID_ZAN_ARTICLE", "文章点赞" + VERSION);
        EID_GROUP.put("EID_ZAN_VIDEO", "小视频点赞" + VERSION);
        EID_GROUP.put("EID_ZAN_CARD", "帖子点赞" + VERSION);

        EID_GROUP.put(EID_LOGIN, "登录" + VERSION);
        EID_GROUP.put(EID_PERSON_INFO, "个人信息" + VERSION);
        EID_GROUP.put(EID_HEALTH_CODE, "健康值" + VERSION);
        EID_GROUP.put(EID_LIVE_ROOM_BACK, "直播间返回" + VERSION);
        EID_GROUP.put(EID_LIVE_ROOM, "直播间" + VERSION);
        EID_GROUP.put(EID_LIVE_ROOM_ASK_WALL, "直播间问题墙" + VERSION);

        EID_GROUP.put(EID_LIVE_ROOM_MATERIAL, "直播间资料" + VERSION);
        EID_GROUP.put(EID_LIVE_ROOM_DOCTOR_INDEX, "直播间医生主页" + VERSION);
        EID_GROUP.put(EID_LIVE_ROOM_ASK_QUESTION, "直播间提问" + VERSION);
        EID_GROUP.put(EID_CIRCLE_ATTENTION, "康友圈详情关注" + VERSION);
        EID_GROUP.put(EID_CIRCLE_JING_POST, "康友圈精华帖" + VERSION);
        EID_GROUP.put(EID_CIRCLE_SEND_POST, "康友圈发帖" + VERSION);

        EID_GROUP.put(EID_INDEX_SEARCH, "主页搜索" + VERSION);
        EID_GROUP.put(EID_BANNER_BANNER, "主页banner" + VERSION);
        EID_GROUP.put(EID_INDEX_FIND_DOCTOR, "主页快速找名医" + VERSION);
        EID_GROUP.put(EID_INDEX_FIND_HOSPITAL, "主页便捷找医院" + VERSION);
        EID_GROUP.put(EID_INDEX_LIVING_ROOM, "主页名医直播首页" + VERSION);
        EID_GROUP.put(EID_INDEX_LIVING_ROOM2, "主页直播间" + VERSION);
        EID_GROUP.put(EID_INDEX_CIRCLE, "主页康友圈首页" + VERSION);
        EID_GROUP.put(EID_INDEX_CARD, "主页帖子详情" + VERSION);
        EID_GROUP.put(EID_INDEX_ARTICLE, "主页文章详情" + VERSION);
        EID_GROUP.put(EID_LIVE_SEARCH, "名医直播搜索" + VERSION);
        EID_GROUP.put(EID_LIVE_LIVING_ROOM, "名医直播直播间" + VERSION);

        EID_GROUP.put(EID_CIRCLE_SEARCH, "康友圈搜索" + VERSION);
        EID_GROUP.put(EID_CIRCLE_CIRCLE_INDEX, "康友圈圈子主页" + VERSION);
        EID_GROUP.put(EID_CIRCLE_CARD, "康友圈帖子详情" + VERSION);
        EID_GROUP.put(EID_HEALTH_SEARCH, "健康科普搜索" + VERSION);
        EID_GROUP.put(EID_HEALTH_TAB_EXCHANGE, "健康科普tab切换" + VERSION);
        EID_GROUP.put(EID_HEALTH_CHANNEL_SETTING, "健康科普频道设置" + VERSION);
        EID_GROUP.put(EID_HEALTH_ARTICLE_DETAIL, "健康科普文章详情" + VERSION);


        EID_GROUP.put(EID_VIDOE_LIST_TO_INDEX, "视频列表到首页" + VERSION);

        // Unlike its neighbours, this label gets no VERSION suffix.
        EID_GROUP.put(LAUNCH_FULL_SCREEN_AD_CLICK_COUNT, "开屏广告");


    }

    /**
     * 友盟统计
     *
     * @param context
     * @param eventID
     * @param label
     */
    public static void onEvent(Context context, String eventID, String label) {
        // Sends the caller's label unchanged and bypasses EID_GROUP, so the event ID need not be
        // registered in the table.
        MobclickAgent.onEvent(context, eventID, label);
    }

    /**
     * 友盟统计
     *
     * @param context
     * @param eventId
     * @param map
     */
    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        // Sends key/value attributes with the event instead of a single label. EID_GROUP is not
        // consulted.
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * 友盟统计
     *
     * @param context
     * @param eventID
     */
    public static void onEvent(Context context, String eventID) {
        // An event ID missing from EID_GROUP yields a null label here, and that null is logged and
        // passed on as is.
        String label = EID_GROUP.get(eventID);
        LogUtil.d("事件名称", label);
        // For registered IDs the label sent is exactly the table value, including any VERSION
        // suffix added when the class loaded.
        MobclickAgent.onEvent(context, eventID, label);
    }


    public static void main(String[] args) {
        //生成存放友盟事件id的文件
        File file = new File("sample.txt");
        // The file is created only if absent. An existing file is not skipped, though: opening the
        // stream below truncates and rewrites it.
        if (!file.exists()) {
            try {
                //按照指定的路径创建文件
                file.createNewFile();
            } catch (IOException e) {
                // A failed create is only printed. Execution continues, and opening the stream
                // below may then fail and be caught by the outer handler.
                e.printStackTrace();
            }
        }
        try {
            // A relative name resolves against the JVM working directory, so this shows where the
            // file actually lands.
            System.out.println("" + file.getAbsolutePath());
            // Opens in overwrite mode, not append, so each run replaces the file contents.
            FileOutputStream out = new FileOutputStream(file);
            // HashMap iteration order is unspecified, so the file rows do not follow the order of
            // the puts in the static block.
            for (Map.Entry<String, String> entry : EID_GROUP.entrySet()) {
                System.out.println("key= " + entry.getKey() + ", value= " + entry.getValue());
                // Each row has three comma-separated columns: ID, label, and a constant 1. For
                // example, EID_LOGIN produces "EID_LOGIN," followed by its label with "v1.6.1",
                // then ",1". A label containing a comma would break the column split.
                String content = entry.getKey() + "," + entry.getValue() + ",1" + "\n";
                // getBytes() uses the platform default charset, so how the Chinese labels are
                // encoded depends on the machine running main.
                out.write(content.getBytes());
            }
            // Flush and close run only when every write succeeded. An exception jumps straight to
            // the catch below.
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 友盟初始化
     */
    public static void initUmConfig() {
        // All setup runs inside a single ThreadUtil.run task, so the steps keep their order
        // relative to each other.
        ThreadUtil.run(() -> {
            // Turning logging off before init keeps the SDK's own initialization quiet as well.
            UMConfigure.setLogEnabled(false);
            // Uses the application context from MeApplication, not an activity, so the SDK holds
            // no reference to a screen.
            UMConfigure.init(MeApplication.getApplication(), UMConfigure.DEVICE_TYPE_PHONE, "");
            //分享初始化
            UMShareUtil.shareInit();
            // Push setup runs last, after the common SDK and sharing have been initialized in the
            // same task.
            GTUtil.initGtPush();
        });
    }

}
