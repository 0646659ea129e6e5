/*
 * Shows up to three recent orders of one location, followed by a menu cell that reports a
 * full-history click. setOrders builds a fixed list in which nulls fill unused order slots and a
 * null at MENU_POSITION stands for the menu. getItemViewType picks the cell type by position
 * alone, so setOrders and getItemViewType must agree on where the menu sits. Order cells hand
 * binding and clicks to a per-holder BriefHistoricalOrderItemDelegate, while the menu cell reports
 * clicks straight to the listener with the adapter's location.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.utils.OrderHistoryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BriefHistoricalOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * MENU_POSITION is both the menu's index and the number of order slots that setOrders keeps
     * before it.
     */
    private static final int TYPE_HISTORY = 0;
    private static final int TYPE_MENU = 1;
    private static final int MENU_POSITION = 3;

    private Location mLocation;
    private LocationsAdapter.LocationEventListener mEventListener;
    private Context mContext;
    private List<HistoricalOrder> mOrders = new ArrayList<>();

    public BriefHistoricalOrderAdapter(Location location, LocationsAdapter.LocationEventListener eventListener,
                                       Context context) {
        mLocation = location;
        mEventListener = eventListener;
        mContext = context;
    }

    /**
     * Always yields four entries. Five orders keep only the first three, giving [o1, o2, o3,
     * menu]. One order is padded to [o1, null, null, menu]. An empty list gives three nulls
     * followed by the menu. A null argument makes addAll throw.
     */
    public void setOrders(List<HistoricalOrder> orders) {
        mOrders.clear();
        mOrders.addAll(orders);
        if (mOrders.size() > 3) {
            mOrders = mOrders.subList(0, 3);
        } else {
            int n = 3 - mOrders.size();
            while (n > 0) {
                mOrders.add(null);
                --n;
            }
        }
        // The list has exactly three entries at this point, so the menu placeholder always lands
        // last.
        mOrders.add(MENU_POSITION, null);
        notifyDataSetChanged();
    }

    /**
     * Returns null for padding slots and for the menu slot.
     */
    public HistoricalOrder getItem(int position) {
        return mOrders.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HISTORY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brief_order, parent, false);
            return new HistoryViewHolder(view);
        } else  {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_show_list, parent, false);
            return new MenuViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only order cells are bound, and padding slots are bound with null; the menu cell's
        // listener is set once, when the cell is created.
        if (getItemViewType(position) == TYPE_HISTORY) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            HistoricalOrder historicalOrder = getItem(position);
            viewHolder.bind(historicalOrder);
        }
    }

    @Override
    public int getItemCount() {
        return mOrders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == MENU_POSITION ? TYPE_MENU :  TYPE_HISTORY;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        TextView tvPrice;
        TextView tvSkusCount;
        View historyData;
        View emptyView;

        private BriefHistoricalOrderItemDelegate mDelegate;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            // Each order holder builds its own delegate with a new date formatter and the ruble
            // price formatter, tied to the adapter's location.
            BriefHistoricalOrderItemDelegate.Helpers helpers = new BriefHistoricalOrderItemDelegate.Helpers();
            helpers.context = mContext;
            helpers.dateFormatter = new OrderHistoryDateFormatter();
            helpers.priceFormatter = PriceFormatter.getInstance(mContext, PriceFormatter.Currency.RU_RUBLE);

            BriefHistoricalOrderItemDelegate.Callbacks callbacks = new BriefHistoricalOrderItemDelegate.Callbacks();
            callbacks.eventListener = mEventListener;

            mDelegate = new BriefHistoricalOrderItemDelegate(mLocation, helpers, callbacks);

            tvDate = itemView.findViewById(R.id.tv_history_date);
            emptyView = itemView.findViewById(R.id.history_empty);
            tvPrice = itemView.findViewById(R.id.tv_history_price);
            tvSkusCount = itemView.findViewById(R.id.tv_skus_count);
            historyData = itemView.findViewById(R.id.history_data);

            historyData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelegate.onOrderItemClick();
                }
            });

            // Registered only after all of the view fields above are assigned.
            mDelegate.addViewHolder(this);
        }

        void bind(HistoricalOrder order) {
            mDelegate.bindView(order);
        }
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {

        View menu;

        public MenuViewHolder(View itemView) {
            super(itemView);

            menu = itemView.findViewById(R.id.history_menu);
            // Reports the adapter's location rather than any particular order.
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEventListener.onFullHistoryClick(mLocation);
                }
            });
        }
    }
}
