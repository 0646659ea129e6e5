/*
 * Styles an MPAndroidChart LineChart for KPI values. The constructor binds colours and the fill
 * drawable from resources through ButterKnife. decorate then styles both axes and installs a
 * placeholder data set of xValuesCount zero points. Finally it zooms so that countOnScreen x units
 * fit on screen, and dragging pans across the rest.
 */
package ru.solnotor.android.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.FillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Collections;

import ru.solnotor.android.R;
import ru.solnotor.android.interfaces.IKpiChartDecorator;

public class KpiChartDecorator implements IKpiChartDecorator {

    /**
     * ButterKnife fills these fields in the constructor, which is why they are not private.
     */
    @BindColor(R.color.primary_chart_color)
    int primaryChartColor;
    @BindColor(R.color.grid_chart_color)
    int gridChartColor;
    @BindColor(R.color.highlight_chart_color)
    int highlightChartColor;
    @BindColor(R.color.fill_chart_color)
    int fillChartColor;
    @BindColor(R.color.axis_y_text_color)
    int axisYTextColor;

    @BindDrawable(R.drawable.fill_gradient_kpi_chart)
    Drawable fillChartDrawable;
    private final int xValuesCount;
    private final int countOnScreen;
    private final boolean drawYLabels;

    public KpiChartDecorator(Activity context, int xValuesCount, int countOnScreen, boolean drawYLabels) {
        ButterKnife.bind(this, context);
        this.xValuesCount = xValuesCount;
        this.countOnScreen = countOnScreen;
        this.drawYLabels = drawYLabels;
    }


    @Override
    public void decorate(LineChart chart) {

        // Axes are styled first because the viewport offset below reads the x-axis text size set
        // there.
        decorateXAxis(chart.getXAxis());
        decorateYAxis(chart.getAxisLeft());

        chart.setData(getChartData());
        // notifyDataChanged after setData makes the data recompute its bounds from the new set.
        chart.getData().notifyDataChanged();

        chart.getAxisRight().setEnabled(false);

        // A bottom offset of three x-axis text heights leaves room for the labels drawn inside the
        // chart at the bottom.
        chart.setViewPortOffsets(0, 0, 0, chart.getXAxis().getTextSize() * 3);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDescription("");
        chart.setDragEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);
        // The x range is countOnScreen wider than the data, so zooming by range over countOnScreen
        // shows countOnScreen units. With 12 values and 4 on screen, the axis runs from -2 to 14,
        // a span of 16, so the zoom is 16/4 = 4. countOnScreen must be positive.
        chart.zoom((float) (xValuesCount + countOnScreen) / (float) countOnScreen, 0, 0, 0);
    }

    private void decorateXAxis(XAxis xAxis) {
        // Half a screen of padding on each side lets the first and last points sit in the middle
        // of the visible window.
        xAxis.setAxisMinValue(-countOnScreen/2.0f);
        xAxis.setAxisMaxValue(xValuesCount + countOnScreen/2.0f);
        xAxis.setGridLineWidth(1.5f);
        xAxis.setTextSize(18);
        xAxis.setYOffset(-36f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(true);
        xAxis.setTextColor(Color.BLACK);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(countOnScreen);
        xAxis.setGridColor(gridChartColor);
    }

    /**
     * The Y axis starts at 0 with 20 percent extra space at the bottom; labels are drawn inside
     * the chart, and only when drawYLabels is set.
     */
    private void decorateYAxis(YAxis yAxis) {
        yAxis.setAxisMinValue(0);
        yAxis.setYOffset(-10);
        yAxis.setSpaceBottom(20);

        yAxis.setTextColor(axisYTextColor);
        yAxis.setTextSize(15f);
        yAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(1.5f);
        yAxis.setGridColor(gridChartColor);
        yAxis.setDrawZeroLine(false);
        yAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates to a whole percent, so 37.8 shows as 37%.
                return (int)value + "%";
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        yAxis.setDrawLabels(drawYLabels);
    }

    private LineData getChartData(){
        // nCopies repeats one Entry at x 0, y 0, so all xValuesCount slots share that single
        // object.
        ArrayList<Entry> values = new ArrayList<>(Collections.nCopies(xValuesCount,
                new Entry(0, 0f)));

        LineDataSet set = new LineDataSet(values, "");
        set.setCubicIntensity(0.2f);
        set.setLineWidth(2f);
        set.setCircleRadius(8f);
        set.setCircleHoleRadius(6f);
        set.setCircleColor(primaryChartColor);
        set.setDrawFilled(true);
        set.setFillFormatter(new FillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                // The fill reaches down to y 0.01, just above the zero baseline.
                return 0.01f;
            }
        });
        // setFillDrawable needs API 18 (JELLY_BEAN_MR2), so older devices get a flat fill colour
        // instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            set.setFillDrawable(fillChartDrawable);
        }
        else {
            set.setFillColor(fillChartColor);
        }
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set.setHighlightLineWidth(1.5f);
        set.setHighLightColor(highlightChartColor);
        set.setColor(primaryChartColor);
        set.setDrawHorizontalHighlightIndicator(false);

        LineData data = new LineData(set);
        // Point values are hidden, so only the line, circles and fill are drawn.
        data.setDrawValues(false);

        return data;
    }

}
