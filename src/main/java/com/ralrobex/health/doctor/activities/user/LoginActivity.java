/*
 * Runs the phone-number sign-in screen, which has two modes sharing one input: password login and
 * SMS-code sign-in. initView wires the listeners and reads the caller's user type. The login
 * button checks the agreement box and then picks doRegister or doLoginIn from the input's current
 * mode. Both build a RequestData for the base class's request(), and replies come back through
 * onRequestSuccess or onRequestError keyed by the Api tag. Sending a code first passes a
 * block-puzzle captcha dialog and then a Retrofit call, whose success starts the resend countdown.
 */
package com.ralrobex.health.doctor.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.verificationcodejavademo.network.BaseDoctorObserver;
import com.example.verificationcodejavademo.network.RetrofitUtils;
import com.example.verificationcodejavademo.network.RxHelper;
import com.example.verificationcodejavademo.widget.BlockPuzzleDialog;
import com.igexin.sdk.PushManager;
import com.ralrobex.health.doctor.CodeCountDownTimer;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.activities.scinece.HealthScienceContentActivity;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.aop_lib.anotation.QuickClickBehavior;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.gt.GTUtil;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.DoctorRSAEncryptor;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;
import com.ralrobex.health.doctor.widget.HealthPassportDialog;
import com.ralrobex.health.doctor.widget.MyInputEidtText;

import de.greenrobot.event.EventBus;

import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also acts as the countdown timer's GetCodeListener and as the shared click handler for the
 * screen's text links, icon and login button.
 */
