/*
 * Holds the input for GetSkusTask: the target's external id, the SkusHolder that gets the loaded
 * SKUs, and whether to force a refresh.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.skus;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTaskerParams;
import android.mysalesteam.ru.ordermodule.utils.SkusHolder;

public class GetSkusParams extends AsyncTaskerParams {
    private String mExternalId;
    private SkusHolder mSkusHolder;
    /**
     * Fixed at construction, while the external id can still be changed through its setter.
     */
    private final boolean mRefresh;

    public GetSkusParams(String externalId, SkusHolder skusHolder, boolean refresh) {
        mExternalId = externalId;
        mSkusHolder = skusHolder;
        mRefresh = refresh;
    }

    public String getExternalId() {
        return mExternalId;
    }

    public void setExternalId(String externalId) {
        mExternalId = externalId;
    }

    public SkusHolder getSkusHolder() {
        return mSkusHolder;
    }

    public boolean isRefresh() {
        return mRefresh;
    }
}
