/*
 * Loads the target's SKUs with a GetSkusTask, keeps them and the filter state in a SkusHolder, and
 * pushes SKUs, categories, filters and order totals to a CatalogView. It is the task's own
 * callback: start and finish toggle progress, success runs updateView, and an error picks a
 * full-screen or floating message. Quantity changes update the OrderManager and then the checkout
 * button, and two methods navigate forward to checkout or back. Every call to the view or
 * navigation is guarded, so callbacks that arrive while unbound change state but draw nothing.
 */
package android.mysalesteam.ru.ordermodule.ui.catalog;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.skus.GetSkusParams;
import android.mysalesteam.ru.ordermodule.async_tasks.skus.GetSkusTask;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.utils.GuavaSubstitute;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.SkusHolder;

import java.util.List;

public class CatalogPresenter extends BasePresenter<CatalogView>
    implements AsyncTasker.DownloadCallback<List<Sku>> {
  private TargetInfo mTarget;
  private SkusHolder mSkusHolder;
  private PriceFormatter mPriceFormatter;
  private OrderManager mOrderManager;
  private QuantityFormatter mQuantityFormatter;
  private GetSkusTask mGetSkusTask;

  /**
   * Only stores collaborators; no loading starts until loadData or refreshData is called.
   */
  public CatalogPresenter(final AsyncTasks asyncTasks, final Helpers helpers, TargetInfo target) {
    mTarget = target;
    mSkusHolder = helpers.skusHolder;
    mPriceFormatter = helpers.priceFormatter;
    mOrderManager = helpers.orderManager;
    mQuantityFormatter = helpers.quantityFormatter;
    // Async tasks
    mGetSkusTask = asyncTasks.getSkusTask;
  }

  @Override
  public void bindView(final CatalogView view, final Navigation navigation) {
    super.bindView(view, navigation);
    // Pushes the current order totals as soon as a view binds, so a re-bound view shows up-to-date
    // values right away.
    view.updateCheckoutButton(mPriceFormatter.format(mOrderManager.getValue()), getSkusAmount(),
                              mOrderManager.getSkuCount());
  }

  protected void loadData() {
    // Differs from refreshData only in the last GetSkusParams flag (false here, true there).
    mGetSkusTask.execute(this, new GetSkusParams(mTarget.getExternalId(), mSkusHolder, false));
  }

  @Override
  public void unbindView() {
    super.unbindView();
    // After unbinding, tells the order manager to remove null entries.
    mOrderManager.removeNulls();
  }

  protected void updateView() {
    if (viewIsNotNull()) {
      final List<Sku> skus = mSkusHolder.getSkus();
      // A null SKU list counts as a failed load and shows the error screen; an empty list shows
      // the empty state instead.
      if (skus != null) {
        mOrderManager.bindWithOrder(skus);
        getView().setCategories(mSkusHolder.getAllCategories());
        // With no active filter, the view resets to its initial filters; otherwise the category
        // and the search phrase are restored independently.
        if (mSkusHolder.hasFilter()) {
          if (mSkusHolder.hasFilterCategory()) {
            getView().setCurrentCategory(mSkusHolder.getCurrentCategory());
          }
          if (mSkusHolder.hasFilterSearch()) {
            getView().setSearchPhrase(mSkusHolder.getCurrentSearchPhrase());
          }
        } else {
          getView().setInitialFilters();
        }
        // Filter visibility depends on the holder's own emptiness, separately from whether the
        // returned list below is empty.
        if (!mSkusHolder.isEmpty()) {
          getView().showFilters();
        } else {
          getView().hideFilters();
        }
        if (!skus.isEmpty()) {
          getView().showSkus(skus);
        } else {
          getView().showEmpty();
        }
      } else {
        getView().showError();
      }
    }
  }

  void refreshData() {
    mGetSkusTask.execute(this, new GetSkusParams(mTarget.getExternalId(), mSkusHolder, true));
  }

  /**
   * Updates view without restoring filters and getting categories list.
   *
   * @param skus restored skus list.
   */
  private void updateView(final List<Sku> skus) {
    if (viewIsNotNull()) {
      if (skus != null) {
        mOrderManager.bindWithOrder(skus);
        if (!skus.isEmpty()) {
          getView().showSkus(skus);
        } else {
          getView().showEmpty();
        }
      } else {
        getView().showEmpty();
      }
    }
  }

  @Override
  protected boolean setupDone() {
    // True only when a view is bound and SKUs have been loaded at least once.
    return getView() != null && mSkusHolder.getSkus() != null;
  }

  public void onBackPressed() {
    if (navigationIsNotNull()) {
      getNavigation().createTransaction()
                     .backward(Screen.CATALOG)
                     .targetInfo(mTarget)
                     .apply();
    }
  }

  public void onSkuQuantityChanged(final Sku sku) {
    // The order is updated even with no view bound; only the checkout button refresh needs the
    // view.
    mOrderManager.onSkuQuantityChanged(sku, true);
    if (viewIsNotNull()) {
      getView().updateCheckoutButton(mPriceFormatter.format(mOrderManager.getValue()),
                                     getSkusAmount(), mOrderManager.getSkuCount());
    }
  }

  public void onCheckoutClick() {
    if (viewIsNotNull()) {
      // Focus is reset before navigating to checkout.
      getView().resetFocus();
    }
    if (navigationIsNotNull()) {
      getNavigation().createTransaction()
                     .forward(Screen.CHECKOUT)
                     .targetInfo(mTarget)
                     .apply();
    }
  }

  public String getExternalId() {
    return mTarget.getExternalId();
  }

  public String getUser() {
    return mTarget.getUser();
  }

  public void onCategoriesFilterClick(final String category) {
    updateView(mSkusHolder.filterCategory(category));
  }

  public void onSearchApply(final String search) {
    updateView(mSkusHolder.filterSearch(search));
  }

  private String getSkusAmount() {
    final String amount = mQuantityFormatter.format(mOrderManager.getSkuAmount(), true, 0.0f);
    // Falls back to "0.00" when the formatter returns null or an empty string.
    return GuavaSubstitute.isNullOrEmpty(amount) ? "0.00" : amount;
  }

  @Override
  public void onStartAsyncTask() {
    if (viewIsNotNull()) {
      getView().showProgress();
    }
  }

  @Override
  public void onFinishAsyncTask() {
    if (viewIsNotNull()) {
      getView().hideProgress();
    }
  }

  @Override
  public void onAsyncTaskSuccess(final List<Sku> result) {
    updateView();
  }

  @Override
  public void onAsyncTaskError(final int code) {
    if (viewIsNotNull()) {
      final List<Sku> skus = mSkusHolder.getSkus();
      // Only codes 0 and 2 are handled; any other code shows nothing. A SKU list already on screen
      // gets the floating variant, so with 15 SKUs loaded, code 2 shows the floating session error
      // and keeps the list visible.
      switch (code) {
        case 0:
          if (skus == null || skus.isEmpty()) {
            getView().showError();
          } else {
            getView().showFloatingError();
          }
          break;
        case 2:
          if (skus == null || skus.isEmpty()) {
            getView().showSessionError();
          } else {
            getView().showFloatingSessionError();
          }
          break;
      }
    }
  }

  /**
   * Holders that bring the presenter's task and collaborators into the constructor as one argument
   * each.
   */
  public static class AsyncTasks {
    public GetSkusTask getSkusTask;
  }

  public static class Helpers {
    public SkusHolder skusHolder;
    public PriceFormatter priceFormatter;
    public OrderManager orderManager;
    public QuantityFormatter quantityFormatter;
  }
}
