/*
 * A test screen that sends one article list request each time its button is tapped and logs
 * whether the request succeeded or failed.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.Utils;

public class NetTestActivity extends BaseActivity{
    private Button button;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_test);
        initView();
    }

    private void initView() {
        button = findViewById(R.id.net_test_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                req();
            }
        });
    }

    /**
     * Both updTime and tagId are sent as -1.
     */
    private void req() {
        RequestData data = new RequestData(Api.articleList);
        data.addNVP("updTime", -1);
        data.addNVP("tagId", -1);
        request(data);
    }

    /**
     * Neither callback calls super, so the base class versions do not run and each result is only
     * logged.
     */
    @Override
    public void onRequestSuccess(Api api, Response response) {
        Utils.debug("请求成功："+response.toString());
    }

    @Override
    public void onRequestError(Api api, Response response) {
        Utils.debug("请求失败");
    }
}
