/*
 * Grows a PointsDiagram's percentage from zero to a target: each frame scales the target by the
 * interpolated fraction, rounds it and requests a layout.
 */
package ru.solnotor.android.view.statistics.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.solnotor.android.view.statistics.PointsDiagram;

public class PointsAnimation extends Animation {

    private int percentCompleted;

    private PointsDiagram pointsDiagram;

    public PointsAnimation(PointsDiagram pointsDiagram, int percentCompleted) {
        this.pointsDiagram = pointsDiagram;
        this.percentCompleted = percentCompleted;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float percent = percentCompleted * interpolatedTime;

        // Math.round turns the float into an int, so a target of 75 at fraction 0.5 gives 37.5,
        // which is shown as 38.
        pointsDiagram.setPercent(Math.round(percent));
        pointsDiagram.requestLayout();
    }

}
