// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart with an x axis, a left and a right y axis, and data drawn by the subclass. It scrolls
 * and zooms through the view port's touch matrix, highlights values, and draws the marker view
 * over the highlighted value. Every data set is read against the left axis.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends View {

    /**
     * The content area is inset by this flat 15 dp on every side (see updateContentRect). The
     * library uses 15 dp only as a minimum and adds room for axis labels and the legend.
     */
    private static final float DEFAULT_OFFSET_DP = 15f;

    protected T mData;
    protected BarLineChartTouchListener mChartTouchListener;

    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Runnable> pendingViewPortJobs = new ArrayList<>();
    private float[] customOffsets;
    private String description = "";
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean drawGridBackground = true;
    private Highlight[] highlighted;
    private MarkerView markerView;
    private OnChartValueSelectedListener selectionListener;

    public BarLineChartBase(Context context) {
        super(context);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mChartTouchListener = new BarLineChartTouchListener(this, viewPortHandler.getMatrixTouch(), 3f);
    }

    /** Draws every data set inside the content area. */
    protected abstract void drawData(Canvas canvas);

    /** Draws the highlight lines of a highlighted value at its pixel position. */
    protected abstract void drawHighlight(Canvas canvas, int dataSetIndex, float[] position);

    /**
     * This only stores the data and clears highlights. The library's setData calls
     * notifyDataSetChanged, while here the axes are recalculated lazily by calcAxes on the next
     * draw or lookup.
     */
    public void setData(T data) {
        mData = data;
        highlighted = null;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Call after the data or the axis bounds changed. */
    public void notifyDataSetChanged() {
        calcAxes();
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    /** Kept only: this stand-in has no pinch zoom, so zoom comes from zoom() alone. */
    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Fixed offsets of the content area from the view's edges, in pixels. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
        updateContentRect();
        invalidate();
    }

    public void setMarkerView(MarkerView markerView) {
        this.markerView = markerView;
    }

    public MarkerView getMarkerView() {
        return markerView;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** Zooms by the given factors around the pixel point (x, y); a factor below 1 is held at 1. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        RectF content = viewPortHandler.getContentRect();
        Matrix matrix = viewPortHandler.getMatrixTouch();
        matrix.postScale(scaleX, scaleY, x - content.left, y - content.top);
        viewPortHandler.refresh(matrix, this);
    }

    /** Scrolls so the value sits at the centre of the content area, once the view has a size. */
    public void centerViewTo(final float xValue, final float yValue, final YAxis.AxisDependency axis) {
        Runnable job = () -> {
            calcAxes();
            float[] position = toPixels(xValue, yValue, axis);
            RectF content = viewPortHandler.getContentRect();
            Matrix matrix = viewPortHandler.getMatrixTouch();
            matrix.postTranslate(content.centerX() - position[0], content.centerY() - position[1]);
            viewPortHandler.refresh(matrix, this);
        };
        // When the view has a size, the job runs at once; the library posts it to the view's
        // message queue instead. Jobs queued earlier run in onSizeChanged, also inline rather than
        // posted.
        if (viewPortHandler.hasChartDimens()) {
            job.run();
        } else {
            pendingViewPortJobs.add(job);
        }
    }

    /** The largest x the x axis shows. */
    public float getXChartMax() {
        calcAxes();
        return xAxis.getAxisMaximum();
    }

    public Highlight[] getHighlighted() {
        return highlighted;
    }

    public boolean valuesToHighlight() {
        return highlighted != null && highlighted.length > 0 && highlighted[0] != null;
    }

    /** Highlights the entry nearest to x in the given data set; an unknown index clears it. */
    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, dataSetIndex), callListener);
        }
    }

    /** Highlights high, or clears the highlight for null or a highlight without an entry. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry entry = high == null ? null : getEntryForHighlight(high);
        highlighted = entry == null ? null : new Highlight[]{high};
        if (callListener && selectionListener != null) {
            if (entry == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, high);
            }
        }
        invalidate();
    }

    /** The highlight of the entry nearest to the touched point, or null without entries. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        calcAxes();
        float xValue = valueXAt(x);
        Highlight best = null;
        float bestXDistance = Float.MAX_VALUE;
        float bestYDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = nearestEntry(mData.getDataSetByIndex(i), xValue);
            if (e == null) continue;
            float xDistance = Math.abs(e.getX() - xValue);
            float yDistance = Math.abs(toPixels(e.getX(), e.getY(), YAxis.AxisDependency.LEFT)[1] - y);
            if (xDistance < bestXDistance || (xDistance == bestXDistance && yDistance < bestYDistance)) {
                best = new Highlight(e.getX(), i);
                bestXDistance = xDistance;
                bestYDistance = yDistance;
            }
        }
        return best;
    }

    /** Pixel position of the highlighted entry, or NaNs when it has none. */
    protected float[] getMarkerPosition(Highlight high) {
        Entry e = getEntryForHighlight(high);
        if (e == null) return new float[]{Float.NaN, Float.NaN};
        calcAxes();
        return toPixels(e.getX(), e.getY(), YAxis.AxisDependency.LEFT);
    }

    protected Entry getEntryForHighlight(Highlight high) {
        return mData == null ? null : nearestEntry(mData.getDataSetByIndex(high.getDataSetIndex()), high.getX());
    }

    private static Entry nearestEntry(IBarLineScatterCandleBubbleDataSet<? extends Entry> set, float x) {
        if (set == null) return null;
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) best = e;
        }
        return best;
    }

    private void calcAxes() {
        boolean hasEntries = mData != null && mData.getEntryCount() > 0;
        xAxis.calculate(hasEntries ? mData.getXMin() : 0f, hasEntries ? mData.getXMax() : 0f);
        axisLeft.calculate(hasEntries ? mData.getYMin() : 0f, hasEntries ? mData.getYMax() : 0f);
        axisRight.calculate(hasEntries ? mData.getYMin() : 0f, hasEntries ? mData.getYMax() : 0f);
    }

    /** Pixel position of a value, read against the given y axis, after zoom and scroll. */
    protected float[] toPixels(float x, float y, YAxis.AxisDependency axis) {
        YAxis yAxis = axis == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
        RectF content = viewPortHandler.getContentRect();
        float[] point = {
                (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width(),
                (1f - (y - yAxis.getAxisMinimum()) / (yAxis.getAxisMaximum() - yAxis.getAxisMinimum())) * content.height()
        };
        viewPortHandler.getMatrixTouch().mapPoints(point);
        point[0] += content.left;
        point[1] += content.top;
        return point;
    }

    private float valueXAt(float pixelX) {
        RectF content = viewPortHandler.getContentRect();
        Matrix inverse = new Matrix();
        viewPortHandler.getMatrixTouch().invert(inverse);
        float[] point = {pixelX - content.left, 0f};
        inverse.mapPoints(point);
        float width = Math.max(1f, content.width());
        return xAxis.getAxisMinimum() + point[0] / width * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
    }

    private void updateContentRect() {
        float def = Utils.convertDpToPixel(DEFAULT_OFFSET_DP);
        float[] o = customOffsets != null ? customOffsets : new float[]{def, def, def, def};
        viewPortHandler.setContentRect(o[0], o[1], getWidth() - o[2], getHeight() - o[3]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateContentRect();
        if (viewPortHandler.hasChartDimens()) {
            List<Runnable> jobs = new ArrayList<>(pendingViewPortJobs);
            pendingViewPortJobs.clear();
            for (Runnable job : jobs) job.run();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data or a touch listener, this falls back to View's handling, where the library
        // returns false; there is also no touch-enabled switch checked here.
        if (mData == null || mChartTouchListener == null) return super.onTouchEvent(event);
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calcAxes();
        RectF content = viewPortHandler.getContentRect();
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawXAxis(canvas, content);
        drawYAxis(canvas, content, axisLeft, true);
        drawYAxis(canvas, content, axisRight, false);
        if (mData != null) {
            int saved = canvas.save();
            canvas.clipRect(content);
            drawData(canvas);
            if (valuesToHighlight()) {
                for (Highlight h : highlighted) {
                    float[] position = getMarkerPosition(h);
                    if (!Float.isNaN(position[0])) drawHighlight(canvas, h.getDataSetIndex(), position);
                }
            }
            canvas.restoreToCount(saved);
        }
        if (description != null && !description.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.BLACK);
            paint.setTextSize(Utils.convertDpToPixel(9f));
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - Utils.convertDpToPixel(5f), getHeight() - paint.descent(), paint);
        }
        if (markerView != null && valuesToHighlight()) {
            for (Highlight h : highlighted) {
                Entry e = getEntryForHighlight(h);
                float[] position = getMarkerPosition(h);
                if (e == null || position[0] < content.left || position[0] > content.right) continue;
                markerView.refreshContent(e, h);
                markerView.draw(canvas, position[0], position[1]);
            }
        }
    }

    private void drawXAxis(Canvas canvas, RectF content) {
        if (!xAxis.isEnabled()) return;
        float[] labels = xAxis.computeLabels(valueXAt(content.left), valueXAt(content.right));
        paint.setTextSize(xAxis.getTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (float value : labels) {
            float x = toPixels(value, 0f, YAxis.AxisDependency.LEFT)[0];
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.getGridColor());
                paint.setStrokeWidth(xAxis.getGridLineWidth());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                float baseline;
                switch (xAxis.getPosition()) {
                    case BOTTOM_INSIDE:
                        baseline = content.bottom - xAxis.getYOffset() - paint.descent();
                        break;
                    case BOTTOM:
                        baseline = content.bottom + xAxis.getYOffset() - paint.ascent();
                        break;
                    default:
                        baseline = content.top - xAxis.getYOffset() - paint.descent();
                        break;
                }
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(xAxis.getTextColor());
                canvas.drawText(xAxis.getFormattedLabel(value), x, baseline, paint);
            }
        }
    }

    private void drawYAxis(Canvas canvas, RectF content, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        YAxis.AxisDependency dependency = left ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;
        paint.setTextSize(axis.getTextSize());
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        float margin = Utils.convertDpToPixel(5f);
        float labelX = left ? content.left + (inside ? margin : -margin) : content.right + (inside ? -margin : margin);
        paint.setTextAlign(left == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        for (float value : axis.computeLabels(axis.getAxisMinimum(), axis.getAxisMaximum())) {
            float y = toPixels(0f, value, dependency)[1];
            if (axis.isDrawGridLinesEnabled()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(axis.getGridColor());
                paint.setStrokeWidth(axis.getGridLineWidth());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axis.isDrawLabelsEnabled()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(axis.getTextColor());
                canvas.drawText(axis.getFormattedLabel(value), labelX, y - paint.ascent() / 2.5f + axis.getYOffset(), paint);
            }
        }
        if (axis.isDrawZeroLineEnabled() && axis.getAxisMinimum() <= 0f && axis.getAxisMaximum() >= 0f) {
            float y = toPixels(0f, 0f, dependency)[1];
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(Utils.convertDpToPixel(1f));
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }
}
