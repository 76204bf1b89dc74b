/*
 * Logs the current user into the chat server through EMUtil each time an intent is handled. On API
 * 26 and later, onCreate first registers channel "40" and runs the service in the foreground with
 * an empty notification. A signed-in user logs in with their uid, and a guest who already has a
 * stored guestId logs in with that id. Otherwise a guest is registered through the API, and
 * onRequestSuccess stores the returned gid under "guestId" before logging in with it. All logins
 * share one EmLoginCallBack, which only writes debug output.
 */
package com.ralrobex.health.doctor.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.hyphenate.EMCallBack;
import com.ralrobex.health.doctor.bean.NoLoginUser;
import com.ralrobex.health.doctor.bean.User;
import com.ralrobex.health.doctor.net.Api;
import com.ralrobex.health.doctor.net.RequestData;
import com.ralrobex.health.doctor.net.RequestException;
import com.ralrobex.health.doctor.net.RequestManager;
import com.ralrobex.health.doctor.net.Response;
import com.ralrobex.health.doctor.net.ResultCall;
import com.ralrobex.health.doctor.otherapp.em.EMUtil;
import com.ralrobex.health.doctor.utils.DataPreferenceManager;
import com.ralrobex.health.doctor.utils.GsonUtils;
import com.ralrobex.health.doctor.utils.Utils;

public class ApplicationInitService extends IntentService {

    /**
     * Created on the first handled intent and reused for every login in this instance; onDestroy
     * sets it back to null.
     */
    private EmLoginCallBack emLoginCallBack = null;
    private static final String NAME = "InitService";

    public ApplicationInitService() {
        super(NAME);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels and foreground starts apply only from API 26, so on older versions
        // the service runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建NotificationChannel
            NotificationChannel channel = new NotificationChannel("40", "App Service",
                    NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            Notification notification = new NotificationCompat.Builder(this, "40")
                    .build();
            // Notification id 2 must not be 0, which startForeground rejects; LooperMessageService
            // uses the same channel and id.
            startForeground(2, notification);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The callback must exist before loginEm, because every login path hands this field to
        // EMUtil.
        if (emLoginCallBack == null) {
            emLoginCallBack = new EmLoginCallBack();
        }
        loginEm();
    }


    private void loginEm() {
        User user = User.getUser();
        if (user instanceof NoLoginUser) {
            //注册游客
            //判断游客账户是否已经存在并登录成功
            long guestId = DataPreferenceManager.getLong("guestId", -1);
            // The -1 default means no guest was ever registered, so registration runs first and
            // the login happens in onRequestSuccess.
            if (guestId == -1) {
                request(new RequestData(Api.registerGuest));
            } else {
                //登录聊天服务器
                EMUtil.login(String.valueOf(guestId), emLoginCallBack);
            }
        } else {
            EMUtil.login(String.valueOf(user.uid), emLoginCallBack);
        }
    }

    private void request(RequestData requestData) {
        // Only success is acted on, so after a failure or exception guestId stays -1 and the next
        // handled intent tries to register again.
        requestData.setResultCall(new ResultCall() {
            @Override
            public void onRequestSuccess(Api api, Response response) {
                ApplicationInitService.this.onRequestSuccess(api, response);
            }

            @Override
            public void onRequestFail(Api api, Response response) {

            }

            @Override
            public void onRequestException(Api api, RequestException.NormalException exception) {

            }
        });
        RequestManager.getInstance().doMainRequest(requestData);
    }

    public void onRequestSuccess(Api api, Response response) {
        // Only a registerGuest reply with code 0 leads anywhere; any other api or code is ignored.
        if (api.equals(Api.registerGuest)) {
            if (response.code == 0) {
                //注册游客成功
                String gid = GsonUtils.parseString(response.data, "gid");
                // A blank gid stores nothing and skips the login, and a gid that is not a decimal
                // number makes Long.parseLong throw before anything is stored.
                if (!Utils.isBlank(gid)) {
                    DataPreferenceManager.putLong("guestId", Long.parseLong(gid));
                    //登录聊天服务器
                    EMUtil.login(gid, emLoginCallBack);
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        emLoginCallBack = null;
    }


    /**
     * Reports the login result to the debug log only, and progress is ignored.
     */
    private class EmLoginCallBack implements EMCallBack {

        @Override
        public void onSuccess() {
            Utils.debug("登录聊天服务器成功！");
        }

        @Override
        public void onError(int code, String error) {
            Utils.debug("登录聊天服务器失败！" + "code:" + code + " : " + error);
        }

        @Override
        public void onProgress(int progress, String status) {

        }
    }
}
