/*
 * Downloads a team leader's trade point data as a zip archive. checkStatusCode turns HTTP 204 into
 * TradePointsNotReadyException before the parent's checks run. process unpacks the archive and
 * returns the text of every entry joined into one UTF-8 string. The client gets the longer read
 * timeout from NetworkConstants.
 */
package ru.solnotor.android.providers.fetchers;

import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import ru.solnotor.android.providers.NetworkConstants;
import ru.solnotor.android.providers.SessionExpiredException;
import ru.solnotor.android.providers.TradePointsNotReadyException;
import ru.solnotor.android.providers.auth.errors.InvalidTokenException;

class TradePointsDbFetcher extends NetworkGet {

	private final int teamleaderId;

	TradePointsDbFetcher(int teamleaderId) {
		this.teamleaderId = teamleaderId;
	}

	@Override
	public String getUriSuffix() {
		return "/api/locations/download/" + teamleaderId + ".zip";
	}

	@Override
	public String process(Response response) throws IOException {
        String result;
        ZipInputStream zis = null;
        try{
            zis = new ZipInputStream(new BufferedInputStream(response.body().byteStream()));
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Concatenate the contents of all archive entries
            while (zis.getNextEntry() != null) {
                // copyStream reads until the current entry ends, so each pass copies one entry.
                // The entries are joined with no separator between them.
                IoUtils.copyStream(zis, output, null, 1024);
            }
            result = output.toString("UTF-8");
        }finally {
            // Closing the zip stream also closes the response body stream beneath it. The null
            // check covers a failure before the stream was created.
            if(zis != null) zis.close();
        }

		return result;
	}

	@Override
	public void checkStatusCode(Response response) throws IOException, SessionExpiredException, InvalidTokenException {
        // A 204 means the archive is not ready yet. It is raised with the team leader id before
        // any other status handling.
        if(response.code() == 204) throw new TradePointsNotReadyException(teamleaderId);
		super.checkStatusCode(response);
	}

	/**
	 * Uses an extended read timeout for this request.
	 */
	@Override
	public OkHttpClient getOkClient() {
        // Derives a new client from the parent's, so only this request waits longer for data.
        return super.getOkClient()
                .newBuilder()
                .readTimeout(NetworkConstants.TRADEPOINT_TIMEOUT, TimeUnit.SECONDS)
                .build();
	}
}
