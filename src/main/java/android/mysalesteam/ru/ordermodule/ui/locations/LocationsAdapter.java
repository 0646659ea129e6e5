/*
 * Lists locations in a RecyclerView, one card per location with signboard, address, ID, an order
 * button and a collapsible horizontal row of recent orders. Each LocationViewHolder creates its
 * own LocationAdapterDelegate, which holds the bound location and does all binding and click
 * handling. The adapter itself only supplies the list and the shared pieces: the context, the
 * LocationEventListener through which user actions and history loads leave the list, and one
 * HistoryVisibilityHolder used by every row.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.ui.HistoryVisibilityHolder;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class LocationsAdapter extends RecyclerView.Adapter<LocationsAdapter.LocationViewHolder> {
    
    public interface LocationEventListener {

        void onStartOrderingClick(Location location);

        /**
         * The callback passed here must later report progress and the loaded orders back to the
         * row that asked for them.
         */
        void onLoadHistory(Location location, AsyncTasker.DownloadCallback<List<HistoricalOrder>> onDownloadCompleted);

        void onFullHistoryClick(Location location);

        void onOrderItemClick(Location location, HistoricalOrder order);
    }

    private Context mContext;
    private LocationEventListener mEventListener;
    private List<Location> mLocations = new ArrayList<>();
    /**
     * A single instance shared by all rows and passed to each row's delegate on click, so opening
     * and closing of history panels go through one object.
     */
    private HistoryVisibilityHolder mHistoryVisibilityHolder = new HistoryVisibilityHolder();

    public LocationsAdapter(Context context, LocationEventListener eventListener) {
        mContext = context;
        mEventListener = eventListener;
    }

    @Override
    public LocationsAdapter.LocationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_location, parent, false);
        return new LocationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocationsAdapter.LocationViewHolder holder, int position) {
        Location location = getItem(position);
        holder.bind(location);
    }

    /**
     * Positions outside the current list make the list access throw.
     */
    protected Location getItem(int position) {
        return mLocations.get(position);
    }

    @Override
    public int getItemCount() {
        return mLocations.size();
    }

    /**
     * Stores the caller's list itself rather than a copy, then redraws every row; a null list
     * would make getItemCount throw.
     */
    public void setData(List<Location> locations) {
        this.mLocations = locations;
        notifyDataSetChanged();
    }

    class LocationViewHolder extends RecyclerView.ViewHolder {

        TextView tvSignboard;
        TextView tvAddress;
        TextView tvExternalId;

        TextView btnOrder;
        RecyclerView rvHistory;
        ProgressBar historyProgress;
        View historyView;
        ImageView ivChevron;

        BriefHistoricalOrderAdapter historyAdapter;

        private LocationAdapterDelegate mDelegate;

        LocationViewHolder(View itemView) {
            super(itemView);

            tvAddress = itemView.findViewById(R.id.tv_address);
            tvSignboard = itemView.findViewById(R.id.tv_signboard);
            tvExternalId = itemView.findViewById(R.id.tv_external_id);
            historyView = itemView.findViewById(R.id.history_view);
            btnOrder = itemView.findViewById(R.id.btn_order);
            rvHistory = itemView.findViewById(R.id.rv_history);
            // History orders scroll sideways; each row's history adapter is attached later, in the
            // delegate's bindView.
            rvHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            historyProgress = itemView.findViewById(R.id.progress);
            ivChevron = itemView.findViewById(R.id.iv_history_chevron);

            LocationAdapterDelegate.Helpers helpers = new LocationAdapterDelegate.Helpers();
            helpers.context = mContext;
            // Each holder obtains an OrderManager from getInstance, using the cache repository and
            // the kit's logger.
            helpers.orderManager = OrderManager.getInstance(CacheRepositoryProvider.getRepository(),
                    OrderKit.getInstance().getLogger());
            LocationAdapterDelegate.Callbacks callbacks = new LocationAdapterDelegate.Callbacks();
            callbacks.locationClickListener = mEventListener;

            mDelegate = new LocationAdapterDelegate(helpers, callbacks);

            // Tapping anywhere on the card toggles the history panel; the order button has its own
            // listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelegate.onItemClick(mHistoryVisibilityHolder);
                }
            });

            btnOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDelegate.onStartOrderingClick();
                }
            });

            // Registered last, so the delegate receives a holder whose view fields are all
            // assigned; bind must not run before this.
            mDelegate.addHolder(this);
        }

        void bind(Location location) {
            mDelegate.bindView(location);
        }
    }
}
