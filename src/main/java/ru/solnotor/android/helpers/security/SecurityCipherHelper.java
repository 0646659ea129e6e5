package ru.solnotor.android.helpers.security;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher types stored under the preference "security_cipher", and the AES-GCM format that every
 * cipher of this package writes: Base64(iv length, iv, cipher text with its tag).
 */
public final class SecurityCipherHelper {

    /** A key kept in the app's private preferences (devices below API 23). */
    public static final String SECURITY_CIPHER_TYPE_V1 = "v1";
    /** A key kept in the Android KeyStore (API 23 and above). */
    public static final String SECURITY_CIPHER_TYPE_V23 = "v23";

    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int TAG_BITS = 128;
    private static final SecureRandom random = new SecureRandom();

    private SecurityCipherHelper() {
    }

    /** A 256-bit AES key made from a key string (a server key or a generated one). */
    static SecretKey keyFromString(String key) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(hash, "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return bytes;
    }

    static String randomKey() {
        return Base64.encodeToString(randomBytes(32), Base64.NO_WRAP);
    }

    static String encrypt(SecretKey key, String data) {
        if (data == null) {
            return null;
        }
        try {
            // The provider picks a fresh IV (the Android KeyStore allows no other way).
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] iv = cipher.getIV();
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            ByteBuffer buffer = ByteBuffer.allocate(1 + iv.length + encrypted.length);
            buffer.put((byte) iv.length).put(iv).put(encrypted);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new SecurityException("Failed to encrypt data", e);
        }
    }

    static String decrypt(SecretKey key, String data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.NO_WRAP);
            int ivLength = bytes[0];
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(TAG_BITS, bytes, 1, ivLength));
            byte[] plain = cipher.doFinal(bytes, 1 + ivLength, bytes.length - 1 - ivLength);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new SecurityException("Failed to decrypt data", e);
        }
    }
}
