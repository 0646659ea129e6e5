/*
 * Builds a paged query for a location's events, with a limit, an offset and an optional anchor id.
 */
package ru.solnotor.android.providers.fetchers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class EventsFetcher extends SyncTimeGet {

    private final int count;
    private final int offset;

    private final long anchorIdx;
    private String externalId;

    EventsFetcher(String externalId, long anchorIdx, int offset, int count) throws UnsupportedEncodingException {
        this.externalId = URLEncoder.encode(externalId, "UTF-8");
        this.anchorIdx = anchorIdx;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public String getUriSuffix() {
        String uri = "/api/locations/events.json"
                + "?location_ext_id=" + externalId
                + "&limit=" + count
                + "&offset=" + offset;
        // Only a positive anchor adds uniq_id; e.g. id "A B", anchor 0, offset 20 and count 10
        // give ...?location_ext_id=A+B&limit=10&offset=20.
        if (anchorIdx > 0) {
            uri += "&uniq_id=" + anchorIdx;
        }

        return uri;
    }

}
