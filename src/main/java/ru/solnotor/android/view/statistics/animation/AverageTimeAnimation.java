/*
 * Drives an AverageTimeDiagram from zero up to a target percentage and total time. On each frame,
 * applyTransformation scales both targets by the interpolated fraction, pushes them into the
 * diagram and requests a layout so it redraws.
 */
package ru.solnotor.android.view.statistics.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.solnotor.android.view.statistics.AverageTimeDiagram;

public class AverageTimeAnimation extends Animation {

    private double totalTime;
    private int percentCompleted;

    private AverageTimeDiagram pointsDiagram;

    public AverageTimeAnimation(AverageTimeDiagram pointsDiagram, int percentCompleted, double totalTime) {
        this.pointsDiagram = pointsDiagram;
        this.percentCompleted = percentCompleted;
        this.totalTime = totalTime;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float percent = percentCompleted * interpolatedTime;
        // The time grows in step with the percent, so a totalTime of 120.0 at fraction 0.5 gives a
        // partTime of 60.0.
        double partTime = totalTime * interpolatedTime;

        pointsDiagram.setPercent(percent);
        pointsDiagram.setTime(partTime);
        pointsDiagram.requestLayout();
    }

}
