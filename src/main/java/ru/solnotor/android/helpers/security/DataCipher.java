package ru.solnotor.android.helpers.security;

import javax.crypto.SecretKey;

/**
 * Encrypts the local data (database rows, cache, logs) with a key from IKeyStorage.
 */
public class DataCipher implements IDataCipher {

    private final SecretKey key;

    public DataCipher(String secretKey) {
        this.key = SecurityCipherHelper.keyFromString(secretKey);
    }

    @Override
    public String encrypt(String data) {
        return SecurityCipherHelper.encrypt(key, data);
    }

    @Override
    public String decrypt(String data) {
        return SecurityCipherHelper.decrypt(key, data);
    }
}
