// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMChatRoom): a chat room the client has joined.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;

    EMChatRoom(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
