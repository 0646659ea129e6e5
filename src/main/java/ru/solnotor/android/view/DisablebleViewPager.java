/*
 * A ViewPager whose swiping can be switched off. While disable is true, both touch interception
 * and touch handling return false without calling ViewPager, so pages cannot be dragged. An
 * IllegalArgumentException thrown by ViewPager's touch code is printed and treated as an unhandled
 * event.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * Позволяет отключать скроллинг во вью пейджере в какой-нибудь момент.
 */
public class DisablebleViewPager extends ViewPager {

    /**
     * Boxed Boolean that is unboxed on every touch, so disableScroll must not be given null; the
     * resulting NullPointerException is not caught.
     */
    private Boolean disable = false;

    public DisablebleViewPager(Context context) {
        super(context);
    }

    public DisablebleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // The short-circuit means ViewPager never sees the event while scrolling is disabled.
            return !disable && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return !disable && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void disableScroll(Boolean value) {
        disable = value;
    }
}
