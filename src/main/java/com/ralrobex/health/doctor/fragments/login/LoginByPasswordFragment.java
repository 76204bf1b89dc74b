/*
 * Shows a phone-and-password login form, and initView registers this fragment as the click
 * listener for the login button only. onClick drops clicks that TimeUtil.isFastClick reports as
 * too quick and sends a login-button click to toLogin. The get-code case has no action here, and
 * getCode always returns true to the countdown listener interface.
 */
package com.ralrobex.health.doctor.fragments.login;

import android.view.View;

import com.ralrobex.health.doctor.CodeCountDownTimer;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.fragments.BaseServiceFrament;
import com.ralrobex.health.doctor.utils.TimeUtil;
import com.ralrobex.health.doctor.widget.MyInputEidtText;

import java.io.UnsupportedEncodingException;

public class LoginByPasswordFragment extends BaseServiceFrament implements View.OnClickListener, CodeCountDownTimer.GetCodeListener {


    @Override
    protected void initView(View view) {
        editPhone = (MyInputEidtText) view.findViewById(R.id.edit_phone);
        editPassword = (MyInputEidtText) view.findViewById(R.id.edit_password);
        // No listener is set on any get-code view here, so onClick only receives login-button
        // clicks from the views set up in this method.
        view.findViewById(R.id.btn_login).setOnClickListener(this);
    }


    @Override
    protected Object setOnLayout() {
        return R.layout.fragment_login_by_password;
    }


    MyInputEidtText editPassword;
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
                break;
        }
    }

    private void toLogin() {
    }

    @Override
    public boolean getCode() {
        return true;
    }
}
