/*
 * Animates a RouteDiagram from empty to its final state. Each frame scales the main angle and both
 * sub-angles by the interpolated fraction, sweeps a background angle from 0 to 360 degrees, sets
 * the mode flag and requests a layout.
 */
package ru.solnotor.android.view.statistics.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import ru.solnotor.android.view.statistics.RouteDiagram;

public class RouteAnimation extends Animation {

    private float newAngle;
    private double firstAngle;
    private double secAngle;

    private RouteDiagram circle;
    private boolean isTodayMode;

    public RouteAnimation(RouteDiagram circle, float newAngle,
                          double firstAngle, double secAngle, boolean isTodayMode) {
        this.newAngle = newAngle;
        this.circle = circle;
        this.firstAngle = firstAngle;
        this.secAngle = secAngle;
        this.isTodayMode = isTodayMode;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float angle = newAngle * interpolatedTime;
        // The double angles are scaled first and then narrowed to float for the setters, so a
        // firstAngle of 180.0 at fraction 0.25 gives 45.0f.
        float fa = (float) (firstAngle * interpolatedTime);
        float sa = (float) (secAngle * interpolatedTime);
        // The same flag is applied again on every frame, not once at the start.
        circle.setTodayMode(isTodayMode);
        circle.setBgangle(360.0f * interpolatedTime);
        circle.setAngle(angle);
        circle.setFirstAngle(fa);
        circle.setSecondAngle(sa);
        circle.requestLayout();
    }

}
