package ru.solnotor.android.models.json.security;

/**
 * Answer of GET /api/encryption/key.json: the key of the asked version.
 */
public class EncryptionKeyAnswer {
    private long version;
    private String encryptionKey;

    public long getVersion() {
        return version;
    }

    public String getEncryptionKey() {
        return encryptionKey;
    }
}
