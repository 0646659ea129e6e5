/*
 * Builds the KPI content type path once, in a constructor: with no argument it is the bare path,
 * and with a user id ?user_id=<id> is appended.
 */
package ru.solnotor.android.providers.fetchers;

class KpiContentTypeFetcher extends NetworkGet {

    private final String BASE_URI = "/api/kpi_content_type.json";

    private final String uriSuffix;

    KpiContentTypeFetcher() {
        this.uriSuffix = BASE_URI;
    }

    KpiContentTypeFetcher(long userId) {
        uriSuffix = BASE_URI + "?user_id=" + userId;
    }

    @Override
    public String getUriSuffix() {
        return uriSuffix;
    }

}
