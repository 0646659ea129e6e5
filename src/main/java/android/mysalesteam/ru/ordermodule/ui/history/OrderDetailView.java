/*
 * Screen contract for one sent order: its SKUs and summary, loading and empty states, and the
 * progress and failure of creating an order from it. Errors come in plain and floating forms, each
 * with a session variant.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.ui.BaseView;
import android.text.SpannableStringBuilder;

import java.util.List;

public interface OrderDetailView extends BaseView {
    void showSkus(List<Sku> skus);

    void setOrderData(SpannableStringBuilder valueFormatted);

    void showProgress();

    void hideProgress();

    void showEmpty();

    void showError();

    void showSessionError();

    void showFloatingError();

    void showFloatingSessionError();

    void showCreationOrderProgress();

    void hideCreationOrderProgress();

    void showCreationOrderError();
}
