/*
 * Screen for entering a new location's name. The Next button is enabled only while the field holds
 * text. Tapping it hands the text to the host activity through FragmentsInterface and hides the
 * keyboard. The host is cast to FragmentsInterface when the fragment attaches, and the title is
 * set in onResume.
 */
package ru.solnotor.android.fragments.creation_location

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.solnotor.android.R
import ru.solnotor.android.databinding.FragmentLocationNameBinding
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.textwatchers.TextFilters

class LocationNameFragment : Fragment() {
    private var _binding: FragmentLocationNameBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var fragmentsInterface: FragmentsInterface

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity has to implement FragmentsInterface, otherwise attaching throws a
        // ClassCastException.
        fragmentsInterface = activity as FragmentsInterface
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLocationNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigning filters replaces any filters set in the layout, so only spaceIgnoreFilter
        // applies afterwards.
        binding.locationNameEditText.filters = arrayOf<InputFilter>(TextFilters.spaceIgnoreFilter)
        binding.locationNameEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This runs only when the text changes, so the button's first state comes from the
                // layout. Clearing the field, for example "a" to "", disables it again.
                binding.btnNext.isEnabled = !(s == null || s.isEmpty())
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        binding.inputLayout.hint = CustomResourcesHelper.newLocationName()
        binding.btnNext.setOnClickListener {
            fragmentsInterface.onLocationNameSelected(binding.locationNameEditText.text.toString())
            KeyboardHelper.hideKeyboard(context, binding.locationNameEditText)
        }
    }

    override fun onResume() {
        super.onResume()
        // Doing this in onResume restores this screen's title and subtitle each time it becomes
        // visible again, for example after back navigation.
        fragmentsInterface.setTitleAndSubtitle(
            CustomResourcesHelper.newLocationTitle(),
            getString(R.string.new_location_name)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to avoid holding views that
        // are gone.
        _binding = null
    }

    companion object {
        fun newInstance(): LocationNameFragment = LocationNameFragment()
    }
}
