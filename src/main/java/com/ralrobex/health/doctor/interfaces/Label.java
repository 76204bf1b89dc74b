package com.ralrobex.health.doctor.interfaces;

/**
 * 标签
 */

public interface Label {

}
