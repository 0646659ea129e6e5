/*
 * Hands out a new storage object on each call, each over the same private preferences file and
 * each using the App's security cipher. Key strings and the PIN hash are stored encrypted, while
 * key versions are plain longs. The PIN session state is static, so every PinStorage returned
 * shares it for the life of the process.
 */
package ru.solnotor.android.helpers.security;

import android.content.Context;
import android.content.SharedPreferences;

import ru.solnotor.android.App;

/**
 * Gives the key and PIN storages. Both keep their secrets in private preferences, encrypted with
 * the App's security cipher, so they can be asked for only after App.onCreate chose that cipher.
 */
public final class SecurityStorageProvider {

    private static final String PREFS = "security_storage";
    /**
     * Elapsed-realtime of the last pause; 0 means the session is not paused, and startPinSession
     * restores it to 0.
     */
    private static volatile long pinSessionPausedAt;
    /**
     * Static and in memory only, so it stays false in a new process until startPinSession or
     * setPin runs.
     */
    private static volatile boolean pinSessionStarted;

    private SecurityStorageProvider() {
    }

    public static IKeyStorage provideKeyStorage() {
        return new KeyStorage(getPreferences(), App.getInstance().getSecurityCipher());
    }

    public static IPinStorage providePinStorage() {
        return new PinStorage(getPreferences(), App.getInstance().getSecurityCipher());
    }

    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static class KeyStorage implements IKeyStorage {
        private static final String SERVER_KEY = "server_secret_key";
        private static final String SERVER_VERSION = "server_secret_key_version";
        private static final String CURRENT_KEY = "current_secret_key";
        private static final String CURRENT_VERSION = "current_secret_key_version";

        private final SharedPreferences prefs;
        private final IDataCipher cipher;

        KeyStorage(SharedPreferences prefs, IDataCipher cipher) {
            this.prefs = prefs;
            this.cipher = cipher;
        }

        @Override
        public String getServerSecretKey() {
            return cipher.decrypt(prefs.getString(SERVER_KEY, null));
        }

        @Override
        public void setServerSecretKey(String key) {
            prefs.edit().putString(SERVER_KEY, cipher.encrypt(key)).commit();
        }

        @Override
        public long getServerSecretKeyVersion() {
            return prefs.getLong(SERVER_VERSION, 0);
        }

        @Override
        public void setServerSecretKeyVersion(long version) {
            prefs.edit().putLong(SERVER_VERSION, version).commit();
        }

        /**
         * Until the server hands out a key, the data is encrypted with a key made on the device
         * (version 0).
         */
        @Override
        public String getCurrentSecretKey() {
            // Locking on the class keeps two threads from each generating and saving a different
            // key on first use.
            synchronized (SecurityStorageProvider.class) {
                String stored = prefs.getString(CURRENT_KEY, null);
                if (stored == null) {
                    String key = SecurityCipherHelper.randomKey();
                    setCurrentSecretKey(key, 0);
                    return key;
                }
                return cipher.decrypt(stored);
            }
        }

        @Override
        public long getCurrentSecretKeyVersion() {
            return prefs.getLong(CURRENT_VERSION, 0);
        }

        @Override
        public void setCurrentSecretKey(String key, long version) {
            // Key and version go in one commit, so they are never stored out of step.
            prefs.edit().putString(CURRENT_KEY, cipher.encrypt(key)).putLong(CURRENT_VERSION, version).commit();
        }
    }

    /**
     * The PIN is kept as a salted hash, encrypted. The session lives in memory only, so a new
     * process always starts with an expired session.
     */
    private static class PinStorage implements IPinStorage {
        private static final String PIN = "pin";
        /**
         * 5 * 60 * 1000 = 300000 ms in the background before the session expires.
         */
        static final long SESSION_TIMEOUT_MILLIS = 5 * 60 * 1000L;

        private final SharedPreferences prefs;
        private final IDataCipher cipher;

        PinStorage(SharedPreferences prefs, IDataCipher cipher) {
            this.prefs = prefs;
            this.cipher = cipher;
        }

        @Override
        public boolean hasPin() {
            return prefs.contains(PIN);
        }

        @Override
        public boolean checkPin(String pin) {
            String stored = cipher.decrypt(prefs.getString(PIN, null));
            if (stored == null) {
                return false;
            }
            // The salt comes from randomKey, which is Base64 and has no ':', so the first ':' ends
            // it. Example: stored "abc=:XYZ" gives salt "abc=", and the typed PIN is hashed with
            // that salt and compared with the whole stored string.
            String salt = stored.substring(0, stored.indexOf(':'));
            return stored.equals(hash(salt, pin));
        }

        @Override
        public void setPin(String pin) {
            String salt = SecurityCipherHelper.randomKey();
            prefs.edit().putString(PIN, cipher.encrypt(hash(salt, pin))).commit();
            // Setting a PIN counts as entering it, so the user is not asked for it again at once.
            startPinSession();
        }

        @Override
        public void removePin() {
            prefs.edit().remove(PIN).commit();
        }

        @Override
        public void startPinSession() {
            pinSessionStarted = true;
            pinSessionPausedAt = 0;
        }

        @Override
        public void pausePinSession() {
            // elapsedRealtime keeps counting in deep sleep and ignores wall-clock changes, so time
            // asleep counts toward the timeout.
            pinSessionPausedAt = android.os.SystemClock.elapsedRealtime();
        }

        @Override
        public boolean isPinSessionExpired() {
            // Expired when never started, or when paused for longer than the timeout; a started
            // session that is not paused does not expire. Example: paused at 1000 ms and checked
            // at 301001 ms gives 300001 > 300000, so expired.
            return !pinSessionStarted || (pinSessionPausedAt != 0
                    && android.os.SystemClock.elapsedRealtime() - pinSessionPausedAt > SESSION_TIMEOUT_MILLIS);
        }

        private static String hash(String salt, String pin) {
            try {
                byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                        .digest((salt + pin).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                // The salt is kept in front of the hash so that checkPin can recover it.
                return salt + ":" + android.util.Base64.encodeToString(digest, android.util.Base64.NO_WRAP);
            } catch (java.security.NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
