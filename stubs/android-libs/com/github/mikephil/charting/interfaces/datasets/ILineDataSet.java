// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.FillFormatter;

/** A line data set with the styling LineChart draws it with; sizes are in pixels. */
public interface ILineDataSet extends IBarLineScatterCandleBubbleDataSet<Entry> {

    LineDataSet.Mode getMode();

    int getColor();

    float getLineWidth();

    float getCircleRadius();

    float getCircleHoleRadius();

    int getCircleColor();

    boolean isDrawFilledEnabled();

    FillFormatter getFillFormatter();

    Drawable getFillDrawable();

    int getFillColor();

    float getHighlightLineWidth();

    int getHighLightColor();

    boolean isHorizontalHighlightIndicatorEnabled();
}
