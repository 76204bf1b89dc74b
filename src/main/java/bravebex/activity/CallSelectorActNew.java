/*
 * Lets a user start a video doctor call for an adult or a child, but only after login and while a
 * product subscription has not expired. onCreate and login or register bus events request product
 * info, and onRequestSuccess stores it in mProductInfo. It also logs the returned token into
 * HHDoctor and shows a renewal bar once the expiry time has passed. Each call button click goes
 * through toVertify, which reads that same mProductInfo and then sends the user to login, requests
 * the info again, offers a purchase dialog, or lets the call start. visitRecordsActivity runs
 * through an AspectJ join point, so the login check from its BehaviorNeedLogin annotation decides
 * whether the record list opens.
 */
package bravebex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galmenix.android.sdk.HHDoctor;
import com.galmenix.android.sdk.listener.HHCallListener;
import com.galmenix.android.sdk.listener.HHLoginListener;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.aspect.NeedLoginBehaviorAspect;
import com.ralrobex.health.doctor.bean.HeHuanProductInfo;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.dialogs.ShareDialog;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.OnConfirmClickListener;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.um.UMShareUtil;
import com.ralrobex.health.doctor.utils.ActivityUtil;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import bravebex.application.HHDemoUtils;

import java.util.Date;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * One instance serves as listener for the call buttons, for the purchase ConfirmDialog's confirm
 * and cancel, and for the title bar's right button.
 */
