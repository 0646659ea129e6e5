/*
 * Runs as a background task. doInBackground reads the cached wall JSON, parses it with Gson into
 * WallAnswer and takes its lenta items. onPostExecute sends them as a local broadcast. A missing
 * cache, a parse error or an answer without items all lead to the same broadcast, only without the
 * extra.
 */
package ru.solnotor.android.tasks;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.solnotor.android.App;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.WallAnswer;
import ru.solnotor.android.models.json.WallItem;

/**
 * Reads the first page of the common wall cached by NetworkService (CacheDataBase.CACHE_WALL) and
 * broadcasts it as WALL_LOADED with the items under "items"; no items when nothing is cached.
 */
public class WallDataBaseLoader extends BaseTask<Void, Void, WallItem[]> {

    /**
     * This is the action receivers register for. They read the items from EXTRA_ITEMS when
     * present.
     */
    public static final String WALL_LOADED = "ru.solnotor.android.broadcast.wall_loaded";
    public static final String EXTRA_ITEMS = "items";

    /**
     * Each call creates a new task instance, so every call starts its own read and sends its own
     * broadcast.
     */
    public static void run() {
        new WallDataBaseLoader().executeAsyncTask();
    }

    @Override
    protected WallItem[] doInBackground(Void... params) {
        try {
            String json = CacheDataBase.getCached(CacheDataBase.CACHE_WALL);
            // Parsing is skipped when nothing is cached. A null json, a null answer and a null
            // lenta all end as null items.
            WallAnswer answer = json == null ? null : App.gson().fromJson(json, WallAnswer.class);
            return answer == null ? null : answer.getLenta();
        } catch (Exception e) {
            Logger.exception(WallDataBaseLoader.class, "cached wall", e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(WallItem[] items) {
        Intent intent = new Intent(WALL_LOADED);
        // Without items the extra is simply left out, so receivers must treat a missing "items" as
        // nothing cached.
        if (items != null) {
            intent.putExtra(EXTRA_ITEMS, items);
        }
        // LocalBroadcastManager keeps the broadcast inside the app's process.
        LocalBroadcastManager.getInstance(App.getInstance()).sendBroadcast(intent);
    }
}
