/*
 * Wraps a single long time value in a mutable holder.
 */
package com.ralrobex.health.doctor.bean.chat;

public class ChatTimeData {
    public long time;
}
