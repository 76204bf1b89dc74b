package com.ralrobex.health.doctor.otherapp.gt;

/**
 * One pushed message, as the GeTui payload carries it (JSON with these field names), and the unread-count
 * change it stands for: msgType is the message list it belongs to (1 = system notices), reduceIconCount
 * marks a count that goes down (a message was read) rather than up.
 */
public class GtReceiveMsgBean {
    private int msgType;
    private boolean reduceIconCount;
    private String title;
    private String content;
    /**
     * The route to open, in ArouterControler's form: "routeKey?{json}", or "[dataId]webView?{"url":…}".
     */
    private String msgUrlscheme;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isReduceIconCount() {
        return reduceIconCount;
    }

    public void setReduceIconCount(boolean reduceIconCount) {
        this.reduceIconCount = reduceIconCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMsgUrlscheme() {
        return msgUrlscheme;
    }

    public void setMsgUrlscheme(String msgUrlscheme) {
        this.msgUrlscheme = msgUrlscheme;
    }
}
