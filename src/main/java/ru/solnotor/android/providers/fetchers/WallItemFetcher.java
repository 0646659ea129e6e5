/*
 * Builds the path for fetching a single feed item by id; id 5 gives "/api/lenta_items/5.json".
 */
package ru.solnotor.android.providers.fetchers;

public class WallItemFetcher extends NetworkGet {
    private final long itemId;
    public WallItemFetcher(long itemId) {
        this.itemId = itemId;
    }

    @Override
    public String getUriSuffix() {
        return "/api/lenta_items/" + itemId + ".json";
    }
}
