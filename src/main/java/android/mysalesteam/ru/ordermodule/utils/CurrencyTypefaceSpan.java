/*
 * Applies one typeface to the spanned range both when the text is measured and when it is drawn.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text (the currency sign) in the given typeface.
 */
public class CurrencyTypefaceSpan extends MetricAffectingSpan {

    private final Typeface mTypeface;

    public CurrencyTypefaceSpan(Typeface typeface) {
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }

    /**
     * Setting the typeface during measuring as well keeps the measured width equal to the drawn
     * glyphs, so the layout fits the text.
     */
    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }
}
