package ru.solnotor.android.helpers.security;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;

/**
 * Moves every store from the current key to the server key. Only when all encoders succeed does
 * the server key become the current one and the App's data cipher switch to it; a failure rolls
 * every encoder back and is thrown.
 */
public class ReEncoderManager {

    private final IKeyStorage keyStorage;
    private final List<DataReEncoder> encoders;

    private ReEncoderManager(IKeyStorage keyStorage, List<DataReEncoder> encoders) {
        this.keyStorage = keyStorage;
        this.encoders = encoders;
    }

    public void encode() {
        String oldKey = keyStorage.getCurrentSecretKey();
        String newKey = keyStorage.getServerSecretKey();
        if (newKey == null) {
            throw new IllegalStateException("No server key to re-encode the data with");
        }
        List<DataReEncoder> begun = new ArrayList<>();
        try {
            for (DataReEncoder encoder : encoders) {
                encoder.begin();
                begun.add(encoder);
                encoder.encode(oldKey, newKey);
            }
            for (DataReEncoder encoder : encoders) {
                encoder.markSuccessful();
            }
        } finally {
            for (DataReEncoder encoder : begun) {
                encoder.end();
            }
        }
        keyStorage.setCurrentSecretKey(newKey, keyStorage.getServerSecretKeyVersion());
        App.getInstance().resetDataCipher();
    }

    public static class Builder {
        private final IKeyStorage keyStorage;
        private final List<DataReEncoder> encoders = new ArrayList<>();

        public Builder(IKeyStorage keyStorage) {
            this.keyStorage = keyStorage;
        }

        public Builder addEncoder(DataReEncoder encoder) {
            encoders.add(encoder);
            return this;
        }

        public ReEncoderManager build() {
            return new ReEncoderManager(keyStorage, encoders);
        }
    }
}
