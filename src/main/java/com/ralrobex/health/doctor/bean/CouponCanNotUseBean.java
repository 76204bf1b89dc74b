/*
 * Empty subclass whose type alone marks this kind of list item.
 */
package com.ralrobex.health.doctor.bean;

public class CouponCanNotUseBean extends BaseListBean {
}
