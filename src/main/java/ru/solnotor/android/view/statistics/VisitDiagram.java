/*
 * Circular visit gauge built on PieDiagram. It draws a grey background arc and a green main arc,
 * plus an orange half-width arc on a larger rectangle, and labels the main sweep as a truncated
 * percentage.
 */
package ru.solnotor.android.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.solnotor.android.R;

public class VisitDiagram extends PieDiagram {
    public VisitDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgPaint = createColor(strokeWidth, getResources().getColor(R.color.mst_dg_gray));
        paint = createColor(strokeWidth, getResources().getColor(R.color.mst_dg_green));
        firstPaint = createColor(strokeWidth / 2, getResources().getColor(R.color.mst_dg_orange));

        rect = new RectF(strokeWidth, strokeWidth, size + strokeWidth, size + strokeWidth);
        // secondRect reaches strokeWidth / 4 from the left and top edges. At density 2, with
        // strokeWidth 52 and size 200, it spans 13 to 291 against 52 to 252 for rect, so the
        // orange arc runs outside the main ring.
        secondRect = new RectF(strokeWidth / 4, strokeWidth / 4, size + strokeWidth + strokeWidth*3 / 4, size + strokeWidth + strokeWidth*3 / 4);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        canvas.drawArc(rect, START_ANGLE_POINT, bgangle, false, bgPaint);
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, paint);
        canvas.drawArc(secondRect, START_ANGLE_POINT, firstAngle, false, firstPaint);

        float x = (rect.left + rect.right) / 2;
        float y = (rect.top + rect.bottom) / 2;
        // The value is truncated, not rounded as in RouteDiagram: angle 359 gives 99.72, shown as
        // 99%.
        canvas.drawText((int) (angle * 100 / FULL_RADIUS) + "%", x, y + textDyPx, textPaint);
    }
}
