/*
 * Gives the relative path of the audit schema JSON for one trade point, e.g. id 42 yields
 * /api/locations/42/audit_schema.json.
 */
package ru.solnotor.android.providers.fetchers;

class AuditSchemaFetcher extends NetworkGet {

    private final long tradePointId;

    AuditSchemaFetcher(long tradePointId) {
        this.tradePointId = tradePointId;
    }

    @Override
    public String getUriSuffix() {
        return "/api/locations/" + tradePointId + "/audit_schema.json";
    }

}
