/*
 * Shows a phone-and-code login form and wires the phone field, the code field, the get-code text
 * and the login button to this fragment's click handler in initView. A get-code tap asks the
 * hosting LoginActivity to send a code for the typed phone. Only if that call returns true does a
 * 60-second countdown start on the get-code text. onDestroy cancels a countdown that is still
 * running, and clicks that TimeUtil.isFastClick reports as too quick are dropped before any
 * action.
 */
package com.ralrobex.health.doctor.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrobex.health.doctor.CodeCountDownTimer;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.user.LoginActivity;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.widget.MyInputEidtText;

import java.io.UnsupportedEncodingException;

public class LoginByCodeFragment extends BaseServiceFrament implements View.OnClickListener, CodeCountDownTimer.GetCodeListener {


    @Override
    protected void initView(View view) {
        editPhone = (MyInputEidtText) view.findViewById(R.id.edit_phone);
        editCode = (EditText) view.findViewById(R.id.edit_code);
        tvGetCode = (TextView) view.findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        view.findViewById(R.id.btn_login).setOnClickListener(this);
        // Counts down 60000 ms in 1000 ms steps on tvGetCode, with this fragment as its
        // GetCodeListener; it must exist before a get-code click reaches onClick.
        mCodeCountDownTimer = new CodeCountDownTimer(this, tvGetCode, 60000, 1000);
    }


    CodeCountDownTimer mCodeCountDownTimer;

    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_login_by_code;
    }


    EditText editCode;
    TextView tvGetCode;
    MyInputEidtText editPhone;


    public static void main(String[] args) throws UnsupportedEncodingException {
        String a = "a我b是cd张三";
        int i = a.getBytes("utf-8").length;
        System.out.println(i);
    }


    @Override
    public void onClick(View v) {
        if (TimeUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_login:
                toLogin();
                break;
            case R.id.tv_get_code:
                // The cast assumes the host is a LoginActivity, and any other host throws
                // ClassCastException here.
                if (((LoginActivity) getActivity()).doSendCode(editPhone.getText().toString())) {
                    mCodeCountDownTimer.startGet();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView has created the timer.
        if (mCodeCountDownTimer != null && mCodeCountDownTimer.isCounting()) {
            mCodeCountDownTimer.cancel();
        }
    }

    private void toLogin() {
    }

    @Override
    public boolean getCode() {
        return true;
    }
}
