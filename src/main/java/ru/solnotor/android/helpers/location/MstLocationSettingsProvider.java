/*
 * Chooses the active location profile from feature flags on each call to get(), so a flag change
 * takes effect on the next call.
 */
package ru.solnotor.android.helpers.location;

import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.json.Feature;

class MstLocationSettingsProvider {

    static MstLocationSettings get() {
        // Order matters: MANAGER_MAP is checked first, so with both flags on the result is LOW,
        // not ULTRA_HIGH; with neither on it is HIGH.
        if (FeatureManager.getInstance().isFeatureEnabled(Feature.MANAGER_MAP)) {
            return MstLocationSettings.LOW;
        } else if (FeatureManager.getInstance().isFeatureEnabled(Feature.LOCATIONS_LIST_MODERN)) {
            return MstLocationSettings.ULTRA_HIGH;
        } else {
            return MstLocationSettings.HIGH;
        }
    }
}
