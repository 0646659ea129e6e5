/*
 * Animates a VisitDiagram with one main angle and one sub-angle. Each frame scales both by the
 * interpolated fraction and sweeps the background angle up to 360 degrees before requesting a
 * layout.
 */
package ru.solnotor.android.view.statistics.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.solnotor.android.view.statistics.VisitDiagram;

public class VisitAnimation extends Animation {

    private float newAngle;
    private int firstAngle;
    private VisitDiagram circle;

    public VisitAnimation(VisitDiagram circle, float newAngle, int firstAngle) {
        this.firstAngle = firstAngle;
        this.newAngle = newAngle;
        this.circle = circle;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float angle = newAngle * interpolatedTime;
        // An int times a float gives a float, so a firstAngle of 90 at fraction 0.5 gives 45.0f
        // with no rounding.
        float fa = firstAngle * interpolatedTime;
        circle.setBgangle(360.0f * interpolatedTime);
        circle.setAngle(angle);
        circle.setFirstAngle(fa);
        circle.requestLayout();
    }

}
