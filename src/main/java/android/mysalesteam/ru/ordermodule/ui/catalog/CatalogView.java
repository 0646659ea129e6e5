package android.mysalesteam.ru.ordermodule.ui.catalog;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.ui.BaseView;
import android.text.SpannableStringBuilder;

import java.util.List;

public interface CatalogView extends BaseView {
  void hideProgress();

  void showProgress();

  void setCategories(List<String> categories);

  /**
   * orderAmount receives the sku count; the fragment names it skuCount.
   */
  void updateCheckoutButton(SpannableStringBuilder orderValue, String amount, int orderAmount);

  void showEmpty();

  void showSkus(List<Sku> skus);

  void setInitialFilters();

  void setCurrentCategory(String category);

  void setSearchPhrase(String search);

  void showError();

  void resetFocus();

  void showFilters();

  void hideFilters();

  /**
   * Full-screen variant, used by the presenter when no skus are loaded yet.
   */
  void showSessionError();

  /**
   * Show floating message when we have loaded data already.
   */
  void showFloatingError();

  /**
   * Show floating message when we have loaded data already.
   */
  void showFloatingSessionError();
}
