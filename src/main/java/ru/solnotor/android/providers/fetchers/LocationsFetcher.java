/*
 * Builds a locations query with one ids[] entry per id, each followed by "&": ids 3 and 7 give
 * /api/locations.json?ids[]=3&ids[]=7&.
 */
package ru.solnotor.android.providers.fetchers;

import java.util.Collection;

public class LocationsFetcher extends SyncTimeGet {

    private final Collection<Long> ids;

    public LocationsFetcher(Collection<Long> ids) {
        this.ids = ids;
    }

    @Override
    public String getUriSuffix() {
        StringBuilder builder = new StringBuilder("/api/locations.json?");
        for (Long id : ids) {
            builder.append("ids[]=").append(id).append("&");
        }
        return builder.toString();
    }

}
