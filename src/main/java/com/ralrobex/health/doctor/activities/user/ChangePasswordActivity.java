/*
 * Reads the isPassed flag once in onCreate into hasPassword. That flag decides the title, whether
 * the old-password field shows, which API save calls and whether oldPwd is sent. save checks the
 * fields in order and stops at the first problem with a toast. On success the flag is set, so the
 * next visit runs in change mode.
 */
package com.ralrobex.health.doctor.activities.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.MD5Utils;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Sets a first password (setPwd) or changes the current one (changePassword), as the "isPassed"
 * preference that UserInfoActivity keeps says. Passwords go out MD5-hashed like the login's; a
 * success answers 272, which UserInfoActivity reads as "a password is now set".
 */
public class ChangePasswordActivity extends BaseActivity {
    EditText editOld;
    EditText editNew;
    EditText editConfirm;
    /**
     * Fixed at onCreate, so a flag change made elsewhere while this screen is open is not seen.
     */
    private boolean hasPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        hasPassword = SharePreferenceHelp.getInstance(this).getBooleanValue("isPassed", false);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle(hasPassword ? "修改密码" : "设置密码");
        editOld = findViewById(R.id.edit_old_password);
        editNew = findViewById(R.id.edit_new_password);
        editConfirm = findViewById(R.id.edit_confirm_password);
        editOld.setVisibility(hasPassword ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_save_password).setOnClickListener(v -> save());
    }

    private void save() {
        String oldPassword = editOld.getText().toString().trim();
        String password = editNew.getText().toString().trim();
        // The old password is required only in change mode. The checks after it apply in both
        // modes: new password present, valid format, then matching confirmation.
        if (hasPassword && Utils.isBlank(oldPassword)) {
            showToast("请输入原密码");
            return;
        }
        if (Utils.isBlank(password)) {
            showToast("请输入密码");
            return;
        }
        if (Utils.isInvalidPassword(password)) {
            showToast("请输入6-16位英文或数字的密码");
            return;
        }
        // Both sides are trimmed, so surrounding spaces never block a match and never reach the
        // hash.
        if (!password.equals(editConfirm.getText().toString().trim())) {
            showToast("两次输入的密码不一致");
            return;
        }
        RequestData request = RequestData.newInstance(hasPassword ? Api.changePassword : Api.setPwd)
                .addNVP("pwd", MD5Utils.md5(password));
        if (hasPassword) {
            request.addNVP("oldPwd", MD5Utils.md5(oldPassword));
        }
        requestWithProgress(request);
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // A failed answer shows the server's message and keeps the screen open for another try.
        if (!response.isSuccess()) {
            showToast(response.msg);
            return;
        }
        showToast("密码设置成功");
        // Setting the flag after a first password switches later visits to change mode.
        SharePreferenceHelp.getInstance(this).setBooleanValue("isPassed", true);
        setResult(272);
        finish();
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // Errors show the server's message; the fields keep their text.
        showToast(response.msg);
    }
}
