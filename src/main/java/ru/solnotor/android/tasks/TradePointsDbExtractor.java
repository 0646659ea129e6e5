/*
 * Reads trade point map markers for the team leaders of the stored hierarchy, either all of them
 * (subordinateId 0) or those returned for one person. It announces progress through local
 * broadcasts. A start broadcast goes out from the background thread before any check. A done
 * broadcast follows on completion or on cancellation, and it carries the markers only when the
 * result is non-null.
 */
package ru.solnotor.android.tasks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.database.MapDatabase;
import ru.solnotor.android.helpers.HierarchyBuilder;
import ru.solnotor.android.helpers.HierarchyPerson;
import ru.solnotor.android.helpers.IHierarchy;
import ru.solnotor.android.helpers.map.MapMarker;

public class TradePointsDbExtractor extends BaseTask<Void, Void, ArrayList<MapMarker>> {

    public static final String
            TRADE_POINTS_EXTRACTED = "ru.solnotor.android.broadcast.teamleader_tp_extracted",
            EXTRA_TRADE_POINTS = "trade_points",
            TRADE_POINTS_STARTED = "ru.solnotor.android.broadcast.teamleader_tp_starded";

    private final int subordinateId;

    public TradePointsDbExtractor(int subordinateId) {
        this.subordinateId = subordinateId;
    }


    @Override
    protected ArrayList<MapMarker> doInBackground(Void... params) {
        Intent intent = new Intent(TRADE_POINTS_STARTED);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);

        // A subordinateId of -1 ends the task with null before the database is read; the done
        // broadcast then carries no markers.
        if (isCancelled() || subordinateId == -1) {
            return null;
        }

        IHierarchy hierarchy = HierarchyBuilder.initFromDatabase();
        if (hierarchy == null) {
            return null;
        }

        List<HierarchyPerson> teamleaders;
        if (subordinateId == 0) {
            teamleaders = hierarchy.getTeamleaders();
        } else {
            teamleaders = hierarchy.getTeamleadersForPerson(subordinateId);
        }

        // Cancellation is checked again after the hierarchy is built, just before the marker
        // query.
        if (isCancelled() || teamleaders == null) {
            return null;
        }

        return MapDatabase.getTradePoints(teamleaders);
    }

    @Override
    protected void onPostExecute(ArrayList<MapMarker> tradePoints) {
        super.onPostExecute(tradePoints);

        Intent intent = new Intent(TRADE_POINTS_EXTRACTED);
        // A null result sends the broadcast without EXTRA_TRADE_POINTS. A null comes from
        // cancellation, a missing hierarchy or list, or id -1.
        if (tradePoints != null) {
            intent.putParcelableArrayListExtra(EXTRA_TRADE_POINTS, tradePoints);
        }
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        Intent intent = new Intent(TRADE_POINTS_EXTRACTED);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
}
