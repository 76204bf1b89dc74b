/*
 * Callback that implementers use to learn about the current User; the method doc explains how an
 * absent user is signalled.
 */
package com.ralrobex.health.doctor.interfaces;

import com.ralrobex.health.doctor.bean.User;

public interface OnUserStateChange {

    /**
     *  用户状态改变，此方法还用来通知外部用户为空，给个空的user就是了
     * @param user 当前用户
     */
    void onUserChange(User user);
}
