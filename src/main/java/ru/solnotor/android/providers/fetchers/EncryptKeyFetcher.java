/*
 * Requests the encryption key of a given version, e.g. version 3 yields
 * /api/encryption/key.json?version=3.
 */
package ru.solnotor.android.providers.fetchers;

public class EncryptKeyFetcher extends NetworkGet {

    private long keyVersion;

    public EncryptKeyFetcher(long keyVersion) {
        this.keyVersion = keyVersion;
    }

    @Override
    public String getUriSuffix() {
        return "/api/encryption/key.json?version=" + keyVersion;
    }

}
