/*
 * Builds the statistics GET path once, in the constructor. It picks the merch or the general
 * scorecard endpoint and adds the optional employee and region filters.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import ru.solnotor.android.helpers.guava.Strings;

class StatisticsFetcher extends NetworkGet {

    private String uri;

    StatisticsFetcher(long employeeId, String regionCode, boolean isMerchStats) throws UnsupportedEncodingException {
        if(isMerchStats) uri = "/api/scorecard_statistics/merch_stats.json";
        else uri = "/api/scorecard_statistics.json";
        // Ids of zero or below are left out. With no filters at all, the path has no query string.
        if(employeeId > 0) uri += "?employee_id=" + employeeId;
        // Uses "&" if employee_id already opened the query, otherwise "?". Id 5 with region "RU 1"
        // gives "?employee_id=5&region_code=RU+1".
        if(!Strings.isNullOrEmpty(regionCode)) uri += (uri.contains("?") ? "&" : "?") + "region_code=" + URLEncoder.encode(regionCode, "UTF-8");
    }

    @Override
    public String getUriSuffix() {
        return uri;
    }
}
