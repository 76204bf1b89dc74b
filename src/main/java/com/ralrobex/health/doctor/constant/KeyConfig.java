/*
 * Collects the string keys and integer codes that screens share when passing values to each other
 * or storing them, so that sender and receiver spell a key the same way. The string value, not the
 * field name, is the key actually used, and several values differ from their names in case, such
 * as URL holding "url". Most entries are final constants, but a few are plain public statics that
 * any code can reassign.
 */
package com.ralrobex.health.doctor.constant;

/**
 * 记录key的配置类
 */
public class KeyConfig {
    //界面显示类型  用户：1 医院：2 医生：3
    public static String USER_TYPE = "USER_TYPE";
    /**
     * Not final, like every key above GoodsBean plus VID and AnserAndReplyData, so these are not
     * compile-time constants and cannot serve as case labels in a switch.
     */
    public static int USER_TYPE_USER = 1;
    public static int USER_TYPE_HOSPITAL = 2;
    public static int USER_TYPE_DOCTOR = 3;

    public static String UN_READ_SYS_NUM = "UN_READ_SYS_NUM";
    public static String UN_READ_DOC_NUM = "UN_READ_DOC_NUM";
    public static String UN_READ_ZAN_NUM = "UN_READ_ZAN_NUM";
    public static String UN_READ_COMM_NUM = "UN_READ_COMM_NUM";
    //用于标记app首次安装打开
    public static String IS_FIRST_OPEN_APP = "IS_FIRST_OPEN_APP";
    //升级bean
    public static String UPDATEBEAN = "updateBean";
    //上次缓存广告的时间和内容
    public static String LAST_ADVERT = "LAST_ADVERT";
    public static String ADVERT = "ADVERT";
    //业务id
    public static String BIZID = "BIZID";
    //商品界面
    public static final String GoodsBean = "GoodsBean";
    //消息界面传递医生信息
    public static final String MsgDoctorBean = "MsgDoctorBean";

    public static final String USER_ROLE = "USER_ROLE";



    public static final String IS_POST = "IS_POST";


    /**
     * These three values are lower camel case, unlike the upper-case keys around them, so a reader
     * must use the constant rather than retyping its name.
     */
    public static final String HOMEIMG = "homeImg";
    public static final String RECOMMENDIMG = "recommendImg";
    public static final String ATTENTIONIMG = "attentionImg";

    public static final String DEPT = "DEPT";
    public static final String PROVINCE = "PROVINCE";
    public static final String CITY = "CITY";
    public static final String COUNTY = "COUNTY";

    // 来自哪个页面  "APP_INDEX"  "HOME_CIRCLE_INDEX" "DOCTOR_CIRCLE_INDEX"
    public static final String COMMENT_TYPE = "COMMENT_TYPE";

    // "APP_INDEX"  "HOME_CIRCLE_INDEX" "DOCTOR_CIRCLE_INDEX"
    public static final String REFRESH = "REFRESH";

    //圈子相关

    public static final String SUBJECT_TYPE = "SUBJECT_TYPE";// 主页"MAIN" 推荐"RECOMMENDED" 精华"ESSENCE" 专家"EXPERT" 患者"PATIENT"
    public static final String POST_TYPE = "POST_TYPE";// 帖子 "POST"     患者问医生 "PATIENT_TO_DOCTOR"
    /**
     * SHOW_TYPE takes the same five strings as SUBJECT_TYPE but is a separate key, so a value put
     * under one is not found under the other.
     */
    public static final String SHOW_TYPE = "SHOW_TYPE";// 首页"MAIN" 推荐"RECOMMENDED" 精华"ESSENCE" 专家"EXPERT" 患者"PATIENT"
    public static final String SEARCH_TYPE = "SEARCH_TYPE";   //"EXPERT"   //"PATIENT"
    
    
    public static final String CIRCLE_NAME = "CIRCLE_NAME";
    public static final String CIRCLE_ID = "CIRCLE_ID";
    
    public static final String POST_NUM = "POST_NUM";     //帖子数
    public static final String ATTENTION_NUM = "ATTENTION_NUM";     //关注人数
    public static final String IS_FROM_CIRCLE = "IS_FROM_CIRCLE";
    
    public static final String REVIEWED_TYPE = "REVIEWED_TYPE";
    public static final String REVIEWED_DOCTOR = "REVIEWED_DOCTOR";
    public static final String REVIEWED_HOSPITAL = "REVIEWED_HOSPITAL";
    /**
     * These int codes reuse 1 and 2 across groups, and REQUEST_CODE_CHOOSE and REQUEST_PERMISSIONS
     * reuse them too, so a code only has meaning together with the flow that sent it; a handler
     * that receives codes from several groups cannot tell them apart by value.
     */
    public static final int COMMENT_CARD = 1;
    public static final int REPLAY_COMMENT = 2;
    public static final int CIRCLE_INDEX_TO_SEND_POST = 1;
    public static final int SEND_POST_BACK_TO_CIRCLE_INDEX = 2;

    //分享
    public static final String SHARE_URL = "SHARE_URL";
    public static final String SHARE_CONTENT = "SHARE_CONTENT";
    public static final String SHARE_TITLE = "SHARE_TITLE";
    public static final String SHARE_DOCTOR_NAME = "SHARE_DOCTOR_NAME";
    public static final String SHARE_IMGURL = "SHARE_IMGURL";

    //帖子详情显示时间的字段
    public static final String TYPE = "TYPE";
    public static final String ARTICLE = "ARTICLE";
    public static final String IS_SHOW_SHARE = "IS_SHOW_SHARE";
    //提示消息
    public static final String HINT_MSG = "HINT_MSG";
    public static final String TITLE = "TITLE";
    public static final String ARTICLE_ID = "ARTICLE_ID";
    /**
     * The value is lower-case "url"; FROM, NAME, AVATARURL and COMID likewise hold lower-case or
     * camel-case strings, so a sender that writes "URL" by hand will not match.
     */
    public static final String URL = "url";
    public static final String FROM = "from";
    public static final String CONTENT = "CONTENT";
    public static final String NAME = "name";        // 名字
    public static final String AVATARURL = "avatarUrl";      // 头像
    public static final String ID = "ID";
    public static final String TAG_ID = "TAG_ID";
    public static final String HEADER = "HEADER";
    public static final String DISEASE_ID = "DISEASE_ID";
    public static final String DISEASE_NAME = "DISEASE_NAME";
    public static final String LOGINRE_QUIRED = "LOGINRE_QUIRED";
    public static final String ITEMPOSITION = "ITEMPOSITION";          // position
    public static final String DOCTOR = "DOCTOR";
    public static final String IS_SELECT = "IS_SELECT";     // 是否是从答患者问选择医生
    public static final String EXPERT = "EXPERT";         // 专家
    public static String VID = "VID";         // 视频id
    public static final String QID = "QID";         //提问id
    public static final String FROM_SELECT = "FROM_SELECT";    // 来自问题选择医生页面
    public static String AnserAndReplyData = "AnserAndReplyData";
    public static final String CARD_ID = "CARD_ID";
    public static final String USER_PREF = "USER_PREF";
    public static final String PERMISSION_AGREE = "PERMISSION_AGREE";
    public static final int REQUEST_CODE_CHOOSE = 1;
    public static final String IS_GET_IP = "IS_GET_IP";
    public static final String COMID = "comId";
    public static final String CID = "CID";
    public static final int REQUEST_PERMISSIONS = 2;

    public static final String EVENT_TRACKING_FROM = "EVENT_TRACKING_FROM";
    public static final String HOSPITAL_ID = "HOSPITAL_ID";
}
