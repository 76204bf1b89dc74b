package com.ralrobex.health.doctor.utils;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a text (the user's phone number) with the server's RSA public key and returns the
 * cipher text as Base64. The key is not part of the code: it is read, as Base64 X.509, from the
 * system property "doctor.rsa.publicKey". Without it encryption throws, and the callers leave the
 * value empty.
 */
public class DoctorRSAEncryptor {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    public String encryptWithBase64(String text) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey());
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return android.util.Base64.encodeToString(encrypted, android.util.Base64.NO_WRAP);
    }

    private static PublicKey publicKey() throws Exception {
        String key = System.getProperty("doctor.rsa.publicKey", "");
        if (key.isEmpty()) {
            throw new IllegalStateException("no RSA public key set (doctor.rsa.publicKey)");
        }
        byte[] encoded = android.util.Base64.decode(key, android.util.Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }
}
