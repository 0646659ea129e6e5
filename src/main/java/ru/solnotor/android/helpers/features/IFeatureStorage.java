/*
 * Contract for storing, reading and clearing the feature map keyed by feature id.
 */
package ru.solnotor.android.helpers.features;

import java.util.Map;

import ru.solnotor.android.models.json.Feature;

public interface IFeatureStorage {
    void update(Map<String, Feature> features);

    Map<String, Feature> getFeatures();

    void clear();
}
