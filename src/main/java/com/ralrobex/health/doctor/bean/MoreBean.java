/*
 * Adds no members to BaseListBean; only its type distinguishes it.
 */
package com.ralrobex.health.doctor.bean;

public class MoreBean extends BaseListBean {



}
