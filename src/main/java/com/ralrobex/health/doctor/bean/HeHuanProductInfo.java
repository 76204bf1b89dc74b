/*
 * Holds a token string, an expiry value and an integer count behind plain accessors.
 */
package com.ralrobex.health.doctor.bean;

public class HeHuanProductInfo {
    private String userToken;
    /**
     * A boxed Long starting at -1, so getExpireTime returns -1 until set. After
     * setExpireTime(null) it returns null, and unboxing that into a long throws
     * NullPointerException.
     */
    private Long expireTime = -1l;
    private int receNo;

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public int getReceNo() {
        return receNo;
    }

    public void setReceNo(int receNo) {
        this.receNo = receNo;
    }
}
