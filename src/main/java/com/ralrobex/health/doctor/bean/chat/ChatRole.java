/*
 * Enumerates three chat participant roles: Doctor, Compere and User.
 */
package com.ralrobex.health.doctor.bean.chat;

public enum ChatRole {
    Doctor,
    Compere,
    User
}
