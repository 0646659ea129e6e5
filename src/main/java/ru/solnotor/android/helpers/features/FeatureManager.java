/*
 * Holds the app's feature switches behind a lazily created singleton whose storage starts as
 * FeatureStorage and can be swapped with injectInstance. A feature counts as enabled when its id
 * is a key of the stored map, whatever value it maps to. updateFeatures replaces the whole map
 * rather than merging into it.
 */
package ru.solnotor.android.helpers.features;

import java.util.HashMap;
import java.util.Map;

import ru.solnotor.android.models.json.Feature;

public class FeatureManager implements IFeatureManager {
    private static FeatureManager INSTANCE;
    private IFeatureStorage storage;

    private FeatureManager() {
        storage = new FeatureStorage();
    }

    public static synchronized FeatureManager getInstance() {
        if (INSTANCE == null) INSTANCE = new FeatureManager();
        return INSTANCE;
    }

    public void updateFeatures(Map<String, Feature> features) {
        // A null map is stored as empty, so the storage never receives null and every feature
        // reads as disabled afterwards.
        if (features == null) features = new HashMap<>();
        storage.update(features);
    }

    public boolean isFeatureEnabled(String id) {
        Map<String, Feature> features = storage.getFeatures();
        return features.containsKey(id);
    }

    public boolean isEventsEnabled() {
        Map<String, Feature> features = storage.getFeatures();
        // Events count as enabled when either the task or the message event key is present.
        return (features.containsKey(Feature.EVENTS_TASK) || features.containsKey(Feature.EVENTS_MESSAGE));
    }

    public boolean isEventsOrFeedEnabled() {
        return isEventsEnabled() || isFeatureEnabled(Feature.FEED);
    }

    public void injectInstance(IFeatureStorage storage) {
        this.storage = storage;
    }

    public void resetInstance() {
        this.storage = null;
    }
}
