package ru.solnotor.android.helpers.security;

/**
 * One store of encrypted data that ReEncoderManager moves from the old key to the new one:
 * begin, encode, markSuccessful (only if every encoder encoded), end.
 */
public interface DataReEncoder {

    void begin();

    void encode(String oldKey, String newKey);

    void markSuccessful();

    void end();
}
