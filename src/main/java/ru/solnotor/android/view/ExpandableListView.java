/*
 * A ListView that measures itself at the full height of its rows, so it shows every row inside an
 * outer scroll container instead of scrolling on its own.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableListView extends ListView {

    public ExpandableListView(Context context) {
        super(context);
    }

    public ExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Позволяет определить видимую высоту списка в ScrollView
     * @param widthMeasureSpec - ширина
     * @param heightMeasureSpec - высота
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
        // it can hold. With AT_MOST, ListView measures its rows up to that bound and reports their
        // total height.
        int expandeHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandeHeightSpec);

        // Stores the measured height in the layout params so later layout passes keep the full
        // height. This requires the view to already have layout params from its parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = getMeasuredHeight();
    }
}
