/*
 * Base RecyclerView adapter for a list of custom questions with one header row in front. Position
 * 0 is always the header and position n shows question n-1. Each question's answer type is mapped
 * to a view type constant; creating and binding the holders is left to subclasses.
 */
package ru.solnotor.android.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.solnotor.android.models.customreport.CustomQuestion;

public abstract class HeaderRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null, in which case only the header row is shown.
     */
    protected List<CustomQuestion> dataset;

    /**
     * Distinct view type values. 0 is reserved for the header and -1 marks answer types this
     * adapter does not map.
     */
    protected static final int TYPE_ITEM_UNKNOWN = -1;
    protected static final int TYPE_HEADER = 0;
    protected static final int TYPE_ITEM_NUMERIC = 1;
    protected static final int TYPE_ITEM_YESNO = 2;
    protected static final int TYPE_ITEM_COMMENT = 3;
    protected static final int TYPE_ITEM_DATE = 4;
    protected static final int TYPE_ITEM_ENUM = 5;
    protected static final int TYPE_ITEM_FLOAT = 6;
    protected static final int TYPE_ITEM_PHOTO = 7;
    protected static final int TYPE_ITEM_TIME = 8;
    protected static final int TYPE_ITEM_QR_CODE = 9;

    protected HeaderRecycleViewAdapter(List<CustomQuestion> list) {
        dataset = list;
    }

    @Override
    public int getItemCount() {
        // Adds one for the header; for example, 3 questions give 4 items and a null list gives 1.
        return dataset != null ? 1 + dataset.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        // Shifted by one to skip the header. With a null dataset the count is 1, so only position
        // 0 is asked for.
        switch (dataset.get(position - 1).getAnswerType()) {
            case CustomQuestion.TYPE_COMMENT:
                return TYPE_ITEM_COMMENT;
            case CustomQuestion.TYPE_DATE:
                return TYPE_ITEM_DATE;
            case CustomQuestion.TYPE_ENUM:
                return TYPE_ITEM_ENUM;
            case CustomQuestion.TYPE_TIME:
                return TYPE_ITEM_TIME;
            // Percent, price, number and negative number all share the numeric view type.
            case CustomQuestion.TYPE_PERCENT:
            case CustomQuestion.TYPE_PRICE:
            case CustomQuestion.TYPE_NUMBER:
            case CustomQuestion.TYPE_NUMBER_NEGATIVE:
                return TYPE_ITEM_NUMERIC;
            case CustomQuestion.TYPE_YESNO:
                return TYPE_ITEM_YESNO;
            case CustomQuestion.TYPE_PHOTO:
                return TYPE_ITEM_PHOTO;
            // Float and negative float share one view type.
            case CustomQuestion.TYPE_FLOAT_NEGATIVE:
            case CustomQuestion.TYPE_FLOAT:
                return TYPE_ITEM_FLOAT;
            case CustomQuestion.TYPE_QR_CODE:
                return TYPE_ITEM_QR_CODE;
            // Answer types not listed here map to -1.
            default:
                return TYPE_ITEM_UNKNOWN;
        }
    }
}
