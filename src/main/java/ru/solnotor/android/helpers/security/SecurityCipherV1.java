package ru.solnotor.android.helpers.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import ru.solnotor.android.App;

/**
 * Protects the stored keys and the PIN with a random AES key kept in the app's private
 * preferences: without a hardware key store this only keeps them out of plain sight.
 */
public class SecurityCipherV1 implements IDataCipher {

    private static final String PREFS = "security_cipher_v1";
    private static final String KEY = "key";

    private SecretKey key;

    @Override
    public String encrypt(String data) {
        return SecurityCipherHelper.encrypt(getKey(), data);
    }

    @Override
    public String decrypt(String data) {
        return SecurityCipherHelper.decrypt(getKey(), data);
    }

    synchronized SecretKey getKey() {
        if (key == null) {
            SharedPreferences prefs = App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY, null);
            if (stored == null) {
                stored = Base64.encodeToString(SecurityCipherHelper.randomBytes(32), Base64.NO_WRAP);
                prefs.edit().putString(KEY, stored).commit();
            }
            key = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        return key;
    }
}