public class CallSelectorActNew extends BaseActivity
        implements View.OnClickListener , OnConfirmClickListener, TitleBar.OnRightClickLisenner {
    String TAG = "CallSelectorAct";
    private EditText mOrderIdEdit;
    /**
     * Starts false and is set on the first onResume, so onResume plays the notice only once per
     * instance; onNewIntent plays it on every reuse regardless.
     */
    private boolean noticeTTS;

    /**
     * Stays null until a successful productInfo response arrives; toVertify treats null as not
     * loaded yet and requests it again instead of starting a call.
     */
    private HeHuanProductInfo mProductInfo;
    private View mParentBottom;
    private TextView mTvServiceTime;
    private TextView mTvBuyNow;
    TitleBar mTitleBar;
    ConfirmDialog mConfirmDialog;

    String url = HostManager.HostList.BASE_HOST + "act/hta/#/pages/videos/vip/vipIndex";

    /**
     * Builds the join point from the static part ajc$tjp_0, which the class's static initializer
     * must have set, and hands it to visitRecordsActivityAdvice together with the aspect instance.
     */
    @BehaviorNeedLogin
    public void visitRecordsActivity(View view) {
        // Routed through the login-check advice before the body runs
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
        visitRecordsActivityAdvice(this, view, joinPoint, NeedLoginBehaviorAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onBusMessageEvent receives login events; onDestroy unregisters it.
        EventBusUtil.register(this);

        LocalConfig.setDevelop(this, false);
        
        setContentView(R.layout.act_call_selector);
        initUI();

        Intent intent = getIntent();
        // A token passed by the launching intent is stored first; a later productInfo response
        // with a non-empty userToken overwrites it.
        if (intent.hasExtra("userToken")) {
            LocalConfig.setLoginedToken(this, intent.getStringExtra("userToken"));
        }

        requestProductInfo();
    }

    /**
     * Login or register reloads product info so the call gate matches the new account, while
     * closing the login screen finishes this activity.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        String action = messageEvent.getAction();

        if (MessageManager.ACTION_LOGIN.equals(action)
                || MessageManager.ACTION_REGISTER.equals(action)) {
            requestProductInfo();
        } else if (MessageManager.ACTION_LOGIN_CLOSE.equals(action)) {
            finish();
        }
    }

    private void requestProductInfo() {
        request(RequestData.newInstance(Api.productInfo));
    }

    /**
     * The superclass handler runs first; only a successful productInfo response is parsed here,
     * and other APIs or failed responses change nothing.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess() && api.equals(Api.productInfo)) {
            mProductInfo = GsonUtils.parseObject(response.data, HeHuanProductInfo.class);
            Long expireTime = mProductInfo.getExpireTime();
            String userToken = mProductInfo.getUserToken();
            // With an empty token neither LocalConfig nor HHDoctor is touched, so the previously
            // stored token stays in use. A failed HHDoctor login is only logged.
            if (!Utils.isEmpty(userToken)) {
                LocalConfig.setLoginedToken(this, userToken);
                HHDoctor.login(this, userToken, new HHLoginListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(String message) {
                        LogUtil.e("HHDoctor", message);
                    }
                });
            }

            // Both sides are epoch milliseconds, and the comparison is strict: with expireTime
            // 1000 and now 2000 the bar shows the formatted expiry date, while an expiry equal to
            // now still counts as valid and hides the bar.
            if (expireTime < System.currentTimeMillis()) {

                mParentBottom.setVisibility(View.VISIBLE);
                mTvBuyNow.setText("已到期，马上续费");
                mTvServiceTime.setText(String.format("服务到期时间：%s", Utils.YYMD.format(new Date(expireTime))));

            } else {

                mParentBottom.setVisibility(View.GONE);

            }

        }

    }

    protected void initUI() {
        findViewById(R.id.all_btn).setOnClickListener(this);
        findViewById(R.id.child_btn).setOnClickListener(this);

        mParentBottom = findViewById(R.id.parent_bottom);
        mTvServiceTime = findViewById(R.id.tv_service_time);
        mTvBuyNow = findViewById(R.id.tv_buy_now);
        mTitleBar = findViewById(com.zaaach.citypicker.R.id.title_bar);
        mTitleBar.setOnRightClickLisenner(this);
        
    }

    @Override
    protected boolean isUniteBarColor() {
        return false;
    }


    /**
     * toVertify runs before the switch; when it returns true it has already handled the click, and
     * no call is placed.
     */
    @Override
    public void onClick(View view) {
        if (toVertify()) return;

        switch (view.getId()) {
            case R.id.all_btn:
                callAdult();
                break;
            case R.id.child_btn:
                callChild();
                break;

        }
    }

    /**
     * Returns true when the click must stop. Checks run in order: not logged in opens login;
     * missing product info triggers a new request, and the user must click again once it arrives;
     * an expired subscription shows the purchase dialog. Only a logged-in user with unexpired info
     * gets false.
     */
    private boolean toVertify() {
        if (!User.isLogin()) {
            toLoginActivity();
            return true;
        }

        if (mProductInfo == null) {
            requestProductInfo();
            return true;
        }

        if (mProductInfo.getExpireTime() < System.currentTimeMillis()) {
            mConfirmDialog = new ConfirmDialog()
                    .setTitle("视频医生咨询")
                    .setMessage("大牌专家为您提供专业咨询\n7*24小时看医生\n不限次呼叫")
                    .setNoMsg("取消")
                    .setYesMsg("购买服务")
                    .setOnConfirmClickListener(this);
            // Each expired click builds a new dialog and replaces the field, so onCancel always
            // acts on the most recent one.
            mConfirmDialog.show(getSupportFragmentManager(),"mConfirmDialog");

            return true;
        }
        return false;
    }

    /**
     * When the activity is reused, a token in the new intent is only stored, without reloading
     * product info; without a token, product info is reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        //报点
        HHDemoUtils.notice(this,getString(R.string.hp_notice_depart));

        if (intent.hasExtra("userToken")) {
            LocalConfig.setLoginedToken(this, intent.getStringExtra("userToken"));
        } else {
            requestProductInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped after the first resume because noticeTTS is set right after.
        if (!noticeTTS) {
            //报点
            HHDemoUtils.notice(this,getString(R.string.hp_notice_depart));
        }

        noticeTTS = true;
    }

    /**
     * Each call state is only logged; the orderId from onStart and the failure code are not kept.
     */
    private void callAdult() {
        HHDoctor.callForAdult(this, new HHCallListener() {
            @Override
            public void onStart(String orderId) {
                Log.d(TAG, "call onStart");
            }

            @Override
            public void onCalling() {
                Log.d(TAG, "call onCalling");
            }

            @Override
            public void onInTheCall() {
                Log.d(TAG, "call onInTheCall");
            }

            @Override
            public void onFinish() {
                Log.d(TAG, "call onFinish");
            }

            @Override
            public void onCallSuccess() {
                Log.d(TAG, "call onCallSuccess");
            }

            @Override
            public void onFail(int code) {
                Log.d(TAG, "call onFail");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "call onCancel");
            }

            @Override
            public void onLineUpTimeout() {
                Log.d(TAG, "call onLineUpTimeout");
            }

            @Override
            public void onLineUp() {
                Log.d(TAG, "call onLineUp");
            }
        });
    }

    /**
     * Same flow as callAdult for the child call, logged at info level.
     */
    private void callChild() {
        HHDoctor.callForChild(this, new HHCallListener() {
            @Override
            public void onStart(String orderId) {
                Log.i(TAG, "call onStart");
            }

            @Override
            public void onCalling() {
                Log.i(TAG, "call onCalling");
            }

            @Override
            public void onInTheCall() {
                Log.i(TAG, "call onInTheCall");
            }

            @Override
            public void onFinish() {
                Log.i(TAG, "call onFinish");
            }

            @Override
            public void onCallSuccess() {
                Log.i(TAG, "call onCallSuccess");
            }

            @Override
            public void onFail(int code) {
                Log.i(TAG, "call onFail");
            }

            @Override
            public void onCancel() {
                Log.i(TAG, "call onCancel");
            }

            @Override
            public void onLineUpTimeout() {
                Log.i(TAG, "call onLineUpTimeout");
            }

            @Override
            public void onLineUp() {
                Log.i(TAG, "call onLineUp");
            }
        });
    }

    /**
     * Opens ViewDetailAct with HHDoctor's all-records URL for the stored token, passed as the
     * "url" extra.
     */
    private void viewAll() {
        Intent intent = new Intent(this,ViewDetailAct.class);
        String listUrl = HHDoctor.getAllMedics(this, LocalConfig.getLoginedToken(this));
        Log.e("list url", listUrl);
        intent.putExtra("url", listUrl);
        intent.putExtra("title", "病历存档列表");
        startActivity(intent);
    }

    /**
     * Like viewAll but uses HHDoctor's medic list URL.
     */
    private void viewList() {
        Intent intent = new Intent(this,ViewDetailAct.class);
        String listUrl = HHDoctor.getMedicListUrl(this, LocalConfig.getLoginedToken(this));
        Log.e("list url", listUrl);
        intent.putExtra("url", listUrl);
        intent.putExtra("title", "病历存档列表");
        startActivity(intent);
    }

    /**
     * An empty order id only shows a toast; otherwise the detail URL for that order and the stored
     * token is opened.
     */
    private void viewDetail() {
        String orderId = mOrderIdEdit.getText().toString();
        if(orderId.isEmpty()) {
            Toast.makeText(this, "请提供病历订单号", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this,ViewDetailAct.class);
        String detailUrl = HHDoctor.getMedicDetailUrl(this, LocalConfig.getLoginedToken(this), orderId);
        intent.putExtra("url", detailUrl);
        intent.putExtra("title", "病历存档详情");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops bus delivery to this destroyed instance, pairing with the registration in
        // onCreate.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Confirming the purchase dialog opens the renewal page in HealthScienceContentActivity; the
     * dialog is not dismissed here.
     */
    @Override
    public void onConfirm(View confirm, View cancel) {

        Intent intent = new Intent(getApplicationContext(), HealthScienceContentActivity.class);
        intent.putExtra("url", HostManager.HostList.BASE_HOST + "act/hta/#/pages/videos/vips/renewal");
        startActivity(intent);
    }

    @Override
    public void onCancel(View view) {
        // Checks the dialog, its inner Dialog and its showing state, so dismiss is only called on
        // a dialog that exists and is visible.
        if(mConfirmDialog != null && mConfirmDialog.getDialog() != null && mConfirmDialog.getDialog().isShowing()) {
            mConfirmDialog.dismiss();
        }
    }


    /**
     * Builds share content for the video card page on BASE_HOST and shows it in a ShareDialog tied
     * to this activity.
     */
    @Override
    public void onRightClick(View view) {
        UMShareUtil.ShareContent shareContent = new UMShareUtil.ShareContent();
        shareContent.activity = this;
        shareContent.title = "人民好医生客户端视频问诊VIP服务";
        shareContent.text = "人民日报社旗下新媒体，300+专业全科医生，9秒接通，7*24小时不限次咨询。";
        shareContent.link = String.format("%sact/hta/#/pages/videos/videocard/index", HostManager.HostList.BASE_HOST);

        new ShareDialog(this, shareContent).show();
    }


    /**
     * Opens the same video card page as the share link, with pay=1 added, passing the URL as the
     * single "url" entry.
     */
    public void toBuyNow(View view) {
        Map<String, String> elements = new ArrayMap<>(1);
        String url = String.format("%sact/hta/#/pages/videos/videocard/index?pay=1", HostManager.HostList.BASE_HOST);
        elements.put("url", url);
        ActivityUtil.openActivityWithIntentValue(HealthScienceContentActivity.class, elements);
    }


    /**
     * Static description of the execution of visitRecordsActivity. It is set by ajc$preClinit from
     * the static block, before any instance can call that method.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    private static /* synthetic */ void ajc$preClinit() {
        // Records the method name, declaring class, parameter type and name, and void return that
        // make up the join point's signature.
        Factory factory = new Factory("CallSelectorActNew.java", CallSelectorActNew.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "visitRecordsActivity", "bravebex.activity.CallSelectorActNew", "android.view.View", "view", "", "void"), 427);
    }

    /**
     * Runs the body when the annotation does not ask for login or the user is logged in. Otherwise
     * it opens LoginActivity if isNeedToLoginActivity() is set, and else does nothing. It always
     * returns null, since the method returns void.
     */
    private static final /* synthetic */ Object visitRecordsActivityAdvice(CallSelectorActNew callSelectorActNew, View view, JoinPoint joinPoint, NeedLoginBehaviorAspect needLoginBehaviorAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The annotation values come from visitRecordsActivity itself, so changing its
        // BehaviorNeedLogin attributes changes which branch runs below.
        BehaviorNeedLogin behaviorNeedLogin = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(BehaviorNeedLogin.class);
        boolean isNeedLogin = behaviorNeedLogin.isNeedLogin();
        boolean isLogin = User.isLogin();

        if (!isNeedLogin || isLogin) {
            visitRecordsActivityBody(callSelectorActNew, view, proceedingJoinPoint);
            return null;
        } else if (behaviorNeedLogin.isNeedToLoginActivity()) {
            ActivityUtil.openActivity(LoginActivity.class);
            return null;
        } else {
            return null;
        }
    }

    /**
     * Static, so it receives the activity explicitly; opens ViewDetailAct with HHDoctor's
     * all-records URL for the stored token and a consultation-records title.
     */
    private static final void visitRecordsActivityBody(CallSelectorActNew callSelectorActNew, View view, JoinPoint joinPoint) {
        Intent intent = new Intent(callSelectorActNew,ViewDetailAct.class);
        String listUrl = HHDoctor.getAllMedics(callSelectorActNew, LocalConfig.getLoginedToken(callSelectorActNew));
        Log.e("listUrl", listUrl);
        intent.putExtra("url", listUrl);
        intent.putExtra("TITLE", "咨询记录");
        callSelectorActNew.startActivity(intent);


    }


}