public class LoginActivity extends BaseActivity implements CodeCountDownTimer.GetCodeListener, View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.img_question)
    ImageView imgQuestion;
    @BindView(R.id.input_person)
    MyInputEidtText inputPerson;
    @BindView(R.id.input_password)
    MyInputEidtText inputPassword;
    @BindView(R.id.layout_service)
    LinearLayout layoutService;
    /**
     * Counts down on the code button inside inputPassword, started only after the server confirms
     * a code was sent.
     */
    CodeCountDownTimer mCodeCountDownTimer;
    HealthPassportDialog mHealthPassportDialog;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.cb_is_agree)
    CheckBox cbIsAgree;

    //用户登录类型
    int userType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();


    }

    private BlockPuzzleDialog blockPuzzleDialog;

    private void initView() {
        blockPuzzleDialog = new BlockPuzzleDialog(this);

        // Runs 60 * 1000 = 60,000 ms in 1,000 ms steps, so 60 ticks before the code button is
        // usable again.
        mCodeCountDownTimer = new CodeCountDownTimer(inputPassword.getCodeView(), 60 * 1000L, 1 * 1000L);
        mCodeCountDownTimer.setGetCodeListener(this);
        // The countdown only starts if doSendCode returns true; the real start happens in the
        // send-code success callback.
        inputPassword.getCodeView().setOnClickListener(view -> {
            if (doSendCode(inputPerson.getText().toString())) {
                mCodeCountDownTimer.startGet();
            }

        });
        // Starts in SMS-code mode, so a login-button tap at first goes to doRegister until the
        // user switches modes.
        inputPassword.setCodeView(true);
        mHealthPassportDialog = new HealthPassportDialog();
        // Mirrors onBackPressed: the close event is posted only for the ordinary user type, and
        // the screen finishes for any type.
        titleBar.setOnBackListener(() -> {
            if (userType == KeyConfig.USER_TYPE_USER) {
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGIN_CLOSE));
            }
            finish();
        });
        findViewById(R.id.tv_switch).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.img_question).setOnClickListener(this);
        findViewById(R.id.tv_service).setOnClickListener(this);
        findViewById(R.id.tv_private).setOnClickListener(this);
        findViewById(R.id.activity_login_login).setOnClickListener(this);

        // With no extras, or extras lacking USER_TYPE, the user type falls back to USER_TYPE_USER,
        // so -1 never remains after initView.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            userType = KeyConfig.USER_TYPE_USER;
        } else {
            userType = bundle.getInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER);
        }
    }

    @Override
    @QuickClickBehavior
    public void onClick(View v) {
        // Dispatches by view id to the handler for each tappable view registered in initView.
        switch (v.getId()) {
            case R.id.tv_forget_password:
                openActivity(ForgetPasswordActivity.class);
                break;
            case R.id.img_question:
                // Skips show() when the dialog fragment is already added, so a second tap does not
                // add the same fragment twice.
                if (!mHealthPassportDialog.isAdded())
                    mHealthPassportDialog.show(getSupportFragmentManager(), "mHealthPassportDialog");
                break;
            case R.id.activity_login_login:
                // Neither login path runs until the agreement checkbox is ticked; the prompt
                // returns early without touching the inputs.
                if (!cbIsAgree.isChecked()) {
                    showToast("请先勾选同意《服务协议》和《隐私政策》");
                    return;
                }
                // The mode flag on inputPassword decides what the second field means: a code goes
                // to rapid enrollment, and a password goes to the login API.
                if (inputPassword.isCodeView()) {
                    doRegister(inputPerson.getText().toString(), inputPassword.getText().toString());
                } else {
                    doLoginIn(inputPerson.getText().toString(), inputPassword.getText().toString());
                }

                break;
            case R.id.tv_switch:
                switchCurrentLoginType();
                break;
            case R.id.tv_private:
                startActivity(new Intent(this, SecretActivity.class));
                break;
            case R.id.tv_service:
                startActivity(new Intent(this, RegisterAgreementActivity.class));
                break;
        }
    }

    /**
     * Reads the mode before flipping it, so the labels set here describe the new mode. For
     * example, code mode shows the forgot-password link and switches the field to password entry.
     */
    private void switchCurrentLoginType() {
        boolean isCodeView = inputPassword.isCodeView();
        if (isCodeView) {
            tvForgetPassword.setVisibility(View.VISIBLE);
            tvSwitch.setText("手机验证码登录");
            inputPassword.setHintText("输入密码");
        } else {
            tvForgetPassword.setVisibility(View.GONE);
            tvSwitch.setText("密码登录");
            inputPassword.setHintText("请输入验证码");
        }
        inputPassword.setCodeView(!isCodeView);
        // Clears the field so text typed for one mode is not submitted as the other.
        inputPassword.setText("");
    }

    /**
     * Returns false on both paths. An invalid number only shows a toast; a valid one opens the
     * captcha, and the code request is sent later from its callback.
     */
    public boolean doSendCode(String phone) {
        if (!Utils.isMobile(phone)) {
            showToast("请输入正确的手机号！");
            return false;
        }
        blockPuzzleDialog.show();
        // The listener is set on each call, so the callback captures the phone number from the
        // latest tap.
        blockPuzzleDialog.setOnResultsListener(new BlockPuzzleDialog.OnResultsListener() {
            @Override
            public void onResultsClick(String captchaVerification) {
                // Form body for the captcha-checked send-code request, combining the captcha
                // token, the phone and device fields taken from RequestData.
                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("captchaType", "blockPuzzle")                  //验证类型
                        .addFormDataPart("mobile", phone)                            //手机号
                        .addFormDataPart("captchaVerification", captchaVerification)                      //验证码校验码
                        .addFormDataPart("osType", RequestData.osType)
                        .addFormDataPart("model", RequestData.model)                    //手机型号
                        .addFormDataPart("v", RequestData.v)
                        .addFormDataPart("clientType", "1")
                        .addFormDataPart("timestamp", System.currentTimeMillis() + "")   //时间戳
                        .addFormDataPart("deCode", RequestData.deCode)
                        .addFormDataPart("appId", "2")
                        .addFormDataPart("codeType", "3")           //验证码类型
                        .build();
                //网络请求
                RetrofitUtils.getServerApi().sendVerifyCodeWithCaptcha(requestBody)
                        .compose(RxHelper.observableIO2Main(LoginActivity.this))
                        .subscribe(new BaseDoctorObserver<String>(LoginActivity.this, true) {
                            // The countdown starts here, once the server accepts the request, so a
                            // failed send leaves the code button usable.
                            @Override
                            public void onSuccess(String data) {
                                showToast("验证码已发送，请注意查收");
                                mCodeCountDownTimer.startGet();
                            }

                            @Override
                            public void onFailure(Throwable e, String errorMsg) {
                                showToast(errorMsg);
                            }
                        });
            }
        });

        return false;
    }

    /**
     * A blank phone only shows a toast. Otherwise it checks the number format, then that a
     * password exists, and sends the MD5 hash of the password with the push client id. The reply
     * arrives under the Api.login tag.
     */
    public void doLoginIn(String phone, String password) {
        if (Utils.isBlank(phone)) {
            ToastUtils.showToast("请输入手机号");
        } else {
            if (Utils.isBlank(phone) || !Utils.isMobile(phone)) {
                ToastUtils.showToast("请输入正确的手机号");
                return;
            }
            if (Utils.isBlank(password)) {
                ToastUtils.showToast("请输入密码");
                return;
            }

            showProgress();
            RequestData requestData = new RequestData(Api.login);
            requestData.addNVP("mobile", phone);
            requestData.addNVP("pwd", MD5Utils.md5(password));
            requestData.addNVP("gtCid", PushManager.getInstance().getClientid(this));
            request(requestData);
        }
    }

    /**
     * Same checks as doLoginIn, but the typed code goes as idCode to the rapid-enrollment API,
     * with the reply handled under Api.rapidEnrollment.
     */
    public void doRegister(String phone, String vercode) {
        if (Utils.isBlank(phone)) {
            showToast("请输入手机号");
        } else {
            if (!Utils.isMobile(phone)) {
                showToast("请输入正确的手机号");
                return;
            }
            if (Utils.isBlank(vercode)) {
                showToast("请输入验证码");
                return;
            }

            showProgress();
            RequestData requestData = new RequestData(Api.rapidEnrollment);
            requestData.addNVP("mobile", phone);
            requestData.addNVP("idCode", vercode);
            requestData.addNVP("gtCid", PushManager.getInstance().getClientid(this));
            request(requestData);
        }

    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }

    @Override
    public void onRequestSuccess(Api tag, Response response) {

        // Login and enrollment share one success path. Send-code and application-entry replies
        // have their own branches, and failed responses fall to the code checks below.
        if (response.isSuccess()) {
            if (tag.equals(Api.rapidEnrollment) || tag.equals(Api.login)) {
                User user = GsonUtils.parseObject(response.data, User.class);
                DoctorRSAEncryptor doctorRSAEncryptor = new DoctorRSAEncryptor();
                try {
                    // If encryption throws, the exception is swallowed and encryptPhone keeps
                    // whatever value parsing gave it.
                    user.encryptPhone = doctorRSAEncryptor.encryptWithBase64(user.mobile);
                } catch (Exception e) {
                }
                User.setCurrentUser(user);
                SharePreferenceHelp.getInstance(this).setStringValue("avatarUrl", user.avatarUrl);
                SharePreferenceHelp.getInstance(this).setStringValue("passId", user.passId);
                // Always writes DOCTOR, as JSON or as an empty string, so a previous account's
                // doctor data is overwritten.
                if(user.doctor!=null){
                    SharePreferenceHelp.getInstance(this).setStringValue("DOCTOR", GsonUtils.formatObject(user.doctor));
                }else {
                    SharePreferenceHelp.getInstance(this).setStringValue("DOCTOR", "");
                }
                User.setIsActivateCard(user.isActivateCard);
                User.setRole(user.role);
                User.setisApplication(user.isApplication);

                // Observers and EventBus subscribers are told about the new user before the push
                // alias is bound and stored preferences are uploaded.
                MeApplication.getApplication().mUserObservable.notifyChanged(user);
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_SICKFRIEND_ADD_ATTENTION));
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGIN));
                //绑定个推别名
                GTUtil.bindAlias(user.uid);
                sendUserPref();

                // Both branches finish the screen. A "from" value of 1 posts
                // ACTION_SICKFRIEND_ADD_ATTENTION a second time before finishing.
                int from = getIntent().getIntExtra("from", -1);

                if (from == 1) {
                    EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_SICKFRIEND_ADD_ATTENTION));
                    finish();
                } else {
                    finish();
                }

            } else if (tag.equals(Api.sendCode)) {
                showToast("验证码已发送，请注意查收");
            } else if (tag.equals(Api.getApplicationEnter)) {
                // Empty data, or any result other than 1 or 3, opens the web form page built on
                // BASE_HOST in HealthScienceContentActivity without a share button.
                if (!TextUtils.isEmpty(response.data)) {
                    ApplicationEnterBean applicationEnterBean = GsonUtils.parseObject(response.data, ApplicationEnterBean.class);
                    int result = applicationEnterBean.getResult();
                    if (result == 3 || result == 1) {
                        openActivity(MainActivity.class, new Bundle());
                    } else {
                        String dest = HostManager.HostList.BASE_HOST+"act/ta/#/pages/virus/formpage/docform";
                        Intent intent = new Intent(LoginActivity.this,HealthScienceContentActivity.class);
                        intent.putExtra("url", dest);
                        intent.putExtra("IS_SHOW_SHARE", false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }

                }else {
                    String dest = HostManager.HostList.BASE_HOST+"act/ta/#/pages/virus/formpage/docform";
                    Intent intent = new Intent(LoginActivity.this,HealthScienceContentActivity.class);
                    intent.putExtra("url", dest);
                    intent.putExtra("IS_SHOW_SHARE", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        } else if (response.code == 5 || response.code == 22) {
            showToast("验证码有误，请重新输入");
        } else if (response.code == 11) {
            showToast(response.msg);
        } else {
            showToast(response.msg);
        }
        // Runs after every branch above, so the progress indicator from doLoginIn or doRegister is
        // always closed on a reply.
        closeProgress();
    }

    /**
     * 上传用户习惯特征
     */
    private void sendUserPref() {
        // Reads the stored USER_PREF JSON and builds the request on an IO thread. An empty value
        // maps to null, which the subscriber skips, so nothing is sent.
        Observable.just(SharePreferenceHelp.getInstance(this).getStringValue("USER_PREF", ""))
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, RequestData>() {
                    @Override
                    public RequestData call(String s) {
                        if (Utils.isEmpty(s)) {
                            return null;
                        }
                        Map map = GsonUtils.parseObject(s, Map.class);
                        RequestData requestData = RequestData.newInstance(Api.userPref);

                        // Copies only age, sex and dids from the parsed map; a missing key passes
                        // null to addNVP.
                        requestData.addNVP("age", map.get("age"));
                        requestData.addNVP("sex", map.get("sex"));
                        requestData.addNVP("dids", map.get("dids"));
                        return requestData;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<RequestData>() {
                    @Override
                    public void call(RequestData requestData) {
                        if (requestData == null) {
                            return;
                        }
                        request(requestData);
                    }
                });

    }

    @Override
    public void onRequestError(Api tag, Response response) {
        // Closes the progress indicator before the toast, matching the success path.
        closeProgress();
        showToast(response.msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaves the login screen when a started activity reports DO_REGIST_SUCCESS as its result
        // code.
        if (resultCode == Constants.ActivityResultCode.DO_REGIST_SUCCESS) {
            finish();
        }
    }

    @Override
    public boolean getCode() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown and clears the listener so timer callbacks no longer reach
        // this destroyed activity.
        if (mCodeCountDownTimer != null) {
            if (mCodeCountDownTimer.isCounting())
                mCodeCountDownTimer.cancel();
            mCodeCountDownTimer.setGetCodeListener(null);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The close event is posted after super.onBackPressed(), only for the ordinary user type,
        // as the title-bar back does.
        if (userType == KeyConfig.USER_TYPE_USER) {
            EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGIN_CLOSE));
        }
    }

    @BehaviorNeedLogin
    private void getApplicationEnter() {

        // The reply is handled in the getApplicationEnter branch of onRequestSuccess.
        RequestData requestData = RequestData.newInstance(Api.getApplicationEnter)
                .addNVP("eaType", 1);
        request(requestData);

    }
}
