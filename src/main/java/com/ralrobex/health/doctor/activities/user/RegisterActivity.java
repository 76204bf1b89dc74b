/*
 * Runs the phone sign-up screen, where the user asks for an SMS code, fills in phone, password and
 * code, accepts the agreement and submits. doSendCode and doRegister check the input and pass a
 * RequestData to the inherited request method. Replies return through onRequestSuccess or
 * onRequestError, which branch on the Api value. A successful code reply starts a Timer whose task
 * counts down the shared count field and posts each value to the handler, which drives the resend
 * label. A successful registration stores the parsed User as current, notifies observers, calls
 * EMUtil.login, posts a register event and closes the screen.
 */
package com.ralrobex.health.doctor.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.em.EMUtil;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.Utils;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册界面
 * 发送验证码，
 * 注册接口
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.activity_register_back)
    ImageView mBack;

    @BindView(R.id.activity_register_phone)
    EditText mPhone;
    @BindView(R.id.activity_register_password)
    EditText mPassword;
    @BindView(R.id.activity_register_register)
    Button mBtnRegister;
    @BindView(R.id.activity_register_code)
    EditText mEtCode;
    @BindView(R.id.activity_register_get_code)
    TextView mGetCode;
    @BindView(R.id.activity_register_cb)
    CheckBox mCheckBox;
    @BindView(R.id.activity_register_psw_see)
    ImageView mPswSee;
    @BindView(R.id.img_delete_phone_number)
    ImageView imgDeletePhoneNumber;

    /**
     * Seconds left in the resend countdown. The Timer thread decrements it, and it is reset to 60
     * at zero. Because the task first runs with no delay, the first value posted is 59.
     */
    int count = 60;

    private boolean isShowPassword = false;


    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int arg1 = msg.arg1;
                mGetCode.setText("(" + arg1 + "秒)重新获取");
                // At zero the timer is cancelled, the label goes back to its idle text and is
                // enabled again, and count returns to 60 so the next request gets a full
                // countdown.
                if (arg1 == 0) {
                    timer.cancel();
                    mGetCode.setEnabled(true);
                    mGetCode.setText("获取");
                    count = 60;
                }else if(arg1 == 58){
                    showToast("验证码已经发送，请注意查收");
                }
            }
        }
    };
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initView();
    }

    private void initView(){

        // Shows the clear-phone icon only while the field holds text. Clearing the field through
        // that icon hides it again.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(charSequence.length()>0){
                    imgDeletePhoneNumber.setVisibility(View.VISIBLE);
                }else{
                    imgDeletePhoneNumber.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * One handler serves every clickable view and routes by view id. An id listed in the
     * annotation but missing from the switch falls to default and does nothing.
     */
    @OnClick({R.id.activity_register_back, R.id.activity_register_register, R.id.activity_register_get_code,R.id.activity_register_xieyi,R.id.activity_register_psw_see,R.id.img_delete_phone_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_register_back:
                finish();
                break;
            case R.id.activity_register_get_code:
                doSendCode();
                break;
            case R.id.activity_register_psw_see:
                // isShowPassword records the current mode. Each tap switches between masked and
                // plain text and swaps the eye icon to match.
                if(isShowPassword){
                    isShowPassword = false;
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPswSee.setImageResource(R.mipmap.mima_yincang);
                }else {
                    isShowPassword = true;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPswSee.setImageResource(R.mipmap.denglu_mimaxianshi);
                }
                break;
            case R.id.activity_register_register:
                doRegister();
                break;
            case R.id.activity_register_xieyi:
                Intent intent = new Intent(this, RegisterAgreementActivity.class);
                startActivity(intent);


                break;
            case R.id.img_delete_phone_number:
                mPhone.setText("");
                break;
            default:
                break;

        }
    }

    /**
     * 请求验证码的方法
     */
    private void doSendCode() {
        String phone = mPhone.getText().toString().trim();
        // A request is sent only for a phone that Utils.isMobile accepts. The label is disabled at
        // once so repeated taps can't send duplicates. It becomes enabled again on a failure
        // reply, an error, or when the countdown reaches zero.
        if (Utils.isMobile(phone)) {
            RequestData requestData = new RequestData(Api.sendCode);
            requestData.addNVP("mobile", phone);
            requestData.addNVP("idType", 1);
            request(requestData);
            mGetCode.setText("发送中...");
            mGetCode.setEnabled(false);
        } else {
            showToast("请输入正确的手机号！");
        }
    }

    /**
     * 注册的方法
     */
    private void doRegister() {

        // The checks run in order and stop at the first failure with its own toast: blank phone,
        // invalid phone, blank password, bad length, blank code, unchecked agreement. For example,
        // a trimmed 5-character password stops at the length check.
        final String phone = mPhone.getText().toString().trim();
        if (Utils.isBlank(phone)) {
            showToast("手机号不能为空");
            return;
        }

        if (!Utils.isMobile(phone)) {
            showToast("请输入正确的手机号");
            return;
        }
        String password = mPassword.getText().toString().trim();
        if (Utils.isBlank(password)) {
            showToast("密码不能为空");
            return;
        }
        if(password.length()<6 || password.length()>16){
            showToast("请输入6-16位英文或数字的密码");
            return;
        }
        String code = mEtCode.getText().toString().trim();
        if (Utils.isBlank(code)) {
            showToast("验证码不能为空");
            return;
        }
        if (!mCheckBox.isChecked()) {
            showToast("请同意注册协议");
            return;
        }
        final RequestData data = new RequestData(Api.register);
        data.addNVP("mobile", phone);
        // The password is sent as its MD5 digest from MD5Utils, not as typed.
        data.addNVP("pwd", MD5Utils.md5(password));
        data.addNVP("idCode", code);

        request(data);
        // Both result callbacks close this progress indicator.
        showProgress();

    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        closeProgress();
        if (api.equals(Api.sendCode)) {
            if (response.code == 0) {
                // A new Timer is made for each successful code reply. Its task runs at once and
                // then every 1000 ms on the Timer's own thread, so it only posts messages and
                // leaves view changes to the handler.
                timer = new Timer();
                TimerTask timerTask = new TimerTask() {

                    @Override
                    public void run() {
                        count--;
                        Message message = Message.obtain();

                        message.arg1 = count;
                        message.what = 1;

                        handler.sendMessage(message);
                    }
                };

                timer.schedule(timerTask, 0, 1000);
            } else {
                // A non-zero response code puts the label back in its idle state so the user can
                // retry, and shows the server's message.
                mGetCode.setEnabled(true);
                mGetCode.setText("获取");
                showToast(response.msg);
            }
        } else if (api.equals(Api.register)) {

            if (response.code == 0) {
                showToast("注册成功");

                // The reply data becomes the User. Its mobile is then set from the trimmed phone
                // field before it is stored as current and sent to observers.
                User user = GsonUtils.parseObject(response.data, User.class);
                user.mobile = mPhone.getText().toString().trim();
                User.setCurrentUser(user);

                MeApplication.getApplication().mUserObservable.notifyChanged(user);

                /**
                 * 环信登录
                 */
                EMUtil.login(user.uid);

                // The result code tells a caller that started this screen for a result that
                // registration succeeded. The EventBus post with ACTION_REGISTER reaches other
                // subscribers.
                setResult(Constants.ActivityResultCode.DO_REGIST_SUCCESS);

                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_REGISTER));

                finish();
            } else {
                showToast(response.msg);
            }
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        closeProgress();
        // A failed code request restores the label the same way as a non-zero reply.
        if (api.equals(Api.sendCode)) {
            mGetCode.setEnabled(true);
            mGetCode.setText("获取");
            showToast(response.msg);
        } else if (api.equals(Api.register)) {
            showToast(response.msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null unless a code request has succeeded. Cancelling it and clearing queued
        // messages keeps countdown ticks from reaching views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }


}
