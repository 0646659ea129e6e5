/*
 * Builds, once at construction, the path listing the trade points of a KPI template, optionally
 * filtered by user: template 2 with user 9 gives /api/kpi_templates/2/locations.json?user_id=9.
 */
package ru.solnotor.android.providers.fetchers;

class KpiTradePointListFetcher extends NetworkGet {

    private final String uriSuffix;

    KpiTradePointListFetcher(long kpiTemplateId) {
        uriSuffix = "/api/kpi_templates/" + kpiTemplateId + "/locations.json";
    }

    KpiTradePointListFetcher(long kpiTemplateId, long userId) {
        uriSuffix = "/api/kpi_templates/" + kpiTemplateId + "/locations.json?user_id=" + userId;
    }

    @Override
    public String getUriSuffix() {
        return uriSuffix;
    }

}
