/*
 * Builds the query for checkin types available at one trade point, filtered by a report type.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class AvailableSchemasFethcher extends NetworkGet {

    private String tradePointExternalId;
    private String reportsType;

    AvailableSchemasFethcher(String tradePointExternalId, String reportsType) throws UnsupportedEncodingException {
        // The id is encoded once at construction, so "A B" is stored as "A+B"; the report type is
        // appended as given.
        this.tradePointExternalId = URLEncoder.encode(tradePointExternalId, "UTF-8");
        this.reportsType = reportsType;
    }

    @Override
    public String getUriSuffix() {
        return "/api/checkin_types.json"
                + "?location_ext_id=" + tradePointExternalId
                + "&type=" + reportsType;
    }

}
