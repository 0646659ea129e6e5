// Stand-in for the SimpleRatingBar library (com.willy.ratingbar), written for this project: five
// drawn stars, a rating in whole-star steps that follows taps (when clickable) and drags (when
// scrollable), and a listener told of every change.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScaleRatingBar extends View {

    /** Told of every rating change; fromUser is true only for changes made by touch. */
    public interface OnRatingChangeListener {
        void onRatingChange(ScaleRatingBar ratingBar, float rating, boolean fromUser);
    }

    /**
     * The star count, step and size are fixed: unlike SimpleRatingBar, this stub reads none of the
     * srb_ XML attributes in attrs and has no setters for them, so a layout that sets stars, step,
     * drawables or minimum stars still gets five plain stars.
     */
    private static final int NUM_STARS = 5;
    private static final float STEP_SIZE = 1f;
    private static final float STAR_SIZE_DP = 32f;

    private final Paint filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    private float rating;
    private boolean scrollable = true;
    private OnRatingChangeListener listener;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        filledPaint.setColor(Color.rgb(255, 179, 0));
        emptyPaint.setColor(Color.rgb(189, 189, 189));
        setClickable(true);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void setRating(float value, boolean fromUser) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, value));
        // A repeated value changes nothing, so a tap on the current rating keeps it, whereas
        // SimpleRatingBar by default clears the rating on such a tap.
        if (clamped == rating) return;
        rating = clamped;
        // The stars are redrawn at once, without the scale animation that SimpleRatingBar's
        // ScaleRatingBar plays on a change.
        invalidate();
        if (listener != null) listener.onRatingChange(this, rating, fromUser);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int star = Math.round(STAR_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(
                resolveSize(star * NUM_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(star + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = starWidth();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(slot, height) / 2f * 0.9f;
        float cy = getPaddingTop() + height / 2f;
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * slot;
            buildStar(left + slot / 2f, cy, radius);
            canvas.drawPath(star, emptyPaint);
            float filled = Math.min(1f, rating - i);
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, 0, left + slot * filled, getHeight());
                canvas.drawPath(star, filledPaint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || (!isClickable() && !scrollable)) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrollable) setRating(ratingAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_UP:
                if (isClickable()) setRating(ratingAt(event.getX()), true);
                return true;
            default:
                return true;
        }
    }

    /** The rating a touch at x gives: up to and including the star under it, in whole steps. */
    private float ratingAt(float x) {
        float stars = (x - getPaddingLeft()) / starWidth();
        return (float) Math.ceil(stars / STEP_SIZE) * STEP_SIZE;
    }

    private float starWidth() {
        return Math.max(1f, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUM_STARS);
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? radius : radius * 0.45f;
            float x = cx + (float) (Math.cos(angle) * r);
            float y = cy + (float) (Math.sin(angle) * r);
            if (p == 0) star.moveTo(x, y); else star.lineTo(x, y);
        }
        star.close();
    }
}
