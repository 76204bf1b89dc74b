/*
 * Startup screen that runs in full screen, binds the logged-in user's uid through GTUtil, then
 * routes the user after a 300 ms delay. On the first run it shows a privacy dialog instead.
 * Otherwise it asks for the ad list and opens a screen chosen by the stored user type, or the
 * advert screen when ad data is cached. Ad responses are cached in DataPreferenceManager and their
 * images preloaded. On destroy, an empty USER_PREF may be restored from a file on external
 * storage.
 */
package com.ralrobex.health.doctor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.bean.Ad;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.interfaces.ClikckListenr;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.HostManager;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.otherapp.gt.GTUtil;
import com.ralrobex.health.doctor.utils.CachUtil;
import com.ralrobex.health.doctor.utils.Constants;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.SharePreferenceHelp;
import com.ralrobex.health.doctor.utils.UMUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.view.alert.PrivateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate and setContentView, so the window
        // starts without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);

        if (User.isLogin()) {
            String uid = User.getUser().uid;
            GTUtil.bindAlias(uid);
        }

        // Routing runs 300 ms later on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            start();
        }, 300);
    }

    private void start() {
        requestPermission();
    }

    /**
     * Checks in order: privacy dialog, no stored user type (-1) leads to SelectActActivity, any
     * cached advert leads to AdvertNewActivity, then the doctor or user main screen. Each path
     * except the dialog finishes this activity.
     */
    private void openMainActivity() {
        if (!showStartDialog()) {
            adList();
            int userType = DataPreferenceManager.getInt(KeyConfig.USER_TYPE, -1);
            Bundle bundle = new Bundle();
            bundle.putBoolean(KeyConfig.IS_FIRST_OPEN_APP, true);
            if (userType == -1) {
                openActivity(SelectActActivity.class, bundle);
            } else {
                // ADVERT holds whatever an earlier adList response stored; the request sent just
                // above does not feed this check.
                String advertStr = DataPreferenceManager.getString(KeyConfig.ADVERT, "");
                if (!Utils.isEmpty(advertStr)) {
                    //显示广告页
                    openActivity(AdvertNewActivity.class);
                    finish();
                    return;
                }
                if (userType == KeyConfig.USER_TYPE_DOCTOR) {
                    DataPreferenceManager.putInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_DOCTOR);
                    openActivity(DoctorMainActivity.class, bundle);
                } else if (userType == KeyConfig.USER_TYPE_USER) {
                    DataPreferenceManager.putInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER);
                    openActivity(MainActivity.class, bundle);
                }
            }
            finish();
        }

    }

    private void adList() {
        request(RequestData.newInstance(Api.adList).addNVP("type", 13));//启动页广告
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        super.onRequestSuccess(api, response);
        if (response.isSuccess() && api.equals(Api.adList)) {
            if (!Utils.isEmpty(response.data)) {
                String lastData = DataPreferenceManager.getString(KeyConfig.LAST_ADVERT, "");
                if (lastData.equals(response.data)) {
                    LogUtil.d("onRequestSuccess", lastData);
                    LogUtil.d("onRequestSuccess", response.data);
                    return;
                }
                List<Ad> ads = GsonUtils.parseList(response.data, Ad.class);
                if (ads != null && ads.size() > 0) {
                    for (int i = 0; i < ads.size(); i++) {
                        Glide.with(getApplicationContext()).load(HostManager.HostList.ImageBaseUrl + ads.get(i).picUrl).preload(720, 1280);
                    }
                }
                DataPreferenceManager.putString(KeyConfig.LAST_ADVERT, ads == null || ads.size() == 0 ? "" : response.data);
                DataPreferenceManager.putString(KeyConfig.ADVERT, ads == null || ads.size() == 0 ? "" : response.data);
            }
        }
    }

    /**
     * Only calls openMainActivity, logging any exception instead of letting it escape.
     */
    private void requestPermission() {
        try {
            openMainActivity();
        } catch (Exception e) {
            LogUtil.e("requestPermission", e.toString());
        }
    }

    /**
     * Returns true when the dialog was shown, so openMainActivity stops routing. Any stored
     * "start" value other than -1 counts as a past launch. Agreeing stores the current version
     * there, opens StartActivity, sets PERMISSION_AGREE and runs UMUtil.initUmConfig; declining
     * just closes the screen.
     */
    private boolean showStartDialog() {
        if (DataPreferenceManager.getInt("start", -1) == -1) {//第一次打开软件显示隐私合约
            PrivateDialog privateDialog = new PrivateDialog();
            privateDialog.setClikckListenr(new ClikckListenr() {
                @Override
                public void agree() {
                    DataPreferenceManager.putInt("start", Utils.getCurrentVersion());
                    openActivity(StartActivity.class);
                    finish();
                    DataPreferenceManager.putBoolean("PERMISSION_AGREE", true);
                    UMUtil.initUmConfig();
                }

                @Override
                public void unAgree() {
                    finish();
                }
            });
            privateDialog.show(getSupportFragmentManager(), "PrivateDialog");
            return true;
        } else {
            return false;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.ActivityResultCode.REQUEST_PERMISSION) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    showToast("部分权限未授予，APP部分功能可能受限制");
                    break;
                }
            }
            try {
                openMainActivity();
            } catch (Exception e) {
                LogUtil.e("openMainActivity", e.toString());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        String oldUser = SharePreferenceHelp.getInstance(this).getStringValue("USER_PREF", "");
        if (Utils.isEmpty(oldUser)) {
            try {

                CachUtil.readFileFromSdcard(Environment.getExternalStorageDirectory().getCanonicalPath() + "/doctor_tag.json", new CachUtil.OnFileReadListener() {
                    @Override
                    public void onLoadReadSuccess(File file) {
                        openMain();
                        try {
                            // Re-checked after openMain, so a value set meanwhile is not
                            // overwritten.
                            String user = SharePreferenceHelp.getInstance(getApplicationContext()).getStringValue("USER_PREF", "");
                            if (Utils.isEmpty(user)) {
                                try (FileInputStream fis = new FileInputStream(file)) {
                                // Sizes the buffer from available() and reads once; the whole
                                // content, decoded as UTF-8, becomes USER_PREF when not empty.
                                final byte[] buffer = new byte[fis.available()];

                                if (fis.read(buffer) != -1) {

                                    // 将文件内容恢复为用户信息
                                    String orderInfo = new String(buffer, "utf-8");
                                    if (!Utils.isEmpty(orderInfo)) {
                                        SharePreferenceHelp.getInstance(getApplicationContext()).setStringValue("USER_PREF", orderInfo);
                                    }
                                }
                                }
                            }
                        } catch (Exception e) {
                            // Failures here are logged and never reach the caller.
                            LogUtil.e("readFileFromSdcard", e.toString());
                        }
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
