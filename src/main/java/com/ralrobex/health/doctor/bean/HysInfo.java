/*
 * Holds a user's mobile number, device code and uid as public strings.
 */
package com.ralrobex.health.doctor.bean;

public class HysInfo {
    public String mobile; // 用户手机号
    public String deCode; // 设备唯一标识码
    public String uid; // 用户UID
}
