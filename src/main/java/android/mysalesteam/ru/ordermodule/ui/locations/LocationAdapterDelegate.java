/*
 * Binds one location row and runs its expandable panel of recent orders. The owning holder
 * registers itself through addHolder and then calls bindView each time it is reused. onItemClick
 * toggles the panel and either shows history already stored on the Location or asks the listener
 * to load it, passing this delegate as the download callback. The async callbacks switch the
 * progress bar, store the loaded orders on the location that asked for them, and fill the row only
 * if it still shows that location.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.HistoryVisibilityHolder;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class LocationAdapterDelegate implements AsyncTasker.DownloadCallback<List<HistoricalOrder>> {

    private OrderManager mOrderManager;
    public static class Helpers {

        public Context context;
        public OrderManager orderManager;
    }

    public static class Callbacks {

        public LocationsAdapter.LocationEventListener locationClickListener;
    }

    private Context mContext;
    private LocationsAdapter.LocationEventListener mLocationEventListener;
    /**
     * Set by addHolder; every other method dereferences it, so addHolder must run before bindView
     * or any click.
     */
    private LocationsAdapter.LocationViewHolder mViewHolder;
    private Location mLocation;
    /**
     * The location whose history was last requested. It can differ from mLocation if the holder is
     * rebound to another location before the download ends.
     */
    private Location mHistoryLocation;

    public LocationAdapterDelegate(Helpers helpers, Callbacks callbacks) {
        mContext = helpers.context;
        mLocationEventListener = callbacks.locationClickListener;
        mOrderManager = helpers.orderManager;
    }

    public void addHolder(LocationsAdapter.LocationViewHolder viewHolder) {
        mViewHolder = viewHolder;
    }

    /**
     * Creates a new history adapter on every bind and collapses the panel, so a recycled holder
     * never keeps the orders or expanded state of its previous location.
     */
    public void bindView(Location location) {
        mLocation = location;
        // The button label is chosen after initOrder runs for this location's target: an empty
        // order gets the new-order text, otherwise the resume text.
        mOrderManager.initOrder(new TargetInfo(location.getExternalId(),
                location.getAddress(), location.getSignboard(), OrderKit.getInstance().getUser(), location.getTimezone()));
        int orderBtn = mOrderManager.isEmpty() ? R.string.order_new_order : R.string.order_resume_order;
        mViewHolder.btnOrder.setText(orderBtn);

        mViewHolder.tvSignboard.setText(location.getSignboard());
        mViewHolder.tvAddress.setText(location.getAddress());
        mViewHolder.tvExternalId.setText(String.format("ID: %s", location.getExternalId()));

        mViewHolder.historyAdapter = new BriefHistoricalOrderAdapter(location, mLocationEventListener, mContext);
        mViewHolder.rvHistory.setAdapter(mViewHolder.historyAdapter);

        mViewHolder.historyView.setVisibility(View.GONE);
        mViewHolder.ivChevron.setImageResource(R.drawable.ic_expand_more_green);
    }

    public void onItemClick(HistoryVisibilityHolder historyVisibilityHolder) {
        if (mViewHolder.historyView.getVisibility() == View.GONE) {
            historyVisibilityHolder.onHistoryOpen(mViewHolder.historyView);
            mViewHolder.ivChevron.setImageResource(R.drawable.ic_expand_less_gray);

            // A non-null history list, even an empty one, counts as loaded and is shown without a
            // request.
            if (mLocation.getHistory() != null) {
                mViewHolder.historyAdapter.setOrders(mLocation.getHistory());
                mViewHolder.rvHistory.setVisibility(View.VISIBLE);
            } else {
                mHistoryLocation = mLocation;
                mLocationEventListener.onLoadHistory(mLocation, this);
            }
        } else {
            historyVisibilityHolder.onHistoryClose(mViewHolder.historyView);
            mViewHolder.ivChevron.setImageResource(R.drawable.ic_expand_more_green);
        }
    }

    public void onStartOrderingClick() {
        mLocationEventListener.onStartOrderingClick(mLocation);
    }

    @Override
    public void onStartAsyncTask() {
        mViewHolder.rvHistory.setVisibility(View.GONE);
        mViewHolder.historyProgress .setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinishAsyncTask() {
        mViewHolder.historyProgress.setVisibility(View.GONE);
    }

    @Override
    public void onAsyncTaskSuccess(List<HistoricalOrder> orders) {
        mHistoryLocation.setHistory(orders);
        // The comparison is by reference. The result is always stored on the requesting location,
        // but the rows are filled only if the holder still shows that same object.
        if (mHistoryLocation == mLocation) {
            mViewHolder.historyAdapter.setOrders(mLocation.getHistory());
            mViewHolder.rvHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAsyncTaskError(int errorCode) {
        Snackbar.make(mViewHolder.tvAddress, R.string.order_loading_error, Snackbar.LENGTH_SHORT).show();
        mViewHolder.historyView.setVisibility(View.GONE);
        mViewHolder.ivChevron.setImageResource(R.drawable.ic_expand_more_green);
    }
}
