/*
 * Fetches planned value sets by id with a GET, adding one ids[] query pair for each id in the
 * collection.
 */
package ru.solnotor.android.providers.fetchers;

import java.util.Collection;

public class PlanTemplatesFetcher extends NetworkGet {

    private final Collection<Integer> ids;

    public PlanTemplatesFetcher(Collection<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public String getUriSuffix() {
        StringBuilder sb = new StringBuilder("/api/planned_values_sets.json?");
        // Each id adds "ids[]=N&", so ids 3 and 7 give "?ids[]=3&ids[]=7&" with a trailing "&". An
        // empty collection leaves only "?".
        for(Integer i: ids) {
            sb.append("ids[]=");
            sb.append(i);
            sb.append("&");
        }
        return sb.toString();
    }
}
