package com.ralrobex.health.doctor.bean;

import com.ralrobex.health.doctor.interfaces.RecyclerViewItemData;

/**
 * A message in the message lists. msgType 1 is a system notice (imgUrl, fromTitle, text), other
 * types come from a doctor (fromAvatar, fromTitle, dataTitle, text). isRead is 1 once read; a tap
 * routes to msgUrlscheme.
 */
public class MsgDoctorBean extends BaseListBean implements RecyclerViewItemData {
    private String mid;
    private int msgType;
    private int isRead;
    private String fromTitle;
    private String fromAvatar;
    private String imgUrl;
    private String text;
    private String dataTitle;
    private String msgUrlscheme;
    private long insTime;

    public String getMid() {
        return mid;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean getIsRead() {
        return isRead == 1;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getText() {
        return text;
    }

    public String getDataTitle() {
        return dataTitle;
    }

    public String getMsgUrlscheme() {
        return msgUrlscheme;
    }

    public long getInsTime() {
        return insTime;
    }

    @Override
    public String toString() {
        return "MsgDoctorBean{mid=" + mid + ", msgType=" + msgType + ", msgUrlscheme=" + msgUrlscheme + "}";
    }
}
