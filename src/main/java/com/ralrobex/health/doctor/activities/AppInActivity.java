package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.ApplicationEnterBean;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.view.TitleBar;

/**
 * Entry to settling in (route applyIn): apply as a doctor or as a hospital. Both forms need a
 * signed-in user, so a signed-out tap opens the login screen first. The user's application of that
 * type is looked up first: the blank form opens only when there is none.
 */
public class AppInActivity extends BaseActivity {

    /** eaType of the button tapped last: 1 doctor, 2 hospital. */
    private int eaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_in);
        ((TitleBar) findViewById(R.id.title_bar)).showTitle("申请入驻");
        findViewById(R.id.btn_apply_doctor).setOnClickListener(v -> getApplicationEnter(1));
        findViewById(R.id.btn_apply_hospital).setOnClickListener(v -> getApplicationEnter(2));
    }

    private void getApplicationEnter(int type) {
        if (!User.isLogin()) {
            toLoginActivity();
            return;
        }
        eaType = type;
        request(RequestData.newInstance(Api.getApplicationEnter).addNVP("eaType", type));
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (!response.isSuccess() || !api.equals(Api.getApplicationEnter)) {
            return;
        }
        boolean none = TextUtils.isEmpty(response.data);
        if (eaType == 2) {
            // ApplyInResultActivity loads the hospital application (eaType 2) itself.
            openActivity(none ? ApplyHospitalInfoActivity.class : ApplyInResultActivity.class);
            return;
        }
        // DOCTOR -1 opens an empty application form, otherwise the form in the application's state.
        Bundle bundle = new Bundle();
        bundle.putInt("DOCTOR", none ? -1
                : GsonUtils.parseObject(response.data, ApplicationEnterBean.class).getResult());
        openActivity(ApplyDoctorInfoNewActivity.class, bundle);
    }
}
