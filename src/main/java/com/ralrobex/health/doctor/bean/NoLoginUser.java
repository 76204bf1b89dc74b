/*
 * A User preset with uid "-1", an empty avatar URL and a not-logged-in nickname.
 */
package com.ralrobex.health.doctor.bean;

public class NoLoginUser extends User {
    public NoLoginUser() {
        this.uid = "-1";
        this.avatarUrl = "";
        this.nickname = "未登录";
    }
}
