/*
 * Keeps the feature map in memory and mirrors it as JSON in the default shared preferences under
 * "features", so it survives restarts. The first getFeatures after start or clear parses the
 * stored JSON, or "{}" when nothing is stored, which gives an empty map.
 */
package ru.solnotor.android.helpers.features;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import ru.solnotor.android.App;
import ru.solnotor.android.models.json.Feature;

class FeatureStorage implements IFeatureStorage {
    private Map<String, Feature> features;

    public void update(Map<String, Feature> features) {
        this.features = features;
        // apply() writes asynchronously, but the in-memory map is already current, so reads in
        // this process see the update at once.
        getDefaultSharedPreferences().edit().putString("features", App.gson().toJson(features)).apply();
    }

    private SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }

    public Map<String, Feature> getFeatures() {
        if (features == null) {
            String featuresJson = getDefaultSharedPreferences().getString("features", "{}");
            features = App.gson().fromJson(featuresJson, new TypeToken<Map<String, Feature>>() {
            }.getType());
        }
        return features;
    }

    @Override
    public void clear() {
        features = null;
        getDefaultSharedPreferences().edit().remove("features").apply();
    }
}
