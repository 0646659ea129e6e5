/*
 * Announces the start of a visit by POSTing JSON to the same visits endpoint as VisitSendFetcher.
 * Here the visit is serialised through VisitStartToJsonAdapter, which wraps it.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitStartToJsonAdapter;

public class VisitStartFetcher extends NetworkPost
{
	private static final Class<VisitStartFetcher> TAG = VisitStartFetcher.class;
	private final IVisit visit;

	public VisitStartFetcher(IVisit visit)
	{
		this.visit = visit;
	}

	@Override
	RequestBody getEntity() throws UnsupportedEncodingException
	{
		// The adapter decides what the start JSON contains. The logged text and the body are the
		// same string.
		String json = new VisitStartToJsonAdapter(visit).toJsonString();
		Logger.info(TAG, "sending start visit for: " + visit.printTradePointInfo());
		Logger.info(TAG, "start visit ready: " + json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	@Override
	public void logResult(String result)
	{
		// Adds the trade point to the reply log, so that each start result can be matched to its
		// visit.
		Logger.info(TAG, "start visit sending result: " + result + " for: " + visit.printTradePointInfo());
	}

	@Override
	public String getUriSuffix()
	{
		return "/api/visits.json";
	}

}
