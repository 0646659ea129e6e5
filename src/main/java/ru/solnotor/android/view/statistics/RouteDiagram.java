/*
 * Circular route gauge built on PieDiagram. It has a grey background arc, a green main arc, and
 * two thinner arcs, yellow and blue, that are hidden in today mode. The main sweep angle is
 * printed as a rounded percentage at the centre.
 */
package ru.solnotor.android.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.solnotor.android.R;

public class RouteDiagram extends PieDiagram {
    private float secondAngle;
    private final Paint secondPaint;
    private boolean isTodayMode;
    public RouteDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint = createColor(strokeWidth, getResources().getColor(R.color.mst_dg_gray));
        paint = createColor(strokeWidth, getResources().getColor(R.color.mst_dg_green));
        // The inner rings use a third of the main stroke, with integer division, e.g. 52 / 3 = 17.
        firstPaint = createColor(strokeWidth / 3, getResources().getColor(R.color.mst_dg_blue));
        secondPaint = createColor(strokeWidth / 3, getResources().getColor(R.color.mst_dg_yellow));

        // Offsetting by strokeWidth on every side keeps the thick stroke, which is centred on the
        // arc, inside the view.
        rect = new RectF(strokeWidth, strokeWidth, size + strokeWidth, size + strokeWidth);
        secondRect = new RectF(strokeWidth, strokeWidth, size + strokeWidth, size + strokeWidth);
        // thirdRect is inset by a third of the stroke on each side, so the blue arc sits inside
        // the yellow one drawn on secondRect.
        thirdRect = new RectF(strokeWidth + strokeWidth / 3, strokeWidth + strokeWidth / 3, size + strokeWidth - strokeWidth / 3, size + strokeWidth - strokeWidth / 3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rect, START_ANGLE_POINT, bgangle, false, bgPaint);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
        // In today mode only the background and main arcs are drawn.
        if (!isTodayMode) {
            canvas.drawArc(secondRect, START_ANGLE_POINT, secondAngle, false, secondPaint);
            canvas.drawArc(thirdRect, START_ANGLE_POINT, firstAngle, false, firstPaint);
        }
        float x = (rect.left + rect.right) / 2;
        float y = (rect.top + rect.bottom) / 2;
        // Math.round gives the nearest percent: angle 180 gives 50%, and 359 gives 99.72, shown as
        // 100%.
        canvas.drawText(Math.round(angle * 100 / FULL_RADIUS) + "%", x, y + textDyPx, textPaint);
    }


    public void setSecondAngle(float secondAngle) {
        this.secondAngle = secondAngle;
    }

    public void setTodayMode(boolean todayMode) {
        isTodayMode = todayMode;
    }
}
