// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMChatRoomManager): joining and leaving chat rooms of
// the in-memory chat service. A room exists once it is joined.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

import java.util.HashSet;
import java.util.Set;

public class EMChatRoomManager {
    private final EMClient client;
    private final Set<String> joined = new HashSet<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMValueCallBack<EMChatRoom> callback) {
        final int code;
        synchronized (this) {
            if (!client.isLoggedInBefore()) {
                code = EMError.USER_NOT_LOGIN;
            } else if (TextUtils.isEmpty(roomId)) {
                code = EMError.CHATROOM_INVALID_ID;
            } else {
                // Any non-empty id joins here without a server check; the Easemob SDK asks its
                // server and fails for a room that does not exist.
                joined.add(roomId);
                code = 0;
            }
        }
        if (callback != null) {
            client.post(() -> {
                if (code == 0) {
                    callback.onSuccess(new EMChatRoom(roomId));
                } else {
                    callback.onError(code, code == EMError.USER_NOT_LOGIN ? "User is not logged in" : "invalid chat room id");
                }
            });
        }
    }

    public synchronized void leaveChatRoom(String roomId) {
        joined.remove(roomId);
    }

    synchronized boolean isJoined(String roomId) {
        return roomId != null && joined.contains(roomId);
    }

    synchronized void leaveAll() {
        joined.clear();
    }
}
