/*
 * Finds targets near a location off the UI thread and broadcasts them locally as a parcelable list
 * under the key LIST. The loading strategy depends on the PLAN feature. When it is enabled, a
 * NearbyPlanTargetsLoader adds today's plan targets; otherwise a plain NearbyTargetsLoader is
 * used. Either loader receives the role flag computed from the last cached session.
 */
package ru.solnotor.android.tasks;

import android.content.Intent;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.AuthRepository;

public class NearbyLocationsAsyncLoader extends BaseTask<Void, Void, List<ITarget>> {

    public static final String BROADCAST_LOCATIONS_EXTRACTED
            = "ru.solnotor.android.broadcast.locations_extracted_from_local_db";

    private final Location location;
    private final IRepository repository;

    public NearbyLocationsAsyncLoader(IRepository repository, Location location) {
        this.repository = repository;
        this.location = location;
    }

    @Override
    public List<ITarget> doInBackground(Void... voids) {
        Session currentSession = AuthRepository.getLastCachedSession();
        // A missing cached session passes a null role to the check instead of failing here.
        boolean isMerchOrCustomHierarchyUser = Session.isMerchOrCustomHierarchyUser(
                currentSession != null ? currentSession.getRole() : null);
        NearbyTargetsLoader nearbyTargetsLoader;
        if (FeatureManager.getInstance().isFeatureEnabled(Feature.PLAN)) {
            nearbyTargetsLoader = new NearbyPlanTargetsLoader(repository, isMerchOrCustomHierarchyUser);
        } else {
            nearbyTargetsLoader = new NearbyTargetsLoader(repository, isMerchOrCustomHierarchyUser);
        }
        return nearbyTargetsLoader.getTargets(location);
    }

    @Override
    protected void onPostExecute(final List<ITarget> locations) {
        super.onPostExecute(locations);

        Intent intent = new Intent(BROADCAST_LOCATIONS_EXTRACTED);
        // The list is copied into an ArrayList because putParcelableArrayListExtra takes that
        // concrete type.
        intent.putParcelableArrayListExtra("LIST", new ArrayList<>(locations));

        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
}
