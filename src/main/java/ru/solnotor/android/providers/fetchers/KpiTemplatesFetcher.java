/*
 * Builds the KPI templates path once at construction, either bare or filtered by business, e.g. id
 * 5 adds ?business_id=5.
 */
package ru.solnotor.android.providers.fetchers;

class KpiTemplatesFetcher extends SyncTimeGet {

    private final String BASE_URI = "/api/kpi_templates.json";

    private final String uriSuffix;

    KpiTemplatesFetcher() {
        this.uriSuffix = this.BASE_URI;
    }

    KpiTemplatesFetcher(long businessId) {
        uriSuffix = BASE_URI + "?business_id=" + businessId;
    }


    @Override
    public String getUriSuffix() {
        return uriSuffix;
    }

}
