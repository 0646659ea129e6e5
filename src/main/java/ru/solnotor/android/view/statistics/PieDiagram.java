/*
 * Base for the circular gauges. It supplies a fixed square measure, the text paint, and shared
 * geometry and angle fields. Subclasses build the paints and rectangles and draw the arcs. Every
 * field initializer runs after super(context, attrs), so getResources() is usable there. Callers
 * set the angles in degrees through the setters, and subclasses read them in onDraw.
 */
package ru.solnotor.android.view.statistics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import ru.solnotor.android.view.diagram.BaseDiagram;

public class PieDiagram extends BaseDiagram {
    /**
     * Degrees in a full turn; subclasses divide a sweep angle by it to get a percentage.
     */
    public static final int FULL_RADIUS = 360;
    /**
     * Canvas measures angles clockwise from three o'clock, so -90 starts arcs at twelve o'clock.
     */
    public static final int START_ANGLE_POINT = -90;
    /**
     * Despite the name this is in dp; onMeasure multiplies it by density.
     */
    public static final int SIZE_IN_PIXELS = 160;
    /**
     * Diameter of the main arc's bounding box in pixels, e.g. 200 at density 2.
     */
    protected float size = 100 * getResources().getDisplayMetrics().density;
    protected Paint bgPaint;
    protected Paint paint;
    protected Paint firstPaint;
    protected RectF rect;
    protected RectF secondRect;
    protected RectF thirdRect;
    /**
     * Subclasses use this as the main ring's stroke and as the inset that keeps the ring inside
     * the view.
     */
    protected int strokeWidth = (int) (26 * getResources().getDisplayMetrics().density);
    protected Paint textPaint;
    protected int textSize = (int) (30 * getResources().getDisplayMetrics().density);
    protected int textDyPx = (int) (10 * getResources().getDisplayMetrics().density);
    /**
     * Sweep angles in degrees: bgangle for the background ring, angle for the main value (also
     * shown as a percentage), firstAngle for an inner or outer ring.
     */
    protected float angle = 0, bgangle, firstAngle;
    public PieDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size is 160 dp square, e.g. 320 px at density 2.
        int desiredWidth = (int) (SIZE_IN_PIXELS * getResources().getDisplayMetrics().density);
        int desiredHeight = (int) (SIZE_IN_PIXELS * getResources().getDisplayMetrics().density);

        // Example: an AT_MOST width spec of 250 px at density 2 gives min(320, 250) = 250.
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }



    /**
     * The setters only store values and do not request a redraw.
     */
    public float getAngle() {
        return angle;
    }

    public void setBgangle(float bgangle) {
        this.bgangle = bgangle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setFirstAngle(float angle) {
        this.firstAngle = angle;
    }
}
