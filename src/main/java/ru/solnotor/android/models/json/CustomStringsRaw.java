/*
 * Gson model holding two string-to-string maps read from the "en" and "ru" keys; either one is
 * null when its key is missing.
 */
package ru.solnotor.android.models.json;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class CustomStringsRaw {

    @SerializedName("en")
    public Map<String, String> en;

    @SerializedName("ru")
    public Map<String, String> ru;
}
