/*
 * Hands out one process-wide MessageEvent and defines the action names that event senders and
 * listeners compare against. obtain() creates the instance lazily on its first call and then wipes
 * it with clear() on every call. All callers therefore share the same object, and each obtain()
 * resets the fields of any event obtained earlier. Every ACTION_ constant is a plain string whose
 * value equals its field name.
 */
package com.ralrobex.health.doctor.events;

/**
 * 全局消息管理
 */
public class MessageManager {
    /**
     * The single shared event: null until the first obtain() call and never replaced afterwards.
     */
    private static MessageEvent messageEvent;

    /**
     * Double-checked creation: the unlocked null check skips locking once the event exists, and
     * the second check inside the lock keeps two threads that both saw null from creating two
     * instances; the lock is held on the MessageEvent class object.
     */
    public static MessageEvent obtain() {
        if (messageEvent == null) {
            synchronized (MessageEvent.class) {
                if (messageEvent == null) {
                    messageEvent = new MessageEvent();
                }
            }
        }

        // Every call, including the one that just created the event, returns it with action and
        // message set to "" and data null, ready for the caller's chained setters.
        if (messageEvent != null) {
            messageEvent.clear();
        }
        return messageEvent;
    }

    /*私信计数加1*/
    public static String ACTION_MESSAGE_ADD = "ACTION_MESSAGE_ADD";
    /*私信计数减1*/
    public static String ACTION_MESSAGE_REDUCE = "ACTION_MESSAGE_REDUCE";
    /*清空所有未读消息*/
    public static String ACTION_MESSAGE_CLEAR_ALL = "ACTION_MESSAGE_CLEAR_ALL";
    /**
     * Listeners match on the string value, and each constant's text equals its field name, e.g.
     * ACTION_LOGOUT holds "ACTION_LOGOUT".
     */
    public static String ACTION_LOGOUT = "ACTION_LOGOUT";
    public static String ACTION_MESSAGE_ADDRESS_ITEM = "ACTION_MESSAGE_ADDRESS_ITEM";
    public static String ACTION_VIDEO = "ACTION_VIDEO";
    public static String ACTION_MAIN_HEALTH = "ACTION_MAIN_HEALTH";
    public static String ACTION_GET_REPORT = "ACTION_GET_REPORT";
    public static String ACTION_REFRESH = "ACTION_REFRESH";
    public static String ACTION_IS_UPDATE_STATUS = "ACTION_IS_UPDATE_STATUS";
    public static String ACTION_REFRESH_ARTICLE = "ACTION_REFRESH_ARTICLE";

    public static String ACTION_REFRESH_VIDEO = "ACTION_REFRESH_VIDEO";
    public static String ACTION_REFRESH_VIDEO_STATUS = "ACTION_REFRESH_VIDEO_STATUS";
    public static String ACTION_REFRESH_DOCTOR = "ACTION_REFRESH_DOCTOR";
    public static String ACTION_REFRESH_DOCTORS = "ACTION_REFRESH_DOCTORS";
    public static String ACTION_LOGOFF = "ACTION_LOGOFF";

    public static String ACTION_REFRESH_REPORT_LIST = "ACTION_REFRESH_REPORT_LIST";


    public static String ACTION_LOGIN = "ACTION_LOGIN";
    public static String ACTION_REGISTER = "ACTION_REGISTER";
    public static String ACTION_SICKFRIEND_ATTENTION = "ACTION_SICKFRIEND_ATTENTION";
    public static String ACTION_CAN_NOT_FIND_CIRCLE = "ACTION_CAN_NOT_FIND_CIRCLE";
    public static String ACTION_SICKFRIEND_REDUCE_ATTENTION = "ACTION_SICKFRIEND_REDUCE_ATTENTION";
    public static String ACTION_REFRESH_ATTENTION_CIRCLE = "ACTION_REFRESH_ATTENTION_CIRCLE";
    public static String ACTION_SICKFRIEND_ADD_ATTENTION = "ACTION_SICKFRIEND_ADD_ATTENTION";
    public static String ACTION_COLLECT = "ACTION_COLLECT";
    public static String ACTION_CACEL_COLLECT = "ACTION_CACEL_COLLECT";
    public static String ACTION_ZAN = "ACTION_ZAN";
    public static String ACTION_CLOSE_PAGE = "ACTION_CLOSE_PAGE";

    public static String ACTION_REFRESH_FINISH = "ACTION_REFRESH_FINISH";
    //全选
    public static String ACTION_IS_SELECTED = "ACTION_IS_SELECTED";
    public static String ACTION_IS_MSG_TYPE = "ACTION_IS_MSG_TYPE";
    public static String ACTION_DELETE_ITEM_NUM = "ACTION_DELETE_ITEM_NUM";
    public static String ACTION_ADD_ITEM_NUM = "ACTION_ADD_ITEM_NUM";
    public static String ACTION_POST_DELETE_ITEM = "ACTION_POST_DELETE_ITEM";
    public static String ACTION_ADD_ITEM = "ACTION_ADD_ITEM";
    public static String ACTION_DELETE_ITEM = "ACTION_DELETE_ITEM";
    //登录框关闭
    public static String ACTION_LOGIN_CLOSE = "ACTION_LOGIN_CLOSE";

    //视频页面，视频到最后播放下一个
    public static String ACTION_MOVE_TO_NEXT = "ACTION_MOVE_TO_NEXT";


}
