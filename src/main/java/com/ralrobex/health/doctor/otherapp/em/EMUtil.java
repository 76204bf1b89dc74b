package com.ralrobex.health.doctor.otherapp.em;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.ralrobex.health.doctor.application.MeApplication;
import com.ralrobex.health.doctor.utils.LogUtil;

/**
 * Easemob IM: starts the SDK and logs the user (or guest) in by id; the live rooms' chat runs over it.
 * The app server registers each IM account with the user id as both name and password.
 */
public class EMUtil {

    public static synchronized void emInit(Context context) {
        if (!EMClient.getInstance().isSdkInited()) {
            EMClient.getInstance().init(context);
        }
    }

    public static void login(String id) {
        login(id, null);
    }

    /**
     * Already logged in as this id counts as success at once; logged in as someone else (a guest who has
     * since logged in, say) ends that session first.
     */
    public static void login(String id, EMCallBack callBack) {
        emInit(MeApplication.getApplication());
        EMClient client = EMClient.getInstance();
        if (client.isLoggedInBefore()) {
            if (id != null && id.equals(client.getCurrentUser())) {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                return;
            }
            client.logout(true);
        }
        client.login(id, id, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.d("EMUtil", "login " + id);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                LogUtil.e("EMUtil", "login " + id + " failed: " + code + " " + error);
                if (callBack != null) {
                    callBack.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callBack != null) {
                    callBack.onProgress(progress, status);
                }
            }
        });
    }

    public static void logout() {
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true);
        }
    }
}
