/*
 * Holds the external id and the result limit for GetLocationHistoryTask's LocationHistoryGet
 * request, stored as given with no checks on null or the limit's range.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.locations;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTaskerParams;

public class GetLocationHistoryParams extends AsyncTaskerParams {
    private final String mExternalId;
    private final int mLimit;

    public GetLocationHistoryParams(String externalId, int limit) {
        mExternalId = externalId;
        mLimit = limit;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public int getLimit() {
        return mLimit;
    }
}
