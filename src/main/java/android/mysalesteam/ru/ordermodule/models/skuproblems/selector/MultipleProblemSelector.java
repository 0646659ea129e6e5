/*
 * Passes selection and unselection straight through to the SkuProblem without touching other
 * problems, so any number can be chosen at once, and it reports every problem as selectable.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems.selector;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

public class MultipleProblemSelector implements ProblemSelector {

	@Override
	public void selectProblem(SkuProblem skuProblem, Problem problem) {
		skuProblem.selectProblem(problem);
	}

	@Override
	public void unselectProblem(SkuProblem skuProblem, Problem problem) {
		skuProblem.unselectProblem(problem);
	}

	@Override
	public boolean isSelectable(SkuProblem skuProblem, Problem problem) {
		return true;
	}

}
