/*
 * Holds one decoded reply: the code, msg and data of the server's JSON, plus its request and any
 * failure; isSuccess accepts only code 0.
 */
package com.ralrobex.health.doctor.net;

/**
 * 请求结果
 * <p>
 * 这里全程不做异常处理,需要注意的是，在网络请求回调里面做异常处理
 */
public class Response {
    public RequestData requestData = null;

    public int code;
    public String msg;
    public String data;
    public Throwable t;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data='" + data + '\'' +
                '}';
    }

    public boolean isSuccess(){
        return code == 0;
    }
}
