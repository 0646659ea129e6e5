package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;

/**
 * The same check is declared on ISkuProblemsRepository. Implementations should answer alike.
 */
public interface ISendingChecker {
    /**
     * Returns true if problem can be finished and sent
     * @param problem Sku problem for check
     * @return TRUE - if problem is valid and can be sent, FALSE - otherwise
     */
    boolean isFinishingAllowed(SkuProblem problem);
}
