/*
 * Implements IVisitConfig by reading FeatureManager flags and UserOptions on every call, without
 * caching. The entrance photo time is fixed at 5 minutes.
 */
package ru.solnotor.android.helpers;

import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.json.Feature;

public class VisitConfig implements IVisitConfig {
    @Override
    public boolean isPauseVisitAvailable() {
        // Pausing a visit depends on the REPORTS feature flag, not on a separate pause flag.
        return FeatureManager.getInstance().isFeatureEnabled(Feature.REPORTS);
    }

    @Override
    public int getNearbyRadiusInMeters() {
        return UserOptions.getInstance().getNearbyRaduisInMeters();
    }

    @Override
    public boolean isOrderAllowed() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.ORDER);
    }

    @Override
    public boolean isSkuProblemsAllowed() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.SKU_PROBLEMS);
    }

    @Override
    public boolean isPriceMonitoringAllowed() {
        return FeatureManager.getInstance().isFeatureEnabled(Feature.PRICE_MONITORING);
    }

    @Override
    public int getEntrancePhotoTimeMinutes() {
        // Fixed value that no feature flag or user setting changes.
        return 5;
    }
}
