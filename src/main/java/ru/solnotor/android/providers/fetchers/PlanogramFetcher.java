/*
 * Fetches planogram files by id with a GET, adding one ids[] query pair for each id in the
 * collection.
 */
package ru.solnotor.android.providers.fetchers;

import java.util.Collection;

public class PlanogramFetcher extends NetworkGet {

    private Collection<Integer> ids;

    public PlanogramFetcher(Collection<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public String getUriSuffix() {
        StringBuilder sb = new StringBuilder("/api/planogram_files.json?");
        // Ids 4 and 9 give "/api/planogram_files.json?ids[]=4&ids[]=9&". The pairs follow the
        // collection's iteration order.
        for(Integer i: ids) {
            sb.append("ids[]=");
            sb.append(i);
            sb.append("&");
        }
        return sb.toString();
    }
}
