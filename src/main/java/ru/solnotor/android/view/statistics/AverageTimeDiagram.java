/*
 * Draws a horizontal progress bar with a time label to its right. The constructor converts dp
 * sizes to pixels, builds a grey background bar and a yellow fill bar, and sets up bold, centred
 * black text. setPercent and setTime only store values. onDraw reads them on every pass, so a
 * redraw is needed before a change shows.
 */
package ru.solnotor.android.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.StatisticsUtils;
import ru.solnotor.android.view.diagram.BaseDiagram;

public class AverageTimeDiagram extends BaseDiagram {
    protected float percent;
    protected int bgsize;
    protected Paint bgPaint;
    protected Paint paint;
    protected Paint textPaint;
    protected int widthPx, heightPx;
    protected double time;
    protected final int textSize;
    protected final int textDyPx;
    protected final int textDxPx;
    private Context context;
    private AnimatableRectF rect, rect2;

    public AverageTimeDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        percent = 0;
        // Sizes are dp multiplied by density; at density 2 the bar is 400 px wide and its bottom
        // is at 100 px. The top edge of 20 is a raw pixel value with no scaling.
        widthPx = (int) (200 * getResources().getDisplayMetrics().density);
        heightPx = (int) (50 * getResources().getDisplayMetrics().density);
        bgPaint = createColor(0, getResources().getColor(R.color.mst_route_gray));
        textSize = (int) (25 * getResources().getDisplayMetrics().density);
        textDyPx = (int) (40 * getResources().getDisplayMetrics().density);
        textDxPx = (int) (45 * getResources().getDisplayMetrics().density);
        paint = createColor(0, getResources().getColor(R.color.mst_route_yellow));
        rect = new AnimatableRectF(0, 20, widthPx, heightPx);
        // percent is 0 here, so the fill starts with zero width.
        rect2 = new AnimatableRectF(0, 20, percent * widthPx / 100, heightPx);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, bgPaint);
        // The fill width is recomputed from percent on each draw; percent 50 with widthPx 400 puts
        // the right edge at 200.
        rect2.setRight( percent * widthPx / 100 );
        canvas.drawRect(rect2, paint);
        // With centre alignment, x is the middle of the label, textDxPx past the bar's end;
        // textDyPx is the baseline.
        canvas.drawText(StatisticsUtils.convertDecimalToTime(context, time), widthPx + textDxPx, textDyPx, textPaint);
    }


    public void setPercent(float p) {
        percent = p;
    }

    public void setTime(double t) {
        time = t;
    }
}
