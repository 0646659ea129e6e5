// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/** Range, labels and grid of one axis. The range follows the data unless a bound is set. */
public abstract class AxisBase extends ComponentBase {

    private boolean customMin, customMax;
    private float axisMinimum, axisMaximum;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean drawGridLines = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private float gridLineWidth = Utils.convertDpToPixel(1f);
    private AxisValueFormatter valueFormatter;

    public void setAxisMinValue(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaxValue(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    /** Sets the range from the data bounds, keeping any bound set by hand; never empty. */
    public void calculate(float dataMin, float dataMax) {
        float min = customMin ? axisMinimum : dataMin;
        float max = customMax ? axisMaximum : dataMax;
        if (max <= min) {
            if (!customMin) min = max - 1f;
            if (max <= min) max = min + 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    /** With force, exactly count labels spread evenly over the range; else about count round ones. */
    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** Label values between min and max. */
    public float[] computeLabels(float min, float max) {
        double range = max - min;
        if (labelCount <= 0 || !(range > 0) || Double.isInfinite(range)) return new float[0];
        if (forceLabels) {
            float[] labels = new float[labelCount];
            double step = labelCount == 1 ? 0 : range / (labelCount - 1);
            for (int i = 0; i < labelCount; i++) labels[i] = (float) (min + i * step);
            return labels;
        }
        double raw = range / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double norm = raw / magnitude;
        double interval = (norm > 5 ? 10 : norm > 2 ? 5 : norm > 1 ? 2 : 1) * magnitude;
        double first = Math.ceil(min / interval) * interval;
        int count = (int) Math.floor((max - first) / interval + 1e-6) + 1;
        float[] labels = new float[Math.max(0, count)];
        for (int i = 0; i < labels.length; i++) labels[i] = (float) (first + i * interval);
        return labels;
    }

    public void setValueFormatter(AxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The label text for value, from the formatter when one is set. */
    public String getFormattedLabel(float value) {
        return valueFormatter != null
                ? valueFormatter.getFormattedValue(value, this)
                : new DecimalFormat("#.##").format(value);
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Grid line width in pixels. */
    public float getGridLineWidth() {
        return gridLineWidth;
    }

    public void setGridLineWidth(float widthDp) {
        gridLineWidth = Utils.convertDpToPixel(widthDp);
    }
}
