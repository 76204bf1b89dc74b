/*
 * App-wide constants: file names and storage paths, network state codes, backup keys, third-party
 * app keys, fragment tags and activity result codes, grouped into nested static classes. The
 * folder paths built on savePath are relative strings and are not joined to PATH_SDCARD here.
 */
package com.ralrobex.health.doctor.utils;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static final String apkName = "Doctor.apk";
    /**
     * Evaluated once when the class loads: the external storage root plus a trailing separator.
     */
    public static final String PATH_SDCARD = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * 设置保存图片与截图时的保存路径
     */
    public static final String savePath = "/People.cn/Doctor";
    public static final String UPDATE_VERSION = "update";

    /**
     * 匿名注册登陆的密码为——9999
     */
    public final static String ANONUSER_PASS = "9999";

    /**
     * Mobile is 0 and Wi-Fi is 1, so any value below 0 means no network.
     */
    public static final int NETWORK_STATE_NO = -1;
    public static final int NETWORK_STATE_MOBILE = 0;
    public static final int NETWORK_STATE_WIFI = 1;

    /**
     * 备份
     */
    public static final String backup = "backup";
    public static final String backup_wifi = "backup_wifi";
    public static final String headimg = "headimg";

    //第三方app
    public static class SanFangApp {
        public static final String WXAppId = "YOUR_WX_APP_ID";
        public static final String WXAppSecret = "YOUR_WX_APP_SECRET";

        public static final String QQAppId = "YOUR_QQ_APP_ID";
        public static final String QQAppKey = "YOUR_QQ_APP_KEY";

        public static final String WeiboAppId = "YOUR_WEIBO_APP_ID";
        public static final String WeiboAppSecret = "YOUR_WEIBO_APP_SECRET";

    }

    /**
     * Fragment首页底部分类
     */
    public static class FragmentTag {
        public static final String HOME_FRAGMENT_SHOUYE = "f_home_shouye";
        public static final String HOME_FRAGMENT_kepu = "f_home_kepu";
        public static final String HOME_FRAGMENT_zhibo = "f_home_zhibo";
        public static final String HOME_FRAGMENT_ME = "f_home_me";
    }

    //回传值
    public static class ActivityResultCode {
        /**
         * These are non-final statics, so they cannot be used as switch case labels and any code
         * may reassign them.
         */
        public static int SETTING_EDIT_NAME = 1;
        public static int DO_REGIST_SUCCESS = 2;
        public static int REFRESH_TAG_LIST = 3;
        public static int REQUEST_PERMISSION = 4;
    }

    /**
     * 本地缓存
     */
    public static class ShapKay {
    }

    /**
     * Each folder path is savePath plus a fixed suffix, e.g. IMAGEPATH is /People.cn/Doctor/Image.
     */
    public final static String IMAGEPATH = savePath + "/Image";
    public final static String CACHEPATH = savePath + "/Cache";
    public final static String CRASHPATH = savePath + "/Crash";
    public final static String BUCKUPPATH = savePath + "/Backup";
    /**
     * 本地日志路径
     */
    public final static String FILELOGPATH = savePath + "/Log";

    public final static String NEWVISION_PATH = savePath + "/New";

    /**
     * Mutable statics that stay 0 until something assigns them at runtime.
     */
    public static int SCANNER_HEIGHT;
    public static int SCANNER_WIDTH;

    //    相机拍摄的本地保存图片的路径
    public final static String imageClip = "/imageClip";
}
