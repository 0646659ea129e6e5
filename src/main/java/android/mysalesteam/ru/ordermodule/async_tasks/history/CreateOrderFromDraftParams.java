/*
 * Immutable holder that hands a TargetInfo and a list of Sku to a history task. Both references
 * are stored as given, so the list is shared with the caller and null is accepted.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.history;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTaskerParams;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;

import java.util.List;

/**
 * The store to order for and the SKUs of the order to repeat.
 */
public class CreateOrderFromDraftParams extends AsyncTaskerParams {
    private final TargetInfo mTarget;
    private final List<Sku> mDraft;

    public CreateOrderFromDraftParams(TargetInfo target, List<Sku> draft) {
        mTarget = target;
        mDraft = draft;
    }

    public TargetInfo getTarget() {
        return mTarget;
    }

    public List<Sku> getDraft() {
        return mDraft;
    }
}
