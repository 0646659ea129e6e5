/*
 * Builds the path for the KPI values of one trade point under one KPI template, either daily or
 * monthly, with an optional date range.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.joda.time.DateTime;

import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.providers.kpi.KpiMode;

class KpiTradePointFetcher extends NetworkGet {

    private final long kpiTemplateId;
    protected final String externalId;
    private final DateTime start;
    private final DateTime end;
    private KpiMode mode;

    KpiTradePointFetcher(long kpiTemplateId, String tradePointExternalId, DateTime start, DateTime end, KpiMode mode) throws UnsupportedEncodingException {
        this.kpiTemplateId = kpiTemplateId;
        // The external id is a path segment, so URLEncoder's "+" for spaces is turned into "%20":
        // "Shop 1" becomes "Shop+1" and then "Shop%201". A literal plus was already encoded as %2B
        // and stays.
        this.externalId = URLEncoder.encode(tradePointExternalId, "UTF-8").replace("+", "%20");
        this.start = start;
        this.end = end;
        this.mode = mode;
    }

    @Override
    public String getUriSuffix() {
        // Any mode other than DAY, null included, selects monthly data.
        String modeUri = mode == KpiMode.DAY ? "/location_days/" : "/location_months/";
        String range = start != null && end != null ? "?start=" + DateHelper.getServerKpiDate(start) + "&end=" + DateHelper.getServerKpiDate(end) : "";
        return "/api/kpi_templates/" + kpiTemplateId + modeUri + externalId + ".json" + range;
    }

}
