package com.ralrobex.health.doctor.utils;

/**
 * Decodes the Base64 text that app links carry (e.g. the "url" query parameter).
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
