/*
 * Chooses the location API implementation by feature flag. Both the real and the demo
 * implementation are created up front with the same Play Services helper.
 */
package ru.solnotor.android.providers;

import ru.solnotor.android.helpers.features.IFeatureManager;
import ru.solnotor.android.helpers.location.ILocationApi;
import ru.solnotor.android.helpers.location.MstLocationApi;
import ru.solnotor.android.helpers.location.MstLocationDemoApi;
import ru.solnotor.android.helpers.playservices.PlayServicesHelper;
import ru.solnotor.android.models.json.Feature;

public class LocationApiProvider {

    private ILocationApi locationApi;
    private ILocationApi locationApiDemo;
    private IFeatureManager featureManager;

    public LocationApiProvider(PlayServicesHelper playServicesHelper, IFeatureManager featureManager) {
        this.locationApi = new MstLocationApi(playServicesHelper);
        this.locationApiDemo = new MstLocationDemoApi(playServicesHelper);
        this.featureManager = featureManager;
    }


    /**
     * Checks the demo-mode feature on every call, so a flag change takes effect at the next
     * provide().
     */
    public ILocationApi provide() {
        return featureManager.isFeatureEnabled(Feature.DEMO_MODE) ? locationApiDemo : locationApi;
    }

}
