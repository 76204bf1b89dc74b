/*
 * Public-field holder starting with the flag false and deptIds as an empty array, not null.
 */
package com.ralrobex.health.doctor.bean;

public class DeptConditionBean {

    public boolean isOnlySanJia = false;
    public String[] deptIds = new String[]{};
}
