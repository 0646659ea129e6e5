package ru.solnotor.android.view;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.solnotor.android.models.customreport.CustomQuestion;

public abstract class HeaderRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<CustomQuestion> dataset;

    /**
     * Values returned by getItemViewType; header is 0, any unmatched answer type is -1.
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
        // Row 0 is always the header, so a null list still yields one row.
        return dataset != null ? 1 + dataset.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        // Rows are offset by one: position n shows dataset item n - 1. A null answer type throws
        // here, as a switch on String does.
        switch (dataset.get(position - 1).getAnswerType()) {
            case "comment":
                return TYPE_ITEM_COMMENT;
            case "date":
                return TYPE_ITEM_DATE;
            case "enum":
                return TYPE_ITEM_ENUM;
            case "time":
                return TYPE_ITEM_TIME;
            case "percent":
            case "price":
            case "number":
            case "number_negative":
                return TYPE_ITEM_NUMERIC;
            case "yesno":
                return TYPE_ITEM_YESNO;
            case "photo":
                return TYPE_ITEM_PHOTO;
            case "float_negative":
            case "float":
                return TYPE_ITEM_FLOAT;
            case "qrcode":
                return TYPE_ITEM_QR_CODE;
            default:
                return TYPE_ITEM_UNKNOWN;
        }
    }
}
