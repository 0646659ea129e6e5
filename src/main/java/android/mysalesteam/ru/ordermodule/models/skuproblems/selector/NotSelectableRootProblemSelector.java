/*
 * Wraps another ProblemSelector so that a problem with no parent, as reported by
 * SkuProblem.getParentProblem, cannot be selected or unselected through this wrapper and reports
 * as not selectable. Selecting any other problem is delegated unchanged. Unselecting is delegated
 * and then cascades upward, clearing each ancestor whose children are all unselected.
 */
package android.mysalesteam.ru.ordermodule.models.skuproblems.selector;

import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

public class NotSelectableRootProblemSelector implements ProblemSelector {

	private final ProblemSelector src;

	public NotSelectableRootProblemSelector(ProblemSelector src) {
		this.src = src;
	}

	// Если это корневая проблема, то ничего не делаем
	@Override
	public void selectProblem(SkuProblem skuProblem, Problem problem) {
		if (isRootProblem(skuProblem, problem)) return;
		src.selectProblem(skuProblem, problem);
	}

	@Override
	public void unselectProblem(SkuProblem skuProblem, Problem problem) {
		if (isRootProblem(skuProblem, problem)) return;
		unselectUp(skuProblem, problem);
	}

	@Override
	public boolean isSelectable(SkuProblem skuProblem, Problem problem) {
		return !isRootProblem(skuProblem, problem);
	}

	private boolean isRootProblem(SkuProblem skuProblem, Problem problem) {
		return skuProblem.getParentProblem(problem) == null;
	}

	/**
	 * The recursion stops at a problem without a parent, or at the first parent that still has a
	 * selected child. For example, unselecting a grandchild that is its parent's only selected
	 * child also unselects that parent, and the cascade can reach the root, because the root guard
	 * only applies to the first call.
	 */
	private void unselectUp(SkuProblem skuProblem, Problem problem) {
		src.unselectProblem(skuProblem, problem);
		Problem parentProblem = skuProblem.getParentProblem(problem);
		if (parentProblem != null) {
			boolean isUnselectUp = true;
			for (Problem childProblem : parentProblem.getChildren()) {
				if (skuProblem.isSelected(childProblem)) {
					isUnselectUp = false;
					break;
				}
			}
			if (isUnselectUp) unselectUp(skuProblem, parentProblem);
		}
	}

}
