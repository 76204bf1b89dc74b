/*
 * Role-selection screen with three choices. User stores the user type and tries to read a tag JSON
 * file from external storage. If the read succeeds, it opens the main screen and uploads the age,
 * sex and dids fields. If it fails, it opens SetTagActivity. Either way this screen then finishes.
 * Doctor requests the application-enter record, and the result opens either the doctor home or the
 * doctor application form. Hospital opens MainActivity. The screen also listens on EventBus, so a
 * login event repeats the doctor request.
 */
package com.ralrobex.health.doctor.activities;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.health.doctor.MainActivity;
import com.ralrobex.health.doctor.R;
import com.ralrobex.health.doctor.aop_lib.anotation.BehaviorNeedLogin;
import com.ralrobex.health.doctor.constant.KeyConfig;
import com.ralrobex.health.doctor.events.MessageEvent;
import com.ralrobex.health.doctor.events.MessageManager;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.utils.CachUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.EventBusUtil;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.LogUtil;
import com.ralrobex.health.doctor.utils.Utils;
import com.ralrobex.health.doctor.widget.FontTextview;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * @Description:角色选择
 */
public class SelectActActivity extends BaseActivity {

    @BindView(R.id.tv_user)
    FontTextview tvUser;
    @BindView(R.id.tv_doctor)
    FontTextview tvDoctor;
    @BindView(R.id.tv_hos)
    FontTextview tvHos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_act);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onBusMessageEvent needs this registration
        // to receive login events.
        EventBusUtil.register(this);
    }


    @BehaviorNeedLogin
    private void getApplicationEnter() {
        // The response is handled in onRequestSuccess.
        requestWithProgress(RequestData.newInstance(Api.getApplicationEnter));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_user, R.id.tv_doctor, R.id.tv_hos})
    public void onViewClicked(View view) {
        toSettagOrMain(view);
    }

    private void toSettagOrMain(View view) {
        Bundle bundle = new Bundle();
        // Every branch builds this bundle, but only the SetTagActivity and MainActivity launches
        // pass it on.
        bundle.putBoolean(KeyConfig.IS_FIRST_OPEN_APP, true);
        switch (view.getId()) {
            case R.id.tv_user:
                // The user type is saved before any navigation, whichever way the file read turns
                // out.
                DataPreferenceManager.putInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER);
                bundle.putInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_USER);
                try {
                    // getCanonicalPath can throw IOException, which the outer catch logs; finish
                    // still runs after it.
                    String path = Environment.getExternalStorageDirectory().getCanonicalPath()
                            + "/doctor_tag.json";
                    CachUtil.readFileFromSdcard(path, new CachUtil.OnFileReadListener() {
                        @Override
                        public void onLoadReadSuccess(File file) {
                            // The main screen is opened before the file is read, so navigation
                            // does not wait on parsing.
                            openMain();
                            FileInputStream inStream = null;
                            try {
                                inStream = new FileInputStream(file);
                                // The buffer is sized from available(), and the loop returns after
                                // its first pass. Only the first read's bytes are decoded: a
                                // 120-byte file gives a 120-byte buffer, read once and decoded as
                                // UTF-8.
                                byte[] buffer = new byte[inStream.available()];
                                while (inStream.read(buffer) != -1) {
                                    String json = new String(buffer, "utf-8");
                                    if (!Utils.isEmpty(json)) {
                                        // Only non-empty JSON is uploaded.
                                        sendUserPref(json);
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                LogUtil.e("readFileFromSdcard", e.toString());
                            } finally {
                                if (inStream != null) {
                                    try {
                                        inStream.close();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Throwable e) {
                            // When the file is missing or unreadable, tag setup opens with the
                            // IS_FIRST_OPEN_APP and USER_TYPE bundle.
                            openActivity(SetTagActivity.class,bundle);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs as soon as readFileFromSdcard returns, whether the read succeeded, failed
                // or threw.
                finish();
                break;
            case R.id.tv_doctor:
                // The doctor choice does not finish this screen, which stays registered to receive
                // a login event and the response.
                getApplicationEnter();
                break;
            case R.id.tv_hos:
            // tv_hos and any unmatched id both open MainActivity without finishing this screen.
            default:
                openActivity(MainActivity.class, bundle);
                break;
        }
    }

    private void sendUserPref(String json) {
        Observable.just(json)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, RequestData>() {
                    @Override
                    public RequestData call(String json) {
                        // Empty JSON maps to null, and the subscriber below skips null instead of
                        // sending a request.
                        if (Utils.isEmpty(json)) {
                            return null;
                        }
                        // Read as a raw Map, so a missing "age", "sex" or "dids" key passes null
                        // to addNVP.
                        Map map = GsonUtils.parseObject(json, Map.class);
                        RequestData requestData = RequestData.newInstance(Api.userPref);
                        requestData.addNVP("age", map.get("age"));
                        requestData.addNVP("sex", map.get("sex"));
                        requestData.addNVP("dids", map.get("dids"));
                        return requestData;
                    }
                })
                .observeOn(Schedulers.io())
                .subscribe(new Action1<RequestData>() {
                    @Override
                    public void call(RequestData requestData) {
                        if (requestData == null) {
                            return;
                        }
                        request(requestData);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onBusMessageEvent(MessageEvent messageEvent) {
        final String action = messageEvent.getAction();
        // Only ACTION_LOGIN is acted on. It sends the same request as a doctor tap.
        if (MessageManager.ACTION_LOGIN.equals(action)) {
            getApplicationEnter();
        }
    }

    @Override
    public void onRequestSuccess(Api api, Response response) {
        if (response.isSuccess()) {
            if (api.equals(Api.getApplicationEnter)) {
                // Non-empty data saves the doctor user type and opens the doctor home. Empty data
                // opens the application form with DOCTOR set to -1 and FROM_SELECT set to true.
                if (!TextUtils.isEmpty(response.data)) {
                    DataPreferenceManager.putInt(KeyConfig.USER_TYPE, KeyConfig.USER_TYPE_DOCTOR);
                    openActivity(DoctorMainActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("DOCTOR", -1);
                    bundle.putBoolean("FROM_SELECT", true);
                    openActivity(ApplyDoctorInfoNewActivity.class, bundle);
                }
            }
        }
    }


}
