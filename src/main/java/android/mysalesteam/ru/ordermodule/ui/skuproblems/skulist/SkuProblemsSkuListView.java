/*
 * Lists what the SKU list presenter can ask of its screen: toggle a loading indicator, show the
 * loaded list, an empty state or an error message, and open one entry.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.skulist;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

import androidx.annotation.NonNull;

import java.util.List;

public interface SkuProblemsSkuListView extends BaseView {
    void showLoading();

    void hideLoading();

    void showSkus(List<SkuProblemContainer> skus);

    void showEmptySkus();

    void showError(String message);
    /**
     * The presenter picks the overload: the Sku one for entries without a problem, and the
     * SkuProblem one otherwise.
     */
    void openSkuProblem(@NonNull TargetInfo target, @NonNull Sku sku);

    void openSkuProblem(@NonNull TargetInfo target, @NonNull SkuProblem problem);
}
