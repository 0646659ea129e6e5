/*
 * Draws a horizontal percentage bar: a white background, a cyan fill, and a truncated percentage
 * label to the right. The fill rectangle's width is computed in onLayout, while the label reads
 * percent on every onDraw.
 */
package ru.solnotor.android.view.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import ru.solnotor.android.R;
import ru.solnotor.android.view.diagram.BaseDiagram;

public class PointsDiagram extends BaseDiagram {
    protected float percent;
    protected int bgsize;
    protected Paint bgPaint;
    protected Paint paint;
    protected Paint textPaint;
    protected int widthPx, heightPx;
    private AnimatableRectF rect, rect2;
    protected final int textSize;
    protected final int textDyPx;
    protected final int textDxPx;

    public PointsDiagram(Context context, AttributeSet attrs) {
        super(context, attrs);
        percent = 0;
        // widthPx and heightPx are dp multiplied by density; the rectangle tops are a raw 20 px.
        widthPx = (int) (200 * getResources().getDisplayMetrics().density);
        heightPx = (int) (50 * getResources().getDisplayMetrics().density);
        bgPaint = createColor(0, getResources().getColor(R.color.basic_white));
        textSize = (int) (25 * getResources().getDisplayMetrics().density);
        textDyPx = (int) (40 * getResources().getDisplayMetrics().density);
        textDxPx = (int) (30 * getResources().getDisplayMetrics().density);
        paint = createColor(0, getResources().getColor(R.color.mst_dg_cyan));
        rect = new AnimatableRectF(0, 20, widthPx, heightPx);
        // The fill starts empty; its width is only filled in during layout.
        rect2 = new AnimatableRectF(0, 20, 0, heightPx);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        textPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The fill length is taken from percent only here, so it reflects the value set before the
        // last layout pass, e.g. 75 with widthPx 400 gives 300.
        rect2.set(0, 20, percent * widthPx / 100, heightPx);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(rect, bgPaint);
        canvas.drawRect(rect2, paint);

        // The int cast truncates, so 66.9 is shown as "66%".
        canvas.drawText((int) percent + "%", widthPx + textDxPx, textDyPx, textPaint);
    }

    public void setPercent(float p) {
        percent = p;
    }
}
