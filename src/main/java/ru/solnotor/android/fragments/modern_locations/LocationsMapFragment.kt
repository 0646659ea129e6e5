/*
 * Shows trade-point locations as markers on a Google map, keeps at most one of them selected, and
 * draws a circle of the configured nearby radius around the user's position. The map arrives
 * asynchronously in onViewCreated; until then updateMarkers only stores the list, and the
 * map-loaded callback replays it. Marker taps, showCreatedPoint and onBottomSheetClosed move the
 * selection between the big and small icons, using selectedLocation and the id-keyed markerList as
 * shared state, and report picks through MapCallbackListener. In demo mode the camera and the
 * my-location dot use App's demo location instead of the location tracker.
 */
package ru.solnotor.android.fragments.modern_locations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.LocationSource
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.helpers.ConfigProvider
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.location.LocationUtils
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.MarkerUpdater
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.modern_location.LocationMarker
import ru.solnotor.android.models.modern_location.ModernLocation

class LocationsMapFragment : Fragment() {

    private lateinit var locationClient: FusedLocationProviderClient

    private lateinit var mapFragment: SupportMapFragment

    /**
     * Stays null until the getMapAsync callback runs; public methods check it and return early, so
     * calls made before the map is ready do nothing.
     */
    private var googleMap: GoogleMap? = null

    private val normalZoom = 15

    /**
     * Holds the last list passed to updateMarkers, so the map-loaded callback can build markers
     * for data that arrived before the map existed.
     */
    private var locationsList: List<ModernLocation>? = null

    private var circle: Circle? = null

    private lateinit var unselectedMarkerBitmapDescriptor: BitmapDescriptor

    private lateinit var selectedMarkerBitmapDescriptor: BitmapDescriptor

    /**
     * Keyed by tradePointId, the same value stored as each marker's tag, so a clicked marker's tag
     * finds its LocationMarker here.
     */
    private val markerList = LongSparseArray<LocationMarker>()

    var selectedLocation: ModernLocation? = null

    /**
     * Set by the custom LocationSource while the my-location layer is active; passing a Location
     * to it moves the my-location dot, and while it is null those updates are dropped.
     */
    internal var mapLocationChangedListener: LocationSource.OnLocationChangedListener? = null

    private var mapCallbackListener: MapCallbackListener? = null

    /**
     * The selected marker gets z 11 against 10 so it draws over overlapping neighbours; the circle
     * uses 100 and draws above both.
     */
    private var unselectedZIndex = 10.0f

    private var selectedZIndex = 11.0f

    /**
     * Read once when the fragment is constructed, so later changes to the feature do not affect
     * this instance.
     */
    private val isDemoMode = FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markerList.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_locations_map, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationClient = App.getLocationApi().createLocationClient(activity)

        mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // Both descriptors are assigned before googleMap, so updateMarkers, which waits for
        // googleMap, cannot reach createMarker's default icon before it is initialised.
        mapFragment.getMapAsync { map: GoogleMap? ->
            unselectedMarkerBitmapDescriptor = getBitmapDescriptor(R.drawable.ic_circle_marker)
            selectedMarkerBitmapDescriptor = getBitmapDescriptor(R.drawable.ic_circle_marker_big)
            googleMap = map
            map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
            map.moveCamera(CameraUpdateFactory.zoomTo(normalZoom.toFloat()))
            // Enabling the my-location layer requires location permission to be granted already,
            // otherwise the Maps API throws a SecurityException.
            map.isMyLocationEnabled = true
            map.uiSettings.isZoomControlsEnabled = false
            map.uiSettings.isRotateGesturesEnabled = false
            // Replaces the default location provider, so the dot moves only when this fragment
            // calls onLocationChanged, from the map-loaded callback or updateMap.
            map.setLocationSource(object : LocationSource {
                override fun activate(onLocationChangedListener: LocationSource.OnLocationChangedListener) {
                    mapLocationChangedListener = onLocationChangedListener
                }

                override fun deactivate() {
                    mapLocationChangedListener = null
                }
            })
            // Returning true consumes the click and skips the map's own re-centering; demo mode
            // jumps instantly, otherwise the camera animates to the tracker's last location, or
            // stays put when that is null.
            map.setOnMyLocationButtonClickListener {
                if (isDemoMode) {
                    val lng = LocationUtils.convert(App.getDemoData().demoLocation)
                    map.moveCamera(
                        CameraUpdateFactory.newLatLng(
                            lng
                        )
                    )
                } else {
                    App.locationTracker().getLastLocation(true) {
                        it?.let {
                            val lng = LocationUtils.convert(it)
                            map.animateCamera(
                                CameraUpdateFactory.newLatLng(
                                    lng
                                )
                            )
                        }
                    }
                }
                true
            }
            // Runs once the map has rendered: replays the stored markers, then centres the camera,
            // feeds the dot and replaces the circle; outside demo mode, with no last location,
            // only the markers are drawn.
            map.setOnMapLoadedCallback {
                updateMarkers(locationsList?: emptyList())
                App.locationTracker().getLastLocation(false) { l ->
                    if (l == null && !isDemoMode)
                        return@getLastLocation
                    val centerLatLng = LocationUtils.convert(if (isDemoMode) App.getDemoData().demoLocation else l)
                    if (isDemoMode)
                        map.moveCamera(
                            CameraUpdateFactory.newLatLng(
                                centerLatLng
                            )
                        ) else
                        map.animateCamera(CameraUpdateFactory.newLatLng(centerLatLng))
                    mapLocationChangedListener?.onLocationChanged(if (isDemoMode) App.getDemoData().demoLocation else l)
                    // Removing the previous circle first keeps a single circle on the map.
                    circle?.remove()
                    circle = map.addCircle(getCircleOptions(centerLatLng))
                }
            }
            map.setOnMarkerClickListener {
                // Every marker added by createMarker carries its tradePointId as a Long tag.
                onMarkerClick(it.tag as Long)
                true //true - если,event обработан и дальнейшая обработка не требуется.
            }
        }
    }

    /**
     * Tapping the already selected marker does nothing; tapping another first deselects the old
     * one. Example: with 5 selected, tapping 7 turns 5 small at z 10, 7 big at z 11, and the
     * listener receives location 7.
     */
    private fun onMarkerClick(locationId: Long) {
        if (selectedLocation != null && locationId == selectedLocation!!.tradePointId){
            return  // Соответствует текущему выбранному маркеру, ничего не делаем
        }
        if (selectedLocation != null && locationId != selectedLocation!!.tradePointId){
            onBottomSheetClosed()  // Снимаем выделение с предыдущего выбранного маркера
        }
        val selMarker = markerList[locationId]
        // Requires that locationId has an entry in markerList.
        val marker = selMarker!!.marker
        marker.setIcon(selectedMarkerBitmapDescriptor) // показать, что маркер выбран
        marker.zIndex = selectedZIndex
        val modernLocation = selMarker.location
        selectedLocation = modernLocation // сохраняем выбранный маркер
        mapCallbackListener?.onMarkerSelected(modernLocation) // вызываем слушатель обратного вызова
    }

    fun setMapCallbackListener(mapCallbackListener: MapCallbackListener) {
        this.mapCallbackListener = mapCallbackListener
    }

    // показывает созданную точку
    //Когда создаешь точку, переходит к ее координатам и нажимает на нее
    fun showCreatedPoint(locationId: Long) {
        // The lookup yields null when no marker exists yet for this id, for example before
        // updateMarkers has received the new point; then nothing happens.
        val marker: LocationMarker? = markerList[locationId]
        if (marker != null) {
            onMarkerClick(locationId)
            val myLocation = marker.location.location
            // googleMap is set here, because markers exist only after the map has been assigned.
            googleMap!!.animateCamera(CameraUpdateFactory.newLatLng(myLocation))
        }
    }

    /**
     * снимает выделение с выбранного маркера и сбрасывает выбранную точку
     */
    fun onBottomSheetClosed() {
        // Requires that the selected location still has a marker in markerList.
        if (selectedLocation != null) {
            val marker: LocationMarker = markerList[selectedLocation!!.tradePointId]!!
            val mapMarker = marker.marker
            mapMarker.setIcon(unselectedMarkerBitmapDescriptor)
            mapMarker.setZIndex(unselectedZIndex)
            selectedLocation = null
        }
    }

    fun updateMarkers(targets: List<ModernLocation>) {
        locationsList = targets // обновляет ссылку для будущей карты
        if (googleMap == null) { // карта ещё не инициализирована
            return
        }

        // The two function references let MarkerUpdater reach this fragment's selection refresh
        // and marker creation for single locations.
        MarkerUpdater.update(
            markerList,
            targets,
            (::selectedLocationBlock),
            (::createMarkerBlock)
        )
    }

    /**
     * A null location clears the circle, every marker and the selection, but leaves locationsList
     * as it is; a real location redraws the circle there and moves the dot.
     */
    fun updateMap(location: Location?) {
        if (googleMap == null) {
            return
        }
        circle?.remove()
        if (location == null) {
            Logger.warn(javaClass, "locations is null => clear map")
            removeAllMarkers() // очистить список маркеров
            selectedLocation = null
            return
        }

        val lng = LocationUtils.convert(location)
        circle = googleMap!!.addCircle(getCircleOptions(lng))
        mapLocationChangedListener?.onLocationChanged(location)
    }

    internal fun selectedLocationBlock(location: ModernLocation) {
        // When a refreshed model has the selected id, the new instance replaces the old one and is
        // reported again; other locations are ignored.
        if (selectedLocation != null && selectedLocation!!.tradePointId == location.tradePointId) { // маркер, представленный этим объектом, был выбран ранее
            selectedLocation = location
            // обновить информацию в нижнем листе, предоставив новый экземпляр модели
            mapCallbackListener?.onMarkerSelected(location)
        }
    }

    internal fun createMarkerBlock(modernLocation: ModernLocation): LocationMarker {
        // Marker is created with the default unselected icon and z-index.
        return createMarker(googleMap!!, modernLocation);
    }

    private fun createMarker(
        map: GoogleMap,
        modernLocation: ModernLocation,
        icon: BitmapDescriptor = unselectedMarkerBitmapDescriptor
    ) : LocationMarker {
        // Anchoring at 0.5, 0.5 centres the round icon on the point instead of the default
        // bottom-centre anchor.
        val marker = map.addMarker(
            MarkerOptions()
                .position(modernLocation.location)
                .anchor(0.5f, 0.5f)
                .zIndex(unselectedZIndex)
                .icon(icon)
        )!!
        // This tag is what the click listener casts back to Long to look up markerList.
        marker.tag = modernLocation.tradePointId
        return LocationMarker(marker, modernLocation);
    }

    /**
     * Rasterises a drawable at its intrinsic size, because BitmapDescriptorFactory takes bitmaps;
     * a 48×48 px drawable gives a 48×48 ARGB_8888 bitmap with bounds covering the whole canvas.
     */
    private fun getBitmapDescriptor(id: Int) : BitmapDescriptor {
        val vectorDrawable = ResourcesCompat.getDrawable(
            resources, id, null
        )
        val bitmap = Bitmap.createBitmap(
            vectorDrawable!!.intrinsicWidth,
            vectorDrawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        vectorDrawable.setBounds(0, 0, canvas.width, canvas.height)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private fun removeAllMarkers() {
        if (googleMap == null) return
        // Each marker is removed from the map before the array is cleared; clearing alone would
        // leave them drawn with no reference to remove them later.
        for (i in 0 until markerList.size()) {
            markerList.valueAt(i).marker.remove()
        }
        markerList.clear()
    }


    /**
     * Implemented by the owner of this fragment; it is called on a marker tap, from
     * showCreatedPoint, and when a refreshed model replaces the selected one.
     */
    interface MapCallbackListener {

        fun onMarkerSelected(modernLocation: ModernLocation)
    }

    private fun getCircleOptions(location: LatLng) : CircleOptions {
        // The radius comes from the visit config's nearbyRadiusInMeters and is in metres; z-index
        // 100 keeps the outline above all markers.
        return CircleOptions()
            .visible(true)
            .center(location)
            .strokeColor(Color.parseColor("#404285F4"))
            .radius(ConfigProvider.provideVisitConfig().nearbyRadiusInMeters.toDouble())
            .strokeWidth(5.0f)
            .zIndex(100.0f)
    }
}
