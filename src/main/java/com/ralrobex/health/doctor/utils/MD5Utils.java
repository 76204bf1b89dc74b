/*
 * Hashes with the platform MessageDigest and hex-encodes each of the 16 digest bytes into two
 * characters.
 */
package com.ralrobex.health.doctor.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text's UTF-8 bytes as 32 lower-case hex digits (request signs, passwords).
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff widens the signed byte to 0–255, so byte -1 prints as "ff" and 10 prints
                // as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is not expected here.
            throw new IllegalStateException(e);
        }
    }
}
