/*
 * Exposes the Umeng WeChat callback activity under this package, adding nothing.
 */
package com.ralrobex.health.doctor.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
