package ru.solnotor.android.view.statistics;

import android.graphics.RectF;

/**
 * A rectangle whose edges can be moved one at a time while a diagram animates, e.g. the fill bar
 * of AverageTimeDiagram growing to the right.
 */
public class AnimatableRectF extends RectF {

    public AnimatableRectF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public void setRight(float right) {
        this.right = right;
    }
}
