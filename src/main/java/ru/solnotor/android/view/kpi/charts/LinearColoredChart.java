/*
 * Horizontal progress bar: a grey background bar with a value bar over it, whose length and colour
 * follow the 0 to 100 value passed to setValue. onMeasure sizes the view, falling back to a 72 by
 * 4 default, and fits both rectangles inside the padding. setValueRect then scales the value bar's
 * right edge by progress, and onDraw paints the background first, then the value.
 */
package ru.solnotor.android.view.kpi.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import ru.solnotor.android.R;
import ru.solnotor.android.view.diagram.BaseDiagram;

public class LinearColoredChart extends BaseDiagram implements IChart {
    /**
     * Fraction from 0.01 to 1 after setValue; it is 0 before, so the value bar starts empty.
     */
    private float progress;

    /** Ширина. */
    private final int DESIRED_WIDTH = 72;

    /** Высота. */
    private final int DESIRED_HEIGHT = 4;

    private Paint backgroundPaint;

    private Paint valuePaint;

    private RectF valueRect;

    private RectF backgroundRect;

    public LinearColoredChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        backgroundPaint = createColor(0, ContextCompat.getColor(context, R.color.mst_dg_gray));
        // Transparent until setValue picks a colour.
        valuePaint = createColor(0, Color.TRANSPARENT);
        valueRect = new RectF(0, 0, DESIRED_WIDTH, DESIRED_HEIGHT);
        backgroundRect = new RectF(valueRect);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // EXACTLY keeps the parent's size, AT_MOST caps it at the default, and UNSPECIFIED uses
        // the default; the defaults are used directly as pixels.
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(DESIRED_WIDTH, widthSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                widthSize = DESIRED_WIDTH;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(DESIRED_HEIGHT, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                heightSize = DESIRED_HEIGHT;
        }

        backgroundRect.left = ViewCompat.getPaddingStart(this);
        backgroundRect.top = getPaddingTop();
        backgroundRect.right = widthSize - ViewCompat.getPaddingEnd(this);
        backgroundRect.bottom = heightSize - getPaddingBottom();
        valueRect.set(backgroundRect);

        // Re-applies progress, since the value rectangle was just reset to full width.
        setValueRect();
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawRect(backgroundRect, backgroundPaint);
        canvas.drawRect(valueRect, valuePaint);
    }

    @Override
    public void setValue(int value) {
        // Zero and negative values become 1, so a sliver of bar still shows; anything above 100
        // clamps to 100.
        if (value <= 0) value = 1;
        else if (value > 100) value = 100;
        progress = value * 0.01f;
        setValueRect();
        // Red falls and green rises with the value, each capped at 225: 80 gives red 100 and green
        // 225, 50 gives 225 and 225, and 1 gives 225 and 5.
        int red = Math.min((100 - value) * 5, 225);
        int green = Math.min(value * 5, 225);
        valuePaint.setColor(Color.argb(0xFF, red, green, 0));
        invalidate();
    }

    private void setValueRect() {
        valueRect.right = backgroundRect.right * progress;
    }
}
