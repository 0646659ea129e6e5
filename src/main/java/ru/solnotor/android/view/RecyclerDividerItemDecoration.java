/*
 * A list decoration that draws a divider drawable just below each visible child, spanning the
 * list's width inside its left and right padding. The divider's height and drawable come either
 * from resource ids the caller passes or from the default resources. It adds no item offsets, so
 * each divider is painted over whatever lies below the child.
 */
package ru.solnotor.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import ru.solnotor.android.R;

public class RecyclerDividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDivider;
    private int dividerHeight;

    /**
     * height and divider are resource ids, not pixel values.
     */
    public RecyclerDividerItemDecoration (Context context, int height, int divider) {
        dividerHeight = (int) context.getResources().getDimension(height);
        mDivider = AppCompatResources.getDrawable(context, divider);
    }

    public RecyclerDividerItemDecoration (Context context) {
        dividerHeight = (int) context.getResources().getDimension(R.dimen.divider_height);
        mDivider = AppCompatResources.getDrawable(context, R.drawable.recycler_divider);
    }

    @Override
    public void onDrawOver (Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts below the child's bottom margin. Example: bottom 120,
            // bottomMargin 8 and dividerHeight 2 give bounds from 128 to 130.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
