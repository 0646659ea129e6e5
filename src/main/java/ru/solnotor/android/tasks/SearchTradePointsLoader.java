/*
 * Searches trade points matching a text query among the team leaders of the stored hierarchy,
 * optionally narrowed to one subordinate. The device's last location is passed to
 * MapDatabase.searchTradePoints. The search first waits one second and returns null if the load
 * was cancelled in the meantime, so a query replaced during that wait is never searched. Null is
 * also returned when there is no hierarchy or no team leader list.
 */
package ru.solnotor.android.tasks;

import android.content.Context;
import android.location.Location;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.location.FusedLocationProviderClient;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.solnotor.android.App;
import ru.solnotor.android.database.MapDatabase;
import ru.solnotor.android.helpers.HierarchyBuilder;
import ru.solnotor.android.helpers.HierarchyPerson;
import ru.solnotor.android.helpers.IHierarchy;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.map.SearchedTradePoint;

public class SearchTradePointsLoader extends AsyncTaskLoader<List<SearchedTradePoint>> {

    public static final String ARG_QUERY = "arg_query";
    public static final Class TAG = SearchTradePointsLoader.class;

    private final String query;
    private final int subordinateId;

    public SearchTradePointsLoader(Context context, String query, int subordinateId) {
        super(context);

        this.query = query;
        this.subordinateId = subordinateId;
        Logger.debug(TAG, "### new loader for query: " + query);
    }

    @Override
    protected void onStartLoading() {
        // An empty or null query skips starting the load and leaves the loader idle.
        if (!Strings.isNullOrEmpty(query)) {
            super.onStartLoading();
        } else {
            Logger.debug(TAG, "query is null => do not start loader");
        }
    }

    @Override
    public List<SearchedTradePoint> loadInBackground() {
        Logger.debug(TAG, "start search for query: " + query);
        try {
            TimeUnit.MILLISECONDS.sleep(1000);
            // Checked right after the wait, before any database or location work is done.
            if (isLoadInBackgroundCanceled()) {
                Logger.debug(TAG, "cancelled inside wait thread, query: " + query);
                return null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }


        IHierarchy hierarchy = HierarchyBuilder.initFromDatabase();
        if (hierarchy == null) {
            return null;
        }

        List<HierarchyPerson> teamleaders;
        // A subordinateId of 0 searches all team leaders of the hierarchy. Any other value limits
        // the search to those returned for that person id.
        if (subordinateId == 0) {
            teamleaders = hierarchy.getTeamleaders();
        } else {
            teamleaders = hierarchy.getTeamleadersForPerson(subordinateId);
        }

        if (teamleaders == null) {
            return null;
        }
        FusedLocationProviderClient locationClient = App.getLocationApi().createLocationClient(getContext());
        // This blocking call runs on the loader's background thread, not the UI thread.
        Location lastLocation = App.getLocationApi().getLastLocationBlocked(locationClient);
        List<SearchedTradePoint> tradePoints = MapDatabase.searchTradePoints(query, teamleaders, lastLocation);
        Logger.debug(TAG, "### search done for: " + query);
        return tradePoints;
    }

    @Override
    protected boolean onCancelLoad() {
        Logger.debug(TAG, "cancel search of: " + query);
        return super.onCancelLoad();
    }

    /**
     * Receives data from a load that was cancelled; it logs the event, then delegates to the base
     * class.
     */
    @Override
    public void onCanceled(List<SearchedTradePoint> data) {
        Logger.debug(TAG, "onCanceled(Cursor) search of: " + query);
        super.onCanceled(data);
    }
}
