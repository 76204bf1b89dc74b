package com.ralrobex.health.doctor.utils;

/**
 * The other name of the MD5 helper: the same digest as {@link MD5Utils#md5(String)}.
 */
public final class Md5Utils1 {

    private Md5Utils1() {
    }

    public static String MD5(String text) {
        return MD5Utils.md5(text);
    }
}
