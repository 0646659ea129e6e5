/*
 * Shows locations under four tabs (today, tomorrow, route, all), either as a list or as a map, and
 * serves as the Moxy view for LocationsListPresenter. Taps on tabs, pull-to-refresh, search text,
 * the list/map switcher and the create buttons all go to the presenter. The presenter then calls
 * the overridden view methods to fill the adapter and map markers and to toggle the empty, error
 * and loading states. The map is a separate LocationsMapFragment kept in the activity's fragment
 * manager. Choosing a marker fills and expands a bottom sheet, which closes again on a tab change,
 * a view-type change, a search or when the fragment is hidden. Views are bound in onViewCreated,
 * so every method that touches a view depends on that having run.
 */
package ru.solnotor.android.fragments.modern_locations

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.activities.CreationLocationActivity
import ru.solnotor.android.activities.all_locations.AllLocationsMapActivity
import ru.solnotor.android.activities.location_actions.LocationActionsActivity
import ru.solnotor.android.database.Repository
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.UserOptions
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.DistanceHelper
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter
import ru.solnotor.android.interfaces.ITapTargetInfoView
import ru.solnotor.android.models.DemoData
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.AppSchedulerProvider
import ru.solnotor.android.service.NetworkService
import ru.solnotor.android.view.MstSwitcherView
import ru.solnotor.android.view.MstSwitcherView.Option.First
import ru.solnotor.android.view.MstSwitcherView.Option.Second

class LocationsListFragment : MvpAppCompatFragment(), LocationsListView, SearchCallback {

    /**
     * Passes each received intent to the attached listener and ignores it when none is attached.
     * The fragment attaches in onStart and detaches in onStop, so broadcasts do not reach it while
     * it is stopped.
     */
    private class VisitBroadcastReceiver : BroadcastReceiver() {

        interface Listener {
            fun onReceive(intent: Intent)
        }

        private var listener: Listener? = null

        override fun onReceive(context: Context, intent: Intent) {
            listener?.onReceive(intent)
        }

        fun attachListener(listener: Listener) {
            this.listener = listener
        }

        fun detachListener() {
            listener = null
        }
    }

    /**
     * Assigned by the presenter binder, which builds the instance through
     * provideLocationsPresenter.
     */
    @InjectPresenter
    lateinit var presenter: LocationsListPresenter

    @BindView(R.id.list)
    lateinit var listView: RecyclerView

    @BindView(R.id.refresh)
    lateinit var refreshLayout: SwipeRefreshLayout

    @BindView(R.id.tab_bar)
    lateinit var tabs: TabLayout

    @BindView(R.id.btn_refresh1)
    lateinit var btnRefreshOnEmpty: Button

    @BindView(R.id.empty_view)
    lateinit var emptyView: View

    @BindView(R.id.empty_view_image)
    lateinit var emptyViewImage: ImageView

    @BindView(R.id.empty_view_subtitle)
    lateinit var emptyViewSubtitle: TextView

    @BindView(R.id.connection_error)
    lateinit var connectionErrorView: View

    @BindView(R.id.btn_create_point_floating)
    lateinit var btnCreateFloating: FloatingActionButton

    @BindView(R.id.btn_create_point_standart)
    lateinit var btnCreateStandart: Button

    @BindView(R.id.nearby_locations_title)
    lateinit var nearbyLocationsTitle: TextView

    @BindView(R.id.show_all_locations_view)
    lateinit var showAllLocationsView: View

    @BindView(R.id.location_settings_disabled)
    lateinit var locationDisabledLayout: View

    @BindView(R.id.location_search)
    lateinit var locationSearchLayout: View

    @BindView(R.id.bottom_item)
    lateinit var bottomItem: View

    @BindView(R.id.location_name)
    lateinit var locationName: TextView

    @BindView(R.id.location_status)
    lateinit var locationStatus: TextView

    @BindView(R.id.location_address)
    lateinit var locationAddress: TextView

    @BindView(R.id.location_distance)
    lateinit var locationDistance: TextView

    @BindView(R.id.bottom_sheet)
    lateinit var bottomSheet: LinearLayout

