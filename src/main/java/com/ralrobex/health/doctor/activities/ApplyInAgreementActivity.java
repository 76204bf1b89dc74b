/*
 * Shows an agreement page: after binding the layout's web view, it enables JavaScript and loads
 * the fixed address held in host.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.html5.DoctorWebView;

public class ApplyInAgreementActivity extends BaseActivity {
    @BindView(R.id.agreement_web)
    DoctorWebView webView;
    private String host = "http://agreement.example/html/enterUserAgreement.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_in_agreement);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // JavaScript is turned on before loading so the page's scripts run from the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(host);
    }
}
