/*
 * Shows a fixed privacy-information page in an X5WebView after the views are bound. It attaches
 * MyX5WebChromeClient and DoctorWebViewClient, each given the view and this activity. The status
 * bar colour is white.
 */
package com.ralrobex.health.doctor.activities.user;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.html5.DoctorWebViewClient;
import com.ralrobex.health.doctor.html5.MyX5WebChromeClient;
import com.ycbjie.webviewlib.X5WebView;

public class SecretActivity extends BaseActivity {

    @BindView(R.id.secret_web)
    X5WebView secretWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secret);
        ButterKnife.bind(this);

        initView();
    }



    private void initView(){

        secretWeb.loadUrl("https://portal.example/web/privacyInfo");
        secretWeb.setWebChromeClient(new MyX5WebChromeClient(secretWeb, this));
        secretWeb.setWebViewClient(new DoctorWebViewClient(secretWeb, this));
    }

    @Override
    protected int getStatusColor() {
        return R.color.white;
    }
}
