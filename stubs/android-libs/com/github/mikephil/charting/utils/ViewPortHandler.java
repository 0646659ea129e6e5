// Stand-in for the MPAndroidChart library (com.github.mikephil.charting), written for this project.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

/**
 * The chart's content area and the touch matrix that zooms and scrolls it. The matrix works on
 * content-relative pixels; scale stays at least 1 and translation keeps the content filling the
 * area.
 */
public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();
    private final RectF contentRect = new RectF();
    private final float[] values = new float[9];

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public boolean hasChartDimens() {
        return contentRect.width() > 0 && contentRect.height() > 0;
    }

    public void setContentRect(float left, float top, float right, float bottom) {
        contentRect.set(left, top, Math.max(left, right), Math.max(top, bottom));
        limit();
    }

    /** Takes over newMatrix, limits it, and redraws the chart. */
    public void refresh(Matrix newMatrix, View chart) {
        if (newMatrix != matrixTouch) matrixTouch.set(newMatrix);
        limit();
        chart.invalidate();
    }

    private void limit() {
        matrixTouch.getValues(values);
        float scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        float scaleY = Math.max(1f, values[Matrix.MSCALE_Y]);
        float minTransX = -contentRect.width() * (scaleX - 1f);
        float minTransY = -contentRect.height() * (scaleY - 1f);
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        values[Matrix.MTRANS_X] = Math.min(0f, Math.max(minTransX, values[Matrix.MTRANS_X]));
        values[Matrix.MTRANS_Y] = Math.min(0f, Math.max(minTransY, values[Matrix.MTRANS_Y]));
        matrixTouch.setValues(values);
    }
}
