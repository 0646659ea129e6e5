/*
 * Shows the user's locations in a swipe-to-refresh list with a search box, acting as the
 * LocationsView for a LocationsPresenter. Nearly every view callback, lifecycle event and adapter
 * event is forwarded to one of three delegates: LocationsDelegate handles the list, progress,
 * errors and navigation, FilterDelegate handles the search box, and DevEasterEggDelegate handles
 * toolbar taps. onCreateView restores this user's presenter from PresenterManager or builds a new
 * one, then wires the recycler, refresh layout, search controls and toolbar listeners. The
 * delegates are built in onCreate, so they exist before onCreateView attaches listeners that call
 * them.
 */
package android.mysalesteam.ru.ordermodule.ui.locations;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationHistoryTask;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationsTask;
import android.mysalesteam.ru.ordermodule.custom_view.SearchEditText;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.Location;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.DevEasterEggDelegate;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.server_picker.PasswordDialog;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class LocationsFragment extends Fragment implements LocationsView,
        BackButtonListener, SwipeRefreshLayout.OnRefreshListener, LocationsAdapter.LocationEventListener {
    /**
     * These fields are package-private, not private, so other classes in this package can reach
     * them directly; mPresenter is assigned in onCreateView, either restored or newly built.
     */
    LocationsPresenter mPresenter;
    LocationsAdapter mAdapter;
    private LocationsDelegate mLocationsDelegate;
    private DevEasterEggDelegate mEasterEggDelegate;

    RecyclerView mrvLocations;
    SwipeRefreshLayout mRefreshLayout;
    TextView mtvMessage;
    SearchEditText metSearch;
    ImageView mivSearch;
    ImageButton mibClear;
    View mSearchView;
    private FilterDelegate mFilterDelegate;

    /**
     * Kept as a field so that one instance is both attached to metSearch in onCreateView and
     * handed to FilterDelegate through its Helpers; only onTextChanged does work, notifying the
     * delegate on every edit.
     */
    private TextWatcher mSearchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Выполняем фильтрацию при изменении текста
            mFilterDelegate.onSearchTextChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Stores the username in the arguments Bundle under Extras.USER; onCreateView reads it back
     * and uses it both for the presenter tag and for the new presenter's TargetInfo.
     */
    public static LocationsFragment newInstance(String username) {
        LocationsFragment fragment = new LocationsFragment();
        Bundle args = new Bundle();
        args.putString(Extras.USER, username);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each LocationsView method below only passes the call on: list, progress and error states go
     * to LocationsDelegate, and filter visibility, keyboard and search phrase go to
     * FilterDelegate.
     */
    @Override
    public void showProgress() {
        mLocationsDelegate.showProgress();
    }

    @Override
    public void hideProgress() {
        mLocationsDelegate.hideProgress();
    }

    @Override
    public void showError() {
        mLocationsDelegate.showError();
    }

    @Override
    public void showEmpty() {
        mLocationsDelegate.showEmpty();
    }

    @Override
    public void showFloatingError() {
        mLocationsDelegate.showFloatingError();
    }

    @Override
    public void showSessionError() {
        mLocationsDelegate.showSessionError();
    }

    @Override
    public void showFloatingSessionError() {
        mLocationsDelegate.showFloatingSessionError();
    }

    @Override
    public void showFilter() {
        mFilterDelegate.showFilters();
    }

    @Override
    public void hideFilter() {
        mFilterDelegate.hideFilters();
    }

    @Override
    public void hideKeyboard() {
        mFilterDelegate.clearSearchFocus();
    }

    @Override
    public void setSearchPhrase(String searchPhrase) {
        mFilterDelegate.setSearchPhrase(searchPhrase);
    }

    @Override
    public void showLocations(List<Location> locations) {
        mLocationsDelegate.showLocations(locations);
    }

    /**
     * Besides delegating the refresh, this resets the counter kept by mEasterEggDelegate, as
     * onStartOrderingClick also does.
     */
    @Override
    public void onRefresh() {
        mLocationsDelegate.onRefresh();
        mEasterEggDelegate.resetCounter();
    }

    @Override
    public void onStartOrderingClick(Location location) {
        mLocationsDelegate.onStartOrderingClick(location);
        mEasterEggDelegate.resetCounter();
    }

    /**
     * The adapter asks for a location's order history and supplies the callback that receives the
     * result, so the fragment does no loading itself.
     */
    @Override
    public void onLoadHistory(Location location,
                              AsyncTasker.DownloadCallback<List<HistoricalOrder>> listCallback) {
        mLocationsDelegate.loadHistory(location, listCallback);
    }

    @Override
    public void onOrderItemClick(Location location, HistoricalOrder historicalOrder) {
        mLocationsDelegate.onOrderHistoryClick(location, historicalOrder);
    }

    @Override
    public void onFullHistoryClick(Location location) {
        mLocationsDelegate.onOpenFullOrderHistoryClick(location);
    }

    /**
     * Order matters: the delegates get this fragment and their helpers here, before onCreateView
     * wires the listeners that call them. getFilterHelpers can already pass mSearchWatcher because
     * field initializers ran at construction, and getContext() is available once the fragment is
     * attached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLocationsDelegate = new LocationsDelegate(this, getLoctionDelegateHelpers());
        mEasterEggDelegate = new DevEasterEggDelegate(getFragmentManager(), new PasswordDialog());
        mFilterDelegate = new FilterDelegate(this, getFilterHelpers());
        mLocationsDelegate.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_locations, container, false);

        // Without arguments the user becomes an empty string, so the tag and the TargetInfo still
        // get a non-null user.
        String user = getArguments() != null ? getArguments().getString(Extras.USER) : "";

        // These casts require the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle(R.string.order_orders);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.order_choose_location);

        // The tag joins the class's simple name with the user, so each user has its own stored
        // presenter. When PresenterManager holds none for this tag, a new presenter is built whose
        // TargetInfo has only the user set; the other fields are filled later from the chosen
        // location.
        String tag = TagMaker.createTag(getClass().getSimpleName(), user);

        mPresenter = (LocationsPresenter) PresenterManager.getInstance().restorePresenter(tag);
        if (mPresenter == null) {
            mPresenter = new LocationsPresenter(new GetLocationsTask(), new GetLocationHistoryTask(),
                    new TargetInfo(null, null, null, user, null));
        }

        mrvLocations = rootView.findViewById(R.id.recycler_view);
        mrvLocations.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The fragment is passed as the adapter's LocationEventListener, so ordering and history
        // taps on rows arrive at the callbacks above.
        mAdapter = new LocationsAdapter(getActivity(), this);
        mrvLocations.setAdapter(mAdapter);

        mRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryOrder);
        mRefreshLayout.setOnRefreshListener(this);

        mtvMessage = rootView.findViewById(R.id.tv_message);

        mSearchView = rootView.findViewById(R.id.search);
        metSearch = rootView.findViewById(R.id.et_search);
        mivSearch = rootView.findViewById(R.id.iv_search);
        mibClear = rootView.findViewById(R.id.ib_clear);
        metSearch.addTextChangedListener(mSearchWatcher);
        // Returning true marks every editor action as handled, whatever its id; the id itself is
        // passed on to FilterDelegate.
        metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Выполняем фильтрацию при нажатии клавиши поиска на клавиатуре
                mFilterDelegate.onSearchEditorAction(id);
                return true;
            }
        });

        // Слушатель на нажатие клавиши очистить
        mibClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mFilterDelegate.onSearchClearClick();
            }
        });

        // Every scroll state change notifies FilterDelegate, including the return to idle.
        mrvLocations.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mFilterDelegate.onScrollChanged();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        setupServerPicker(toolbar);

        return rootView;
    }

    /**
     * LocationsDelegate receives only the PresenterManager singleton.
     */
    private LocationsDelegate.Helpers getLoctionDelegateHelpers() {
        LocationsDelegate.Helpers helpers = new LocationsDelegate.Helpers();
        helpers.presenterManager = PresenterManager.getInstance();

        return helpers;
    }

    private FilterDelegate.Helpers getFilterHelpers() {
        FilterDelegate.Helpers helpers = new FilterDelegate.Helpers();
        helpers.context = getContext();
        helpers.keyboardHelper = KeyboardHelper.getInstance();
        helpers.searchTextWatcher = mSearchWatcher;

        return helpers;
    }

    /**
     * Short and long toolbar taps both go to mEasterEggDelegate. The long-click listener returns
     * true, so the long press is consumed and no other handling follows it.
     */
    private void setupServerPicker(Toolbar toolbar) {
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEasterEggDelegate.onToolbarClick();
            }
        });

        toolbar.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mEasterEggDelegate.onToolbarLongClick();
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to implement Navigation; the fragment itself is
        // passed as the view.
        mLocationsDelegate.onResume(this, (Navigation) getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mLocationsDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes the class's simple name, not the user-specific tag built in onCreateView.
        mLocationsDelegate.onDestroyView(getClass().getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate sees every menu item first, but the value returned is still the
        // superclass's, whatever the delegate did.
        mLocationsDelegate.onOptionsItemSelected((AppCompatActivity) getActivity(), item);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        mLocationsDelegate.onBackPressed();
    }
}
