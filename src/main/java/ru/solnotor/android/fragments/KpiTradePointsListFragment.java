/*
 * Lists trade points for the selected user and KPI template; the base class handles loading,
 * refresh, filtering and swipes. The fragment acts as its own loader callback: onCreateLoader
 * builds a KpiTradePointsLoader from the args the base class assembles, and onLoadFinished passes
 * the list straight to doDataLoaded. Search matches name or address, and tapping a trade point
 * opens KpiActivity for it.
 */
package ru.solnotor.android.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.KpiActivity;
import ru.solnotor.android.adapters.kpi.KpiHierarchyListAdapter;
import ru.solnotor.android.adapters.kpi.KpiTradePointListAdapter;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.User;
import ru.solnotor.android.providers.kpi.KpiTradePointsListAnswer;
import ru.solnotor.android.tasks.kpi.KpiTradePointsLoader;

public class KpiTradePointsListFragment extends KpiHierarchyFragment<KpiTradePointsListAnswer.TradePoint>
        implements LoaderManager.LoaderCallbacks<List<KpiTradePointsListAnswer.TradePoint>> {

    /**
     * Loader id given to restartLoader through getLoaderId and matched again in onCreateLoader.
     */
    private static final int TRADE_POINT_LOADER_ID = 460;
    private KpiTradePointListAdapter mAdapter;

    /**
     * The arguments carry the user that the base onCreate reads back.
     */
    public static KpiTradePointsListFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SELECTED_USER_EXTRA, user);

        KpiTradePointsListFragment fragment = new KpiTradePointsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so currentUser has already been read from the arguments or
        // saved state when the header check below runs.
        mAdapter = new KpiTradePointListAdapter();
        mAdapter.setOnClickListener(tradePointClickListener);
        setSearchHint(R.string.search_trade_points_hint);
        // setHeader is called only when the user has extra text, which is formatted into the route
        // title string.
        if (currentUser != null && currentUser.extra != null) {
            mAdapter.setHeader(getString(R.string.route_title, currentUser.extra));
        }
    }

    @Override LoaderManager.LoaderCallbacks getLoaderCallbacks() {
        return this;
    }

    @Override int getLoaderId() {
        return TRADE_POINT_LOADER_ID;
    }

    @Override KpiHierarchyListAdapter<KpiTradePointsListAnswer.TradePoint> getAdapter() {
        return mAdapter;
    }

    @Override
    public List<KpiTradePointsListAnswer.TradePoint> performSearch(List<KpiTradePointsListAnswer.TradePoint> freshData, String filter) {
        // Case-insensitive substring match on name or address; for example, the filter "Main"
        // keeps a point whose address contains "main street". An empty filter keeps every item.
        filter = filter.toLowerCase();
        List<KpiTradePointsListAnswer.TradePoint> filtered = new ArrayList<>();
        for (KpiTradePointsListAnswer.TradePoint tradePoint : freshData) {

            if (tradePoint.getName().toLowerCase().contains(filter)
                    || tradePoint.getAddress().toLowerCase().contains(filter)) {
                filtered.add(tradePoint);
            }
        }
        return filtered;
    }

    KpiTradePointListAdapter.OnTradePointClickListener tradePointClickListener
            = new KpiTradePointListAdapter.OnTradePointClickListener() {
        @Override
        public void onClick(KpiTradePointsListAnswer.TradePoint tradePoint) {
            // Opens the details screen with the tapped trade point as a parcelable extra and
            // request code 0; the activity starts it, so the result goes to the activity's
            // onActivityResult.
            Activity cx = getActivity();
            Intent intent = new Intent(cx, KpiActivity.class);
            intent.putExtra(KpiTradePointsListAnswer.TradePoint.EXTRA, tradePoint);
            cx.startActivityForResult(intent, 0);
            cx.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    };

    @Override
    public View getDarkView() {
        return null;
    }

    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public Loader<List<KpiTradePointsListAnswer.TradePoint>> onCreateLoader(int id, Bundle args) {
        // Any other id gives null.
        switch (id) {
            case TRADE_POINT_LOADER_ID:
                long templateId = args.getLong(KpiHierarchyFragment.TEMPLATE_ID_EXTRA);
                // The -1 default matches the id loadContent sends when there is no user.
                long currentUserId = args.getLong(MstConstants.USER_ID, -1);
                return new KpiTradePointsLoader(getContext(), templateId, currentUserId);
        }
        return null;
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<KpiTradePointsListAnswer.TradePoint>> loader,
                               List<KpiTradePointsListAnswer.TradePoint> data) {
        // A null list reaches doDataLoaded, which shows the error text.
        doDataLoaded(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<KpiTradePointsListAnswer.TradePoint>> loader) {

    }

    @Override
    public List<KpiTradePointsListAnswer.TradePoint> getAllDataset() {
        return null;
    }
}
