/*
 * Contract the presenter drives to render one SKU problem: loading indicator, the problem with its
 * filter values and selector, title and problem-list refreshes, photo changes by index, validation
 * results, the camera and the stock field.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem;

import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Validator;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.ProblemSelector;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

interface EditSkuProblemView extends BaseView {

    void showLoading();

    void hideLoading();

    void showSkuProblem(SkuProblem skuProblem, FilterValues filterValues, ProblemSelector problemSelector);

    void updateTitle(SkuProblem skuProblem);

    void updateProblems(SkuProblem skuProblem, ProblemSelector problemSelector);

    void displayNewPhoto(int index);

    void invalidateDeletedPhoto(int index);

    void showValidationResult(Validator.Result result);

    void openCamera();

    /**
     * enabled follows whether the stock problem is selected; stock can be null after it has been
     * cleared.
     */
    void showStock(boolean enabled, String stock);
}
