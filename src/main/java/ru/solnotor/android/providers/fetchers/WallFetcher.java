/*
 * Builds the query path for one page of feed items, ten at a time, starting from a given offset
 * and optionally limited to one location.
 */
package ru.solnotor.android.providers.fetchers;

import com.google.gson.Gson;

import ru.solnotor.android.models.feed_filter.FeedFilterData;

class WallFetcher extends NetworkGet {
    private final long locationId;
    private final int offset;
    /**
     * Page size sent as the limit parameter, so offset 20 yields "limit=10&offset=20".
     */
    private final int ITEMS_COUNT = 10;
    private final FeedFilterData feedFilterData;

    WallFetcher(long locationId, int offset, FeedFilterData feedFilterData) {
        this.locationId = locationId;
        this.offset = offset;
        this.feedFilterData = feedFilterData;
    }

    @Override
    public String getUriSuffix() {
        String feedFilterString = new Gson().toJson(feedFilterData);
        String uriSuffix = "/api/lenta_items.json"
                + "?limit=" + ITEMS_COUNT
                + "&offset=" + offset;
        // A locationId of -1 means no location filter. With locationId 7 and offset 0 the path is
        // "/api/lenta_items.json?limit=10&offset=0&location_id=7"; with -1 the location_id part is
        // left off.
        if (locationId != -1) {
            uriSuffix += "&location_id=" + locationId;
        }
        return uriSuffix;
    }

}
