/*
 * Loads the SKUs for one external id on a background thread and puts them in the caller's
 * SkusHolder. The refresh flag in GetSkusParams decides whether the repository refreshes the SKUs
 * or returns them as they are. The list and a success flag go back in a GetSkuWrapper; a
 * NetworkException turns into an error code.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.skus;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.network.NetworkException;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.GetSkuWrapper;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuProvider;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuRepository;

import java.util.List;

public class GetSkusTask extends AsyncTasker<List<Sku>, GetSkusParams, GetSkuWrapper> {
    @Override
    protected GetSkuWrapper doInBackground(GetSkusParams... params) {
        // Only the first parameter is read; further ones are ignored.
        GetSkusParams getSkusParams = params[0];
        SkuRepository repository = SkuProvider.INSTANCE.getRepository();
        GetSkuWrapper skuWrapper = new GetSkuWrapper();
        try {
            List<Sku> skus;
            // refresh true calls refreshSkus, false calls getSkus; both wait here until done.
            if (getSkusParams.isRefresh()) {
                skus = repository.refreshSkus(getSkusParams.getExternalId()).blockingGet();
            } else {
                skus = repository.getSkus(getSkusParams.getExternalId()).blockingGet();
            }
            skuWrapper.setData(skus);
            skuWrapper.setSuccess(true);
        } catch (NetworkException e) {
            skuWrapper.setErrorCode(e.getErrorCode());
            skuWrapper.setSuccess(false);
            OrderKit.getInstance().getLogger().logException(GetSkusTask.class, e);
        }
        // The holder is updated only on success, so a failed load keeps its earlier SKUs. The
        // update happens on the background thread, before the callback runs.
        if (skuWrapper.isSuccess()) {
            getSkusParams.getSkusHolder().setSkus(skuWrapper.getData());
        }
        return skuWrapper;
    }
}
