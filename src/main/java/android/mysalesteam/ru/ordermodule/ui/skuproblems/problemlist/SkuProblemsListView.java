/*
 * Declares the calls the list presenter makes on its screen: showing the problems or an empty
 * state, errors, the loading indicator and the send-finished button, and opening an existing or a
 * new problem.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.problemlist;

import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.ui.BaseView;

import java.util.List;

interface SkuProblemsListView extends BaseView {

    void showEmptySkuProblems();

    void showSkuProblems(List<SkuProblem> skuProblems);

    void showError(String error);

    void openSkuProblem(TargetInfo target, SkuProblem skuProblem);

    void openNewSkuProblem(TargetInfo target, String category, String brand);

    void hideSendFinishedButton();

    void onItemDeleted(int position);

    void showLoading();

    void hideLoading();

    void showSendFinishedButton();

}
