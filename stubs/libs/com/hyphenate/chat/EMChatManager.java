// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMChatManager): sends messages through the in-memory
// chat service and hands them to the registered listeners. A room message reaches this client while it is
// in that room (its own messages included, as the app server posts chat on the users' behalf); a single
// chat message reaches it when it is addressed to the logged-in user.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * A message without a sender is sent as the logged-in user, which needs a login.
     */
    public void sendMessage(EMMessage message) {
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        if (message.getFrom() == null) {
            if (message.statusCallback != null) {
                client.post(() -> message.statusCallback.onError(EMError.USER_NOT_LOGIN, "User is not logged in"));
            }
            return;
        }
        client.post(() -> {
            boolean toMe = message.getChatType() == EMMessage.ChatType.ChatRoom
                    ? client.chatroomManager().isJoined(message.getTo())
                    : message.getTo() != null && message.getTo().equals(client.getCurrentUser());
            if (toMe) {
                List<EMMessage> list = Collections.singletonList(message);
                for (EMMessageListener listener : listeners) {
                    listener.onMessageReceived(list);
                }
            }
            if (message.statusCallback != null) {
                message.statusCallback.onSuccess();
            }
        });
    }
}
