/*
 * Binds one history row and handles its clicks for a single view holder, which is set through
 * addViewHolder. The static prepareHistory builds the adapter's list: it sorts by date, then pads
 * with nulls to seven. Each instance remembers the record from its last bindView, and
 * onHistoryItemClick reports that record's quantity.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.utils.ListSorter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.SkuHistoryDateFormatter;
import android.view.View;

import java.util.List;
import java.util.Locale;

public class SkuHistoryAdapterDelegate {
    private Context mContext;

    private SkuHistoryDateFormatter mDateFormatter;

    private QuantityFormatter mQuantityFormatter;

    private SkuHistoryAdapter.HistoryViewHolder mViewHolder;

    private Sku.SkuHistory mSkuHistory;

    public SkuHistoryAdapter.OnItemClick mOnItemClick;

    public SkuHistoryAdapterDelegate(Helpers helper, Callbacks callbacks) {
        mQuantityFormatter = helper.quantityFormatter;
        mDateFormatter = helper.dateFormatter;
        mContext = helper.context;
        mOnItemClick = callbacks.clickListener;
    }

    /**
     * Entries are appended to the list that sortByDate returns, so that list must be mutable.
     */
    public static List<Sku.SkuHistory> prepareHistory(ListSorter sorter, Sku sku) {
        List<Sku.SkuHistory> history = sorter.sortByDate(sku.getHistory());

        // pad the list with empty entries up to 7 items
        int emptyHeaders = 7 - history.size();
        // For example, 3 records give a count of 4, so 4 nulls are appended. With 7 or more
        // records the count is zero or less, so nothing is added and the list is not trimmed.
        for (int index = emptyHeaders; index > 0; index --) {
            history.add(null);
        }

        return history;
    }

    /**
     * Must be called before bindView, which writes straight into this holder's views.
     */
    public void addViewHolder(SkuHistoryAdapter.HistoryViewHolder holder) {
        mViewHolder = holder;
    }

    public void bindView(Sku.SkuHistory history, Sku sku) {
        // Stored even when null, so the click handler always sees the record currently shown.
        mSkuHistory = history;

        if (history != null) {
            mViewHolder.tvDate.setText(mDateFormatter.formatForUI(
                    history.getDate(), Locale.getDefault()
            ));
            // The text is the formatted quantity, a space, and the unit from sku.getUnit; decimal
            // formatting follows the SKU's isDecimalQuantity flag.
            mViewHolder.tvQuantity.setText(
                    mQuantityFormatter.format(
                            history.getQuantity(),
                            sku.isDecimalQuantity(),
                            0.0F
                    ) + " " + sku.getUnit(
                            mContext.getString(R.string.order_sku_unit)
                    )
            );
            // Both visibilities are set on every bind because a recycled holder may still show the
            // other state from a previous row.
            mViewHolder.historyData.setVisibility(View.VISIBLE);
            mViewHolder.emptyView.setVisibility(View.GONE);
        } else {
            mViewHolder.historyData.setVisibility(View.GONE);
            mViewHolder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the record from the last bind. Only the data area triggers this, and that area is
     * hidden for padding rows.
     */
    public void onHistoryItemClick() {
        mOnItemClick.onHistoryItemClick(mSkuHistory.getQuantity());
    }

    /**
     * Parameter holders for the constructor. Their fields are copied once there, so later changes
     * to them have no effect.
     */
    public static class Helpers {
        public Context context;
        public SkuHistoryDateFormatter dateFormatter;
        public QuantityFormatter quantityFormatter;
    }

    public static class Callbacks {
        public SkuHistoryAdapter.OnItemClick clickListener;
    }
}
