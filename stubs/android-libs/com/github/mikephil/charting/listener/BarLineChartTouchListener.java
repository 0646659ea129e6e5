// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Touch handling of a chart: a tap highlights the nearest value (a second tap on it clears the
 * selection), a drag past the trigger distance scrolls the touch matrix, and a fling keeps
 * scrolling with decreasing speed until it stops or stopDeceleration is called.
 */
public class BarLineChartTouchListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {

    /**
     * The friction is fixed and a fling always decelerates, unlike MPAndroidChart, whose
     * deceleration uses the chart's drag-deceleration friction coefficient and can be switched
     * off.
     */
    private static final float FRICTION = 0.9f;
    private static final float MIN_VELOCITY = 10f;

    private final BarLineChartBase<?> chart;
    private final Matrix matrix;
    private final float dragTriggerDistance;
    private final GestureDetector gestureDetector;
    private VelocityTracker velocityTracker;
    private float startX, startY, lastX, lastY;
    private boolean dragging;
    private float velocityX, velocityY;
    private long lastFrameTime;

    private final Runnable decelerate = new Runnable() {
        @Override
        public void run() {
            long now = AnimationUtils.currentAnimationTimeMillis();
            float seconds = (now - lastFrameTime) / 1000f;
            lastFrameTime = now;
            translate(velocityX * seconds, velocityY * seconds);
            velocityX *= FRICTION;
            velocityY *= FRICTION;
            if (Math.abs(velocityX) >= MIN_VELOCITY || Math.abs(velocityY) >= MIN_VELOCITY) {
                chart.postOnAnimation(this);
            } else {
                stopDeceleration();
            }
        }
    };

    public BarLineChartTouchListener(
            BarLineChartBase<? extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>> chart,
            Matrix touchMatrix, float dragTriggerDistance) {
        this.chart = chart;
        this.matrix = touchMatrix;
        this.dragTriggerDistance = Utils.convertDpToPixel(dragTriggerDistance);
        this.gestureDetector = new GestureDetector(chart.getContext(), this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        gestureDetector.onTouchEvent(event);
        // Only one-finger dragging is handled here: the pinch and double-tap zoom that
        // MPAndroidChart's listener performs do nothing in this stub, and no chart gesture
        // listener is told of any gesture.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopDeceleration();
                startX = lastX = event.getX();
                startY = lastY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && chart.isDragEnabled()
                        && Math.hypot(event.getX() - startX, event.getY() - startY) > dragTriggerDistance) {
                    dragging = true;
                    ViewParent parent = v.getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) translate(event.getX() - lastX, event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000);
                    velocityX = velocityTracker.getXVelocity();
                    velocityY = velocityTracker.getYVelocity();
                    lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
                    chart.postOnAnimation(decelerate);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        Highlight h = chart.getHighlightByTouchPoint(e.getX(), e.getY());
        Highlight[] current = chart.getHighlighted();
        boolean same = h != null && current != null && current.length > 0 && h.equalTo(current[0]);
        chart.highlightValue(same ? null : h, true);
        return true;
    }

    public void stopDeceleration() {
        velocityX = 0f;
        velocityY = 0f;
        chart.removeCallbacks(decelerate);
    }

    private void translate(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        chart.getViewPortHandler().refresh(matrix, chart);
    }
}
