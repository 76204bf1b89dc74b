// Stand-in for the UMeng share SDK's WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity).
// WeChat opens it to hand back a share or authorisation result; no WeChat runs here, so there is no result
// to read and the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        finish();
    }
}
