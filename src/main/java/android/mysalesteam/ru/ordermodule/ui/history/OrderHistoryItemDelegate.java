/*
 * Fills one history row with the order number, formatted date, price and a pluralized SKU count,
 * and forwards row clicks with the bound order. Helpers and Callbacks bundle the constructor's
 * dependencies. The holder is set through addHolder and the order through bind; bind may be called
 * again for another order, and a click then reports the newer one.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.utils.OrderHistoryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;

import java.util.Locale;

/**
 * Binds one order row of the history and passes its click on. addHolder must be called before
 * bind.
 */
public class OrderHistoryItemDelegate {
    private OrdersHistoryAdapter.HistoryViewHolder mViewHolder;
    /**
     * Last order bound; null until bind runs, so a click before that is ignored.
     */
    private HistoricalOrder mOrder;
    private final Context mContext;
    private final OrderHistoryDateFormatter mDateFormatter;
    private final PriceFormatter mPriceFormatter;
    private final OrdersHistoryAdapter.OnOrderClickListener mOrderClickListener;

    public static class Helpers {
        public Context context;
        public OrderHistoryDateFormatter dateFormatter;
        public PriceFormatter priceFormatter;
    }

    public static class Callbacks {
        public OrdersHistoryAdapter.OnOrderClickListener orderClickListener;
    }

    public OrderHistoryItemDelegate(Helpers helpers, Callbacks callbacks) {
        mContext = helpers.context;
        mDateFormatter = helpers.dateFormatter;
        mPriceFormatter = helpers.priceFormatter;
        mOrderClickListener = callbacks.orderClickListener;
    }

    public void addHolder(OrdersHistoryAdapter.HistoryViewHolder holder) {
        mViewHolder = holder;
    }

    public void bind(HistoricalOrder order) {
        mOrder = order;
        mViewHolder.tvOrderId.setText(mContext.getString(R.string.order_history_number, order.getId()));
        // Formatted with the device's default locale as it is at bind time.
        mViewHolder.tvDate.setText(mDateFormatter.formatForUI(order.getDate(), Locale.getDefault()));
        mViewHolder.tvPrice.setText(mPriceFormatter.format(order.getValue()));
        // A null SKU list counts as zero; the count both picks the plural form and fills its
        // number, e.g. 3 SKUs shows the form for 3 with "3" in it.
        int skus = order.getSkus() == null ? 0 : order.getSkus().size();
        mViewHolder.tvSkusCount.setText(mContext.getResources().getQuantityString(R.plurals.order_history_skus, skus, skus));
    }

    public void onItemClick() {
        if (mOrder != null) {
            mOrderClickListener.onOrderClick(mOrder);
        }
    }
}
