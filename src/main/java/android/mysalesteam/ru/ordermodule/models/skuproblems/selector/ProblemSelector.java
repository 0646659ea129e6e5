/*
 * Strategy for selecting and unselecting a problem in a SkuProblem and for deciding whether
 * selection is allowed. An implementation may also change the state of related problems.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems.selector;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

public interface ProblemSelector {

	void selectProblem(SkuProblem skuProblem, Problem problem);

	void unselectProblem(SkuProblem skuProblem, Problem problem);

	boolean isSelectable(SkuProblem skuProblem, Problem problem);

}
