// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.text.DecimalFormat;

/**
 * Draws each data set as a line (straight or smoothed), with an optional fill down to its fill
 * line, a circle on every entry and, when the data asks for it, each value above its point.
 */
public class LineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    private static final int FILL_ALPHA = 85;

    private final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat valueFormat = new DecimalFormat("#.#");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            ILineDataSet set = mData.getDataSetByIndex(i);
            if (set.getEntryCount() > 0) drawDataSet(canvas, set);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = set.getEntryCount();
        float[][] points = new float[count][];
        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            // Every set is mapped against the left axis here, whereas the library maps each set
            // through the transformer of its own axis dependency.
            points[i] = toPixels(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
            if (i == 0) {
                line.moveTo(points[i][0], points[i][1]);
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (points[i - 1][0] + points[i][0]) / 2f;
                line.cubicTo(midX, points[i - 1][1], midX, points[i][1], points[i][0], points[i][1]);
            } else {
                line.lineTo(points[i][0], points[i][1]);
            }
        }

        if (set.isDrawFilledEnabled()) {
            // With no formatter this stub fills down to the left axis minimum, whereas the library
            // never holds a null formatter and falls back to its default fill formatter.
            float fillValue = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, this)
                    : getAxisLeft().getAxisMinimum();
            float fillY = toPixels(0f, fillValue, YAxis.AxisDependency.LEFT)[1];
            Path fill = new Path(line);
            fill.lineTo(points[count - 1][0], fillY);
            fill.lineTo(points[0][0], fillY);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                RectF content = getViewPortHandler().getContentRect();
                int saved = canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restoreToCount(saved);
            } else {
                dataPaint.setStyle(Paint.Style.FILL);
                dataPaint.setColor(set.getFillColor());
                dataPaint.setAlpha(FILL_ALPHA);
                canvas.drawPath(fill, dataPaint);
            }
        }

        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setColor(set.getColor());
        dataPaint.setStrokeWidth(set.getLineWidth());
        canvas.drawPath(line, dataPaint);

        dataPaint.setStyle(Paint.Style.FILL);
        // Circles are always drawn here, whereas the library draws them only when circle drawing
        // is enabled on the set.
        for (float[] p : points) {
            dataPaint.setColor(set.getCircleColor());
            canvas.drawCircle(p[0], p[1], set.getCircleRadius(), dataPaint);
            if (set.getCircleHoleRadius() > 0f && set.getCircleHoleRadius() < set.getCircleRadius()) {
                dataPaint.setColor(Color.WHITE);
                canvas.drawCircle(p[0], p[1], set.getCircleHoleRadius(), dataPaint);
            }
        }

        if (mData.isDrawValuesEnabled()) {
            dataPaint.setColor(Color.DKGRAY);
            dataPaint.setTextSize(Utils.convertDpToPixel(9f));
            dataPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < count; i++) {
                float above = Math.max(set.getCircleRadius(), Utils.convertDpToPixel(2f)) * 1.5f;
                canvas.drawText(valueFormat.format(set.getEntryForIndex(i).getY()), points[i][0], points[i][1] - above, dataPaint);
            }
        }
    }

    @Override
    protected void drawHighlight(Canvas canvas, int dataSetIndex, float[] position) {
        ILineDataSet set = mData.getDataSetByIndex(dataSetIndex);
        RectF content = getViewPortHandler().getContentRect();
        dataPaint.setStyle(Paint.Style.STROKE);
        dataPaint.setColor(set.getHighLightColor());
        dataPaint.setStrokeWidth(set.getHighlightLineWidth());
        canvas.drawLine(position[0], content.top, position[0], content.bottom, dataPaint);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(content.left, position[1], content.right, position[1], dataPaint);
        }
    }
}
