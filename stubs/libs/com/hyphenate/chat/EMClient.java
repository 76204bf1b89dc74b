// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMClient): a small in-memory chat service for the one
// client in this process. Login takes any non-empty name and password (there is no account server);
// callbacks and deliveries arrive on the main thread.
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private Context context;
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public boolean isSdkInited() {
        return context != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void login(String username, String password, EMCallBack callback) {
        final int code;
        synchronized (this) {
            if (TextUtils.isEmpty(username)) {
                code = EMError.INVALID_USER_NAME;
            } else if (TextUtils.isEmpty(password)) {
                code = EMError.INVALID_PASSWORD;
            } else if (currentUser != null) {
                code = EMError.USER_ALREADY_LOGIN;
            } else {
                currentUser = username;
                code = 0;
            }
        }
        if (callback != null) {
            post(() -> {
                if (code == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(code, code == EMError.USER_ALREADY_LOGIN ? "User is already login" : "invalid user name or password");
                }
            });
        }
    }

    /**
     * Leaves every joined room and ends the session.
     */
    public synchronized int logout(boolean unbindDeviceToken) {
        // unbindDeviceToken is ignored here and 0 is always returned, while the Easemob logout can
        // report an error code.
        chatroomManager.leaveAll();
        currentUser = null;
        return 0;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    /**
     * All callbacks go to the main looper here, whereas the Easemob SDK calls them on its own
     * worker threads.
     */
    void post(Runnable r) {
        main.post(r);
    }
}
