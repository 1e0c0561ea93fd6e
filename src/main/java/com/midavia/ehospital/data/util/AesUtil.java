/*
 * Symmetric password cipher with a fixed built-in key: encrypt and decrypt are exact inverses, and
 * both turn any failure into an unchecked IllegalStateException.
 */
package com.midavia.ehospital.data.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts passwords before they are sent: AES-128 (ECB, PKCS5 padding) over the UTF-8 text with
 * the key below, as Base64 without line breaks. The server decrypts with the same key.
 */
public class AesUtil {
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
    /**
     * 16 bytes in UTF-8, which is what makes this AES-128.
     */
    private static final byte[] KEY = "ehPatientPwdKey1".getBytes(Charset.forName("UTF-8"));

    /**
     * Returns null for null input.
     */
    public static String encrypt(String plain) {
        if (plain == null) return null;
        try {
            // A new Cipher on each call, since Cipher instances are not safe to share across
            // threads.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // PKCS5 pads to whole 16-byte blocks: a 5-byte password becomes 16 bytes, or 24 Base64
            // chars; a 16-byte one becomes 32 bytes, or 44 chars.
            byte[] out = cipher.doFinal(plain.getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * The reverse of encrypt.
     */
    public static String decrypt(String encrypted) {
        if (encrypted == null) return null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Malformed Base64 or bad padding ends up in the catch below.
            byte[] out = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(out, Charset.forName("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }
}
