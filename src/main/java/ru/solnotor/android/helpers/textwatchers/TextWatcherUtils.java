/*
 * Parses and formats decimal text entered with '.' and checks a value against a plan value. Each
 * instance holds a DecimalFormat built from a pattern and the given symbols. Input dots are
 * replaced with the symbols' decimal separator before parsing, so a comma locale still accepts
 * "3.5". isOutOfPlanValue compares a float with the specific, from or to bounds, chosen by the
 * plan type code.
 */
package ru.solnotor.android.helpers.textwatchers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;

import ru.solnotor.android.models.json.visit.PlanValue;

public final class TextWatcherUtils {
  public static final String NUMBER_FORMAT = "0";
  public static final String DECIMAL_FORMAT = "0.0";
  public static final String HUNDREDTH_FORMAT = "0.00";
  public static final String THOUSANDTH_FORMAT = "0.000";
  /**
   * Plan type codes compared with PlanValue.getType().
   */
  private static final int SPECIFIC = 0;
  private static final int FROM_TO = 1;
  private static final int FROM_ONLY = 2;
  private static final int TO_ONLY = 3;
  private static final char EDIT_TEXT_DECIMAL_SEPARATOR = '.';
  private DecimalFormatSymbols dfs;
  private DecimalFormat decimalFormat;

  public TextWatcherUtils(DecimalFormatSymbols dfs, String decimalFormatString) {
    this.dfs = dfs;
    this.decimalFormat = new DecimalFormat(decimalFormatString);
    this.decimalFormat.setDecimalFormatSymbols(this.dfs);
  }

  private String dotToLocaleDecimalSeparator(String string) {
    return string.replace(EDIT_TEXT_DECIMAL_SEPARATOR, dfs.getDecimalSeparator());
  }

  public static String localeToDotDecimalSeparator(String string) {
    // Turns only commas into dots, whatever the locale separator is.
    return string.replace(',', EDIT_TEXT_DECIMAL_SEPARATOR);
  }

  /**
   * On a parse failure it returns the "0.00" pattern text, shown as "0,00" when the separator is a
   * comma.
   */
  public String toDecimalString(String number) {
    String formatted;
    try {
      formatted = decimalFormat.format(toDecimal(number));
    } catch (ParseException e) {
      e.printStackTrace();
      formatted = HUNDREDTH_FORMAT;
    }
    return dotToLocaleDecimalSeparator(formatted);
  }

  /**
   * Package-private so that QuestionaryValidator can parse with it; throws ParseException when the
   * text does not start with a number.
   */
  Number toDecimal(String number) throws ParseException {
    return decimalFormat.parse(dotToLocaleDecimalSeparator(number));
  }

  /**
   * Returns false with no plan value or when no bound is numeric. For example, SPECIFIC "5" with
   * 5.0 gives false, and FROM_TO "10" to "5" treats 11 as outside.
   */
  public boolean isOutOfPlanValue(float floatValue, PlanValue planValue) {
    if (planValue != null) {
      // Cases fall through to the next, looser check when their own bounds are not numeric
      switch (planValue.getType()) {
        case SPECIFIC:
          if (isDigitOnly(planValue.getValue().getSpecific())) {
            return floatValue != (planValue.getValue().getSpecific() != null ? Float.parseFloat(planValue.getValue().getSpecific()) : (float) 0);
          }
        case FROM_TO:
          if (isDigitOnly(planValue.getValue().getFrom()) && isDigitOnly(planValue.getValue().getTo())) {
            // Taking the min and max makes the order of from and to irrelevant.
            float a = planValue.getValue().getFrom() != null ? Float.parseFloat(planValue.getValue().getFrom()) : (float) 0;
            float b = planValue.getValue().getTo() != null ? Float.parseFloat(planValue.getValue().getTo()) : (float) 0;
            return floatValue < Math.min(a, b) || floatValue > Math.max(a, b);
          }
        case FROM_ONLY:
          if (isDigitOnly(planValue.getValue().getFrom()))
            return floatValue < (planValue.getValue().getFrom() != null ? Float.parseFloat(planValue.getValue().getFrom()) : (float) 0);
        case TO_ONLY:
          if (isDigitOnly(planValue.getValue().getTo()))
            return floatValue > (planValue.getValue().getTo() != null ? Float.parseFloat(planValue.getValue().getTo()) : (float) 0);
      }
    }

    return false;
  }

  private boolean isDigitOnly(String str) {
    // Accepts an optional minus sign, digits and an optional dotted fraction; "+2", ".5", "1,5"
    // and "1e3" are rejected.
    return str != null && !str.isEmpty() && str.matches("^-?[0-9]\\d*(\\.\\d+)?$");
  }

  public static String getFloatFormat(int pointSize) {
    // Point sizes other than 1 to 3, such as 0 or 4, fall back to two decimals.
    switch (pointSize) {
      case 1 :
        return TextWatcherUtils.DECIMAL_FORMAT;
      case 2 :
        return TextWatcherUtils.HUNDREDTH_FORMAT;
      case 3 :
        return TextWatcherUtils.THOUSANDTH_FORMAT;
      default:
        return TextWatcherUtils.HUNDREDTH_FORMAT;
    }
  }
}
