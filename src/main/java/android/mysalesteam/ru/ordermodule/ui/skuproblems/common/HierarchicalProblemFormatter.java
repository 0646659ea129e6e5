/*
 * Formats flattened hierarchy items for drop-down rows so that nesting is visible. Top-level
 * problems show their bare name, problems at any other level are wrapped by the
 * selected_child_problem string resource, and default-value items show their stored value.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.utils.ResourceProvider;

public class HierarchicalProblemFormatter implements IProblemFormatter {

    private final ResourceProvider resourceProvider;

    public HierarchicalProblemFormatter(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    @Override
    public String format(ProblemFlatHierarchy.Item item) {
        String result;
        ProblemFlatHierarchy.ItemType type = item.getType();
        if (type == ProblemFlatHierarchy.ItemType.PROBLEM) {
            result = formatProblemItem(item);
        } else if (type == ProblemFlatHierarchy.ItemType.DEFAULT_VALUE) {
            result = item.getValue();
        } else {
            // Any type besides the two handled, including null, fails fast with the type in the
            // message.
            throw new IllegalStateException("Unknown type " + type);
        }
        return result;
    }

    private String formatProblemItem(ProblemFlatHierarchy.Item item) {
        String result;
        String name = item.getProblem().getName();
        // Only level 0 counts as top level; a level of 1, 2 or even a negative value gets the
        // child format.
        if (item.getLevel() == 0) {
            result = name;
        } else {
            result = resourceProvider.getString(R.string.selected_child_problem, name);
        }
        return result;
    }
}
