/*
 * Holds a message type code and a count, each an int with a plain getter and setter.
 */
package com.ralrobex.health.doctor.bean;

/*
消息中心 类型未读消息数
*/
public class MsgReadBean {
    private int msgType;
    private int num;

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
