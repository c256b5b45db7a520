package com.telrorex.zaitian.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

/**
 * Reads the API host out of the transfer file, written in the {@link CryptoUtils} format
 * (Base64 of IV + AES-128/CBC cipher text).
 */
public final class UrlEncryptor {
    private UrlEncryptor() {
    }

    /** The plain text, or "" when the text is not in that format (the caller then keeps its host). */
    public static String decrypt(String text) {
        try {
            byte[] all = Base64.decode(text, Base64.DEFAULT);
            Cipher cipher = Cipher.getInstance(CryptoUtils.TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, CryptoUtils.KEY, new IvParameterSpec(all, 0, CryptoUtils.IV_SIZE));
            return new String(cipher.doFinal(all, CryptoUtils.IV_SIZE, all.length - CryptoUtils.IV_SIZE), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
