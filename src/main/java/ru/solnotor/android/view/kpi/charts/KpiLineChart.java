/*
 * Line chart whose marker popup responds to taps. The inner touch listener, installed by the
 * two-argument constructor, checks a single tap against the marker's drawn area; on a hit it calls
 * performClick on the marker view instead of the default tap handling. setDecorator hands the
 * chart to an IKpiChartDecorator to configure.
 */
package ru.solnotor.android.view.kpi.charts;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;

import ru.solnotor.android.interfaces.IKpiChartDecorator;

public class KpiLineChart extends LineChart {

    public KpiLineChart(Context context) {
        super(context);
    }

    public KpiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor installs the marker-aware touch listener, and 3f is the drag
        // trigger distance.
        mChartTouchListener = new ClickableMarkViewLineChartTouchListener(this, getViewPortHandler().getMatrixTouch(), 3f);
    }

    public KpiLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void centerViewTo(final float xValue, final float yValue, final YAxis.AxisDependency axis) {
        // Halts any fling first, so leftover momentum does not drag the view off the new centre.
        stopDeceleration();
        super.centerViewTo(xValue, yValue, axis);
    }

    private void stopDeceleration() {
        // Relies on the chart's touch listener being a BarLineChartTouchListener.
        BarLineChartTouchListener listener = (BarLineChartTouchListener) mChartTouchListener;
        listener.stopDeceleration();
    }

    /**
     * Попало ли нажатие в MarkerView.
     *
     * @param me Событие нажатия.
     * @return Да / Нет
     */
    private boolean isMarkerViewClicked(final MotionEvent me) {
        // Callers must ensure a highlight exists; onSingleTapUp checks valuesToHighlight first.
        final Highlight high = getHighlighted()[0];
        final float[] markerPosition = getMarkerPosition(high);
        // If the marker's Y offset is minus its height, as in ChartMarkerView, yMarker is its top
        // edge: a point at y 30 with a 50 px marker gives -20.
        float yMarker = markerPosition[1] + getMarkerView().getYOffset(markerPosition[1]);
        // Маркер выходит за верхний край: считаем его прижатым к верху
        final boolean isOutOfTop = yMarker < 0;
        if (isOutOfTop) yMarker = 0;
        // The hit box spans half the marker width on each side of the point and runs from the
        // marker top down to the point. Once clamped to the top, it runs from 0 to the marker
        // height, so 0 to 50 in the example above.
        return me.getX() >= (markerPosition[0] - getMarkerView().getWidth() / 2)
                && me.getX() <= (markerPosition[0] + getMarkerView().getWidth() / 2)
                && me.getY() >= yMarker
                && me.getY() <= (isOutOfTop ? getMarkerView().getHeight() : markerPosition[1]);
    }

    /**
     * Applied at once; the decorator is not kept.
     */
    public void setDecorator(IKpiChartDecorator decorator) {
        decorator.decorate(this);
    }

    /**
     * Касание на MarkerView.
     */
    class ClickableMarkViewLineChartTouchListener extends BarLineChartTouchListener {

        public ClickableMarkViewLineChartTouchListener(final BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart, final Matrix touchMatrix, final float dragTriggerDistance) {
            super(chart, touchMatrix, dragTriggerDistance);
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent me) {
            // Returning true consumes the tap, so the chart's default tap handling does not run
            // for it.
            if (valuesToHighlight() && isMarkerViewClicked(me)) {
                getMarkerView().performClick();
                return true;
            }

            return super.onSingleTapUp(me);
        }

    }
}
