/*
 * Turns one flattened problem-hierarchy item into the text a row displays.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.common;

import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;

public interface IProblemFormatter {

    String format(ProblemFlatHierarchy.Item item);
}
