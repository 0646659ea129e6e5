/*
 * Shows a list of historical orders in a RecyclerView, one row per order, and reports row taps
 * through OnOrderClickListener. The adapter only holds the list and creates view holders. Each
 * HistoryViewHolder builds its own OrderHistoryItemDelegate with a context, a date formatter, a
 * ruble price formatter and the click listener. Binding and tap handling are both passed to that
 * delegate. setOrders replaces the whole list and redraws every row.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.utils.OrderHistoryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrdersHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by the screen that owns the adapter. The listener is handed to each row's
     * delegate through its Callbacks.
     */
    public interface OnOrderClickListener {
        void onOrderClick(HistoricalOrder order);
    }

    /**
     * Starts as an empty list so getItemCount returns 0 before setOrders is first called.
     */
    private List<HistoricalOrder> mOrders = new ArrayList<>();
    private Context mContext;
    private OnOrderClickListener mOrderClickListener;

    public OrdersHistoryAdapter(Context context, OnOrderClickListener listener) {
        mContext = context;
        mOrderClickListener = listener;
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws all rows, since no finer
     * change events are sent.
     */
    public void setOrders(List<HistoricalOrder> orders) {
        mOrders = orders;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false to inflate leaves attaching the row to the RecyclerView, which the adapter
        // contract requires.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder vh, int position) {
        ((HistoryViewHolder) vh).bind(getItem(position));
    }

    /**
     * Assumes a position within 0 to getItemCount() - 1, as the RecyclerView supplies when
     * binding.
     */
    public HistoricalOrder getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    /**
     * This is a non-static inner class so the constructor can read the adapter's mContext and
     * mOrderClickListener.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrderId;
        TextView tvDate;
        TextView tvPrice;
        TextView tvSkusCount;

        private OrderHistoryItemDelegate mDelegate;

        public HistoryViewHolder(@NonNull View v) {
            super(v);

            tvOrderId = (TextView) v.findViewById(R.id.tv_order_id);
            tvDate = (TextView) v.findViewById(R.id.tv_date);
            tvPrice = (TextView) v.findViewById(R.id.tv_price);
            tvSkusCount = (TextView) v.findViewById(R.id.tv_skus_count);

            // mDelegate is read when the row is tapped, not here, so assigning it later in this
            // constructor is fine.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDelegate.onItemClick();
                }
            });

            // A fresh set of helpers and callbacks is built for each holder, so no delegate state
            // is shared between rows.
            OrderHistoryItemDelegate.Helpers helpers = new OrderHistoryItemDelegate.Helpers();
            helpers.context = mContext;
            helpers.dateFormatter = new OrderHistoryDateFormatter();
            helpers.priceFormatter = PriceFormatter.getInstance(mContext, PriceFormatter.Currency.RU_RUBLE);
            OrderHistoryItemDelegate.Callbacks callbacks = new OrderHistoryItemDelegate.Callbacks();
            callbacks.orderClickListener = mOrderClickListener;

            mDelegate = new OrderHistoryItemDelegate(helpers, callbacks);
            // Registers this holder with the delegate, which receives the data later through bind.
            mDelegate.addHolder(this);
        }

        public void bind(HistoricalOrder order) {
            mDelegate.bind(order);
        }
    }
}