    @BindView(R.id.map_container)
    lateinit var mapContainer: View

    @BindView(R.id.switcher_container)
    lateinit var switcher: MstSwitcherView

    /**
     * Created in onViewCreated. Methods such as showConnectionError, showUserLocationError and
     * clearLocations read it, so they must not run before the view exists.
     */
    lateinit var adapter: LocationsListAdapter

    lateinit var distanceHelper: DistanceHelper

    private var searchEditText: EditText? = null
    private var searchAction: MenuItem? = null
    /**
     * Holds the debounced search-text subscription. It is cleared rather than disposed in onStop
     * and closeSearchBar, so openSearchBar can add to it again later.
     */
    private var disposable: CompositeDisposable = CompositeDisposable()

    private var activityCallback: FragmentInterface? = null
    private var infoView: ITapTargetInfoView? = null
    /**
     * Decides whether openOrCloseSearchBar opens or closes the search bar.
     */
    private var isSearchOpened: Boolean = false
    private var keyboardUnregistrar: Unregistrar? = null

    private lateinit var localBroadcastManager: LocalBroadcastManager
    private val visitBroadcastReceiver = VisitBroadcastReceiver()
    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>

    /**
     * Stays null until initMapFragment runs, which is why every use is null-safe.
     */
    private var mapFragment: LocationsMapFragment? = null

    /**
     * Tells the map fragment when the sheet reaches the hidden state, including when the user
     * drags it away.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                mapFragment?.onBottomSheetClosed()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /**
     * Switching to the list hides the marker bottom sheet first, since that sheet belongs to the
     * map only. Either choice is then passed to the presenter as a ViewType.
     */
    private val onViewTypeSwitchListener = object : MstSwitcherView.OnSwitchListener {

        override fun onSwitch(option: MstSwitcherView.Option) {
            val viewType = when (option) {
                First -> {
                    closeBottomSheet()
                    ViewType.LIST
                }
                Second -> ViewType.MAP
            }
            presenter.onTypeChanged(viewType)
        }
    }

    /**
     * Called through the binder's providePresenter when Moxy needs a new presenter instance. The
     * DistanceHelper here takes the same arguments as the one built in onViewCreated.
     */
    @ProvidePresenter
    fun provideLocationsPresenter(): LocationsListPresenter {
        return LocationsListPresenter(
                ModernLocationsInteractorProvider.provide(),
                Repository(),
                AppSchedulerProvider.getInstance(),
                FeatureManager.getInstance(),
                App.locationTracker(),
                DistanceHelper(
                        UserOptions.getInstance().nearbyRaduisInMeters,
                        DistanceHelper.VISIBILITY_RADIUS
                )
        )
    }

