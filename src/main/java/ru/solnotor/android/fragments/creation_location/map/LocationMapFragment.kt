/*
 * Lets the user choose a location by moving a map under a fixed pin: each time the camera stops,
 * the centre is reverse-geocoded off the UI thread and the result becomes addressName, shown in
 * the address field of a bottom sheet. Typing in that field is debounced and handed to the
 * presenter, whose suggestions fill the recycler; tapping one moves the camera there, which starts
 * a new geocode. Expanding the sheet turns the field into a search box, and collapsing it restores
 * addressName. Confirming sends addressName and the visible-region centre to the host activity
 * through FragmentsInterface. All subscriptions share one CompositeDisposable that is cleared in
 * onDestroyView.
 */
package ru.solnotor.android.fragments.creation_location.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.concurrent.TimeUnit

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.fragments.creation_location.FragmentsInterface
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.creation_location.GooglePlacesGetter
import ru.solnotor.android.helpers.creation_location.PlaceAutocomplete
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter
import ru.solnotor.android.providers.AppSchedulerProvider
import ru.solnotor.android.providers.SchedulerProvider

class LocationMapFragment : MvpAppCompatFragment(), LocationMapView, OnMapReadyCallback, PlacesAutoCompleteAdapter.ClickListener {
	private lateinit var fragmentsInterface: FragmentsInterface

	lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
	lateinit var mMap: GoogleMap
	lateinit var mapFragment: SupportMapFragment
	private var schedulerProvider: SchedulerProvider? = null
	lateinit var appBarLayout: View
	/**
	 * Holds the text-change subscription and the current geocode request, so clearing it in
	 * onDestroyView stops callbacks that would touch views that no longer exist.
	 */
	private val disposable = CompositeDisposable()
	/**
	 * The newest geocode request; it is removed from the composite, which disposes it, before the
	 * next one starts.
	 */
	private var geocodeDisposable: Disposable? = null
	lateinit var adapter: PlacesAutoCompleteAdapter

	/**
	 * Filled by setTopPaddingBottomSheet in onViewCreated; the padding code in expandBottomSheet
	 * and collapseBottomSheet reads it.
	 */
	lateinit var displayMetrics: DisplayMetrics

	/**
	 * Last geocoded address text or the error string; it is shown whenever the sheet collapses and
	 * is sent on confirm. It starts empty.
	 */
	var addressName: String = ""

	@BindView(R.id.btn_back)
	lateinit var btnBack: FloatingActionButton

	@OnClick(R.id.btn_back)
	fun backButtonClick() {
		requireActivity().onBackPressed()
	}

	@BindView(R.id.container_view_bottom_sheet)
	lateinit var containerBottomSheet: ConstraintLayout

	@BindView(R.id.btn_confirm_address)
	lateinit var btnConfirmAddress: Button

	@BindView(R.id.places_recycler_view)
	lateinit var placesRecyclerView: RecyclerView

	@BindView(R.id.bottom_sheet)
	lateinit var bottomSheet: LinearLayout

	@BindView(R.id.address)
	lateinit var addressInputText: AppCompatEditText

	@OnClick(R.id.btn_clear_address)
	fun clearAddress(){
		addressInputText.text!!.clear()
	}

	@BindView(R.id.btn_clear_address)
	lateinit var clearAddressBtn: ImageButton

	@BindView(R.id.separator_view)
	lateinit var separatorView: View

	@BindView(R.id.no_result_container)
	lateinit var noResultContainer: ConstraintLayout

	@OnClick(R.id.btn_confirm_address)
	fun confirmAddress() {
		// The coordinates are read again from the current visible region at confirm time rather
		// than stored with addressName.
		fragmentsInterface.onLocationAddressSelected(addressName, mMap.projection.visibleRegion.latLngBounds.center.latitude.toFloat(),
				mMap.projection.visibleRegion.latLngBounds.center.longitude.toFloat())
		fragmentsInterface.showActionBar()
	}

