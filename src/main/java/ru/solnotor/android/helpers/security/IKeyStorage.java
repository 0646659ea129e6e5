package ru.solnotor.android.helpers.security;

/**
 * Keys for the local data. The current key encrypts what is stored now; the server key (with its
 * version from the session) is the one the data must be re-encoded to.
 */
public interface IKeyStorage {

    String getServerSecretKey();

    void setServerSecretKey(String key);

    long getServerSecretKeyVersion();

    void setServerSecretKeyVersion(long version);

    String getCurrentSecretKey();

    long getCurrentSecretKeyVersion();

    void setCurrentSecretKey(String key, long version);
}