    /**
     * Both casts are soft. If the host activity does not implement an interface, the field stays
     * null and every later call through it is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityCallback = activity as? FragmentInterface
        infoView = activity as? ITapTargetInfoView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Required so that onCreateOptionsMenu is called. The broadcast manager is set here,
        // before onStart uses it.
        setHasOptionsMenu(true)
        localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_locations_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because every @BindView field below is lateinit and is only assigned
        // here.
        ButterKnife.bind(this, view)

        // Elevation is switched off while this fragment is shown; onHiddenChanged turns it back on
        // when the fragment is hidden.
        activityCallback?.setAppBarElevationVisibility(false)

        // The first tab is added already selected. The listener is attached only after all tabs
        // exist, so this first selection does not reach the presenter. Each tab's tag is a
        // LocationsListType, which onTabSelected casts and setListType matches.
        tabs.addTab(tabs.newTab().setText(R.string.locations_tab_today)
                .setTag(LocationsListType.FOR_TODAY), true)
        tabs.addTab(tabs.newTab().setText(R.string.locations_tab_tomorrow)
                .setTag(LocationsListType.FOR_TOMORROW))
        tabs.addTab(tabs.newTab().setText(R.string.locations_tab_route)
                .setTag(LocationsListType.IN_MY_ROUTE))
        tabs.addTab(tabs.newTab().setText(R.string.locations_tab_all)
                .setTag(LocationsListType.ALL))
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                closeBottomSheet()
                val type = tab.tag as LocationsListType

                presenter.onTabClick(type)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })

        refreshLayout.setColorSchemeResources(R.color.accent_color)
        refreshLayout.setOnRefreshListener { presenter.onRefresh() }

        distanceHelper = DistanceHelper(
                UserOptions.getInstance().nearbyRaduisInMeters, DistanceHelper.VISIBILITY_RADIUS)

        adapter = LocationsListAdapter(
                object : LocationsListAdapter.ClickListener {

                    override fun onLocationClick(modernLocation: ModernLocation) {
                        presenter.onLocationClick(modernLocation)
                    }

                    // Far-away entries are not opened; the user only sees a short warning.
                    override fun onFarAwayLocationsClick() {
                        Snackbar.make(listView, R.string.nearby_warn, Snackbar.LENGTH_SHORT).show()
                    }
                },
                Repository(),
                ModernLocationsDistanceFormatter(
                        getString(R.string.distance_meters),
                        getString(R.string.distance_km)
                )
        )

        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context)

        nearbyLocationsTitle.text = CustomResourcesHelper.nearbyLocations()
        btnCreateStandart.text = CustomResourcesHelper.createLocation()

        // The marker listener set inside reads adapter and bottomSheetBehavior only when a marker
        // is picked, so it is fine that bottomSheetBehavior is assigned further down.
        initMapFragment()

        // Hides the refresh button, the empty-view image and the standard create button while the
        // soft keyboard is open, and shows them when it closes. The listener is unregistered in
        // onDestroyView.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(requireActivity()) { isOpen ->
            val visibility = if (isOpen) View.GONE else View.VISIBLE
            btnRefreshOnEmpty.visibility = visibility
            emptyViewImage.visibility = visibility
            btnCreateStandart.visibility = visibility
        }

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback)

        switcher.setOnSwitchListener(onViewTypeSwitchListener)
    }

    override fun onDestroyView() {
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    /**
     * Notifies the map fragment directly as well as through the sheet callback.
     */
    private fun closeBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        mapFragment?.onBottomSheetClosed()
    }

    /**
     * The map fragment is looked up by tag in the activity's fragment manager. A map fragment that
     * survived recreation is shown again instead of a second one being added.
     * commitAllowingStateLoss lets the transaction go through even after state has been saved. The
     * marker listener is set again on each call, so it points at the current view's fields.
     */
    private fun initMapFragment() {
        val supportFragmentManager = requireActivity().supportFragmentManager
        val mapFragment = supportFragmentManager.findFragmentByTag(MAP_FRAGMENT_TAG)
        if (mapFragment == null) {
            this.mapFragment = LocationsMapFragment()
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.map_container, this.mapFragment!!, MAP_FRAGMENT_TAG)
                    .commitAllowingStateLoss()
        } else {
            this.mapFragment = mapFragment as LocationsMapFragment
            supportFragmentManager
                    .beginTransaction()
                    .show(this.mapFragment!!)
                    .commitAllowingStateLoss()
        }

        // Fills the sheet from the chosen location and expands it. Each selection replaces the
        // click listener, so tapping the sheet opens the most recently chosen location.
        this.mapFragment!!.setMapCallbackListener(object : LocationsMapFragment.MapCallbackListener {
            override fun onMarkerSelected(modernLocation: ModernLocation) {
                locationName.text = modernLocation.name
                locationAddress.text = modernLocation.address
                adapter.setStatus(locationStatus, modernLocation)
                adapter.setDistance(locationDistance, modernLocation.distance)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                bottomItem.setOnClickListener {
                    closeBottomSheet()
                    presenter.onLocationClick(modernLocation)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The listener is attached before registering, so the first broadcast already has
        // somewhere to go.
        visitBroadcastReceiver.attachListener(object : VisitBroadcastReceiver.Listener {
            override fun onReceive(intent: Intent) {
                handleVisitBroadcast(intent)
            }
        })
        localBroadcastManager.registerReceiver(visitBroadcastReceiver, IntentFilter(ACTION_REPORT_STATUS_CHANGED))
    }

    /**
     * Undoes onStart in reverse order and also ends any active search-text subscription.
     */
    override fun onStop() {
        visitBroadcastReceiver.detachListener()
        localBroadcastManager.unregisterReceiver(visitBroadcastReceiver)
        disposable.clear()
        super.onStop()
    }

    override fun onDetach() {
        super.onDetach()
        // On detach the presenter is told the view is hidden, the same call onHiddenChanged makes
        // with true.
        presenter.onHiddenChanged(true)
    }

    @OnClick(R.id.btn_location_settings_enable)
    fun goToLocationSettings() {
        // If starting the system location settings screen throws for any reason, a generic error
        // snackbar is shown instead.
        try {
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } catch (e: Exception) {
            Snackbar.make(listView, R.string.default_error, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Both the normal refresh button and the one on the empty view start the same refresh.
     */
    @OnClick(R.id.btn_refresh, R.id.btn_refresh1)
    fun onRefreshClick() {
        presenter.onRefresh()
    }

    @OnClick(R.id.btn_create_point_floating)
    fun createLocationFloating() {
        createLocation()
    }

    @OnClick(R.id.btn_create_point_standart)
    fun createLocationStandart() {
        createLocation()
    }

    @OnClick(R.id.show_all_locations_view)
    fun showAllLocationsClick() {
        presenter.onClickAllLocations()
    }

    /**
     * The result comes back in onActivityResult under REQUEST_POINT_CREATED. Switching to ALL
     * selects that tab through setListType, which also tells the presenter, unless ALL is already
     * selected.
     */
    override fun createPoint() {
        startActivityForResult(Intent(context, CreationLocationActivity::class.java), LocationsListFragment.REQUEST_POINT_CREATED)
        setListType(LocationsListType.ALL)
    }

    override fun setModernLocations(locations: List<ModernLocation>) {
        adapter.setData(locations)
        // The list and the map always get the same locations; updateModernLocations does the same
        // through the adapter's update.
        mapFragment?.updateMarkers(locations)
    }

    override fun updateModernLocations(locations: List<ModernLocation>) {
        adapter.update(locations)
        mapFragment?.updateMarkers(locations)
    }

    /**
     * Selects the first tab whose tag equals listType. If that tab is already selected, nothing
     * happens and no tab listener fires. For example, setListType(ALL) selects the fourth tab and
     * triggers presenter.onTabClick(ALL).
     */
    override fun setListType(listType: LocationsListType) {
        var i = 0
        val tabCount = tabs.tabCount
        while (i < tabCount) {
            val tab = tabs.getTabAt(i)
            if (tab != null && tab.tag == listType && !tab.isSelected) {
                tab.select()
                break
            }
            i++
        }
    }

    override fun stopRefresh() {
        refreshLayout.isRefreshing = false
    }

    /**
     * Elevation follows the hidden flag, the reverse of the false set in onViewCreated. Hiding
     * also closes the sheet and the search bar, so neither stays open behind another screen.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        presenter.onHiddenChanged(hidden)
        activityCallback?.setAppBarElevationVisibility(hidden)
        if (hidden) {
            closeBottomSheet()
            closeSearchBar()
        }
    }

    override fun showLocationDisabled() {
        locationDisabledLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the list's layout space. The refresh spinner is stopped
        // too, because the list is not visible.
        refreshLayout.visibility = View.INVISIBLE
        refreshLayout.isRefreshing = false
    }

    override fun showLocationEnabled() {
        locationDisabledLayout.visibility = View.INVISIBLE
        refreshLayout.visibility = View.VISIBLE
    }

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun showUserLocationError() {
        locationSearchLayout.visibility = View.VISIBLE
        refreshLayout.visibility = View.INVISIBLE
        // The adapter is emptied so no stale locations show once the error is hidden.
        adapter.clear()
    }

    override fun hideUserLocationError() {
        locationSearchLayout.visibility = View.INVISIBLE
        refreshLayout.visibility = View.VISIBLE
    }

    /**
     * With data already shown, the list stays in place and only a snackbar appears; the full error
     * view appears only when the list is empty.
     */
    override fun showConnectionError() {
        if (adapter.isEmpty()) {
            connectionErrorView.visibility = View.VISIBLE
        } else {
            Snackbar.make(listView, R.string.error_try_later, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun hideConnectionError() {
        connectionErrorView.visibility = View.INVISIBLE
    }

    /**
     * There are three cases. With the button and an open keyboard it is GONE, which matches the
     * keyboard listener. With the button and a closed keyboard it is VISIBLE. Without the button
     * it is INVISIBLE.
     */
    override fun showEmptyView(withCreationButton: Boolean) {
        emptyView.visibility = View.VISIBLE

        val btnCreateStandartVisibility = if (withCreationButton && KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            View.GONE
        } else if (withCreationButton && !KeyboardVisibilityEvent.isKeyboardVisible(requireActivity())) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        btnCreateStandart.visibility = btnCreateStandartVisibility
    }

    override fun hideEmptyView() {
        emptyView.visibility = View.INVISIBLE
    }

    override fun openLocationActionsScreen(modernLocation: ModernLocation) {
        Logger.info(javaClass, "--------open location " + modernLocation.externalId + "-----------")
        LocationActionsActivity.startThisActivity(activity, modernLocation)
    }

    override fun floatingCreateButtonVisibility(visible: Boolean) {
        if (visible) {
            btnCreateFloating.show()
        } else {
            btnCreateFloating.hide()
        }
    }

    override fun showCreatedPointOnList(locationId: Long) {
        // Scrolling happens only for a non-negative position.
        val position = adapter.getPositionByLocation(locationId)
        listView.adapter!!.notifyItemChanged(position)
        if (position >= 0) listView.smoothScrollToPosition(position)
    }

    override fun showCreatedPointOnMap(locationId: Long) {
        mapFragment?.showCreatedPoint(locationId)
    }

    override fun showListViewType() {
        mapContainer.visibility = View.GONE
        switcher.setSelection(First)
    }

    override fun showMapViewType() {
        mapContainer.visibility = View.VISIBLE
        switcher.setSelection(Second)
    }

    override fun updateLocation(location: Location) {
        mapFragment?.updateMap(location)
    }

    /**
     * Only a successful creation result is handled. The id is read as an Int extra under
     * LOCATION_ID (default 0) and widened to Long; for example, an extra of 42 leads to
     * presenter.onRefresh(42L).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.info(javaClass, "--------result create location = $data-----------")
        if (requestCode == LocationsListFragment.REQUEST_POINT_CREATED && resultCode == Activity.RESULT_OK) {
            val locationId = data!!.getIntExtra(LocationsListFragment.LOCATION_ID, 0).toLong()

            Logger.info(javaClass, "--------call refresh = $locationId-----------")
            presenter.onRefresh(locationId)
        }
    }

    override fun showTabs() {
        tabs.visibility = View.VISIBLE
    }

    override fun hideTabs() {
        tabs.visibility = View.GONE
    }

    override fun hideSearch() {
        activityCallback?.hideSearchIcon()
    }

    override fun showSearch() {
        activityCallback?.showSearchIcon()
    }

    /**
     * The shared search menu is reused here, with its feedback and filter items hidden.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search_menu, menu)

        menu.findItem(R.id.item_send_feedback).isVisible = false
        menu.findItem(R.id.feed_filter).isVisible = false
    }

    /**
     * Swaps the action bar title for the search_bar custom view. The Done key hides the keyboard
     * and consumes the event. Each time the typed text settles, the bottom sheet closes and the
     * query goes to the presenter.
     */
    override fun openSearchBar() {
        val supportActionBar = (activity as AppCompatActivity).supportActionBar

        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setCustomView(R.layout.search_bar)
        isSearchOpened = true
        searchEditText = supportActionBar!!.customView!!.findViewById(R.id.etSearch)
        searchEditText!!.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideKeyboard(activity, v)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        searchEditText!!.requestFocus()
        activityCallback?.changeSearchIcon(R.drawable.ic_action_clear_32dp)
        activityCallback?.setToolbarStepViewVisibility(false)
        KeyboardHelper.showKeyboard(activity, searchEditText)

        // skipInitialValue stops a search from firing with the starting text when the bar opens.
        // debounce sends only the last value after 500 ms without typing: typing "a" and then "ab"
        // quickly gives one call, with "ab".
        disposable.add(RxTextView.textChanges(searchEditText!!)
                .skipInitialValue()
                .debounce(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(AppSchedulerProvider.getInstance().ui())
                .observeOn(AppSchedulerProvider.getInstance().ui())
                .subscribe(
                        {
                            closeBottomSheet()
                            presenter.onSearchLocation(searchEditText?.text.toString())
                        },
                        { e -> Logger.info(javaClass, e.localizedMessage) })
        )
    }

    override fun closeSearchBar(forceLoad: Boolean, createdPointId: Long) {
        // The subscription is cleared before the text is reset, so setText("") does not start a
        // debounced search for an empty query. The presenter then receives a null query, along
        // with forceLoad and createdPointId.
        disposable.clear()
        searchEditText?.setText("")
        KeyboardHelper.hideKeyboard(activity, searchEditText)
        activityCallback?.changeSearchIcon(R.drawable.ic_action_search_32dp)
        activityCallback?.setToolbarStepViewVisibility(true)
        val supportActionBar = (activity as AppCompatActivity).supportActionBar
        supportActionBar?.setDisplayShowCustomEnabled(false)
        isSearchOpened = false
        presenter.onSearchLocation(null, forceLoad, createdPointId)
    }

    override fun showAllLocationBtn() {
        showAllLocationsView.visibility = View.VISIBLE
    }

    override fun hideAllLocationBtn() {
        showAllLocationsView.visibility = View.GONE
    }

    /**
     * Clears both views, so the map does not keep markers for locations no longer in the list.
     */
    override fun clearLocations() {
        adapter.clear()
        mapFragment?.updateMarkers(emptyList())
    }

    override fun setNearbyLocationsEmptyViewSubtitle() {
        emptyViewSubtitle.text = CustomResourcesHelper.emptyNearbyLocations()
    }

    override fun setRouteLocationsEmptyViewSubtitle() {
        emptyViewSubtitle.text = CustomResourcesHelper.emptyLocations()
    }

    override fun showDemoInfo() {
        infoView?.showInfoView(DemoData.InfoViewType.LOCATION)
    }

    override fun showAllLocations() {
        AllLocationsMapActivity.startThisActivity(requireActivity())
    }

    override fun showDemoDenyError() {
        Snackbar.make(listView, R.string.demo_mode_access_deny, Snackbar.LENGTH_SHORT)
                .show()
    }

    /**
     * A null extras bundle gives null and skips the refresh. A bundle without the key returns
     * getInt's default of 0, which does trigger the refresh.
     */
    private fun handleVisitBroadcast(intent: Intent) {
        val action = intent.action
        if (action == ACTION_REPORT_STATUS_CHANGED) {
            val uploadingStatus = intent.extras?.getInt(NetworkService.EXTRA_REPORT_UPLOAD_STATUS)
            if (uploadingStatus == 0) // upload status 0: refresh report statuses in the list
                adapter.refreshReportStatuses()
        }
    }

    /**
     * Both create buttons pass through here. Taps are ignored while the keyboard is open over the
     * empty view.
     */
    private fun createLocation() {
        if (KeyboardVisibilityEvent.isKeyboardVisible(requireActivity()) && emptyView.visibility == View.VISIBLE) return

        presenter.showCreationPointScreen()
    }

    override fun openOrCloseSearchBar() {
        if (isSearchOpened)
            closeSearchBar()
        else
            openSearchBar()
    }

    /**
     * REQUEST_POINT_CREATED and LOCATION_ID link createPoint to onActivityResult. MAP_FRAGMENT_TAG
     * lets initMapFragment find an existing map fragment. ACTION_REPORT_STATUS_CHANGED is both the
     * receiver filter and the action that handleVisitBroadcast checks.
     */
    companion object {

        private const val ACTION_REPORT_STATUS_CHANGED = "broadcast.report_uploading"
        private const val REQUEST_POINT_CREATED = 1
        private const val LOCATION_ID = "locationId"
        private const val MAP_FRAGMENT_TAG = "locations_map_fragment"
    }
}