	@BindView(R.id.opacity_bg)
	lateinit var opacityBg: View
	
	@InjectPresenter
	lateinit var presenterLocation :LocationMapPresenter

	private fun dpToPx(dp: Int, displayMetrics: DisplayMetrics): Int {
		// Truncates toward zero; for example 16 dp at density 2.625 gives 42.0, so 42 px.
		return (dp * displayMetrics.density).toInt()
	}

	private fun setTopPaddingBottomSheet(dp: Int) {
		// Sheet height is the screen height minus the given margin: heightPixels 1920, density 3
		// and 19 dp give 1920 − 57 = 1863 px.
		displayMetrics = DisplayMetrics()
		requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
		val params = bottomSheet.layoutParams
		params.height = displayMetrics.heightPixels - (dpToPx(dp, displayMetrics))
		bottomSheet.layoutParams = params
	}

	/**
	 * Starts the view one full height below its place and slides it up; fillAfter keeps it at the
	 * final position after the animation ends.
	 */
	private fun slideUp(view: View, duration: Int = 500) {
		view.visibility = View.VISIBLE
		val animate = TranslateAnimation(
				0f,                 // fromXDelta
				0f,                 // toXDelta
				view.height.toFloat(),  // fromYDelta
				0f)                 // toYDelta
		animate.duration = duration.toLong()
		animate.fillAfter = true
		view.startAnimation(animate)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Throws if the host activity does not implement FragmentsInterface.
		fragmentsInterface = activity as FragmentsInterface
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_location_map, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		ButterKnife.bind(this, view)

		// Throws if the layout has no SupportMapFragment under R.id.map; onMapReady arrives later
		// through the async callback.
		mapFragment = (childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)!!
		mapFragment.getMapAsync(this)

		schedulerProvider = AppSchedulerProvider.getInstance()

		sheetBehavior = BottomSheetBehavior.from(bottomSheet)

		// If the container has not been measured yet this is 0; the geocode callback treats a peek
		// height of 0 as the first reveal and sets it again.
		sheetBehavior.peekHeight = containerBottomSheet.height

		sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
			override fun onSlide(bottomSheet: View, slideOffset: Float) {
				// slideOffset runs from 0 (collapsed) to 1 (expanded). At 0.4 the confirm button
				// has alpha 0.6 and the dim overlay has alpha 0.2. The back button is hidden at
				// any offset above collapsed.
				btnConfirmAddress.animate()
						.alpha(1 - slideOffset).duration = 0
				opacityBg.animate()
						.alpha(0.5f * slideOffset).duration = 0
				if (slideOffset > 0)
					btnBack.hide()
				else
					btnBack.show()
			}

			override fun onStateChanged(bottomSheet: View, newState: Int) {
				when (newState) {
					BottomSheetBehavior.STATE_EXPANDED -> expandBottomSheet()
					BottomSheetBehavior.STATE_COLLAPSED -> collapseBottomSheet()
					// Dragging already runs the collapse logic, so the keyboard and suggestions go
					// away as soon as a drag starts.
					BottomSheetBehavior.STATE_DRAGGING -> collapseBottomSheet()
				}
			}
		})

		setTopPaddingBottomSheet(19)

		placesRecyclerView.layoutManager = LinearLayoutManager(requireContext())
		placesRecyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

		adapter = PlacesAutoCompleteAdapter(ModernLocationsDistanceFormatter(this.getString(R.string.distance_meters), this.getString(R.string.distance_km)))
		placesRecyclerView.adapter = adapter
		adapter.setClickListener(this)

		// skipInitialValue stops the field's current text from firing at subscription, and each
		// programmatic setText of addressName also goes through the debounce.
		val placeStream = RxTextView.textChanges(addressInputText)
				.skipInitialValue()
				// Wait 500ms after the last change before querying places
				.debounce(500, TimeUnit.MILLISECONDS)
		disposable.add(placeStream.subscribeOn(schedulerProvider?.io())
				.observeOn(schedulerProvider?.ui())
				.subscribe({ query ->
					if (query.toString() == "") {
						confirmButtonEnabled(false)
						clearAddressButtonVisibility(false)
					} else {
						confirmButtonEnabled(true)
						clearAddressButtonVisibility(true)
					}
					presenterLocation.placesGetter(query)
				},
						{ error -> Log.d("MainActivity", error.toString()) }))
		addressInputText.hint = CustomResourcesHelper.newLocationAddress()

		// Focusing the field is how search mode is entered.
		addressInputText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
			if (hasFocus)
				expandBottomSheet()
		}
	}

	companion object {
		private const val LOCATION_PERMISSION_REQUEST_CODE = 1

		fun newInstance(): LocationMapFragment {
			return LocationMapFragment()
		}
		/**
		 * Thoroughfare value that the geocoder callback and getFullAddress treat as no street
		 * name.
		 */
		private const val UNKNOWN_LOCATION = "Unnamed Road"
	}

	@ProvidePresenter
	fun provideMapPresenter(): LocationMapPresenter {
		// Moxy calls this through the generated binder when it needs a new presenter, so Places is
		// initialised before the presenter gets its client.
		Places.initializeWithNewPlacesApiEnabled(requireContext(), resources.getString(R.string.config_google_maps_key))
		val placesClient = Places.createClient(requireContext())
		return LocationMapPresenter(AppSchedulerProvider.getInstance(), App.locationTracker(), GooglePlacesGetter(placesClient))
	}

	private fun setMyLocation() {
		// The my-location layer and button are turned on only if the permission is already granted
		// when this runs.
		if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), LOCATION_PERMISSION_REQUEST_CODE)
		} else {
			mMap.isMyLocationEnabled = true
			mMap.uiSettings.isMyLocationButtonEnabled = true
		}
	}


	override fun onMapReady(googleMap: GoogleMap) {
		this.mMap = googleMap
		this.mMap.mapType = GoogleMap.MAP_TYPE_NORMAL
		this.mMap.uiSettings.isZoomControlsEnabled = false

		//Set MyLocationEnabled after obtaining rights.
		setMyLocation()


		// Finds the map's built-in location button by its view tag and pins it to the bottom; the
		// cast assumes its parent is a RelativeLayout.
		val locationButton = mapFragment.view!!.findViewWithTag<View>("GoogleMapMyLocationButton")
		val rlp = locationButton.layoutParams as RelativeLayout.LayoutParams
		// align to the bottom
		rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

		mMap.setOnCameraIdleListener {
			// A new Geocoder is made on each camera stop, and the lookup is skipped entirely when
			// no geocoder backend is present.
			val gcd = Geocoder(requireActivity())

			if (Geocoder.isPresent()) {
				val centerLatitude = mMap.projection.visibleRegion.latLngBounds.center.latitude
				val centerLongitude = mMap.projection.visibleRegion.latLngBounds.center.longitude
				// Only the newest camera stop may set the address.
				geocodeDisposable?.let { disposable.remove(it) }
				geocodeDisposable = Single.fromCallable {
					var addresses: List<Address> = emptyList()
					try {
						// At most one result. IO or invalid-coordinate errors are logged and leave
						// the list empty, which leads to the no-address branch.
						addresses = gcd.getFromLocation(centerLatitude, centerLongitude, 1)!!
					} catch (e: IOException) {
						Log.e(javaClass.name, "", e)
					} catch (e1: IllegalArgumentException) {
						Log.e(javaClass.name, "", e1)
					}
					addresses
				}.subscribeOn(schedulerProvider?.io())
						.observeOn(schedulerProvider?.ui())
						.subscribe({ addresses ->


				if (addresses.isNotEmpty()) {
					// A found address unlocks dragging and typing and restores the confirm label.
					sheetBehavior.isDraggable = true
					sheetBehavior.isHideable = true
					setEnabledAddressInput(true)
					btnConfirmAddress.text = getString(R.string.btn_confirm_address)
					val returnedAddress: Address = addresses[0]
					val strReturnedAddress = ArrayList<String>()

					for (i in 0..returnedAddress.maxAddressLineIndex) {
						val fetchedAddress = returnedAddress.getAddressLine(i)
						strReturnedAddress.add(fetchedAddress)
					}

					// An empty thoroughfare gives the first address line. A thoroughfare equal to
					// featureName gives getFullAddress, with the localized unknown text appended
					// for UNKNOWN_LOCATION. Otherwise the result is getFullAddress plus ", " plus
					// featureName, for example "Country, City, Street" + ", 12".
					addressName =
							if (returnedAddress.thoroughfare.isNullOrEmpty())
								strReturnedAddress[0]
							else {
								if (returnedAddress.thoroughfare == returnedAddress.featureName)
									if (returnedAddress.thoroughfare == UNKNOWN_LOCATION)
										(getFullAddress(returnedAddress) + CustomResourcesHelper.unknownLocation())
									else
										getFullAddress(returnedAddress)
								else
									(getFullAddress(returnedAddress) + ", " + returnedAddress.featureName)
							}
				} else {
					// With no result, the sheet and input are locked, the button reads as next,
					// and addressName becomes the error message.
					sheetBehavior.isDraggable = false
					sheetBehavior.isHideable = false
					setEnabledAddressInput(false)
					btnConfirmAddress.text = getString(R.string.btn_next)
					addressName = getString(R.string.address_is_null_error)
				}

				addressInputText.text = Editable.Factory.getInstance().newEditable(addressName)
				// The 300 ms delay gives the layout time to measure the container. If the peek
				// height is still 0 (first reveal), the sheet slides in, and then the peek height
				// is set to the measured height.
				Handler().postDelayed({
					if (sheetBehavior.peekHeight == 0)
						slideUp(bottomSheet, 600)
					sheetBehavior.peekHeight = containerBottomSheet.height
				}, 300)
						}, { error -> Log.e(javaClass.name, "", error) })
				disposable.add(geocodeDisposable!!)
			}
		}
	}

	/**
	 * Toggles selection and focusability together, so a location with no address cannot be typed
	 * into.
	 */
	private fun setEnabledAddressInput(isEnable: Boolean) {
		addressInputText.isSelected = isEnable
		addressInputText.isFocusable = isEnable
		addressInputText.isFocusableInTouchMode = isEnable
	}

	override fun setGooglePlaces(googlePlaces: ArrayList<PlaceAutocomplete>) {
		adapter.setData(googlePlaces)
	}

	/**
	 * Collapses the sheet if it is expanded and moves the camera; the resulting camera-idle
	 * geocode replaces addressName.
	 */
	override fun click(latLng: LatLng) {
		if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
			sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
			placesRecyclerView.visibility = View.GONE
			btnConfirmAddress.visibility = View.VISIBLE
		}
		setPointToMap(latLng)
	}

	@OnClick(R.id.pin_add_location)
	fun setPointOnMap() {
		sheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
		collapseBottomSheet()
	}
	/**
	 * Builds "Country, Locality, Street". Locality falls back to adminArea and then to "", and an
	 * unknown street becomes "". For example, no country, locality "Tver" and "Unnamed Road" give
	 * "Tver, ".
	 */
	private fun getFullAddress(address: Address): String {
		val street: String = if (!address.thoroughfare.isNullOrEmpty())
			if (address.thoroughfare == UNKNOWN_LOCATION)
				""
			else
				address.thoroughfare
		else
			""
		val countryName: String = if (!address.countryName.isNullOrEmpty())
			address.countryName + ", "
		else
			""
		val local: String = if (!address.locality.isNullOrEmpty())
			address.locality
		else
			address.adminArea ?: ""
		return countryName + "$local, $street"
	}

	/**
	 * Reached from the sheet callback and from field focus. It shows the suggestions, hides
	 * confirm, puts the cursor at the end of the text, and switches to the flat white search
	 * style.
	 */
	override fun expandBottomSheet() {
		sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
		placesRecyclerView.visibility = View.VISIBLE
		placesRecyclerView.isNestedScrollingEnabled = false
		btnConfirmAddress.visibility = View.GONE

		addressInputText.requestFocus()
		KeyboardHelper.showKeyboard(context, addressInputText)
		clearAddressButtonVisibility(true)
		addressInputText.setSelection(addressInputText.text!!.length)

		addressInputText.setBackgroundColor(Color.WHITE)
		addressInputText.setPadding(0, dpToPx(16, displayMetrics), dpToPx(50, displayMetrics), dpToPx(16, displayMetrics))
		separatorView.visibility = View.VISIBLE
	}

	/**
	 * Restores addressName over whatever was typed and returns the field to its rounded style with
	 * left padding.
	 */
	override fun collapseBottomSheet() {
		KeyboardHelper.hideKeyboard(context, addressInputText)
		addressInputText.isSelected = false
		addressInputText.isFocusable = false
		addressInputText.isFocusableInTouchMode = true

		placesRecyclerView.visibility = View.GONE
		btnConfirmAddress.visibility = View.VISIBLE
		addressInputText.text = Editable.Factory.getInstance().newEditable(addressName)
		clearAddressButtonVisibility(false)
		addressInputText.setBackgroundResource(R.drawable.bg_search_map_point)
		addressInputText.setPadding(dpToPx(16, displayMetrics), dpToPx(16, displayMetrics), dpToPx(50, displayMetrics), dpToPx(16, displayMetrics))
		separatorView.visibility = View.GONE
		noResultContainer.visibility = View.GONE
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		presenterLocation.onHiddenChanged(hidden)
	}

	override fun toolBarVisibility(visible: Boolean) {
		if (visible)
			appBarLayout.visibility = View.VISIBLE
		else
			appBarLayout.visibility = View.GONE
	}

	override fun confirmButtonEnabled(enable: Boolean) {
		btnConfirmAddress.isEnabled = enable
	}

	/**
	 * Moves the camera north-up and flat at zoom 17; when the animation stops, it triggers the
	 * geocode listener in onMapReady.
	 */
	override fun setPointToMap(latLng: LatLng) {
		val newPosition = CameraPosition.builder()
				.target(latLng)
				.zoom(17F)
				.bearing(0F)
				.tilt(0F)
				.build()
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(
				newPosition
		))
	}

	override fun statusBarVisibility(visible: Boolean) {
		if (!visible) {
			requireActivity().window.decorView.systemUiVisibility =
					View.SYSTEM_UI_FLAG_FULLSCREEN
		}
	}

	override fun showEmptyView() {
		noResultContainer.visibility = View.VISIBLE
	}

	override fun hideEmptyView() {
		noResultContainer.visibility = View.GONE
	}

	override fun clearAddressButtonVisibility(visible: Boolean) {
		// The clear button appears only while the sheet is expanded, whatever visible says.
		if (visible && sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED)
			clearAddressBtn.visibility = View.VISIBLE
		else
			clearAddressBtn.visibility = View.GONE
	}

	override fun onResume() {
		super.onResume()
		fragmentsInterface.hideActionBar()
	}

	override fun onDestroyView() {
		// Cleared before super so that pending geocode or text callbacks are disposed while the
		// views still exist.
		disposable.clear()
		super.onDestroyView()
	}

	override fun onDetach() {
		super.onDetach()
		// Restores the host's title and the action bar that onResume hid.
		fragmentsInterface.setTitleAndSubtitle(CustomResourcesHelper.newLocationTitle(), CustomResourcesHelper.newLocationType())
		fragmentsInterface.showActionBar()
	}
}
