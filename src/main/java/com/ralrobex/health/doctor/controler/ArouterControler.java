/*
 * Turns navigation strings into Android screen launches. A route string is split at its first "?"
 * into a route name and a JSON object of parameters. arouterStringByRoule and arouterAd turn it
 * into a MainConfigBean or Intent, and nativeArout maps the route name through
 * ArounterConfig.AROUNT_LIST to an activity class, filling a Bundle per route. Strings starting
 * "webView?" open HealthScienceContentActivity with a URL, or LoginActivity first when that URL's
 * query has loginRequired=1 and nobody is logged in. Two routes instead run login-gated,
 * click-throttled advice chains built on the AspectJ runtime, whose network callbacks open the
 * next screen.
 */
package com.ralrobex.health.doctor.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.activities.ApplyDoctorInfoNewActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.aop_lib.aspect.QuickClickBehaviorAspect;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.HeHuanProductInfo;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.constant.ArounterConfig;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.HttpUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;

import bravebex.activity.CallSelectorActNew;
import bravebex.activity.LocalConfig;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 跳转路由
 */
public class ArouterControler {

    //设置参数
    private static void setParams(MainConfigBean configBean, Bundle bundle) {
        // Copies only Parcelable, String and Integer values into the bundle; Long, Boolean or
        // nested map values from the JSON are skipped without notice. allParams must be non-null
        // when this is called.
        Map<String, Object> map = configBean.allParams;
        for (Map.Entry<String, Object> item : map.entrySet()) {
            String key = item.getKey();
            Object value = item.getValue();
            if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            }
        }
    }

    /**
     * Static description of doctorVerify's execution, built once in the static block and handed to
     * Factory.makeJP on each call, so the advice can reach the method signature and its
     * BehaviorNeedLogin annotation.
     */
    private static final JoinPoint.StaticPart doctorVerifyJoinPoint;

    static {
        // Both join-point descriptions are set here; assigning toHehuanVideoPageJoinPoint before
        // its declaration further down is legal because it is a plain static final assignment
        // inside a static initializer.
        Factory factory = new Factory("ArouterControler.java", ArouterControler.class);
        doctorVerifyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "doctorVerify", "com.ralrobex.health.doctor.controler.ArouterControler", "", "", "", "void"), 408);
        toHehuanVideoPageJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("a", "toHehuanVideoPage", "com.ralrobex.health.doctor.controler.ArouterControler", "", "", "", "boolean"), 437);
    }

    /**
     * Login gate for doctorVerify: proceeds to requestDoctorVerify when the annotation says login
     * is not needed or User.isLogin() is true; otherwise opens LoginActivity only if
     * isNeedToLoginActivity is set. It returns null on both paths.
     */
    private static final Object doctorVerifyLoginAdvice(JoinPoint joinPoint, NeedLoginBehaviorAspect singleton, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        // behavior is used without a null check, so the method behind the signature must carry
        // @BehaviorNeedLogin, as doctorVerify does.
        BehaviorNeedLogin behavior = method.getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behavior.isNeedLogin();
        boolean login = User.isLogin();
        if (!isNeedLogin || login) {
            requestDoctorVerify(proceedingJoinPoint);
        } else {
            if (behavior.isNeedToLoginActivity()) {
                //登录
                ActivityUtil.openActivity(LoginActivity.class);
            }
        }
        return null;
    }

    //登录AOP 去申请医生
    @BehaviorNeedLogin
    private static void doctorVerify() {
        // The join point has no target and no arguments because doctorVerify is static and
        // parameterless; the real work happens inside the advice, which decides whether
        // requestDoctorVerify runs.
        JoinPoint joinPoint = Factory.makeJP(doctorVerifyJoinPoint, null, null);
        doctorVerifyLoginAdvice(joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Static description of toHehuanVideoPage; both the click-throttle advice and the login advice
     * read their annotations through its signature.
     */
    private static final JoinPoint.StaticPart toHehuanVideoPageJoinPoint;

    /**
     * Outer layer of toHehuanVideoPage: a call passes only if more than intervalTime ms (1000 from
     * the annotation) have passed since lastClickTime. Example: last pass at 10,000 ms, call at
     * 10,800 gives 800, not above 1000, so it returns null; a call at 11,200 gives 1200, records
     * 11,200 and goes on to the login layer.
     */
    private static final Object toHehuanVideoPageClickAdvice(JoinPoint joinPoint, QuickClickBehaviorAspect singleton, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        QuickClickBehavior behavior = method.getAnnotation(QuickClickBehavior.class);
        long intervalTime = behavior.intervalTime();
        long currentTime = System.currentTimeMillis();
        LogUtil.d(String.format("curClickTime - lastClickTime=%d", (currentTime - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime())));
        // The timestamp lives on QuickClickBehaviorAspect and is updated only when a call passes,
        // so rapid taps inside the window do not push the window forward.
        if (currentTime - QuickClickBehaviorAspect.ajc$inlineAccessFieldGet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime() > intervalTime) {
            QuickClickBehaviorAspect.ajc$inlineAccessFieldSet$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$com_ralrobex_health_doctor_aop_lib_aspect_QuickClickBehaviorAspect$lastClickTime(currentTime);
            Log.d("", String.format("%s%s", "quickClickPoint", "点击方法执行了..."));
            return toHehuanVideoPageLoginGuard(proceedingJoinPoint);
        } else {
            //区间
            Log.d("", String.format("%s%s", "quickClickPoint", "快速双击了..."));
        }
        return null;
    }

    /**
     * Inner layer: runs the login advice and unboxes its result with Conversions.booleanValue,
     * which turns a null result into false.
     */
    private static final boolean toHehuanVideoPageLoginGuard(JoinPoint joinPoint) {
        return Conversions.booleanValue(toHehuanVideoPageLoginAdvice(joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }


    /**
     * Nesting order is throttle, then login check, then requestProductInfo. Every path yields
     * false: requestProductInfo returns false and the null results unbox to false.
     */
    @BehaviorNeedLogin
    @QuickClickBehavior(intervalTime = 1000)
    private static boolean toHehuanVideoPage() {
        JoinPoint joinPoint = Factory.makeJP(toHehuanVideoPageJoinPoint, null, null);
        return Conversions.booleanValue(toHehuanVideoPageClickAdvice(joinPoint, QuickClickBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    //登录
    private static final Object toHehuanVideoPageLoginAdvice(JoinPoint joinPoint, NeedLoginBehaviorAspect singleton, ProceedingJoinPoint proceedingJoinPoint) {
        // Proceeds only when isNeedLogin and User.isLogin() are both true; every other case ends
        // in null, opening LoginActivity when isNeedToLoginActivity is set.
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        BehaviorNeedLogin behavior = method.getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behavior.isNeedLogin();
        boolean login = User.isLogin();
        if (isNeedLogin && login) {
            return Conversions.booleanObject(requestProductInfo(proceedingJoinPoint));
        } else {
            if (behavior.isNeedToLoginActivity()) {
                //登录
                ActivityUtil.openActivity(LoginActivity.class);
            }
        }
        return null;
    }

    /**
     * Empty route strings are ignored. "webView?" strings become pageType 2 with the JSON "url" as
     * linkUrl; anything else becomes pageType 1 with the route name as linkUrl, a numeric dataId
     * and the parsed map as allParams.
     */
    public static void arouterStringByRoule(Context context, String direUrl, Map<String, Object> outerArouterParam) {
        if (Utils.isEmpty(direUrl)) {
            return;
        }
        // Anything after the first "?" must be a JSON object, or fastjson throws to the caller.
        Map<String, Object> params = parseUrlSchame(direUrl);
        //判断linkurl是url还是 对象参数dataId

        MainConfigBean mainConfigBean = new MainConfigBean();
        if (direUrl.startsWith("webView?")) {
            mainConfigBean.pageType = 2;
            // The caller's EVENT_TRACKING_FROM value becomes the bean's tracking tag, later put on
            // the target intent.
            mainConfigBean.eventTrack = outerArouterParam != null ? (String) outerArouterParam.get("EVENT_TRACKING_FROM") : null;
            mainConfigBean.linkUrl = (String) params.get("url");
        } else {
            mainConfigBean.pageType = 1;
            String linkUrl = (String) params.get("linkUrl");
            mainConfigBean.linkUrl = linkUrl;
            mainConfigBean.eventTrack = outerArouterParam != null ? (String) outerArouterParam.get("EVENT_TRACKING_FROM") : null;
            mainConfigBean.dataId = getDataId(params.get("dataId"));
            mainConfigBean.allParams = params;
        }
        // Caller parameters are merged after parsing, so on a duplicate key the caller's value
        // wins; the parsed map itself is changed because allParams refers to it.
        if (mainConfigBean.allParams != null && outerArouterParam != null) {
            mainConfigBean.allParams.putAll(outerArouterParam);
        }
        arouter(context, mainConfigBean);
    }

    /**
     * Builds the native intent for a route string without starting it and tags it as coming from a
     * notification; pageType is stored but nativeArout does not read it.
     */
    public static Intent arouterStringGetIntent(Context context, String direUrl, int pageType) {
        Map<String, Object> params = parseUrlSchame(direUrl);
        //判断linkurl是url还是 对象参数dataId

        MainConfigBean mainConfigBean = new MainConfigBean();
        mainConfigBean.pageType = pageType;
        String linkUrl = (String) params.get("linkUrl");
        mainConfigBean.linkUrl = linkUrl;
        Object o = params.get("dataId");
        // If the new bean already holds parameters, the parsed ones are merged in; otherwise the
        // parsed map is used directly.
        if (mainConfigBean.allParams.size() != 0) {
            mainConfigBean.allParams.putAll(params);
        } else {
            mainConfigBean.allParams = params;
        }

        // dataId comes from the raw "dataId" value read before any merging.
        mainConfigBean.dataId = getDataId(o);

        Intent intent = nativeArout(context, mainConfigBean);
        // nativeArout returns null for empty or unknown routes, for routes that launch their own
        // requests, and on exceptions, so the tracking extra is added only to a real intent.
        if (intent != null) {
            intent.putExtra("EVENT_TRACKING_FROM", "notification");
        }
        return intent;
    }

    /**
     * Normalises dataId: null gives 0, a String is parsed, Integer or Long go through text.
     * Examples: "15" gives 15L, Integer 7 gives 7L. Any other type, such as a decimal, falls back
     * to "0". A non-numeric string makes Long.parseLong throw NumberFormatException to the caller.
     */
    private static Long getDataId(Object o) {
        if (o == null) {
            return 0L;
        }
        String idText = "0";
        if (o instanceof String) {
            idText = (String) o;
        } else if (o instanceof Integer) {
            idText = "" + (int) o;
        } else if (o instanceof Long) {
            idText = "" + (long) o;
        }
        return Long.parseLong(idText);
    }

    /**
     * Builds the intent for a "webView?" notice or ad: HealthScienceContentActivity with the JSON
     * "url". When that url's query has loginRequired=1 and nobody is logged in, LOGINRE_QUIRED is
     * set so arouterAd can send the user to login instead.
     */
    public static Intent arouterNoticeToH5(Context context, String directUrl) {
        Intent intent;

        Map<String, Object> linkAndId = parseNoticeUrlSchameToMap(directUrl);
        // getParam creates a HashMap, so this cast holds.
        HashMap<String, String> param = (HashMap<String, String>) getParam((String) linkAndId.get("linkUrl"));
        //如果需要登录 判断当前用户是否登录
        intent = new Intent(context, HealthScienceContentActivity.class);
        // NEW_TASK lets the intent start from a non-Activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", (String) linkAndId.get("linkUrl"));
        if (param.containsKey("loginRequired") && param.get("loginRequired").equals("1")) {
            if (!User.isLogin()) {
                intent.putExtra("LOGINRE_QUIRED", true);
            }
        }
        intent.putExtra("EVENT_TRACKING_FROM", "notification");
        return intent;
    }

    /**
     * 解析路由
     *
     * @param directUrl linkurl?{params} 需要传参数就用这种途径
     */
    public static Map<String, Object> parseUrlSchame(String directUrl) {
        // Splits at the first "?" only, so a "?" inside the JSON, as in an embedded URL, stays in
        // the parameter part. Example: "articalDetail?{\"dataId\":12}" gives linkUrl
        // "articalDetail" and dataId 12; a string with no "?" yields only linkUrl.
        String[] strings = directUrl.split("\\?", 2);
        Map<String, Object> params = new HashMap<>();
        if (strings != null && strings.length > 0) {
            params.put("linkUrl", strings[0]);
            if (strings.length > 1) {
                // fastjson gives Integer for small whole numbers and Long for larger ones, the two
                // numeric types getDataId converts.
                Map<String, Object> jsonParams = JSON.parseObject(strings[1], Map.class);
                params.put("dataId", jsonParams.get("dataId"));
                params.putAll(jsonParams);
            }
        }
        return params;
    }

    /**
     * Manual check of parseUrlSchame on a webView route; the printed map holds linkUrl "webView",
     * the url key and a null dataId.
     */
    public static void main(String[] args) {
        Map<String, Object> map = parseUrlSchame("webView?{\"url\":\"https://h5.example/s/demo?bt=yxy\"}");
        System.out.println(map);
    }


    /**
     * 通知直接打开H5
     * 跳H5URL
     *
     * @noticeParam = {"dataId":"", "linkUrl":""}
     */
    private static Map<String, Object> parseNoticeUrlSchameToMap(String noticeDirectUrl) {
        // Splits on the literal "webView?". The text before it is stored as dataId, and the "url"
        // field of the JSON after it becomes linkUrl; the input must contain the marker so that
        // strings[1] exists.
        String[] strings = noticeDirectUrl.split("webView\\?");
        Map<String, Object> params = new HashMap<>();
        if (strings != null && strings.length > 0) {
            params.put("dataId", strings[0]);
            params.put("linkUrl", JSON.parseObject(strings[1]).getString("url"));
        }
        return params;
    }


    /**
     * 处理目标跳转路径
     */
    public static void arouter(Context context, MainConfigBean mainConfigBean) {
        // A null bean is ignored.
        if (mainConfigBean != null) {
            Intent intent = null;
            switch (mainConfigBean.pageType) {
                case 1://原生
                    intent = nativeArout(context, mainConfigBean);

                    break;
                case 2://h5
                    //超链接都需要登录前处理
                    HashMap<String, String> param = (HashMap<String, String>) getParam(mainConfigBean.linkUrl);
                    //如果需要登录 判断当前用户是否登录
                    if (!param.containsKey("loginRequired") || !param.get("loginRequired").equals("1") || User.isLogin()) {
                        if (!mainConfigBean.linkUrl.startsWith("http://") && !mainConfigBean.linkUrl.startsWith("https://")) {
                            mainConfigBean.linkUrl = "http://" + mainConfigBean.linkUrl;
                        }
                        intent = new Intent(context, HealthScienceContentActivity.class);
                        intent.putExtra("url", mainConfigBean.linkUrl);
                        intent.putExtra("EVENT_TRACKING_FROM", mainConfigBean.eventTrack);
                    } else {
                        //登录
                        ActivityUtil.openActivity(LoginActivity.class);
                    }
                    break;
            }
            // Other pageType values, login redirects and routes that ran their own request stop
            // here.
            if (intent == null) {
                return;
            }
            Bundle extra = intent.getExtras();
            // Routes that only post an EventBus event set is_jump_activity to false, so no screen
            // is started for them.
            if (extra != null && !extra.getBoolean("is_jump_activity", true)) {
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Both branches put extras on the intent, so extra is non-null here. Intents marked
            // USER_TYPE_DOCTOR do not start their target: MainActivity starts if ActivityUtil has
            // none registered, and an Activity context is finished.
            if (extra != null) {
                if (extra.getInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER) == KeyConfig.USER_TYPE_DOCTOR) {
                    if (ActivityUtil.getmMainActivity() == null) {
                        Bundle bundle = new Bundle();
                        Intent mainIntent = new Intent(context, MainActivity.class);
                        mainIntent.putExtras(bundle);
                        context.startActivity(mainIntent);
                    }
                    if (context instanceof Activity) {
                        ((Activity) (context)).finish();
                    }
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    //原生道路跳转
    public static Intent nativeArout(Context context, MainConfigBean mainConfigBean) {
        try {
            // An unknown route name gives a null class; building the Intent with it throws, and
            // the catch below shows the debug toast and returns null.
            Class<?> clazz = ArounterConfig.AROUNT_LIST.get(mainConfigBean.linkUrl);
            Intent intent = new Intent(context, clazz);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            if (mainConfigBean != null && Utils.isEmpty(mainConfigBean.linkUrl)) {
                return null;
            }
            intent.putExtra("EVENT_TRACKING_FROM", mainConfigBean.eventTrack);

            // Extra keys and value types differ per target screen (Long, String or Serializable).
            // A missing dataId arrives as 0, so articalDetail with no dataId sends articleId "0".
            switch (mainConfigBean.linkUrl) {
                case "hospitalMainPage":
                    bundle.putLong("HOSPITAL_ID", mainConfigBean.dataId);
                    break;
                case "articalDetail":
                    bundle.putString("articleId", "" + mainConfigBean.dataId);
                    break;
                case "seminarDetail"://专题
                    bundle.putString("articleId", "" + mainConfigBean.dataId);
                    break;
                case "doctorMainPage":
                    bundle.putString("doctorId", "" + mainConfigBean.dataId);
                    break;
                case "postDetail":
                    bundle.putString("CARD_ID", "" + mainConfigBean.dataId);
                    break;
                case "shortVideoDetailMessage":
                case "shortVideoDetail":
                    bundle.putString(KeyConfig.VID, "" + mainConfigBean.dataId);
                    // comId is cast to String; a numeric comId from the JSON throws
                    // ClassCastException, which the catch turns into a toast and a null result.
                    bundle.putString("comId", (String) mainConfigBean.allParams.get("comId"));
                    break;
                case "doctorLiveBroadcastDetail":
                    bundle.putSerializable("videoId", "" + mainConfigBean.dataId);
                    break;
                case "disLiveBroadcastList":
                    bundle.putLong("disId", mainConfigBean.dataId);
                    break;
                // Starts the throttled, login-gated product request and returns null, so the
                // caller starts no screen itself.
                case "onlineInquiry":
                    toHehuanVideoPage();
                    return null;
                case "doctorManagerPage":
                    // This marker makes arouter and arouterAd open or keep the main screen instead
                    // of this route's class.
                    bundle.putInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_DOCTOR);
                    break;
                case "convalescentCommunityDetail":
                    bundle.putLong("ID", mainConfigBean.dataId);
                    break;
                case "creditGoodsDetail":
                    bundle.putLong("ID", mainConfigBean.dataId);
                    break;
                case "convalescentCommunityArtical":
                    bundle.putLong("ID", mainConfigBean.dataId);
                    break;
                case "qestionDetails":
                case "userMessageList":
                    bundle.putLong("QID", mainConfigBean.dataId);
                    break;
                // The three tab routes post an EventBus action for screens already open and mark
                // the intent as not to be started.
                case "convalescentCommunity":
                    bundle.putBoolean("is_jump_activity", false);
                    EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_SICKFRIEND_ATTENTION));
                    break;
                case "doctorLiveBroadcastList":
                    bundle.putBoolean("is_jump_activity", false);
                    EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_VIDEO));
                    break;
                case "healthScience":
                    bundle.putBoolean("is_jump_activity", false);
                    EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_MAIN_HEALTH));
                    break;
                case "forumList":
                    // dataId is narrowed to int; String.valueOf turns a missing tagName into the
                    // text "null".
                    bundle.putInt("TAG_ID", mainConfigBean.dataId.intValue());
                    bundle.putString("TITLE", String.valueOf(mainConfigBean.allParams.get("tagName")));
                    break;
                case "fuDanList":
                    bundle.putString("TITLE", "复旦榜单");
                    break;
                case "beiDaList":
                    bundle.putString("TITLE", "北大榜单");
                    break;
                case "articleDetailMessage":
                    bundle.putString("articleId", "" + mainConfigBean.dataId);
                    bundle.putString("comId", (String) mainConfigBean.allParams.get("comId"));
                    // setParams runs after the explicit puts, so a String "comId" in the
                    // parameters replaces the value just set, and every other String, Integer or
                    // Parcelable parameter is copied too.
                    setParams(mainConfigBean, bundle);
                    break;
                case "postDetailMessage":
                    bundle.putString("CARD_ID", "" + mainConfigBean.dataId);
                    bundle.putString("comId", (String) mainConfigBean.allParams.get("comId"));
                    break;
                case "doctorVerify":
                    // Starts the login-gated verification request and returns null; the screen
                    // opens later from the request callback.
                    doctorVerify();
                    return null;
            }
            intent.putExtras(bundle);
            return intent;
        } catch (Exception e) {
            // Any exception in building the route ends in a debug toast and a null result.
            ToastUtils.showDebugToast("后台数据配置错误");
        }
        return null;
    }


    /**
     * Asynchronous: returns before the reply. On success it opens ApplyDoctorInfoNewActivity with
     * DOCTOR set to the parsed result, or 0 when data is empty; an unsuccessful response opens
     * nothing.
     */
    private static final void requestDoctorVerify(JoinPoint joinPoint) {
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.getApplicationEnter), new HttpUtils.HttpUtilCallback() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                if (response.isSuccess()) {
                    Bundle bundle = new Bundle();
                    if (!Utils.isEmpty(response.data)) {
                        bundle.putInt("DOCTOR", GsonUtils.<ApplicationEnterBean>parseObject(response.data, ApplicationEnterBean.class).getResult());
                    } else {
                        bundle.putInt("DOCTOR", 0);
                    }
                    ActivityUtil.openActivity(ApplyDoctorInfoNewActivity.class, bundle);

                }
            }
        });
    }

    /**
     * Asynchronous; the false result is returned before the callback runs. An expireTime of -1
     * opens the video card page under BASE_HOST in the web screen; any other value stores
     * userToken through LocalConfig and opens CallSelectorActNew.
     */
    private static final boolean requestProductInfo(JoinPoint joinPoint) {
        HttpUtils.requestWithCallback(RequestData.newInstance(Api.productInfo), new HttpUtils.HttpUtilCallback() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                if (response.isSuccess() && api.equals(Api.productInfo)) {
                    HeHuanProductInfo productInfo = GsonUtils.parseObject(response.data, HeHuanProductInfo.class);
                    Long expireTime = productInfo.getExpireTime();
                    String userToken = productInfo.getUserToken();
                    // expireTime is unboxed for the comparison, so the response must carry it.
                    if (expireTime == -1) {
                        Map<String, String> map = new ArrayMap<>();
                        map.put("url", HostManager.HostList.BASE_HOST + "act/hta/#/pages/videos/videocard/index");
                        ActivityUtil.openActivityWithIntentValue(HealthScienceContentActivity.class, map);
                    } else {
                        LocalConfig.setLoginedToken(MeApplication.getApplication(), userToken);
                        ActivityUtil.openActivity(CallSelectorActNew.class);
                    }
                }
            }
        });
        return false;
    }

    /**
     * Splits the query after the first "?" on "&", then "="; pairs without exactly one "=" are
     * skipped, values are not URL-decoded, and later duplicates overwrite earlier ones. Example:
     * "page?loginRequired=1&x&a=b=c" gives {loginRequired=1}.
     */
    public static Map<String, String> getParam(String url) {
        Map<String, String> paramMap = new HashMap<>();
        int index = url.indexOf("?");
        if (index == -1) {
            return paramMap;
        }
        String query = url.substring(index + 1);
        String[] array = query.split("&");
        for (String pair : array) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                paramMap.put(keyValue[0], keyValue[1]);
            }
        }
        return paramMap;
    }

    public static void arouterAd(Context context, Ad ad) {
        String direUrl;
        // Uses urlscheme when it is non-empty and falls back to urlScheme otherwise.
        if (Utils.isEmpty(ad.urlscheme)) {
            direUrl = ad.urlScheme;
        } else {
            direUrl = ad.urlscheme;
        }
        if (Utils.isEmpty(direUrl)) {
            return;
        }
        Intent intent = null;
        if (direUrl.startsWith("webView?")) {
            intent = arouterNoticeToH5(context, direUrl);
            //如果需要登录 判断当前用户是否登录
            if (intent.getBooleanExtra("LOGINRE_QUIRED", false)) {
                intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }

        } else {
            // Repeats arouter's is_jump_activity and doctor-type checks, reading the intent's
            // extras directly and starting MainActivity with NEW_TASK.
            intent = arouterStringGetIntent(context, direUrl, 1);
            if (intent != null && !intent.getBooleanExtra("is_jump_activity", true)) {
                return;
            }
            if (intent != null && intent.getIntExtra(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER) == KeyConfig.USER_TYPE_DOCTOR) {
                if (ActivityUtil.getmMainActivity() == null) {
                    context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                if (context instanceof Activity) {
                    ((Activity) (context)).finish();
                }
                return;
            }
        }
        // intent is null when a route started its own request or failed to build.
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
