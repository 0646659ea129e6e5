package android.mysalesteam.ru.ordermodule.utils;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.catalog.CatalogPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Restores an order from a saved draft and preloads the catalog state, so the catalog screen shows
 * it without loading again.
 */
public class OrderFromDraftCreator {

    private OrderManager mOrderManager;
    private SkusHolder mSkusHolder;
    private CatalogPresenter mCatalogPresenter;
    private PresenterManager mPresenterManager;

    public OrderFromDraftCreator(OrderManager orderManager,
                                 SkusHolder skusHolder,
                                 CatalogPresenter catalogPresenter,
                                 PresenterManager presenterManager) {
        mOrderManager = orderManager;
        mSkusHolder = skusHolder;
        mPresenterManager = presenterManager;
        mCatalogPresenter = catalogPresenter;
    }

    /**
     * The order of steps matters. Drafts are matched against the catalog first, then the order is
     * reset and refilled, and only then is the catalog state stored.
     */
    public void create(List<Sku> skus, List<Sku> drafts, TargetInfo targetInfo) {
        List<Sku> onlyAvailableSkus = getOnlyAvailableSkus(skus, drafts);
        setupOrder(targetInfo, onlyAvailableSkus);
        prepareCatalogScreen(targetInfo, skus);
    }

    /**
     * Returns catalog skus whose external id appears in the drafts, in catalog order, with the
     * quantity copied from the draft. The catalog objects are changed in place. Draft items
     * missing from the catalog are dropped.
     */
    List<Sku> getOnlyAvailableSkus(List<Sku> skus, List<Sku> drafts) {
        List<Sku> out = new ArrayList<>();

        // Matched ids are removed so the loop can stop once every draft item is found. With no
        // drafts, it stops after the first catalog sku and returns nothing.
        Map<String, Sku> map = getSkuMap(drafts);
        for (Sku sku : skus) {
            // Get all items from draft that we have in Catalog
            Sku removed = map.remove(sku.getExternalId());
            if (removed != null) {
                // Use the catalog sku with the quantity taken from the draft
                sku.setQuantity(removed.getQuantity());
                out.add(sku);
            }
            // If we got all items from draft we no need to go over all catalog. We can stop now
            if (map.isEmpty()) {
                break;
            }
        }
        return out;
    }

    /**
     * If drafts share an external id, the last one wins.
     */
    private Map<String, Sku> getSkuMap(List<Sku> drafts) {
        Map<String, Sku> out = new HashMap<>();
        for (Sku sku : drafts) {
            out.put(sku.getExternalId(), sku);
        }
        return out;
    }

    private void setupOrder(TargetInfo targetInfo, List<Sku> skus) {
        mOrderManager.initOrder(targetInfo);
        mOrderManager.addDraft(skus);
    }

    private void prepareCatalogScreen(TargetInfo targetInfo, List<Sku> skus) {
        // Put sku to holder and presenter manager to make Catalog screen think it is loaded
        mSkusHolder.setSkus(skus);
        // The presenter is stored under a tag built from the fragment name, target id and user.
        // Restoring it needs the same tag.
        mPresenterManager.savePresenter(mCatalogPresenter, TagMaker.createTag("CatalogFragment", targetInfo.getExternalId(), targetInfo.getUser()));
    }
}
