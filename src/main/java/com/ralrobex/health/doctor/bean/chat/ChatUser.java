/*
 * Holds one chat participant's long id, avatar URL and nickname.
 */
package com.ralrobex.health.doctor.bean.chat;

public class ChatUser {
    /** 圈友id */
    public long fromId;

    public String avatarUrl;

    public String nickname;
}
