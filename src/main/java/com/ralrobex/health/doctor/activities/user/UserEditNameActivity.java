/*
 * Prefills the field with the stored nickname. save trims and checks the input, keeps it in name
 * and sends changeUserInfo with a progress indicator. When the answer succeeds, the stored user is
 * updated, observers are told, and the name goes back to the caller.
 */
package com.ralrobex.health.doctor.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Edits the nickname through changeUserInfo. On success the stored user is updated and the name
 * goes back to UserInfoActivity as the "name" extra with result code SETTING_EDIT_NAME.
 */
public class UserEditNameActivity extends BaseActivity {
    EditText editName;
    /**
     * Holds the value last sent, because the answer handler reads it here; a second save before
     * the answer comes overwrites it.
     */
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_edit_name);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle("修改昵称");
        editName = findViewById(R.id.edit_name);
        editName.setText(User.getUser().nickname);
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Trimming means an all-space entry counts as blank and is rejected with a toast.
        name = editName.getText().toString().trim();
        if (Utils.isBlank(name)) {
            showToast("请输入昵称");
            return;
        }
        requestWithProgress(RequestData.newInstance(Api.changeUserInfo).addNVP("nickname", name));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        // Answers for other APIs are ignored; a failure shows the server's message and keeps the
        // screen open.
        if (Api.changeUserInfo.equals(api)) {
            if (!response.isSuccess()) {
                showToast(response.msg);
                return;
            }
            User user = User.getUser();
            user.nickname = name;
            // The user is stored before observers are notified, so any observer that reads the
            // stored user sees the new nickname.
            User.setCurrentUser(user);
            MeApplication.getApplication().mUserObservable.notifyChanged(user);
            setResult(Constants.ActivityResultCode.SETTING_EDIT_NAME, new Intent().putExtra("name", name));
            finish();
        }
    }

    @Override
    public void onRequestError(Api api, Response response) {
        super.onRequestError(api, response);
        // Request errors show the server's message and leave the entered name in place.
        showToast(response.msg);
    }
}
