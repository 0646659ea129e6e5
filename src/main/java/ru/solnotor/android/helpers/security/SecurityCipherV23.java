package ru.solnotor.android.helpers.security;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import ru.solnotor.android.helpers.logs.Logger;

/**
 * Protects the stored keys and the PIN with an AES key that never leaves the Android KeyStore.
 * Where the AndroidKeyStore provider does not exist (a JVM, Robolectric), it falls back to the
 * V1 key in the private preferences and logs it.
 */
public class SecurityCipherV23 extends SecurityCipherV1 {

    private static final String PROVIDER = "AndroidKeyStore";
    private static final String ALIAS = "ru.solnotor.android.security";

    private SecretKey keyStoreKey;

    @Override
    synchronized SecretKey getKey() {
        if (keyStoreKey == null) {
            try {
                keyStoreKey = loadOrCreateKey();
            } catch (GeneralSecurityException | java.io.IOException e) {
                Logger.warn(SecurityCipherV23.class, "AndroidKeyStore unavailable, using the V1 key: " + e);
                keyStoreKey = super.getKey();
            }
        }
        return keyStoreKey;
    }

    private static SecretKey loadOrCreateKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(PROVIDER);
        keyStore.load(null);
        if (keyStore.containsAlias(ALIAS)) {
            return (SecretKey) keyStore.getKey(ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, PROVIDER);
        generator.init(new KeyGenParameterSpec.Builder(ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }
}
