// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.components;

/** A vertical axis; unless its bounds are set, the range gets extra space above and below. */
public class YAxis extends AxisBase {

    /** The side of the chart a data set's values are read against. */
    public enum AxisDependency { LEFT, RIGHT }

    /** Labels drawn outside the chart area or inside it. */
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private static final float SPACE_TOP_PERCENT = 10f;

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private float spaceBottomPercent = 10f;
    private boolean drawZeroLine;

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    /** Space below the lowest value, in percent of the data range. */
    public void setSpaceBottom(float percent) {
        spaceBottomPercent = percent;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        float range = Math.abs(dataMax - dataMin);
        super.calculate(dataMin - range * spaceBottomPercent / 100f, dataMax + range * SPACE_TOP_PERCENT / 100f);
    }
}
