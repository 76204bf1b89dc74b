/*
 * Holds one purchase record as a list item, with getters and setters over plain fields and no
 * logic of its own. fee is a float, so amounts that are not exact binary fractions, such as 0.1,
 * are stored approximately.
 */
package com.ralrobex.health.doctor.bean;

public class BuyServiceBean extends BaseListBean {
    private int pid;
    private long insTime;
    private int payType;
    /**
     * Starts at -1 rather than 0, so a bean whose expiry was never set reports -1. Every other
     * numeric field starts at 0.
     */
    private long expireTime = -1;
    private String hheid;
    private String openId;
    private long payTime;
    private float fee;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public long getInsTime() {
        return insTime;
    }

    public void setInsTime(long insTime) {
        this.insTime = insTime;
    }

    public float getFee() {
        return fee;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getHheid() {
        return hheid;
    }

    public void setHheid(String hheid) {
        this.hheid = hheid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
