/*
 * Turns a quantity into display text, hiding zero and negative values as an empty string.
 * Expandable quantities get three decimals; others become whole numbers rounded up. When a step is
 * given, a quantity that is not a whole multiple of it is raised to the next multiple, staying
 * within QuantityMath.MAX_QUANTITY. The remainder is rounded to thousandths so float error does
 * not count as a remainder.
 */
package android.mysalesteam.ru.ordermodule.utils;

import java.util.Locale;

public class QuantityFormatter {

    public String format(float quantity, boolean expandable, float step) {
        if (quantity <= 0) {
            return "";
        }
        return doFormat(quantity, expandable, step);
    }

    public String format(String str, boolean expandable, float step) {
        if (GuavaSubstitute.isNullOrEmpty(str)) {
            return "";
        }
        // A bare point is padded, e.g. ".5" becomes "0.5" and "3." becomes "3.0"; non-numeric text
        // makes Float.valueOf throw NumberFormatException.
        str = prepareQuantity(str);

        float quantity = Float.valueOf(str);
        if (quantity <= 0) {
            return "";
        }
        return doFormat(quantity, expandable, step);
    }

    private String prepareQuantity(String quantity) {
        if (quantity.startsWith(".")) {
            quantity = "0" + quantity;
        }

        if (quantity.endsWith(".")) {
            quantity = quantity + "0";
        }
        return quantity;
    }

    /**
     * Step 0 is routed to the no-step variants, so no remainder is ever taken by zero.
     */
    private String doFormat(float quantity, boolean expandable, float step) {
        if (expandable) {
            if (step == 0f) {
                return addDecimal(quantity);
            } else {
                return addDecimal(quantity, step);
            }
        } else {
            if (step == 0f) {
                return removeDecimal(quantity);
            } else {
                return removeDecimal(quantity, step);
            }
        }
    }

    private String removeDecimal(float quantity) {
        // Rounds up to a whole number, e.g. 2.1 gives "3".
        long qForView = Math.round(Math.ceil(quantity));
        return String.valueOf(qForView);
    }

    private String removeDecimal(float quantity, float step) {
        // E.g. 7.2 with step 5: ceil gives 8, remainder 3, so the result is 5 + 5 = "10".
        long qForView = Math.round(Math.ceil(quantity));
        if (isQuantityFitsForStep(qForView, step)) {
            if (qForView <= QuantityMath.MAX_QUANTITY) {
                float nextZone = findNextStep(qForView, step);
                qForView = Math.round(nextZone);
            } else {
                // Above the maximum, the multiple is computed from MAX_QUANTITY instead.
                float nextZone = findNextStep(QuantityMath.MAX_QUANTITY, step);
                qForView = Math.round(nextZone);
            }
        }
        return String.valueOf(qForView);
    }

    private String addDecimal(float quantity) {
        // Locale.US forces a point separator, e.g. 2 gives "2.000".
        return String.format(Locale.US, "%.3f", quantity);
    }

    private String addDecimal(float quantity, float step) {
        float qForView;
        // E.g. 1.2 with step 0.5: remainder 0.2, so 1.0 + 0.5 gives "1.500"; exact multiples pass
        // unchanged.
        if (isQuantityFitsForStep(quantity, step)) {
            qForView = findNextStep(quantity, step);
        } else {
            qForView = quantity;
        }
        return String.format(Locale.US, "%.3f", qForView);
    }

    private float findNextStep(float quantity, float step) {
        float delta = getQuantityAndStepDelta(quantity, step);
        float dec = quantity - delta;
        float result = dec + step;
        // If the next multiple would exceed the maximum, the lower multiple is kept instead.
        if (result > QuantityMath.MAX_QUANTITY) {
            result = dec;
        }
        return result;
    }

    private boolean isQuantityFitsForStep(float quantity, float step) {
        return getQuantityAndStepDelta(quantity, step) != 0;
    }

    private float getQuantityAndStepDelta(float quantity, float step) {
        // some numbers don't divide without remainder. So we have to round it
        return Math.round(quantity % step * 1000) / 1000f;
    }
}
