/*
 * Shows the form for a new location, prefilled from the arguments written in newInstance, and
 * hands the user's input to CreateLocationPresenter. The presenter drives the loading view, the
 * offline error text and the create button through the CreateLocationView methods. The fragment
 * also switches the button itself as the name changes. On success it returns the new id to the
 * hosting activity and finishes it. The hosting activity must implement FragmentsInterface, which
 * the fragment uses for navigation and for the action bar.
 */
package ru.solnotor.android.fragments.creation_location.create_location

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.databinding.FragmentCreateLocationBinding
import ru.solnotor.android.fragments.creation_location.FragmentsInterface
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.models.creation_point.Location
import ru.solnotor.android.providers.AppSchedulerProvider

class CreateLocationFragment : MvpAppCompatFragment(), CreateLocationView {
	
	/**
	 * Set in onAttach from the hosting activity; the cast there throws ClassCastException if the
	 * activity does not implement FragmentsInterface.
	 */
	private lateinit var fragmentsInterface: FragmentsInterface
	
	/**
	 * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
	 * that window throws NullPointerException.
	 */
	private var _binding: FragmentCreateLocationBinding? = null
	private val binding get() = _binding!!
	
	@InjectPresenter
	lateinit var presenter: CreateLocationPresenter
	
	/**
	 * Moxy reaches this through the presenters binder when it has no stored presenter, so the
	 * scheduler and the network come from the app-wide instances.
	 */
	@ProvidePresenter
	fun provideCreatePoint() = CreateLocationPresenter(AppSchedulerProvider.getInstance(), App.network())
	
	companion object {
		// The keys written here are the ones read back in onViewCreated and createLocation; lat,
		// lng and typeId are only used when the Location is built.
		fun newInstance(namePoint: String, typeName: String, typeId: Int, lat: Float, lng: Float, address: String): CreateLocationFragment {
			val fragment = CreateLocationFragment()
			val args: Bundle = Bundle()
			args.putString("locationName", namePoint)
			args.putString("typeName", typeName)
			args.putInt("typeId", typeId)
			args.putFloat("lat", lat)
			args.putFloat("lng", lng)
			args.putString("address", address)
			fragment.arguments = args
			return fragment
		}
	}
	
	override fun onAttach(context: Context) {
		super.onAttach(context)
		fragmentsInterface = activity as FragmentsInterface
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		_binding = FragmentCreateLocationBinding.inflate(inflater, container, false)
		return binding.root
	}
	
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		// The connectivity result also enables or disables the create button; an empty name keeps
		// it disabled.
		presenter.checkInternetConnection(requireContext())
		
		// The window pans rather than resizes while this form is shown; onDetach sets it back to
		// adjust-resize.
		activity?.window?.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
		
		binding.locationAddress.setText(Editable.Factory.getInstance().newEditable(
				arguments?.getString("address")))
		
		binding.locationName.setText(Editable.Factory.getInstance().newEditable(
				arguments?.getString("locationName")))
		
		binding.locationType.setText(Editable.Factory.getInstance().newEditable(
				arguments?.getString("typeName")))
		
		binding.layoutLocationName.hint = CustomResourcesHelper.newLocationName()
		binding.layoutLocationType.hint = CustomResourcesHelper.newLocationType()
		
		binding.errorMessage.text = CustomResourcesHelper.createLocationError()
		binding.btnCreateLocation.text = CustomResourcesHelper.createLocation()
		
		// Each edit calls the fragment's own createButtonEnabled directly rather than going
		// through the presenter, so a non-empty name enables the button without the connectivity
		// or sending state that the presenter passes.
		binding.locationName.addTextChangedListener(object: TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
			                               after: Int) {
			}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
			                           count: Int) {
			}
			
			override fun afterTextChanged(s: Editable?) {
				if (s.toString() != "")
					createButtonEnabled(true)
				else createButtonEnabled(false)
			}
		})
		
		// Only the address is checked here; the name is guarded by the button's enabled state. An
		// empty address puts an error on that field instead of sending.
		binding.btnCreateLocation.setOnClickListener {
			if (TextUtils.isEmpty(binding.locationAddress.text))
				binding.locationAddress.error = getString(R.string.empty_field_error)
			else
				presenter.sendCreatedLocation(createLocation())
		}
	}
	
	/**
	 * Builds the request from the current fields and the arguments, and an empty comment becomes
	 * null rather than an empty string. For example, name "Home" with a blank comment gives
	 * Location(address, lat, lng, typeId, "Home", null).
	 */
	private fun createLocation(): Location {
		return Location(
				binding.locationAddress.text.toString(),
				arguments?.getFloat("lat")!!,
				arguments?.getFloat("lng")!!,
				arguments?.getInt("typeId")!!,
				binding.locationName.text.toString(),
				if (binding.locationComment.text.isNullOrEmpty())
					null
				else
					binding.locationComment.text.toString())
	}
	
	override fun openEditTypeFragment() {
		fragmentsInterface.editLocationType()
	}
	
	override fun openEditMapFragment() {
		fragmentsInterface.editLocationAddress()
	}
	
	override fun showErrorMessage() {
		binding.errorMessage.visibility = View.VISIBLE
	}
	
	override fun hideErrorMessage() {
		binding.errorMessage.visibility = View.GONE
	}
	
	override fun showLoadingView() {
		binding.loadingView.visibility = View.VISIBLE
	}
	
	override fun hideLoadingView() {
		binding.loadingView.visibility = View.GONE
	}
	
	/**
	 * The activity that started this one receives RESULT_OK with the new id in the extra
	 * "locationId".
	 */
	override fun closeActivityWithResult(locationId: Int) {
		val returnIntent = Intent()
		returnIntent.putExtra("locationId", locationId)
		requireActivity().setResult(Activity.RESULT_OK, returnIntent)
		requireActivity().finish()
	}
	
	/**
	 * Every request is ANDed with a non-empty name, so the name field can veto any caller, while
	 * enable=false always disables the button.
	 */
	override fun createButtonEnabled(enable: Boolean) {
		binding.btnCreateLocation.isEnabled = enable && binding.locationName.text.toString() != ""
	}
	
	override fun onResume() {
		super.onResume()
		// Reapplied on every resume so that the shared action bar shows this screen's title with
		// an empty subtitle.
		fragmentsInterface.setTitleAndSubtitle(CustomResourcesHelper.newLocationTitle(), "")
		fragmentsInterface.showActionBar()
	}
	
	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the binding so that the view hierarchy is not held after it is destroyed.
		_binding = null
	}
	
	override fun onDetach() {
		super.onDetach()
		activity?.window?.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
	}
}
