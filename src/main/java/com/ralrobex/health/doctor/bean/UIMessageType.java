/*
 * An enum with two constants, Left and Right, and no further data.
 */
package com.ralrobex.health.doctor.bean;

public enum UIMessageType {
    Left, Right
}
