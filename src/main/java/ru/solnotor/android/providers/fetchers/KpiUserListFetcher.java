/*
 * Builds, once at construction, the path listing the users of a KPI template; ?user_id=<id> is
 * added when the two-argument constructor is used.
 */
package ru.solnotor.android.providers.fetchers;

class KpiUserListFetcher extends NetworkGet {

    private final String uriSuffix;

    KpiUserListFetcher(long kpiTemplateId) {
        uriSuffix = "/api/kpi_templates/" + kpiTemplateId + "/users.json";
    }

    KpiUserListFetcher(long kpiTemplateId, long userId) {
        uriSuffix = "/api/kpi_templates/" + kpiTemplateId + "/users.json?user_id=" + userId;
    }

    @Override
    public String getUriSuffix() {
        return uriSuffix;
    }

}
