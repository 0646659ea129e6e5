/*
 * Lists the screen actions SkuProblemsMainPresenter calls: showing the filters and filling them,
 * the send-all dialog and button state, the invalid-problem count, opening the scanner or the SKU
 * editor, and errors.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.main;

import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ViewFilterValues;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

interface SkuProblemsMainView extends BaseView {
    void showError(String message);

    void showFilters(boolean show);

    void showSendAllDialog();

    void enableSendAllButton(boolean isEnabled);

    void updateFilters(ViewFilterValues values);

    void showNotValidSkuProblemCount(int count);

    void activateProblems();

    void openEditSku(TargetInfo targetinfo, Sku sku);

    void openBarcodeActivity();

    /**
     * Shown when the SKU-tab barcode search finds no match or fails. showErrorFindProblemByBarcode
     * is the problems-tab counterpart.
     */
    void showErrorFindSkuByBarcode();

    void showErrorFindProblemByBarcode();

}
