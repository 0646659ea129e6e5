/*
 * Fetches reports by their long ids with a GET, adding one ids[] query pair for each id.
 */
package ru.solnotor.android.providers.fetchers;

import java.util.Collection;

public class ReportAnswersFetcher extends NetworkGet {

	private final Collection<Long> ids;

	public ReportAnswersFetcher(Collection<Long> ids) {
		this.ids = ids;
	}

	@Override
	public String getUriSuffix() {
        StringBuilder sb = new StringBuilder("/api/reports.json?");
         // Ids 10 and 11 give "/api/reports.json?ids[]=10&ids[]=11&", in the collection's
         // iteration order.
         for(Long i: ids) {
             sb.append("ids[]=");
             sb.append(i);
             sb.append("&");
         }
        return sb.toString();
	}
}
