/*
 * Base RecyclerView adapter that tracks at most one row shown in detail mode, stored as a position
 * where -1 means none. Subclasses read that state through isInDetailMode and declare which rows
 * can be swiped.
 */
package ru.solnotor.android.adapters;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SwipebleItemListAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private int detailModePosition = -1;

    /**
     * Переключает детальный режим для элемента в указанной позиции
     *
     * @param position позиция item
     */
    public void changeViewMode(int position) {
        if (detailModePosition == -1) {
            detailModePosition = position;
        } else {
            if (detailModePosition == position) {
                detailModePosition = -1;
            } else {
                // Moving detail mode from one row to another redraws both: with row 2 open, a call
                // for 5 notifies 2 here and 5 below.
                int prevDetailPosition = detailModePosition;
                detailModePosition = position;
                notifyItemChanged(prevDetailPosition);
            }
        }

        notifyItemChanged(position);
    }

    public void resetMode(boolean isNeedNotify) {
        if (detailModePosition != -1) {
            // Passing false clears the state without redrawing the row.
            if (isNeedNotify) {
                notifyItemChanged(detailModePosition);
            }
            detailModePosition = -1;
        }
    }

    public boolean isInDetailMode(int position) {
        return position == detailModePosition;
    }

    public abstract boolean isSwipebleItem(int position);
}
