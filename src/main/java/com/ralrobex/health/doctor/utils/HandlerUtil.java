package com.ralrobex.health.doctor.utils;

/**
 * Non-instantiable class with no members beyond its private constructor.
 */
public class HandlerUtil {
    private HandlerUtil() {
        // 私有构造函数，不能new
    }
}
