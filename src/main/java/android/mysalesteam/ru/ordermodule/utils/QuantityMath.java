/*
 * Steps a quantity up or down by a switch step, treating step 0 as 1 and clamping the result
 * between 0 and MAX_QUANTITY.
 */
package android.mysalesteam.ru.ordermodule.utils;

public class QuantityMath {
    public static final float MAX_QUANTITY = 9999.999f;
    public static final float MIN_QUANTITY = 0;

    private static final String DEFAULT_ZERO_VALUE = String.valueOf(0f);
    private static final float DEFAULT_STEP = 1;

    public float plus(String currQuantity, float switchStep) {
        // Empty text counts as zero, so plus gives just the step.
        if (GuavaSubstitute.isNullOrEmpty(currQuantity)) {
            currQuantity = DEFAULT_ZERO_VALUE;
        }

        if (switchStep == 0) {
            switchStep = DEFAULT_STEP;
        }

        float out = Float.valueOf(currQuantity) + switchStep;
        // E.g. "9999.5" plus 1 is capped at 9999.999.
        if (out >= MAX_QUANTITY) {
            out = MAX_QUANTITY;
        }
        return out;
    }

    public float minus(String currQuantity, float switchStep) {
        // Empty text returns 0 without subtracting.
        if (GuavaSubstitute.isNullOrEmpty(currQuantity)) {
            return MIN_QUANTITY;
        }

        if (switchStep == 0) {
            switchStep = DEFAULT_STEP;
        }

        float out = Float.valueOf(currQuantity) - switchStep;
        // E.g. "0.5" minus 1 gives 0.
        if (out <= MIN_QUANTITY) {
            out = MIN_QUANTITY;
        }
        return out;
    }
}
