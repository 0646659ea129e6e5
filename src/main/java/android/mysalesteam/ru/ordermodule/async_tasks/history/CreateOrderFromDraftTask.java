/*
 * Builds an order from a saved draft for one target, off the main thread. It loads the target's
 * SKUs through the SKU repository, waiting for them to arrive. It then builds a CatalogPresenter
 * that is not shown on screen, along with the shared OrderManager and a new SkusHolder.
 * OrderFromDraftCreator uses all of these to turn the draft into an order. The result carries no
 * data, only success or an error code.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.history;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.skus.GetSkusTask;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.network.NetworkException;
import android.mysalesteam.ru.ordermodule.network.responses.wrappers.CreateOrderFromDraftWrapper;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuProvider;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuRepository;
import android.mysalesteam.ru.ordermodule.ui.catalog.CatalogPresenter;
import android.mysalesteam.ru.ordermodule.utils.OrderFromDraftCreator;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.SkusHolder;

import java.util.List;

public class CreateOrderFromDraftTask extends AsyncTasker<Void, CreateOrderFromDraftParams, CreateOrderFromDraftWrapper> {
    @Override
    protected CreateOrderFromDraftWrapper doInBackground(CreateOrderFromDraftParams... params) {
        // Only the first parameter is read; an empty array throws before the wrapper exists.
        CreateOrderFromDraftParams createOrderFromDraftParams = params[0];
        TargetInfo target = params[0].getTarget();
        CreateOrderFromDraftWrapper wrapper = new CreateOrderFromDraftWrapper();
        SkuRepository repository = SkuProvider.INSTANCE.getRepository();
        try {
            // blockingGet stops this background thread until the SKU list for the target's
            // external id is ready; a failure is thrown from here.
            List<Sku> skus = repository.getSkus(target.getExternalId()).blockingGet();
            OrderManager orderManager = OrderManager.getInstance(CacheRepositoryProvider.getRepository(), OrderKit.getInstance().getLogger());
            SkusHolder skusHolder = new SkusHolder(OrderKit.getInstance().getContext());
            CatalogPresenter catalogPresenter = createCatalogPresenter(target, orderManager, skusHolder);
            new OrderFromDraftCreator(orderManager, skusHolder, catalogPresenter, PresenterManager.getInstance())
                    .create(skus, createOrderFromDraftParams.getDraft(), target);
            // Success is set only after create returns, so a thrown NetworkException leaves it
            // unset here and the catch marks failure instead.
            wrapper.setSuccess(true);
        } catch (NetworkException e) {
            wrapper.setErrorCode(e.getErrorCode());
            wrapper.setSuccess(false);
            OrderKit.getInstance().getLogger().logException(CreateOrderFromDraftTask.class, e);
        }
        return wrapper;
    }

    /**
     * Gives the presenter the same OrderManager and SkusHolder as the creator, so both work on one
     * order state and one SKU set. Prices are formatted in rubles.
     */
    private CatalogPresenter createCatalogPresenter(TargetInfo target, OrderManager orderManager, SkusHolder skusHolder) {
        CatalogPresenter.AsyncTasks asyncTasks = new CatalogPresenter.AsyncTasks();
        // A new GetSkusTask is given to the presenter, so it is separate from any task on the
        // screen.
        asyncTasks.getSkusTask = new GetSkusTask();
        CatalogPresenter.Helpers helpers = new CatalogPresenter.Helpers();
        helpers.orderManager = orderManager;
        helpers.priceFormatter = PriceFormatter.getInstance(OrderKit.getInstance().getContext(), PriceFormatter.Currency.RU_RUBLE);
        helpers.skusHolder = skusHolder;
        helpers.quantityFormatter = new QuantityFormatter();
        return new CatalogPresenter(asyncTasks, helpers, target);
    }
}
