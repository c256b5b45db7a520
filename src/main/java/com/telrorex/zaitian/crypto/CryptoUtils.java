package com.telrorex.zaitian.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The encoding the log endpoints (/server/v3/openlog, /server/v3/share) take their text/plain body
 * in: AES-128/CBC/PKCS5Padding under the key app and server both hold, a random 16-byte IV put
 * before the cipher text, the whole in Base64 without line breaks. {@link UrlEncryptor} reads the
 * same format (the transfer file).
 */
public final class CryptoUtils {
    static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    static final SecretKeySpec KEY = new SecretKeySpec("zaitian-protocol".getBytes(StandardCharsets.UTF_8), "AES");
    static final int IV_SIZE = 16;

    private CryptoUtils() {
    }

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_SIZE];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] all = new byte[IV_SIZE + sealed.length];
            System.arraycopy(iv, 0, all, 0, IV_SIZE);
            System.arraycopy(sealed, 0, all, IV_SIZE, sealed.length);
            return Base64.encodeToString(all, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
