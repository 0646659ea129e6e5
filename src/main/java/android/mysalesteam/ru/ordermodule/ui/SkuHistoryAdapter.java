/*
 * RecyclerView adapter that lists a SKU's history as rows of date and quantity. The list is sorted
 * and padded once, in the constructor. Each view holder builds its own SkuHistoryAdapterDelegate,
 * which binds the row and forwards taps, with that row's quantity, to OnItemClick. Padding entries
 * are null and show an empty placeholder.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.utils.ListSorter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.SkuHistoryDateFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SkuHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the quantity string of the tapped history record.
     */
    public interface OnItemClick {
        void onHistoryItemClick(String quantity);
    }

    private Sku mSku;

    private OnItemClick mOnItemClick;

    /**
     * Can hold null padding entries, so getItem may return null.
     */
    private List<Sku.SkuHistory> mHistory;

    private Context mContext;

    public SkuHistoryAdapter(Sku sku, OnItemClick clickListener, Context context) {
        mSku = sku;
        mOnItemClick = clickListener;
        mContext = context;
        // The list is sorted by date and padded to at least seven entries, so seven rows show even
        // when the SKU has fewer records.
        mHistory = SkuHistoryAdapterDelegate.prepareHistory(
                new ListSorter(),
                sku
        );
    }

    public Sku.SkuHistory getItem(int position) {
        return mHistory.get(position);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, because RecyclerView attaches the
        // view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_sku_history, parent, false);

        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates HistoryViewHolder instances, so this cast holds.
        HistoryViewHolder vh = (HistoryViewHolder) holder;
        vh.bind(getItem(position));
    }

    @Override
    public int getItemCount() {
        return mHistory.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;

        View emptyView;

        TextView tvQuantity;

        View historyData;

        private SkuHistoryAdapterDelegate mDelegate;

        /**
         * Each holder gets its own delegate, built with the adapter's context and click listener.
         * The delegate keeps a reference back to this holder to reach its views, and it remembers
         * the record from the last bind so it can handle clicks.
         */
        public HistoryViewHolder(View v) {
            super(v);
            SkuHistoryAdapterDelegate.Helpers helpers = new SkuHistoryAdapterDelegate.Helpers();
            helpers.context = mContext;
            helpers.dateFormatter = new SkuHistoryDateFormatter();
            helpers.quantityFormatter = new QuantityFormatter();
            SkuHistoryAdapterDelegate.Callbacks callbacks =
                    new SkuHistoryAdapterDelegate.Callbacks();
            callbacks.clickListener = mOnItemClick;
            mDelegate = new SkuHistoryAdapterDelegate(helpers, callbacks);

            tvDate = v.findViewById(R.id.tv_history_date);
            emptyView = v.findViewById(R.id.history_empty);
            tvQuantity = v.findViewById(R.id.tv_history_quantity);
            historyData = v.findViewById(R.id.history_data);
            // Only the data area responds to taps. The click goes through the delegate so it
            // reports the quantity of the record last bound to this holder.
            historyData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDelegate.onHistoryItemClick();
                }
            });
            // Registered after the views are looked up, and before any bind, because bindView
            // writes straight into these fields.
            mDelegate.addViewHolder(this);
        }

        /**
         * Passes the adapter's SKU so the unit and the decimal setting come from it.
         */
        void bind(Sku.SkuHistory history) {
            mDelegate.bindView(history, mSku);
        }
    }
}
