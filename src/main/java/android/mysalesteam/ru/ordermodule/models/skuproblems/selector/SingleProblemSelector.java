/*
 * Selecting a child selects it and unselects all of its siblings, so it becomes the only selected
 * child of its parent. A problem without a parent is selected on its own. Unselecting clears only
 * the given problem.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems.selector;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

public class SingleProblemSelector implements ProblemSelector {

	@Override
	public void selectProblem(SkuProblem skuProblem, Problem problem) {
		Problem parentProblem = skuProblem.getParentProblem(problem);
		if (parentProblem == null) {
			skuProblem.selectProblem(problem);
		} else {
			// Siblings are matched with equals, so if the problem is not one of its parent's
			// children, every sibling is unselected and nothing is selected.
			for (Problem childProblem : parentProblem.getChildren()) {
				if (childProblem.equals(problem)) {
					skuProblem.selectProblem(childProblem);
				} else {
					skuProblem.unselectProblem(childProblem);
				}
			}
		}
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
