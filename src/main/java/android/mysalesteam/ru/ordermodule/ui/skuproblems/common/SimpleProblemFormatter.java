/*
 * Formats an item as plain text: a problem shows its own name whatever its level, and a
 * default-value item shows its stored value. Any other type throws IllegalStateException.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;

public class SimpleProblemFormatter implements IProblemFormatter {

    @Override
    public String format(ProblemFlatHierarchy.Item item) {
        String result;
        ProblemFlatHierarchy.ItemType type = item.getType();
        if (type == ProblemFlatHierarchy.ItemType.PROBLEM) {
            result = item.getProblem().getName();
        } else if (type == ProblemFlatHierarchy.ItemType.DEFAULT_VALUE) {
            result = item.getValue();
        } else {
            throw new IllegalStateException("Unknown type " + type);
        }
        return result;
    }
}
