/*
 * Fetches questionaries by id with a GET, adding one ids[] query pair for each id in the
 * collection.
 */
package ru.solnotor.android.providers.fetchers;

import java.util.Collection;

public class QuestionaryFetcher extends NetworkGet {

    private final Collection<Integer> ids;

    public QuestionaryFetcher(Collection<Integer> ids) {
        this.ids = ids;
    }

    @Override
    public String getUriSuffix() {
        StringBuilder sb = new StringBuilder("/api/questionaries.json?");
        // Each id adds "ids[]=N&". With no ids the suffix ends in a bare "?", and with ids it ends
        // in "&".
        for(Integer id: ids) {
            sb.append("ids[]=");
            sb.append(id);
            sb.append("&");
        }
        return sb.toString();
    }
}
