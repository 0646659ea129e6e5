/*
 * Shows trade locations on a Google Map with clustered markers, a bottom sheet listing the
 * selected locations, and a panel for downloading the whole location set. The activity is the
 * passive view of AllLocationsMapPresenter: marker and list clicks, menu items, dialog answers,
 * search results and download broadcasts go to the presenter, which calls back through the
 * AllLocationsMapView methods to draw markers, move the camera or update the download panel. The
 * map arrives asynchronously, so googleMap and sfaClusterManager stay null until getMapAsync
 * delivers it, and the null-safe calls that use them do nothing before then. The user's position
 * is drawn twice: once as the map's own dot, fed through a custom LocationSource, and once as a
 * translucent circle sized by the configured nearby radius.
 */
package ru.solnotor.android.activities.all_locations

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.activities.SnackBarActivity
import ru.solnotor.android.activities.location_actions.LocationActionsActivity
import ru.solnotor.android.activities.location_search.SearchLocationsActivity
import ru.solnotor.android.database.Repository
import ru.solnotor.android.fragments.modern_locations.LocationsListAdapter
import ru.solnotor.android.helpers.ConfigProvider
import ru.solnotor.android.helpers.UserOptions
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.dialogs.ActionOrCancelDialog
import ru.solnotor.android.helpers.location.LocationUtils
import ru.solnotor.android.helpers.map.MapMarker
import ru.solnotor.android.helpers.map.SfaAlgorithm
import ru.solnotor.android.helpers.map.SfaClusterManager
import ru.solnotor.android.helpers.modern_locations.DistanceHelper
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter
import ru.solnotor.android.helpers.modern_locations.UserLocationTracker
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.AppSchedulerProvider
import ru.solnotor.android.service.AllLocationsDownloadService
import ru.solnotor.android.service.DownloadStatus
import ru.solnotor.android.view.MarkedFloatingActionButton

class AllLocationsMapActivity : SnackBarActivity(), AllLocationsMapView {

    companion object {
        /**
         * Camera zoom levels. ZOOM_CITY is the starting zoom. ZOOM_HOUSE is both the zoom above
         * which a cluster click lists its items and the zoom used when jumping to a searched
         * location.
         */
        const val ZOOM_STREET = 12
        const val ZOOM_HOUSE = 16
        const val ZOOM_CITY = 9

        /**
         * Checked in onActivityResult so that only results from the search screen are handled.
         */
        private const val REQUEST_CODE_SEARCH_LOCATIONS = 100

        fun startThisActivity(context: Context) {
            val intent = Intent(context, AllLocationsMapActivity::class.java)
            context.startActivity(intent)
        }
    }

    @BindView(R.id.bottom_sheet)
    lateinit var bottomSheet: LinearLayout

    private lateinit var mapFragment: SupportMapFragment
    private var googleMap: GoogleMap? = null

    lateinit var bottomSheetBehavior: BottomSheetBehavior<LinearLayout>
    /**
     * The map hands this listener over when it activates the LocationSource and clears it on
     * deactivate. Because the map takes positions only from that source, the blue dot moves only
     * when this activity pushes a Location into the listener.
     */
    private var mapLocationChangedListener: LocationSource.OnLocationChangedListener? = null
    /**
     * Only one circle is kept: every redraw removes the previous one first, so repeated location
     * updates don't stack circles.
     */
    private var circle: Circle? = null
    private lateinit var locationClient: FusedLocationProviderClient
    @BindView(R.id.location_settings_disabled)
    lateinit var locationSettiongDisabled: View

    lateinit var adapter: LocationsListAdapter
    @BindView(R.id.selected_locations)
    lateinit var selectedLocations: RecyclerView

    private var sfaClusterManager: SfaClusterManager<ModernLocation>? = null
    /**
     * MapItemsAdapter builds one info-window row per item in this list each time a window is
     * shown.
     */
    private val clickedCluster = mutableListOf<MapMarker>()
    @BindView(R.id.fab_download_trade_points)
    lateinit var downloadBtn: MarkedFloatingActionButton

    @BindView(R.id.download_layout)
    lateinit var downloadLayout: View

    @BindView(R.id.progress_bar)
    lateinit var downloadProgress: ProgressBar

    @BindView(R.id.cancel_btn)
    lateinit var downloadCancel: Button

    @BindView(R.id.status_tv)
    lateinit var downloadStatus: TextView

    /**
     * The same instance is used for registering and unregistering, which LocalBroadcastManager
     * needs in order to match the receiver.
     */
    private val downloadStatusReceiver = DownloadBroadcastReceiver()

