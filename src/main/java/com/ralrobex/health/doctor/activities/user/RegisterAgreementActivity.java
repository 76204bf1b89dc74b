/*
 * Shows the registration agreement page in a WebView loaded from a fixed address once the views
 * are bound. JavaScript is enabled and text zoom is fixed at 100%, so the system font-size setting
 * doesn't rescale the page. The back control finishes the activity.
 */
package com.ralrobex.health.doctor.activities.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.activities.BaseActivity;

public class RegisterAgreementActivity extends BaseActivity{

    @BindView(R.id.register_agreement_web)
    WebView webView;

    private String agreementUrl = "https://portal.example/html/userAgreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_agreement);

        ButterKnife.bind(this);

        initData();
    }

    private void initData(){

        webView.loadUrl(agreementUrl);
        webView.getSettings().setJavaScriptEnabled(true);
        //将文字缩放比设为原始的100%
        webView.getSettings().setTextZoom(100);
    }

    @OnClick(R.id.register_agreement_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.register_agreement_back:
                finish();
                break;
        }
    }
}
