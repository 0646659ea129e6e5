package ru.solnotor.android.helpers.security;

/**
 * Encrypts and decrypts text kept on the device. decrypt throws SecurityException when the text
 * was not made by a cipher with the same key.
 */
public interface IDataCipher {

    String encrypt(String data);

    String decrypt(String data);
}