    @InjectPresenter
    lateinit var presenter: AllLocationsMapPresenter

    @ProvidePresenter
    fun providePresenter(): AllLocationsMapPresenter {
        val interactor = AllLocationsInteractorProvider.provide()
        val schedulerProvider = AppSchedulerProvider.getInstance()
        val downloadHelper = DownloadHelper()
        val locationTracker = UserLocationTracker()
        val nearbyRadius = UserOptions.getInstance().nearbyRaduisInMeters
        val distanceHelper = DistanceHelper(nearbyRadius, DistanceHelper.VISIBILITY_RADIUS)
        return AllLocationsMapPresenter(
            interactor,
            schedulerProvider,
            downloadHelper,
            locationTracker,
            distanceHelper
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_locations_map)
        // Must come after setContentView, because ButterKnife looks up the @BindView ids in the
        // inflated layout; touching those lateinit views earlier throws.
        ButterKnife.bind(this)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = CustomResourcesHelper.allLocations()

        locationClient = App.getLocationApi().createLocationClient(this)

        // Throws a NullPointerException if the layout has no SupportMapFragment with this id, so
        // the activity fails fast instead of running without a map.
        mapFragment = (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)!!
        // Runs later, once the map is ready. All map setup, the location callbacks and the cluster
        // manager are created inside this callback.
        mapFragment.getMapAsync { googleMap ->
            this.googleMap = googleMap
            googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_CITY.toFloat()))
            // The Maps SDK needs location permission to already be granted here, or it throws a
            // SecurityException.
            googleMap.isMyLocationEnabled = true
            googleMap.uiSettings.isZoomControlsEnabled = false
            googleMap.uiSettings.isRotateGesturesEnabled = false
            googleMap.setLocationSource(object : LocationSource {
                override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
                    this@AllLocationsMapActivity.mapLocationChangedListener = onLocationChangedListener
                }

                override fun deactivate() {
                    this@AllLocationsMapActivity.mapLocationChangedListener = null
                }

            })

            // Centres the camera on the last known location. Returning true consumes the click, so
            // the map's own centring does not also run.
            this.googleMap?.setOnMyLocationButtonClickListener {
                App.locationTracker().getLastLocation(
                    true
                ) { location ->
                    if (location != null) {
                        val latLng = LocationUtils.convert(location)
                        this.googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(latLng))
                    }
                }
                true
            }

            // Once tiles are loaded, it centres on the last location and draws the dot and the
            // circle the same way updateUserLocation does. If no location is available, the camera
            // stays at the default zoom.
            this.googleMap?.setOnMapLoadedCallback {
                App.locationTracker()
                    .getLastLocation(
                        false
                    ) { location ->
                        if (location == null) return@getLastLocation
                        val latLng = LocationUtils.convert(location)
                        googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))

                        mapLocationChangedListener?.onLocationChanged(location)
                        circle?.remove()
                        circle = this.googleMap?.addCircle(getCircleOptions(latLng))
                    }
            }

            // Must run before the next lines: the !! on sfaClusterManager below depends on it
            // having been created here.
            setupClusters(googleMap)

            this.googleMap?.setOnMarkerClickListener(sfaClusterManager)
            // The map's info-window requests go to the marker manager, which hands them to the
            // adapter of the marker collection that owns the marker, here MapItemsAdapter.
            this.googleMap?.setInfoWindowAdapter(sfaClusterManager!!.markerManager)
            sfaClusterManager?.markerCollection?.setInfoWindowAdapter(MapItemsAdapter())
        }

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // Taps on a row in the bottom-sheet list go to the presenter. The repository and the
        // formatter let rows show location data and a distance in metres or kilometres.
        adapter = LocationsListAdapter(
            object : LocationsListAdapter.ClickListener {
                override fun onLocationClick(modernLocation: ModernLocation) {
                    presenter.onLocationClick(modernLocation)
                }

                override fun onFarAwayLocationsClick() {

                }
            },
            Repository(),
            ModernLocationsDistanceFormatter(
                getString(R.string.distance_meters),
                getString(R.string.distance_km)
            )
        )
        selectedLocations.adapter = adapter
        selectedLocations.layoutManager = LinearLayoutManager(this)

        downloadCancel.setOnClickListener { presenter.onDownloadCancel() }
        downloadBtn.setOnClickListener { presenter.onDownloadClick() }
    }

    /**
     * Creates the cluster manager and lets it handle marker taps and camera moves, so clusters are
     * rebuilt when the zoom changes. Tapping a cluster zooms in by 2 around it until the zoom
     * exceeds ZOOM_HOUSE; only then are its items passed to the presenter. For example, a tap at
     * zoom 14 animates to 16. A tap at exactly 16 still zooms, to 18, because the test is strictly
     * greater, and the next tap lists the items. Both listeners return true to consume the tap.
     */
    private fun setupClusters(map: GoogleMap) {
        sfaClusterManager = SfaClusterManager(this, map, SfaAlgorithm())
        map.setOnMarkerClickListener(sfaClusterManager)
        map.setOnCameraChangeListener(sfaClusterManager)
        sfaClusterManager?.setOnClusterClickListener { cluster ->
            if (map.cameraPosition.zoom > ZOOM_HOUSE) {
                presenter.onMarkerClick(cluster.items.toMutableList())
            } else {
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        cluster.position,
                        map.cameraPosition.zoom + 2
                    )
                )
            }
            true
        }

        sfaClusterManager?.setOnClusterItemClickListener { location ->
            presenter.onMarkerClick(location)
            true
        }
    }


    /**
     * Replaces rather than adds: old items are cleared first, and cluster() is needed for the new
     * items to be drawn. Before the map is ready, the call does nothing.
     */
    override fun showMarkers(markers: List<ModernLocation>) {
        removeAllMarkers()
        sfaClusterManager?.addItems(markers)
        sfaClusterManager?.cluster()
    }

    /**
     * Fills the bottom-sheet list and expands the sheet. hideLocationInfo collapses it to hidden.
     */
    override fun openLocationInfo(locations: List<ModernLocation>) {
        adapter.setData(locations)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun openLocationActionsScreen(location: ModernLocation) {
        LocationActionsActivity.startThisActivity(this, location)
    }

    override fun hideLocationInfo() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * The presenter decides when this and unsubscribeFromDownloadStatusReceiver run. Each
     * registration needs a matching unregister on the same LocalBroadcastManager.
     */
    override fun subscribeToDownloadStatusReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(AllLocationsDownloadService.ACTION_STATUS)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(downloadStatusReceiver, intentFilter)
    }

    override fun unsubscribeFromDownloadStatusReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadStatusReceiver)
    }

    /**
     * Asks before downloading everything. The dialog cannot be dismissed by back or an outside
     * tap. Any answer other than the positive button closes the activity, so the screen stays open
     * only when the user confirms.
     */
    override fun showDownloadConfirmation() {
        val dialog = ActionOrCancelDialog.newInstance(
            this,
            getString(R.string.message_download_all_trade_points),
            CustomResourcesHelper.downloadLocationsTitle(),
            getString(R.string.ok)
        ) { _, result: Int ->
            when (result) {
                DialogInterface.BUTTON_NEGATIVE -> {
                    finish()
                }
                DialogInterface.BUTTON_POSITIVE -> {
                    presenter.onDownloadConfirm()
                }
                else -> {
                    finish()
                }
            }
        }

        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "confirmation_dialog")
    }

    override fun startDownload() {
        // Starts the download with this activity as the context. Progress then comes back as
        // broadcasts picked up by DownloadBroadcastReceiver.
        DownloadHelper().download(this)
    }

    override fun showDownloadStatus(status: Int, withCancel: Boolean) {
        downloadLayout.visibility = View.VISIBLE
        // 1..5: connecting, downloading, saving, success, error
        val statusText = when (status) {
            DownloadStatus.STATUS_CONNECTING -> R.string.location_download_status_connecting
            DownloadStatus.STATUS_DOWNLOADING -> R.string.location_download_status_downloading
            DownloadStatus.STATUS_SAVING -> R.string.location_download_status_saving
            DownloadStatus.STATUS_DONE_SUCCESS -> R.string.location_download_status_success
            DownloadStatus.STATUS_DONE_ERROR -> R.string.location_download_status_error
            else -> R.string.location_download_status_connecting
        }
        downloadStatus.setText(statusText)
        // The raw status code is used as the progress value, so the bar moves one step per stage
        // rather than by bytes.
        downloadProgress.progress = status
        downloadCancel.visibility = if (withCancel) View.VISIBLE else View.INVISIBLE;
        // The download button stays hidden while the status panel is visible; hideDownloadProgress
        // shows it again.
        downloadBtn.hide()
    }

    override fun showDownloadError() {
        // Only hides the panel and brings the button back; no error text is shown to the user.
        hideDownloadProgress()
        downloadLayout.visibility = View.GONE
    }

    override fun showDownloadSuccess() {
        hideDownloadProgress()
        showSnackBarMessage(R.string.all_locations_download_success_message)
    }

    override fun hideDownloadProgress() {
        downloadLayout.visibility = View.GONE
        downloadBtn.show()
    }

    override fun openSearchScreen() {
        val searchIntent = Intent(this, SearchLocationsActivity::class.java)
        startActivityForResult(searchIntent, REQUEST_CODE_SEARCH_LOCATIONS)
    }

    override fun showWaitForDownloadMessage() {
        showSnackBarMessage(R.string.search_tradepoint_wait_until_download_ends)
    }

    /**
     * A null location is ignored. Otherwise the circle is redrawn and the dot is moved. Before the
     * map is ready, googleMap is null, so no circle is added.
     */
    override fun updateUserLocation(location: Location?) {
        if (location != null) {
            circle?.remove()
            val latLng = LocationUtils.convert(location)
            circle = googleMap?.addCircle(getCircleOptions(latLng))
            mapLocationChangedListener?.onLocationChanged(location)
        }
    }

    override fun showLocationSettingDisabled() {
        // While location is disabled, downloading is not offered; showLocationSettingEnabled
        // reverses both changes.
        locationSettiongDisabled.visibility = View.VISIBLE
        downloadBtn.hide()
    }

    override fun showLocationSettingEnabled() {
        locationSettiongDisabled.visibility = View.GONE
        downloadBtn.show()
    }

    fun removeAllMarkers() {
        sfaClusterManager?.clearItems()
    }

    /**
     * The radius comes from the visit config's nearby radius, not from the UserOptions value given
     * to the presenter. zIndex 100 draws the circle above overlays with a lower z-index.
     */
    private fun getCircleOptions(latLng: LatLng): CircleOptions {
        return CircleOptions()
            .visible(true)
            .center(latLng)
            .strokeColor(Color.parseColor("#404285F4"))
            .radius(ConfigProvider.provideVisitConfig().nearbyRadiusInMeters.toDouble())
            .strokeWidth(5f)
            .zIndex(100F)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.nearby_map_menu, menu)
        return true
    }

    /**
     * Home closes the screen. Search goes to the presenter, which answers with either
     * openSearchScreen or showWaitForDownloadMessage.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            R.id.menu_search -> {
                presenter.onSearchMenuClick()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The bottom sheet opens only when the camera animation finishes. If the animation is
     * cancelled, for example by a map gesture, onCancel does nothing and the sheet keeps its
     * previous state.
     */
    override fun showLocation(location: ModernLocation) {
        googleMap?.animateCamera(
            CameraUpdateFactory.newLatLngZoom(location.location, ZOOM_HOUSE.toFloat()),
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                    openLocationInfo(mutableListOf(location))
                }

                override fun onCancel() {

                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the search screen carrying data is handled. The !! below
        // throws if that data lacks the selected-location extra.
        if (requestCode == REQUEST_CODE_SEARCH_LOCATIONS && resultCode == Activity.RESULT_OK && data != null) {
            val location = data.getParcelableExtra<ModernLocation>(SearchLocationsActivity.EXTRA_SELECTED_LOCATION)!!
            presenter.onLocationSearched(location)
        }
    }

    /**
     * One inflated container is reused for every info window. It is emptied at the start of
     * getInfoContents so rows from earlier markers don't pile up. Returning null from
     * getInfoWindow keeps the map's default window frame around these contents.
     */
    inner class MapItemsAdapter : GoogleMap.InfoWindowAdapter {

        private val itemsLayout: LinearLayout =
            layoutInflater.inflate(R.layout.map_info_window, null) as LinearLayout

        override fun getInfoContents(marker: Marker): View {
            itemsLayout.removeAllViews()
            for (item in clickedCluster) {
                val itemLayout = layoutInflater.inflate(R.layout.map_info_item, null)
                val titleTv = itemLayout.findViewById<TextView>(R.id.titleTv)
                val subtitleTv = itemLayout.findViewById<TextView>(R.id.subtitleTv)

                titleTv.text = item.getName()
                subtitleTv.text = item.address
                itemsLayout.addView(itemLayout)
            }

            return itemsLayout
        }

        override fun getInfoWindow(marker: Marker): View? {
            return null
        }
    }

    private inner class DownloadBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Checks the action again before reading the extra. A missing status extra is reported
            // to the presenter as 0.
            if (intent.action != null && intent.action == AllLocationsDownloadService.ACTION_STATUS) {
                val status =
                    intent.getIntExtra(AllLocationsDownloadService.EXTRA_STATUS, 0)
                presenter.onDownloadStatusChanged(status)
            }
        }
    }
}
