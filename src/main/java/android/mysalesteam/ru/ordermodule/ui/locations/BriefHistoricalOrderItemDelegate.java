/*
 * Fills one cell of the history row from a HistoricalOrder and passes clicks on it to the location
 * listener. Call addViewHolder before bindView, because bindView writes straight into the stored
 * holder's views and would fail on a null holder. bindView also keeps the order it was given, so a
 * later onOrderItemClick reports the location together with the order most recently bound.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.utils.OrderHistoryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.view.View;

import java.util.Locale;

/**
 * Binds one cell of a store's short history: an order (date, total, SKU count) or, for a null
 * padding slot, the empty view. A click on an order opens it.
 */
public class BriefHistoricalOrderItemDelegate {
    /**
     * Null until addViewHolder is called.
     */
    private BriefHistoricalOrderAdapter.HistoryViewHolder mViewHolder;
    /**
     * The order last passed to bindView. It is null for a padding slot, and then onOrderItemClick
     * does nothing.
     */
    private HistoricalOrder mOrder;
    private final Location mLocation;
    private final Context mContext;
    private final OrderHistoryDateFormatter mDateFormatter;
    private final PriceFormatter mPriceFormatter;
    private final LocationsAdapter.LocationEventListener mEventListener;

    /**
     * Groups the constructor's formatting dependencies. The constructor copies its fields into the
     * delegate's own final fields, so changing a Helpers object afterwards has no effect on the
     * delegate.
     */
    public static class Helpers {
        public Context context;
        public OrderHistoryDateFormatter dateFormatter;
        public PriceFormatter priceFormatter;
    }

    public static class Callbacks {
        public LocationsAdapter.LocationEventListener eventListener;
    }

    public BriefHistoricalOrderItemDelegate(Location location, Helpers helpers, Callbacks callbacks) {
        mLocation = location;
        mContext = helpers.context;
        mDateFormatter = helpers.dateFormatter;
        mPriceFormatter = helpers.priceFormatter;
        mEventListener = callbacks.eventListener;
    }

    public void addViewHolder(BriefHistoricalOrderAdapter.HistoryViewHolder holder) {
        mViewHolder = holder;
    }

    public void bindView(HistoricalOrder order) {
        mOrder = order;
        if (order != null) {
            mViewHolder.tvDate.setText(mDateFormatter.formatForUI(order.getDate(), Locale.getDefault()));
            mViewHolder.tvPrice.setText(mPriceFormatter.format(order.getValue()));
            // A null SKU list counts as zero, so the plural string is chosen for 0 instead of the
            // call throwing.
            int skus = order.getSkus() == null ? 0 : order.getSkus().size();
            // The first skus picks the plural form and the second fills the number into the text.
            // With 3 SKUs, both the form and the shown count come from 3.
            mViewHolder.tvSkusCount.setText(mContext.getResources().getQuantityString(R.plurals.order_history_skus, skus, skus));
            // Both visibilities are set on every bind because holders are reused: an order bound
            // after an empty slot has to hide the empty view again.
            mViewHolder.historyData.setVisibility(View.VISIBLE);
            mViewHolder.emptyView.setVisibility(View.GONE);
        } else {
            mViewHolder.historyData.setVisibility(View.GONE);
            mViewHolder.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void onOrderItemClick() {
        // Clicks on an empty slot are ignored, so the listener never receives a null order from
        // here.
        if (mOrder != null) {
            mEventListener.onOrderItemClick(mLocation, mOrder);
        }
    }
}
