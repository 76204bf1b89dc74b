/*
 * Turns an incoming VIEW intent into a routing request. It builds a MainConfigBean from the URI,
 * with the host as linkUrl, the dataId query parameter as a long and pageType 1, and passes it to
 * ArouterControler.arouter.
 */
package com.ralrobex.health.doctor.activities.schema;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.ralrobex.health.doctor.activities.BaseActivity;
import com.ralrobex.health.doctor.bean.MainConfigBean;
import com.ralrobex.health.doctor.controler.ArouterControler;
import com.ralrobex.health.doctor.utils.LogUtil;

public class SchemaActivity extends BaseActivity {
    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window ignores touch input while the intent is handled.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Intent intent = getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            String linkUrl = uri.getHost();
            String id = uri.getQueryParameter("dataId");
            MainConfigBean mainConfigBean = new MainConfigBean();
            try {
                // A missing dataId also ends up in the catch, because Long.parseLong(null) throws
                // NumberFormatException. In that case dataId keeps whatever value the bean starts
                // with.
                mainConfigBean.dataId = Long.parseLong(id);
            } catch (NumberFormatException e) {
                LogUtil.d("SchemaActivity", "invalid dataId: " + id);
            }
            mainConfigBean.pageType = 1;
            mainConfigBean.linkUrl = linkUrl;
            ArouterControler.arouter(this, mainConfigBean);
        }
        LogUtil.d("SchemaActivity", "");
    }
}
