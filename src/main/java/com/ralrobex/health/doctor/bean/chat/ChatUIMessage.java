/*
 * Holds one chat entry as a RecyclerViewItemData: a UIMessageType, a ChatRole enum where
 * ChatMessage uses an int fromType, sender, content and reply fields, and a ChatMessage reference.
 */
package com.ralrobex.health.doctor.bean.chat;

import com.ralrobex.health.doctor.bean.UIMessageType;
import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

public class ChatUIMessage implements RecyclerViewItemData {
    public UIMessageType messageType;
    public long insTime;

    /** 用户 医生 主持人 */
    public ChatRole chatRole;

    /** 圈子id */
    public long fromId;
     public String nickname;
     public String avatarUrl;
     public String text;
     public String replyQuestion;
    public String replyName;
     public String picUrl;
     public String audioUrl;
    /** contentType == ContentType.AUDIO */
    public int audioSec;

    public int contentType;

    public ChatMessage chatMessage;
}
