/*
 * Sends a finished visit as a JSON POST to the visits endpoint, serialising it with its own
 * toJsonString. It logs the trade point, the full JSON and the server's reply.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;

public class VisitSendFetcher extends NetworkPost
{
	private static final Class<VisitSendFetcher> TAG = VisitSendFetcher.class;
	private final IVisit visit;

	public VisitSendFetcher(IVisit visit)
	{
		this.visit = visit;
	}

	@Override
	RequestBody getEntity() throws UnsupportedEncodingException
	{
		// The JSON is built once and used for both the log line and the body, so the log shows
		// exactly what is sent.
		String json = visit.toJsonString();
		Logger.info(TAG, "sending visit for: " + visit.printTradePointInfo());
		Logger.info(TAG, "visit ready: " + json);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
	}

	@Override
	public void logResult(String result)
	{
		Logger.info(TAG, "visit sending result: " + result + " for: " + visit.printTradePointInfo());
	}

	@Override
	public String getUriSuffix()
	{
		return "/api/visits.json";
	}

}
