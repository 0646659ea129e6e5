/*
 * A floating action button that can paint a small round marker in its top-right corner, on top of
 * the normal button drawing. The marker's colours and width are resource values that ButterKnife
 * copies into the fields while the button is built. onDraw reads them together with the flag that
 * setMarked sets, and the flag is checked on each draw.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public class MarkedFloatingActionButton extends FloatingActionButton {

    @BindColor (R.color.basic_white)
    int markerStrokeColor;
    @BindColor (R.color.floating_button_marker_color)
    int markerFillColor;
    @BindDimen (R.dimen.floating_button_marker_width)
    int markerWidth;

    private Paint paint;
    private boolean marked = false;

    public MarkedFloatingActionButton (Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init () {
        // Fills the colour and width fields from resources; onDraw depends on them, so this must
        // run during construction.
        ButterKnife.bind(this, this);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw (Canvas canvas) {
        super.onDraw(canvas);

        if (!marked) {
            return;
        }

        // Diameter is markerWidth and stroke is a third of it; the centre is inset by radius plus
        // half the stroke so the ring's outer edge touches the top and right edges. Example:
        // markerWidth 12 gives radius 6, stroke 4, centre at (width - 8, 8).
        float radius = (float) markerWidth / 2;
        float strokeWidth = (float) markerWidth / 3;
        float edgeX = canvas.getWidth() - radius - strokeWidth / 2;
        float edgeY = radius + strokeWidth / 2;

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(markerStrokeColor);
        canvas.drawCircle(edgeX, edgeY, radius, paint);

        // The fill at the same radius covers the inner half of the stroke, leaving a ring of
        // stroke colour outside it (radius 6 to 8 in the example above).
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(markerFillColor);
        canvas.drawCircle(edgeX, edgeY, radius, paint);
    }

    public void setMarked (boolean mark) {
        this.marked = mark;
    }
}
