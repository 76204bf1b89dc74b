/*
 * Sets up the app's shared services only when running in the main process, the one named
 * com.ralrobex.health.doctor. It stores the static instance, hands the context to the preference
 * and database helpers, initialises the HHDoctor SDK and starts two foreground services. A task
 * passed to ThreadUtil.run pre-initialises UMConfigure and fully initialises it only once
 * agreement or a start value has been stored. Static helpers read the process name and the channel
 * meta-data, and the channel lookup depends on the instance set in onCreate. The nested
 * CrashHandler, once installed with init, takes over uncaught exceptions, writes version and Build
 * fields plus the stack trace to a log file on external storage, and ends the process.
 */
package com.ralrobex.health.doctor.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDexApplication;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.config.HHSDKOptions;
import com.hjq.permissions.XXPermissions;
import com.ralrobex.health.doctor.db.DatabaseManager;
import com.ralrobex.health.doctor.db.SQLiteHelper;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.receiver.UserChangeObservable;
import com.ralrobex.health.doctor.services.ApplicationInitService;
import com.ralrobex.health.doctor.services.LooperMessageService;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.commonsdk.UMConfigure;
import com.ycbjie.webviewlib.X5LogUtils;
import com.ycbjie.webviewlib.X5WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MeApplication extends MultiDexApplication {
    /**
     * Assigned only in the main-process branch of onCreate, so in any other process, or before
     * onCreate runs, getApplication returns null and getChannelName throws a NullPointerException.
     */
    private static MeApplication myApp;
    public final UserChangeObservable mUserObservable=new UserChangeObservable();
    @Override
    public void onCreate() {
        super.onCreate();
        // Null when no running process matches this pid; the empty check below treats null like a
        // secondary process and skips all setup.
        String proName = getProcessName(this, android.os.Process.myPid());

        // Every process of the app creates its own Application object, so this check limits the
        // setup below to the process whose name equals the package name and leaves the others with
        // an empty onCreate.
        if (TextUtils.isEmpty(proName) || !proName.equals("com.ralrobex.health.doctor")) {
        } else{
            XXPermissions.setScopedStorage(true);
            X5WebUtils.init(this);
            X5LogUtils.setIsLog(true);

            LogUtil.d("BASE_HOST", "1111111");

            // Set before the task below is started, because that task calls getApplication().
            myApp = this;
            // DataPreferenceManager must have the context before the task below reads
            // PERMISSION_AGREE and start through it.
            DataPreferenceManager.setContext(this);
            DatabaseManager.initializeInstance(SQLiteHelper.getInstance());
            initSDK();
            // The app's start logs the user (or a guest) into the chat server and starts the booked-live reminders.
            ContextCompat.startForegroundService(this, new Intent(this, ApplicationInitService.class));
            // ContextCompat calls startForegroundService on Android 8.0 and later and plain
            // startService below; on the newer path the platform expects each started service to
            // call startForeground shortly after starting.
            ContextCompat.startForegroundService(this, new Intent(this, LooperMessageService.class));
            ThreadUtil.run(() -> {
                UMConfigure.preInit(getApplication(),"YOUR_UMENG_APP_KEY","");


                //友盟统计是否同意或进首页 两种情况下进行友盟的初始化
                if (DataPreferenceManager.getBoolean("PERMISSION_AGREE", false) || DataPreferenceManager.getInt("start", -1) != -1) {
                    // Example: on a fresh install neither key is stored, so getBoolean returns
                    // false and getInt returns its default -1, and only preInit runs; once
                    // PERMISSION_AGREE is true or start holds any value other than -1,
                    // initUmConfig is also called at start-up.
                    UMUtil.initUmConfig();
                }

            });


        }

    }



    private void addLeakCanaryCheck() {
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
    }

    /**
     * Scans the running app processes linearly for the given pid and returns that process's name;
     * returns null if the ActivityManager, its process list or a matching entry is missing.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return null;
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) return null;
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;

    }

    public static MeApplication getApplication() {
        return myApp;
    }

    /**
     * Reads the UMENG_CHANNEL entry from the manifest meta-data. The result is empty when the
     * package lookup fails or there is no meta-data bundle, and null when the bundle exists but
     * lacks the key, since Bundle.getString returns null for a missing key.
     */
    public static String getChannelName() {
        String channel = "";
        Context context = getApplication().getApplicationContext();
        try {
            PackageManager pm = getApplication().getApplicationContext().getPackageManager();
            if (pm != null) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 如果没有在清单文件中配置的话，做个异常捕获吧
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Rebuilds each derived HostList address by appending a fixed path or query prefix to
     * HostList.BASE_HOST, so it has to run again whenever BASE_HOST changes. Plain concatenation
     * means BASE_HOST must end with a slash, and the prefixes ending in = leave the id to be
     * appended by the caller.
     */
    private void resetValue() {
        HostManager.HostList.host = HostManager.HostList.BASE_HOST + "service/";
        HostManager.HostList.third_host = HostManager.HostList.BASE_HOST + "third-part/";
        HostManager.HostList.uploadUrl = HostManager.HostList.BASE_HOST + "file/upload";
        HostManager.HostList.ImageBaseUrl = HostManager.HostList.BASE_HOST + "file/download?file_id=";
        HostManager.HostList.ImageBaseUrlBuUid = HostManager.HostList.BASE_HOST + "file/downloadByFromId?fromId=";
        HostManager.HostList.ArticleBaseUrl = HostManager.HostList.BASE_HOST + "m/#/pages/sharePages/shareArticle/index?isShare=1&id=";

        HostManager.HostList.PostDetailShareUrlNew = HostManager.HostList.BASE_HOST + "m/#/pages/circlesOne/storageDetail/index?pid=";
        HostManager.HostList.ShareSubjectBaseUrl = HostManager.HostList.BASE_HOST + "m/#/pages/sharePages/shareSubject/index?isShare=1&id=";
        HostManager.HostList.ShareShortVideoBaseUrl = HostManager.HostList.BASE_HOST + "m/#/pages/sharePages/shortVideo/index?isShare=1&id=";
        HostManager.HostList.ShareDoctorBaseUrl = HostManager.HostList.BASE_HOST + "m/#/pages/sharePages/shareDoctor/index?isShare=1&id=";
        HostManager.HostList.SICK_CIRCLE_CONTENT_URL = HostManager.HostList.BASE_HOST + "web/contentInfo?id=";
        HostManager.HostList.ContentInfoBaseUrl = HostManager.HostList.BASE_HOST + "m/#/pages/circles/circleMain/index?isShare=1&cid=";
        HostManager.HostList.PostDetailShareUrl = HostManager.HostList.BASE_HOST + "m/#/pages/circles/postDetail/index?isShare=1&pid=";
        HostManager.HostList.ShareContentBaseUrl = HostManager.HostList.BASE_HOST + "web/shareContent?id=";
        HostManager.HostList.SharePostBaseUrl = HostManager.HostList.BASE_HOST + "web/sharePost?id=";
        HostManager.HostList.ShareArticleBaseUrl = HostManager.HostList.BASE_HOST + "web/shareArticle?id=";
        HostManager.HostList.ShareVideoBaseUrl = HostManager.HostList.BASE_HOST + "m/#/pages/videoInfo/index?isShare=1&id=";
    }

    /**
     * Initialises the HHDoctor SDK with the application context rather than this object, with both
     * its debug and dev switches turned off.
     */
    private void initSDK() {
        HHSDKOptions options = new HHSDKOptions("YOUR_HH_SDK_PID");
        options.isDebug = false;
        options.dev = false;

        HHDoctor.init(getApplicationContext(), options);
    }

    /**
     * Crash处理工具类，主要是针对未捕获的异常进行捕获，保存错误日志到本地；
     */
    public static class CrashHandler implements Thread.UncaughtExceptionHandler {

        /**
         * 系统默认的UncaughtException处理类
         */
        private Thread.UncaughtExceptionHandler mDefaultHandler;
        /**
         * 上下文对象
         */
        private Context mContext;
        /**
         * 存储异常和参数信息
         */
        private Map<String, String> mMessage = new HashMap<>();
        /**
         * 单例模式
         */
        private static CrashHandler mInstance;

        /**
         * 构造器
         *
         * @param context 上下文对象
         */
        public CrashHandler(Context context) {
            this.mContext = context;
        }

        /**
         * 初始化
         *
         * @param context 上下文对象
         */
        public void init(Context context) {
            // Must be called for the handler to take effect. It first saves the handler already
            // installed, so uncaughtException can pass cases on to it, and then installs this one
            // for all threads.
            mContext = context;
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        /**
         * 获取CrashHandler实例 ,单例模式
         */
        public static CrashHandler newInstance(Context context) {
            // Double-checked creation. Once an instance exists, the context passed on later calls
            // is ignored, and the instance does nothing until init is called on it.
            if (mInstance == null) {
                synchronized (CrashHandler.class) {
                    if (mInstance == null) {
                        mInstance = new CrashHandler(context);
                    }
                }
            }
            return mInstance;
        }

        /**
         * 当UncaughtException发生时会转入该重写的方法来处理
         */

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // A false result passes the exception to the handler that was installed before init,
            // when one was saved; a true result would pause for a second instead.
            if (!handleException(e)) {
                //如果自定义的没有处理则让系统默认的异常处理器来处理
                if (mDefaultHandler != null) {
                    mDefaultHandler.uncaughtException(t, e);
                }
            } else {
                try {
                    //Sleep一会后结束程序
                    //来让线程停止一会是为了显示Toast信息给用户，然后Kill程序
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
            }
        }


        /**
         * 自定义错误处理,收集错误信息 保存日志
         *
         * @param throwable 异常信息
         * @return 处理成功true  处理失败false
         */
        private boolean handleException(Throwable throwable) {
            // A null throwable is left to the previously installed default handler.
            if (throwable == null) {
                return false;
            }
            // Toast needs a Looper on the calling thread, so the task prepares one and then loops,
            // which keeps the thread alive while the toast is shown.
            ThreadUtil.run(() -> {
                Looper.prepare();
                Toast.makeText(mContext, "捕获到异常", Toast.LENGTH_SHORT).show();
                Looper.loop();
            });
            //崩溃信息、崩溃手机信息
            try {
                //收集错误信息
                collectErrorMessages();
                //保存错误信息
                saveErrorMessages(throwable);

            } catch (Exception e) {
                // A failure while collecting or saving is only logged, so the process is still
                // killed below.
                Utils.error("Exception==> " + e.toString());
            }
            // The process is ended here once the report has been attempted, whether or not the
            // save succeeded.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
            return false;
        }

        /**
         * 收集错误信息
         */
        private void collectErrorMessages() {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    // An empty versionName is recorded as the text null, and versionCode is turned
                    // into text by string concatenation.
                    String versionName = TextUtils.isEmpty(pi.versionName) ? "null" : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    mMessage.put("versionName", versionName);
                    mMessage.put("versionCode", versionCode);
                }
                // Every public field of android.os.Build is stored under its own field name, and
                // get(null) works because these fields are static. A field whose value is null
                // throws a NullPointerException, which is not caught here; it leaves the loop and
                // reaches the catch in handleException, so the save step is skipped.
                Field[] fields = Build.class.getFields();
                if (fields != null && fields.length > 0) {
                    for (Field field : fields) {
                        field.setAccessible(true);
                        try {
                            mMessage.put(field.getName(), field.get(null).toString());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        }

        /**
         * 存储设备信息和异常信息
         *
         * @param throwable 异常信息
         */
        private void saveErrorMessages(Throwable throwable) {
            FileOutputStream outStream = null;
            StringBuilder stringBuffer = new StringBuilder();
            // Writes one key=value line for each collected entry, in HashMap iteration order,
            // followed by the full stack trace.
            for (Map.Entry<String, String> stringEntry : mMessage.entrySet()) {
                String key = stringEntry.getKey();
                String value = stringEntry.getValue();
                stringBuffer.append(key);
                stringBuffer.append("=");
                stringBuffer.append(value);
                stringBuffer.append("\n");
            }
            stringBuffer.append(android.util.Log.getStackTraceString(throwable));
            Utils.error("MeApp==> " + stringBuffer.toString());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String date = simpleDateFormat.format(new Date());
            // The name embeds the time to the second, following the pattern crash-yyyy-MM-dd
            // HH:mm:ss-people.log, so crashes within the same second append to one file.
            String fileName = "crash-" + date + "-people.log";
            // When external storage is not mounted, nothing is written to a file and mMessage is
            // not cleared; the report still reaches Utils.error above.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                try {
                    String path = Environment.getExternalStorageDirectory().getPath() + "/crash/";
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(path, fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Opened in append mode, and getBytes uses the platform default charset.
                    outStream = new FileOutputStream(file, true);
                    outStream.write(stringBuffer.toString().getBytes());
                    outStream.flush();
                } catch (Exception e) {
                } finally {
                    if (outStream != null) {
                        try {
                            outStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Clearing the map here keeps this crash's entries out of the next report.
                    mMessage.clear();
                }
            }
        }
    }
}
