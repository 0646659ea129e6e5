/*
 * Image downloader for the image loader that opens HTTP connections itself. It adds an API Accept
 * header, and a bearer token when a cached session has one, to requests aimed at the main API URL.
 * Planogram URIs and URIs with image extensions are streamed directly. Other URIs are first
 * fetched as JSON whose url field points at the image, so an image link can resolve in two
 * requests.
 */
package ru.solnotor.android.providers;

import android.content.Context;
import android.net.Uri;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.ServerHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.PhotoJson;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.providers.auth.Authorization;

public class BasePhotoDownloader extends BaseImageDownloader {

    public BasePhotoDownloader(Context context) {
        super(context);
    }

    @Override
    protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
        // Characters in the allowed set, including "%", are left as is, so an already escaped URL
        // is not escaped twice.
        String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        // The prefix check uses the raw URL, not the encoded one. Hosts other than the main API
        // get no auth or version header.
        if (url.startsWith(ServerHelper.INSTANCE.getMainApiUrl())) {
            conn.setRequestProperty("Accept", "application/vnd.mobileforce+json;version=8");
            Session session = Authorization.getLastCachedSession();
            // No Authorization header is sent when there is no session or its token is empty.
            if (session != null && !session.getAccessToken().isEmpty()) {
                conn.setRequestProperty("Authorization", "Bearer " + session.getAccessToken());
            }
        }
        return conn;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn;
        // Direct download when the URI is a planogram or contains an image-like extension
        // anywhere, for example ".../planogram_images/a" or "...x.jpg?y". A URI like
        // ".../photos/15" takes the JSON path below.
        if (!isNotPlanogram(imageUri) || isDirectLink(imageUri)) {
            conn = createConnection(imageUri, extra);
            InputStream imageStream;
            try {
                imageStream = conn.getInputStream();
            } catch (IOException e) {
                // Read all data to allow reuse connection
                IoUtils.readAndCloseStream(conn.getErrorStream());
                Logger.exception(getClass(), "failed to download planogram", e);
                throw e;
            }
            // Uses the base class's response-code check; a rejected response closes the stream and
            // is reported with its code.
            if (!shouldBeProcessed(conn)) {
                IoUtils.closeSilently(imageStream);
                Logger.error(getClass(), "Image request failed with response code " + conn.getResponseCode());
                throw new IOException("Image request failed with response code " + conn.getResponseCode());
            }
            return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
        }
        // The first request returns JSON metadata; its url field, if present, names the actual
        // image to fetch.
        HttpURLConnection responseUriConnection = createConnection(imageUri, extra);
        if (responseUriConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
            String jsonString = getStringFromStream(responseUriConnection.getInputStream());
            PhotoJson photoJson = App.gson().fromJson(jsonString, PhotoJson.class);
            if (photoJson.getUrl() != null) {
                conn = createConnection(photoJson.getUrl(), extra);
            } else {
                conn = responseUriConnection;
            }
            InputStream imageStream;
            try {
                imageStream = conn.getInputStream();
            } catch (IOException e) {
                // Read all data to allow reuse connection
                IoUtils.readAndCloseStream(conn.getErrorStream());
                Logger.exception(getClass(), "failed to download planogram", e);
                throw e;
            }
            if (!shouldBeProcessed(conn)) {
                IoUtils.closeSilently(imageStream);
                Logger.error(getClass(), "Image request failed with response code " + conn.getResponseCode());
                throw new IOException("Image request failed with response code " + conn.getResponseCode());
            }
            return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
        }
        // A non-200 lookup releases the connection and yields null instead of an exception.
        responseUriConnection.disconnect();
        return null;
    }

    /**
     * Decodes as UTF-8 and appends "\n" after every line, including the last, so "a" becomes
     * "a\n". Both the reader and the given stream are closed.
     */
    public static String getStringFromStream(InputStream stream) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader rd = new BufferedReader(new InputStreamReader(stream, "UTF-8"), 8);
        String line = "";
        while ((line = rd.readLine()) != null) {
            sb.append(line + "\n");
        }
        rd.close();
        stream.close();
        return sb.toString();
    }

    private boolean isNotPlanogram(String uri) {
        return !uri.contains("planogram_files") && !uri.contains("planogram_images");
    }

    private boolean isDirectLink(String uri) {
        return uri.contains(".png") || uri.contains(".jpg") || uri.contains(".jpeg") || uri.contains(".nomedia");
    }

}
