/*
 * Fetches the current hierarchy from the network and stores both it and its team leaders in
 * MapDatabase. It then reports through a local broadcast whether the fetch worked and whether no
 * deprecated team leaders remain. doInBackground keeps any exception in the inherited field e.
 * onPostExecute, on the UI thread, turns e and the boolean result into the two extras.
 */
package ru.solnotor.android.tasks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.database.MapDatabase;
import ru.solnotor.android.helpers.HierarchyBuilder;
import ru.solnotor.android.helpers.HierarchyPerson;
import ru.solnotor.android.helpers.logs.Logger;

public class FetchHierarchyVersionsTask extends BaseTask<Void, Void, Boolean> {

    public final static String
            BROADCAST_VERSION_DOWNLOADED = "ru.solnotor.android.service.broadcast.versions_downloaded",
            EXTRA_STATUS = "status",
            EXTRA_ACTUAL_DB = "isActualDb";

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String current = App.network().tradePointsVerions();
            List<HierarchyPerson> serverTeamleaders = HierarchyBuilder.init(current).getTeamleaders();

            // The hierarchy is parsed before anything is written, so if parsing throws, neither
            // update runs. Deprecated team leaders are counted only after both updates.
            MapDatabase.updateHierarchy(current);
            MapDatabase.updateServerTeamleaders(serverTeamleaders);
            Logger.debug(this, "hierarchy updated to " + current);
            return MapDatabase.getDeprecatedTeamleaders().size() == 0;
        } catch (Exception e) {
            this.e = e;
            Logger.exception(FetchHierarchyVersionsTask.class, "hierarchy failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean updated) {
        super.onPostExecute(updated);

        Intent intent = new Intent(BROADCAST_VERSION_DOWNLOADED);
        intent.putExtra(EXTRA_STATUS, e == null);
        // EXTRA_ACTUAL_DB is true only when no exception was stored and the task returned true; a
        // null result also gives false.
        intent.putExtra(EXTRA_ACTUAL_DB, updated != null && e == null && (boolean) updated);
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
}
