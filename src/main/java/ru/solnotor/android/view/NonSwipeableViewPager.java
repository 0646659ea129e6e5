package ru.solnotor.android.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A view pager the user can't swipe: pages change only through setCurrentItem.
 */
public class NonSwipeableViewPager extends DisablebleViewPager {

    public NonSwipeableViewPager(Context context) {
        super(context);
        disableScroll(true);
    }

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableScroll(true);
    }
}
