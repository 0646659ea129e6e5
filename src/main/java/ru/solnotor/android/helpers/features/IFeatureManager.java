/*
 * Contract for replacing the feature set and asking which features, or event and feed groups, are
 * enabled.
 */
package ru.solnotor.android.helpers.features;

import java.util.Map;

import ru.solnotor.android.models.json.Feature;

public interface IFeatureManager {
    void updateFeatures(Map<String, Feature> features);

    boolean isFeatureEnabled(String id);

    boolean isEventsEnabled();

    boolean isEventsOrFeedEnabled();
}
