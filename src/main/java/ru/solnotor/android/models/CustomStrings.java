/*
 * Holds two string maps, ru and en, keyed by string. When built from raw JSON, either map falls
 * back to an empty map if the raw one is null, so neither getter returns null.
 */
package ru.solnotor.android.models;

import java.util.HashMap;
import java.util.Map;

import ru.solnotor.android.models.json.CustomStringsRaw;

public class CustomStrings {

    private Map<String, String> ru = new HashMap<>();
    private Map<String, String> en = new HashMap<>();

    public CustomStrings() { }

    public CustomStrings(CustomStringsRaw raw) {
        this.ru = raw.ru != null ? raw.ru : new HashMap<>();
        this.en = raw.en != null ? raw.en : new HashMap<>();
    }

    public Map<String, String> getRu() {
        return ru;
    }

    public Map<String, String> getEn() {
        return en;
    }
}
