/*
 * Lets the logged-in user close their account after confirming a code sent to the mobile stored on
 * the current User. The get-code tap sends Api.sendCode and, when it succeeds, starts a
 * CodeCountDownTimer on the get-code view. The logoff button, or agree from ClikckListenr, sends
 * Api.invalidAccount with the typed code. Both answers arrive in onRequestSuccess, which on a
 * successful closure switches the app to a NoLoginUser and notifies listeners before finishing.
 */
package com.ralrobex.health.doctor.activities.user;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.CodeCountDownTimer;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.interfaces.ClikckListenr;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.ToastUtils;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.FontEditText;
import com.ralrobex.health.doctor.widget.FontTextview;

import de.greenrobot.event.EventBus;

public class LogOffActivity extends BaseActivity implements ClikckListenr, CodeCountDownTimer.GetCodeListener {
    @BindView(R.id.tv_phone_num)
    FontTextview tvPhoneNum;
    @BindView(R.id.tv_code_num)
    FontEditText tvCodeNum;
    @BindView(R.id.text_get_code)
    FontTextview textGetCode;
    CodeCountDownTimer mCodeCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logoff);
        ButterKnife.bind(this);
        tvPhoneNum.setText(User.getUser().mobile);
        // The countdown starts only through startGet after a successful send, and onDestroy
        // cancels it if it is still counting.
        mCodeCountDownTimer = new CodeCountDownTimer(textGetCode, 1000 * 60, 1000);
        mCodeCountDownTimer.setGetCodeListener(this);
    }

    @OnClick({R.id.btn_logoff, R.id.text_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_logoff:
                requestLogOff();
                break;
            case R.id.text_get_code:
                // The number sent is the displayed one taken from User.getUser().mobile, and the
                // boolean result is ignored.
                doSendCode(tvPhoneNum.getText().toString());
                return;
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess()) {
            if (api.equals(Api.invalidAccount)) {
                // The current user is swapped before observers are notified, so notifyChanged
                // hands them the NoLoginUser.
                User.setCurrentUser(new NoLoginUser());
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGOFF));
                clearDatabase();
                // runOnUiThread runs the block at once when already on the main thread and
                // otherwise posts it. In the second case the observer call and preference reset
                // may run after the toast and finish() below.
                runOnUiThread(() -> {
                    MeApplication.getApplication().mUserObservable.notifyChanged(User.getUser());
                    SharePreferenceHelp.getInstance(this).setStringValue("applicationEnterBean", "");
                });
                EventBus.getDefault().post(MessageManager.obtain().setAction(MessageManager.ACTION_LOGOUT));
                showToast("注销成功");
                finish();
            } else if (api.equals(Api.sendCode)) {
                showToast("验证码已发送，请注意查收");
                mCodeCountDownTimer.startGet();
            }
        } else {
            // Codes 5 and 22 share the code-error toast, and 11 has its own message; anything else
            // shows the server's msg.
            if (response.code == 5 || response.code == 22) {
                showToast("验证码有误，请重新输入");
            } else if (response.code == 11) {
                showToast("手机号未注册，可通过验证码登录");
            } else {
                showToast(response.msg);
            }
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        // Only a failed send is handled here: the label is restored and re-enabled. An
        // invalidAccount error shows nothing.
        if (api.equals(Api.sendCode)) {
            showToast("获取验证码错误");
            textGetCode.setText("获取验证码");
            textGetCode.setEnabled(true);
        }
    }

    private void requestLogOff() {
        // The code is checked before the phone, so with both missing only the code prompt appears.
        String code = tvCodeNum.getText().toString();
        if (Utils.isBlank(code)) {
            ToastUtils.showToast("请输入验证码");
            return;
        }
        String phone = tvPhoneNum.getText().toString();
        if (Utils.isBlank(phone)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }
        if (!Utils.isMobile(phone)) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }

        RequestData request = RequestData.newInstance(Api.invalidAccount).addNVP("idCode", code).addNVP("mobile", phone);
        request(request);
    }

    public boolean doSendCode(String mobile) {
        if (Utils.isMobile(mobile)) {
            RequestData request = new RequestData(Api.sendCode);
            request.addNVP("mobile", mobile);
            request.addNVP("idType", 5);
            request(request);
            // Disabled until a successful send starts the countdown or onRequestError re-enables
            // it, so repeat taps can't send twice.
            textGetCode.setText("发送中...");
            textGetCode.setEnabled(false);
            return true;
        } else {
            showToast("请输入正确的手机号！");
            return false;
        }
    }

    @Override
    public void agree() {
        // Takes the same validated path as the logoff button.
        requestLogOff();
    }

    /**
     * Declining does nothing, and the screen stays open.
     */
    @Override
    public void unAgree() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled only while counting, and the listener set in onCreate is cleared.
        if (mCodeCountDownTimer != null) {
            if (mCodeCountDownTimer.isCounting()) {
                mCodeCountDownTimer.cancel();
            }
            mCodeCountDownTimer.setGetCodeListener(null);
        }
    }

    @Override
    public boolean getCode() {
        return true;
    }
}
