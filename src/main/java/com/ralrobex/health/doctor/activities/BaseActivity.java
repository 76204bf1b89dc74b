/*
 * Provides a base activity that screens extend. It bundles status bar setup, push click feedback,
 * navigation helpers, network request wrappers with a loading dialog, runtime permission routing,
 * and page launches driven by the clipboard or a deep link. Each network helper attaches a
 * ResultCall that closes the dialog, forwards to the overridable onRequest hooks and removes the
 * request from requestList; onDestroy uses that list to clear callbacks that are still pending.
 * Permission outcomes go through permissionGranted into both the subclass hooks and an optional
 * PermissionListener. getKouling runs on restart and on focus gain. It serialises its work with
 * mKoulingLock and checks mKoulingLaunches, so a run that began before another run's launch does
 * not launch a second page.
 */
package com.ralrobex.health.doctor.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.db.AttentionVideosDbHelper;
import com.ralrobex.health.doctor.db.CacheDbManger;
import com.ralrobex.health.doctor.db.UserDbManger;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.ClipboardHelper;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ThreadUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.CustomProgress;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Activty基类：已经为所有activity做了一些统一处理，建议activity直接继承该类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * 相机权限
     */
    public static final int PERMISSION_CODE_CAMARA = 0x0110;
    /**
     * 写存储权限
     */
    public static final int PERMISSION_CODE_WRITE = 0x0111;
    /**
     * 定位权限
     */
    public static final int PERMISSION_CODE_LOCATION = 0x0112;
    /**
     * 打电话权限 权限
     */
    public static final int PERMISSION_CODE_PHONE = 0x0113;


    /**
     * Holds the four request codes this class handles; onRequestPermissionsResult ignores any
     * other code and only passes it to super.
     */
    private static final ArrayList<Integer> allPermissions = new ArrayList<>(); //对于权限的管理
    private int staySeconds;
    protected long startTime;
    private CountDownTimer countTimer;// 定时任务线程

    static {
        allPermissions.add(PERMISSION_CODE_CAMARA);
        allPermissions.add(PERMISSION_CODE_WRITE);
        allPermissions.add(PERMISSION_CODE_LOCATION);
        allPermissions.add(PERMISSION_CODE_PHONE);
    }

    /**
     * Colour resource that getStatusColor returns by default; onCreate applies it when
     * isUniteBarColor is true on API 21 and above.
     */
    public int defaultStatusColor = R.color.white;
    /**
     * Requests still in flight: each helper adds a request before dispatching it, and its
     * callbacks remove it again. onDestroy walks this list to clear the callbacks of requests that
     * never answered.
     */
    private List<RequestData> requestList = new ArrayList<>();
    /**
     * Origin tag read from the launching intent in onCreate. Once onCreate has run it is never
     * null (empty when absent), and addParams sends it as the "from" parameter when it is
     * non-empty.
     */
    protected String mEventTrack;// 活动从哪里来

    protected Gson mGson = new Gson();

    /**
     * Serialises the bodies of getKouling runs so that the launch-counter check, the clipboard
     * handling and the page launch happen as one step per run.
     */
    private final ReentrantLock mKoulingLock = new ReentrantLock();
    /**
     * Counts pages launched from the clipboard or a deep link. getKouling snapshots it before
     * queuing work and aborts if it has changed by the time the work holds the lock.
     */
    private final AtomicInteger mKoulingLaunches = new AtomicInteger();


    /**
     * 默认加载进度条
     */
    private CustomProgress mCustomProgress;
    /**
     * 空白加载进度条
     */
    private CustomProgress mBlankCustomProgress;

    public FragmentManager mFragmentManager;
    /**
     * 转换LayoutInflater
     */
    public LayoutInflater mInflater;
    public CacheDbManger cacheDbManger;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment manager and inflater are cached before initChildView so that subclass setup
        // in that hook can use them.
        mFragmentManager = getSupportFragmentManager();
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mInflater = LayoutInflater.from(BaseActivity.this);
        cacheDbManger = CacheDbManger.getInstance();
        initChildView();
        // The status bar styling is applied only on API 21 and above. Font darkness and colour
        // come from the overridable isDarkFont, isUniteBarColor and getStatusColor.
        if (Build.VERSION.SDK_INT >= 21) {
            ImmersionBar immersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isDarkFont())
                    .navigationBarColor(R.color.black);
            if (isUniteBarColor()) {
                immersionBar.statusBarColor(getStatusColor());
            }
            immersionBar.init();
        }

        try {
            // Reads push task and action extras and reports the click back to the push SDK. A
            // non-numeric action throws NumberFormatException, which the catch only logs, so
            // activity creation continues.
            String gttask = getIntent().getStringExtra("gttask");
            String gtaction = getIntent().getStringExtra("gtaction");
            LogUtil.d("gtInfo", String.format("taskid=%s ,gtaction=%s , clientid=%s , messageid=%s ", gttask, gtaction, PushManager.getInstance().getClientid(this), "md5(taskid + "
                    + "clientid)"));
            // 上报个推点击结果
            if (gtaction != null) {
                int gtactionInt = Integer.parseInt(gtaction);
                boolean sendFeedback = PushManager.getInstance().sendFeedbackMessage(this, gttask, "md5(taskid + clientid)", gtactionInt);
                LogUtil.d("gtInfo", String.format("上报结果 result = %b", sendFeedback));
            }
        } catch (Exception e) {
            LogUtil.e("gtException", "上报个推点击数报错：" + e.toString());
        }
        //获取从哪里打开这个页面的
        mEventTrack = getIntent().getStringExtra("EVENT_TRACKING_FROM");
        // Falls back to the extras bundle when the direct string extra is empty, and normalises a
        // missing value to "". Without extras the method returns early and skips only the debug
        // log.
        if (Utils.isEmpty(mEventTrack)) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                mEventTrack = extras.getString("EVENT_TRACKING_FROM");
                if (Utils.isEmpty(mEventTrack)) {
                    mEventTrack = "";
                }
            } else {
                mEventTrack = "";
                return;
            }
        }
        LogUtil.d("mEventTrack", mEventTrack);
    }

    /**
     * Returns "" rather than null after onCreate, because every branch there assigns a non-null
     * value.
     */
    public String getEventTrack() {
        return mEventTrack;
    }

    /**
     * 子页面如果要设置status bar，请重写此方法
     *
     * @return int 颜色值
     */
    protected int getStatusColor() {
        return defaultStatusColor;
    }

    /**
     * 判断status bar是否统一设置颜色
     *
     * @return boolean 是否统一设置颜色
     */
    protected boolean isUniteBarColor() {
        return true;
    }

    /**
     * 判断status bar的字体颜色是否为深色
     *
     * @return boolean 是否为深色字体
     */

    protected boolean isDarkFont() {
        return true;

    }

    /**
     * Hook run during onCreate after the inflater and cache manager are set, and before the status
     * bar is styled; empty by default.
     */
    protected void initChildView() {
    }


    /**
     * 显示toast,可重写，定制该提示方式
     */
    public void showToast(String info) {
        ToastUtils.showToast(info);
    }
    public void showDebugToast(String info) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key first runs openMain, which finishes this activity, and then still lets
        // super handle the same event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            openMain();

        }
        return super.onKeyDown(keyCode, event);
    }

    protected void openMain() {
        openMain(null);
    }

    /**
     * Opens a main screen only when ActivityUtil records neither main activity. The choice uses
     * the stored user type: doctor opens DoctorMainActivity and user opens MainActivity, while the
     * default -1 or any other value opens nothing. The current activity is finished in every case.
     */
    protected void openMain(Bundle bundle) {
        if ((ActivityUtil.getmMainActivity() == null && ActivityUtil.getmDoctorMainActivity() == null)) {
            int userType = DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1);
            if (userType == KeyConfig.USER_TYPE_DOCTOR) {
                if (bundle != null) {
                    openActivity(DoctorMainActivity.class, bundle);
                } else {
                    openActivity(DoctorMainActivity.class);
                }
            } else if (userType == KeyConfig.USER_TYPE_USER) {
                if (bundle != null) {
                    openActivity(MainActivity.class, bundle);
                } else {
                    openActivity(MainActivity.class);
                }
            }

        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending toast before the default back handling, so a message does not linger
        // over the previous screen.
        ToastUtils.cancelToast();
        super.onBackPressed();
    }


    /**
     * 跳转到登录页
     */
    public void toLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Hands the callback whether a user is signed in; a signed-out user is also sent to login.
     */
    public void requestIfLogin(androidx.core.util.Consumer<Boolean> callback) {
        // The callback runs in both cases; for a signed-out user the login screen has already been
        // started when it receives false.
        boolean login = User.isLogin();
        if (!login) {
            toLoginActivity();
        }
        callback.accept(login);
    }

    /**
     * 打开页面
     *
     * @param cls
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, (Bundle) null);
    }

    /**
     * 打开MainActivity
     *
     * @param index
     */
    public void openMainActivity(int index) {
        Intent intent = new Intent(this, MainActivity.class);
        // The index extra is added only for values above zero, so 0 or a negative index opens
        // MainActivity with no extras.
        if (index > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", index);
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 打开页面
     *
     * @param cls
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForresult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Reuses PERMISSION_CODE_CAMARA as the request code, so the result reaches onActivityResult,
     * and any PermissionListener, with requestCode 0x0110.
     */
    public void openActivityForresult(Class<?> cls) {
        openActivityForresult(cls, null, PERMISSION_CODE_CAMARA);
    }

    /**
     * 打开页面
     *
     * @param cls   要跳转的Activity
     * @param key   传递的参数名
     * @param value 传递的参数值
     */
    public void openActivity(Class<?> cls, String key, Serializable value) {
        Intent intent = getIntent(cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }


    /**
     * An overload of getIntent taking a class; it builds a fresh explicit intent and leaves the
     * activity's own launch intent untouched.
     */
    public Intent getIntent(Class<?> cls) {
        return new Intent(this, cls);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // startTime is reset on every resume, so the stay time measured in onDestroy counts only
        // from the last resume, not from creation.
        if (isCalculateTime() && User.isLogin()) {
            startTime = System.currentTimeMillis();
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();


        // Re-checks the clipboard each time the activity comes back from being stopped;
        // onWindowFocusChanged triggers the same check on focus gain.
        getKouling();
    }

    /**
     * Subclasses return true to have their visible time measured between onResume and onDestroy
     * and passed to setStayTime.
     */
    protected boolean isCalculateTime() {
        return false;
    }

    /**
     * Receives whole seconds of stay time from onDestroy; empty by default.
     */
    protected void setStayTime(int seconds) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            getKouling();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Utils.hideKey(this);
        // Cancels and drops the countdown timer on pause so that it does not keep ticking while
        // the activity is hidden.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

    }


    @Override
    protected void onDestroy() {
        // Clears the result callback of every request still pending, before the activity is torn
        // down.
        for (RequestData request : requestList) {
            request.setResultCall(null);
        }
        super.onDestroy();
        // closeProgress dismisses nothing while isFinishing is true, which is usual here, so the
        // block below dismisses both dialogs directly.
        closeProgress();
        try {
            if (mCustomProgress != null && mCustomProgress.isShowing()) {
                mCustomProgress.dismiss();
            }
            if (mBlankCustomProgress != null && mBlankCustomProgress.isShowing()) {
                mBlankCustomProgress.dismiss();
            }
        } catch (Exception e) {
            Utils.error(e.toString());
        }
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        // Integer division truncates the elapsed time. For example, startTime 1000 and now 6500
        // gives 5500 ms, which yields 5 seconds for setStayTime.
        if (isCalculateTime() && User.isLogin()) {
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            setStayTime(seconds);
        }

    }


    public void requestWithProgress(final RequestData request) {
        requestWithProgress(request, null);
    }


    /**
     * Shows the default dialog, using the custom message when it is non-empty, and adds the "from"
     * parameter. On failure both onRequestError and onRequestOrException run. On an exception,
     * onRequestOrException receives a null response.
     */
    public void requestWithProgress(final RequestData request, String msg) {
        if (Utils.isEmpty(msg)) {
            showProgress();
        } else {
            showProgress(msg);
        }
        addParams(request);
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestError(api, response);
                BaseActivity.this.onRequestOrException(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseActivity.this.onRequestException(api, exception);
                BaseActivity.this.onRequestOrException(api, null);
                requestList.remove(request);
            }


        });
        // The request is registered before dispatch so that a callback arriving at any point finds
        // it in the list to remove.
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    /**
     * Default success hook only logs the server code. Subclasses that override it without calling
     * super skip the login redirect for code 2.
     */
    public void onRequestSuccess(Api api, Response response) {
        logServerMessage(response.code, response.msg);
    }

    public void onRequestError(Api api, Response response) {
        logServerMessage(response.code, response.msg);
    }

    /**
     * Default exception hook does nothing; the shared onRequestOrException is the place for
     * handling common to failure and exception.
     */
    public void onRequestException(Api api, RequestException.NormalException exception) {
    }

    /**
     * 请求异常也会走这里
     *
     * @param api
     * @param response 请求异常的时候这里为null
     */
    public void onRequestOrException(Api api, Response response) {
    }


    /**
     * Replaces the server message with a local text for codes 0 to 13 and logs the result; any
     * other code logs the server's own message. Code 2 (not logged in) also shows a toast and
     * opens the login screen.
     */
    private void logServerMessage(int code, String errorMsg) {
        switch (code) {
            case 0:
                errorMsg = "访问服务器正常";
                break;
            case 1:
                errorMsg = "服务器开小差，请稍后再试";
                break;
            case 2:
                errorMsg = "用户未登录";
                toLoginActivity(errorMsg);
                break;
            case 3:
                errorMsg = "原密码错误";

                break;
            case 4:
                errorMsg = "手机号或密码错误";

                break;
            case 5:
                errorMsg = "验证码错误";

                break;
            case 6:
                errorMsg = "验证码发送失败";

                break;
            case 7:
                errorMsg = "该账号已注册，请直接登录";

                break;
            case 8:
                errorMsg = "该账号未注册，请先注册";
                break;
            case 9:
                errorMsg = "验证码错误或已失效";
                break;
            case 10:
                errorMsg = "资源未找到";

                break;
            case 11:
                errorMsg = "该账号已被停用，请联系管理员";

                break;
            case 12:
                errorMsg = "网络故障，请稍后再试";
                break;
            case 13:
                errorMsg = "请勿重复提交";

                break;
            default:
                break;
        }
        Log.d("server_error", "code==> " + code + ", errorMsg==> " + errorMsg);
    }



    private void toLoginActivity(String errorMsg) {
        ToastUtils.showToast(errorMsg);
        openActivity(LoginActivity.class);
    }

    /**
     * Creates the default dialog on first use and otherwise re-shows it. A reused dialog keeps
     * whatever message was last set through showProgress(String).
     */
    public void showProgress() {
        if (mCustomProgress == null) {
            mCustomProgress = CustomProgress.show(this, "请您稍等，正在加载中", false, null);
        } else {
            mCustomProgress.show();
        }

    }

    /**
     * The blank dialog's message and cancel listener are applied only when it is first created;
     * later calls just show the existing instance.
     */
    public void showBlankProgress(String msg, DialogInterface.OnCancelListener listener) {
        try {
            if (mBlankCustomProgress == null) {
                mBlankCustomProgress = CustomProgress.showBlankProgress(this, msg, false, listener);
            } else {
                mBlankCustomProgress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike the no-argument form, this updates the message when the dialog already exists.
     * Failures while showing are printed and swallowed.
     */
    public void showProgress(String msg) {
        try {
            if (mCustomProgress == null) {
                mCustomProgress = CustomProgress.show(this, msg, false, null);
            } else {
                mCustomProgress.setMessage(msg);
                mCustomProgress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    /**
     * Dismisses each dialog only if it is showing and the activity is not finishing, then drops
     * the field so the next show builds a new dialog. A finishing activity leaves both dialogs
     * untouched.
     */
    public void closeProgress() {
        try {
            if (mCustomProgress != null) {
                if (mCustomProgress.isShowing()) {
                    if (!isFinishing()) {
                        mCustomProgress.dismiss();
                        mCustomProgress = null;
                    }
                }
            }

            if (mBlankCustomProgress != null) {
                if (mBlankCustomProgress.isShowing()) {
                    if (!isFinishing()) {
                        mBlankCustomProgress.dismiss();
                        mBlankCustomProgress = null;
                    }
                }
            }
        } catch (Exception e) {
            Utils.error(e.toString());
        }
    }


    /**
     * Starts the dialog's delayed close and attaches the listener. The field is not cleared here,
     * so a later show reuses the same dialog.
     */
    public void closeProgressDelay(DialogInterface.OnDismissListener listener) {
        try {
            if (mCustomProgress != null) {
                if (mCustomProgress.isShowing()) {
                    if (!isFinishing()) {
                        mCustomProgress.onOkDelayClose();
                        mCustomProgress.setOnDismissListener(listener);
                    }

                }
            }
        } catch (Exception e) {
            Utils.error(e.toString());

        }
    }


    /**
     * Unlike the other helpers, this does not add the "from" parameter and does not call
     * onRequestOrException. It closes the dialog only after the hooks have run.
     */
    public void uploadFile(final RequestData request) {
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                BaseActivity.this.onRequestSuccess(api, response);
                requestList.remove(request);
                closeProgress();
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                BaseActivity.this.onRequestError(api, response);
                requestList.remove(request);
                closeProgress();
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                BaseActivity.this.onRequestException(api, exception);
                requestList.remove(request);
                closeProgress();
            }
        });
        requestList.add(request);
        RequestManager.getInstance().doFileRequest(request);
    }

    /**
     * Same callback pattern as request, with no "from" parameter added, and sent through the
     * single-key file path of RequestManager.
     */
    public void uploadSingleKeyFile(final RequestData request) {
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestError(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseActivity.this.onRequestException(api, exception);
                requestList.remove(request);
            }

        });
        requestList.add(request);
        RequestManager.getInstance().doSingleKeyFileRequest(request);
    }

    /**
     * Plain main request with no dialog shown. The callbacks still call closeProgress in case a
     * dialog was opened elsewhere.
     */
    public void request(final RequestData request) {
        addParams(request);

        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestError(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseActivity.this.onRequestException(api, exception);
                requestList.remove(request);
            }

        });
        requestList.add(request);
        RequestManager.getInstance().doMainRequest(request);
    }

    /**
     * GET variant that passes an explicit host to RequestManager; the one-argument overload passes
     * an empty host string.
     */
    public void requestByGet(final RequestData request, String host) {
        addParams(request);

        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestSuccess(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestError(api, response);
                requestList.remove(request);
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseActivity.this.onRequestException(api, exception);
                requestList.remove(request);
            }

        });
        requestList.add(request);
        RequestManager.getInstance().doGetRequest(request, host);
    }

    /**
     * Adds the "from" parameter only when mEventTrack is non-empty, so requests from a screen with
     * no origin carry no such parameter.
     */
    public void addParams(final RequestData request) {
        //添加非空的from
        if (!Utils.isEmpty(mEventTrack)) {
            request.addNVP("from", mEventTrack);
        }
    }

    public void requestByGet(final RequestData request) {
        requestByGet(request, "");
    }

    /**
     * Shows the default dialog and sends a GET without a host argument. This helper does not add
     * the "from" parameter.
     */
    public void requestWithProgressByGet(final RequestData request) {
        showProgress();
        request.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestSuccess(api, response);
                requestList.remove(request);
                closeProgress();
            }

            @Override
            public void onRequestFail(Api api, Response response) {
                closeProgress();
                BaseActivity.this.onRequestError(api, response);
                requestList.remove(request);
                closeProgress();
            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {
                closeProgress();
                BaseActivity.this.onRequestException(api, exception);
                requestList.remove(request);
                closeProgress();
            }

        });
        requestList.add(request);
        RequestManager.getInstance().doGetRequest(request);
    }

    /**
     * 跳打电话界面
     *
     * @param phoneNumber 要打电话的手机号码
     */
    public void toPhoneDialog(String phoneNumber) {
        Utils.toCallDialog(this, phoneNumber);
    }

    /**
     * Removes the stored profile for the current user's uid and clears the followed-video table.
     * Any exception is logged and does not propagate.
     */
    public void clearDatabase() {
        try {
            //删除个人信息
            UserDbManger.getInstance().deleteUserInfoById(User.getUser().uid);
            //清除关注视频数据
            AttentionVideosDbHelper.getInstance(this).clearAll();
        } catch (Exception e) {
            LogUtil.e("clearDatabase", e.toString());
        }

    }

    /***********************************   权限处理  ===start==============================================*/
    PermissionListener mPermissionListener;

    /**
     * 请求权限，如果已经有权限就不请求
     *
     * @param permissionCode 权限code
     * @param permissions    权限
     */
    public void requestPermission(int permissionCode, String... permissions) {
        // Below API 23 permissions are granted at install, so the granted path runs at once. From
        // API 23, only permissions not yet held are requested. When none are missing, the granted
        // hooks run synchronously inside this call.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> needPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissionList.add(permission);
                }
            }
            if (needPermissionList.size() > 0) {
                // Copies the missing permissions into an array in request order. grantResults[0]
                // in onRequestPermissionsResult will therefore refer to the first missing one.
                String needPermissions[] = new String[needPermissionList.size()];
                for (int i = 0; i < needPermissions.length; i++) {
                    needPermissions[i] = needPermissionList.get(i);
                }
                requestPermissions(needPermissions, permissionCode);
            } else {
                permissionGranted(permissionCode);

            }
        } else {
            permissionGranted(permissionCode);

        }
    }

    /**
     * 权限被允许了
     *
     * @param permissionCode
     */
    private void permissionGranted(int permissionCode) {
        // Runs the subclass hook first and then the listener, if one is set. A code outside the
        // four known ones triggers neither.
        if (permissionCode == PERMISSION_CODE_CAMARA) {
            cameraGranted();
            if (mPermissionListener != null) {
                mPermissionListener.cameraGranted();
            }

        } else if (permissionCode == PERMISSION_CODE_WRITE) {
            writeGranted();
            if (mPermissionListener != null) {
                mPermissionListener.writeGranted();
            }

        } else if (permissionCode == PERMISSION_CODE_LOCATION) {
            locationGranted();
            if (mPermissionListener != null) {
                mPermissionListener.locationGranted();
            }

        } else if (permissionCode == PERMISSION_CODE_PHONE) {
            phoneGranted();
            if (mPermissionListener != null) {
                mPermissionListener.phoneGranted();
            }

        }
    }


    protected void cameraGranted() {

    }

    protected void writeGranted() {

    }

    protected void locationGranted() {

    }

    protected void phoneGranted() {

    }

    /***********************************   权限处理  ===end==============================================*/
    protected void unGrantedPermission() {
        // Called when the first requested permission is denied; only the listener is told, and
        // there is no subclass hook for denial.
        if (mPermissionListener != null) {
            mPermissionListener.unGrantedPermission();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the listener after super, including results for codes
        // this class did not start.
        if (mPermissionListener != null) {
            mPermissionListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the first result decides the outcome. For example, if camera is denied and storage
        // granted under one code, the denial path runs. An empty result array, as on a cancelled
        // request, runs neither path.
        if (allPermissions.contains(requestCode)) {
            if (grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted(requestCode);
                } else {
                    unGrantedPermission();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 关于权限的监听
     *
     * @param permissionListener
     */
    public void setPermissionListener(PermissionListener permissionListener) {
        mPermissionListener = permissionListener;

    }

    /**
     * Listener notified alongside the subclass hooks of permission outcomes, and of every activity
     * result.
     */
    public interface PermissionListener {
        void cameraGranted();

        void writeGranted();

        void locationGranted();

        void phoneGranted();

        void unGrantedPermission();

        void onActivityResult(int requestCode, int resultCode, Intent data);


    }

    /**
     * Reports a share through request, with a null or empty id sent as "". The response reaches
     * onRequestSuccess like any other request.
     */
    public void requestShare(String id, int dataType, int type) {
        request(RequestData.newInstance(Api.share)
                .addNVP("dataId", Utils.isEmpty(id) ? "" : id)
                .addNVP("dataType", dataType)
                .addNVP("platform", type));
    }

    /**
     * 处理一键打开界面
     *
     * @param intent
     */
    public boolean initIntent(Intent intent) {
        // Returns true only for a data URI with both query values present and dataType 15, even if
        // no page ends up started. A non-numeric dataType throws NumberFormatException to the
        // caller.
        Uri uri = intent.getData();
        if (uri != null) {
            String dataType = uri.getQueryParameter("dataType");
            String id = uri.getQueryParameter("dataId");
            if (Utils.isEmpty(dataType) || Utils.isEmpty(id)) {
                return false;
            }
            int dataTypeInt = Integer.parseInt(dataType);
            StringBuilder sb = new StringBuilder();
            if (dataTypeInt == 15) {
                sb.delete(0, sb.length());
                //传过来的dataId经过base62解码
                String dataId = "" + Utils.base62Decode(id);

                LogUtil.d("dataId1", "id== " + id);
                LogUtil.d("dataId1", dataId);
                String url = HostManager.HostList.BASE_HOST + "m/#/pages/vote/game/yourPrize/index?dataId=" + dataId;
                if (!Utils.isEmpty(dataId) && !Utils.isEmpty(url)) {
                    Intent webIntent = new Intent(this, HealthScienceContentActivity.class);
                    sb.append(url);
                    sb.append("&dataType=" + dataTypeInt);
                    LogUtil.d("initIntent", sb.toString());
                    webIntent.putExtra("url", sb.toString());
                    webIntent.putExtra("SUBJECT_TYPE", "url");
                    webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Before launching, clears the launch intent and the clipboard and bumps the
                    // launch counter. Together these stop a later getKouling run from opening the
                    // same page again.
                    setIntent(new Intent());
                    ClipboardHelper.getInstance(MeApplication.getApplication()).clearClip();
                    mKoulingLaunches.incrementAndGet();
                    startActivity(webIntent);
                }
                return true;
            }
        }
        return false;
    }

    public void getKouling() {
        // The counter and clipboard text are read on the calling thread before the work is queued.
        // The counter value is compared again under the lock.
        final int seenLaunches = mKoulingLaunches.get();
        final String clipText = ClipboardHelper.getInstance(this).getClipText(this);
        ThreadUtil.run(() -> {

            InputStream inputStream = null;
            BufferedReader reader = null;
            mKoulingLock.lock();
            try {
                // Another run launched a page after this snapshot was taken, so this run stops.
                // For example, restart and focus gain both snapshot 0, the first launches and sets
                // 1, and the second sees 1 and returns.
                if (seenLaunches != mKoulingLaunches.get()) {
                    return;
                }

                // With an empty clipboard the launch intent's data URI is handled instead, through
                // initIntent.
                if (Utils.isEmpty(clipText)) {
                    initIntent(getIntent());
                    return;
                }


                String shareLink = SharePreferenceHelp.getInstance(getApplicationContext()).getStringValue("getShareLink");
                // The clipboard matches the value stored under getShareLink, so the stored value
                // and the clipboard are both cleared and nothing is opened.
                if (clipText.equals(shareLink)) {
                    SharePreferenceHelp.getInstance(getApplicationContext()).setStringValue("getShareLink", "");
                    ClipboardHelper.getInstance(MeApplication.getApplication()).clearClip();
                    LogUtil.d("getShareLink", "清除剪切板了....");
                    return;
                }


                // The text must contain all four keys. Its last "&" segment is the base URL, and
                // the earlier segments are appended to it: the dataId value is decoded into
                // "?dataId=", and every other segment is added with "&".
                if (clipText.contains("dataId") && clipText.contains("dataType") && clipText.contains("name") && clipText.contains("path")) {
                    String[] split = clipText.split("&");
                    if (split != null && split.length > 0) {
                        // Example: "name=a&dataType=15&dataId=Q&path=P" starts from "path=P" and
                        // becomes "P&name=a&dataType=15?dataId=D" once "path=" is removed, where D
                        // is the decoded form of Q.
                        String pageUrl  = split[split.length - 1];
                        int dataTypeInt = 0;
                        for (int i = 0; i < split.length - 1; i++) {
                            String s = split[i];
                            if (s.contains("dataType")) {
                                String[] dataTypes = s.split("=");

                                if (dataTypes != null && dataTypes.length >= 2) {
                                    String dataType = dataTypes[1];
                                    // A non-numeric dataType throws here. The outer catch logs it
                                    // and ends this run without trying the asset lines.
                                    dataTypeInt = Integer.parseInt(dataType);


                                }

                            }
                            if (s.contains("dataId")) {
                                String[] dataIds = s.split("=");
                                if (dataIds != null && dataIds.length >= 2) {

                                    String dataId = dataIds[1];
                                    String dId = "" + Utils.base62Decode(dataId) ;
                                    pageUrl  += "?dataId="+dId;

                                }

                            } else {
                                pageUrl  += "&"+split[i];
                            }
                        }
                        if(pageUrl.contains("path=")){
                            pageUrl = pageUrl.replace("path=","");

                        }
                        LogUtil.d("newUrl", pageUrl);

                        // Only dataType 15 pages on an accepted host are opened; any other text
                        // falls through to the asset line matching below.
                        if (dataTypeInt == 15 && isAppPageUrl(pageUrl)) {
                            Intent intent = new Intent(this, HealthScienceContentActivity.class);
                            intent.putExtra("url", pageUrl);
                            intent.putExtra("SUBJECT_TYPE", "url");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ClipboardHelper.getInstance(MeApplication.getApplication()).clearClip();
                            setIntent(new Intent());
                            mKoulingLaunches.incrementAndGet();
                            startActivity(intent);
                            return;

                        }
                    }
                }

                // Reads the asset as UTF-8 lines. The first line found inside the clipboard text
                // whose "$"-delimited part is non-empty causes a launch, and later lines are not
                // checked.
                inputStream = getApplication().getAssets().open("doctor.txt");
                reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                String line = "";
                while ((line = reader.readLine()) != null) {
                    if (clipText.contains(line)) {
                        String subString = getSubString(clipText, "$", "$");
                        LogUtil.d("clipText", subString);
                        if (!Utils.isEmpty(subString)) {

                            // Drops the last character of the extracted part before decoding. For
                            // example, "XYZ1" becomes "XYZ", which is then base62-decoded into the
                            // dataId.
                            subString = subString.substring(0,subString.length()-1);
                            String base62Decode = "" + Utils.base62Decode(subString);


                            String newUrl = "https://app.example/m/#/pages/vote/game/yourPrize/index?dataId=" + base62Decode;

                            LogUtil.d("newUrl", newUrl);
                            Intent intent = new Intent(this, HealthScienceContentActivity.class);
                            intent.putExtra("url", newUrl);
                            intent.putExtra("SUBJECT_TYPE", "url");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ClipboardHelper.getInstance(MeApplication.getApplication()).clearClip();
                            setIntent(new Intent());
                            mKoulingLaunches.incrementAndGet();
                            startActivity(intent);
                            return;
                        }
                    }
                }


            } catch (Exception e) {
                // Any parse, decode or asset error ends the run with only a log entry.
                LogUtil.d("Exceptionqq", e.toString());
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The unlock sits in finally so that every early return and every exception
                // releases the lock for the next run.
                mKoulingLock.unlock();
            }
        });
    }


    /**
     * Accepts only http or https URLs, after trimming, whose host matches the BASE_HOST host or
     * the fixed app host, ignoring case. A URL with no host is rejected.
     */
    public static boolean isAppPageUrl(String url) {
        Uri target = Uri.parse(url.trim());
        String scheme = target.getScheme();
        String host = target.getHost();
        if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(HostManager.HostList.BASE_HOST).getHost())
                || host.equalsIgnoreCase(Uri.parse("https://app.example/").getHost());
    }

    /**
     * Returns the text between the first left marker and the next right marker after it. For
     * example, ("ab$XYZ1$cd", "$", "$") gives start 3 and end 7, which yields "XYZ1".
     */
    public static String getSubString(String text, String left, String right) {
        String result = "";
        int start;
        // An empty or null left marker, or one that is not found, makes the search start from
        // index 0.
        if (left == null || left.isEmpty()) {
            start = 0;
        } else {
            start = text.indexOf(left);
            if (start > -1) {
                start += left.length();
            } else {
                start = 0;
            }
        }
        int end = text.indexOf(right, start);
        // Returns "" when the right marker is not found at or after start, so a single "$" in the
        // text produces an empty result.
        if (end < 0 || right == null || right.isEmpty()) {
            return result;
        }
        result = text.substring(start, end);
        return result;
    }


}
