/*
 * Shows the order history for one target (location) as a screen with a toolbar, pull to refresh
 * and a list, and implements OrdersHistoryView for its presenter. The fragment sets up views and
 * the presenter. Each view method, action and lifecycle call is passed on to
 * OrdersHistoryDelegate, which works on the fragment's package-private fields. The presenter is
 * looked up in PresenterManager under a tag built from the class name, the target's external id
 * and the user. It is saved again under that tag in onDestroyView, so it can be reused when the
 * view is recreated. A new presenter is built only when none is found. The host activity must be
 * an AppCompatActivity, and it must implement Navigation for onResume to work.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationHistoryTask;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class OrdersHistoryFragment extends Fragment implements OrdersHistoryView, BackButtonListener, OrdersHistoryAdapter.OnOrderClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Package-private so OrdersHistoryDelegate can reach it. It is assigned in onCreateView and
     * may be a restored instance that still holds earlier data.
     */
    OrdersHistoryPresenter mPresenter;

    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mrvHistory;
    TextView mtvMessage;

    OrdersHistoryAdapter mAdapter;

    private OrdersHistoryDelegate mOrdersHistoryDelegate;

    /**
     * The only place the TargetInfo argument is set. onCreateView reads it, so a fragment made
     * without this factory has no arguments to read.
     */
    public static OrdersHistoryFragment newInstance(TargetInfo target) {
        OrdersHistoryFragment fragment = new OrdersHistoryFragment();

        Bundle args = new Bundle();
        args.putParcelable(Extras.TARGET, target);
        fragment.setArguments(args);

        return fragment;
    }

    // region VIEW
    @Override
    public void showError() {
        mOrdersHistoryDelegate.showError();
    }

    @Override
    public void showFloatingError() {
        mOrdersHistoryDelegate.showFloatingError();
    }

    @Override
    public void showSessionError() {
        mOrdersHistoryDelegate.showSessionError();
    }

    @Override
    public void showFloatingSessionError() {
        mOrdersHistoryDelegate.showFloatingSessionError();
    }

    @Override
    public void showEmpty() {
        mOrdersHistoryDelegate.showEmpty();
    }

    @Override
    public void showProgress() {
        mOrdersHistoryDelegate.showProgress();
    }

    @Override
    public void hideProgress() {
        mOrdersHistoryDelegate.hideProgress();
    }

    @Override
    public void showHistory(List<HistoricalOrder> orders) {
        mOrdersHistoryDelegate.showHistory(orders);
    }
    // endregion

    // region ACTION
    @Override
    public void onOrderClick(HistoricalOrder order) {
        mOrdersHistoryDelegate.onOrderClick(order);
    }

    @Override
    public void onRefresh() {
        mOrdersHistoryDelegate.onRefresh();
    }
    // endregion

    // region LIFE CYCLE
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected is called for the toolbar's home (up) button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history, container, false);

        // The target from newInstance supplies the presenter tag, the toolbar title and the
        // toolbar subtitle.
        TargetInfo target = getArguments().getParcelable(Extras.TARGET);
        mPresenter = getPresenter(target);

        Toolbar toolbar = v.findViewById(R.id.toolbar);

        mRefreshLayout = v.findViewById(R.id.swipe_refresh_layout);
        mrvHistory = v.findViewById(R.id.rv_history);
        mtvMessage = v.findViewById(R.id.tv_message);

        // The view references must be set before these steps run. The delegate is created last, so
        // it exists before any lifecycle or view callback reaches it.
        setupToolbar(toolbar, target.getSignboard(), target.getAddress());
        setupRefreshLayout();
        setupRVHistory();
        createDelegate();

        return v;
    }

    private void setupRVHistory() {
        // The fragment itself is the adapter's click listener, so row taps come back through
        // onOrderClick.
        mAdapter = new OrdersHistoryAdapter(getActivity(), this);
        mrvHistory.setLayoutManager(new LinearLayoutManager(getActivity()));
        mrvHistory.setAdapter(mAdapter);
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryOrder);
        // Pulling down calls onRefresh, which asks the presenter to reload.
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void createDelegate() {
        OrdersHistoryDelegate.Helpers helpers = new OrdersHistoryDelegate.Helpers();
        helpers.presenterManager = PresenterManager.getInstance();

        mOrdersHistoryDelegate = new OrdersHistoryDelegate(this, helpers);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding after super.onPause means the presenter stops sending view calls while the
        // fragment is not in the foreground.
        mOrdersHistoryDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on every resume lets a restored presenter reach the current view and activity.
        mOrdersHistoryDelegate.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the presenter after the view is destroyed so a later onCreateView for the same
        // target and user can restore it.
        mOrdersHistoryDelegate.onDestroyView();
    }
    // endregion

    // region PRESENTER
    private OrdersHistoryPresenter getPresenter(TargetInfo target) {
        // The tag must match the one OrdersHistoryDelegate.onDestroyView builds. Otherwise a saved
        // presenter would never be found, and each view recreation would start a new one.
        String tag = TagMaker.createTag(getClass().getSimpleName(), target.getExternalId(), target.getUser());
        OrdersHistoryPresenter presenter = (OrdersHistoryPresenter) PresenterManager.getInstance().restorePresenter(tag);

        if (presenter == null) {
            // Built only when nothing was saved under the tag, with a new GetLocationHistoryTask
            // for loading.
            presenter = new OrdersHistoryPresenter(target, new GetLocationHistoryTask());
        }

        return presenter;
    }
    // endregion

    // region TOOLBAR
    private void setupToolbar(Toolbar toolbar, String locationName, String address) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getActivity().setTitle(locationName);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(address);

        // Takes the toolbar's third child. Only if it is a TextView is its text cut at the start,
        // so the end of a long string stays visible.
        View view = toolbar.getChildAt(2);
        if (view instanceof TextView) {
            TextView tvSubtitle = (TextView) view;
            tvSubtitle.setEllipsize(TextUtils.TruncateAt.START);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow is handled like the system back key, which reaches this fragment's
        // onBackPressed through the activity.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    // endregion

    // region NAVIGATION
    @Override
    public void onBackPressed() {
        mOrdersHistoryDelegate.onBackPressed();
    }
    // endregion
}
