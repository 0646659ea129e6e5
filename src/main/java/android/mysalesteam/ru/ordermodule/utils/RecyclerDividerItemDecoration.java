/*
 * Draws a divider drawable below every visible list item, across the list's width inside its
 * horizontal padding. The drawable and height come from resources once, when the decoration is
 * built.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.mysalesteam.ru.ordermodule.R;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int dividerHeight;

    public RecyclerDividerItemDecoration(View itemView) {
        mDivider = ContextCompat.getDrawable(itemView.getContext(), R.drawable.recycler_divider);
        // The dimension is truncated to whole pixels.
        dividerHeight = (int) itemView.getContext().getResources().getDimension(R.dimen.order_divider_height);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts below the child's bottom margin; the last visible child gets a divider too.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
    }
}
