/*
 * Screen for picking task statuses to filter by. It seeds a TasksFilterAdapter from the list
 * passed in its arguments and keeps the Clear and Apply buttons in step with the adapter's
 * selection. On Apply it posts the selection as a fragment result and pops itself. The host
 * activity must implement FragmentInterface, whose filter menu is hidden from attach until the
 * view is destroyed. Apply is enabled only while the selection differs from the opening list, and
 * Clear only while something is selected.
 */
package ru.solnotor.android.fragments.tasks.task_list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import ru.solnotor.android.R
import ru.solnotor.android.databinding.FragmentTasksFilterBinding
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.models.tasks.TaskFilterData

class TasksFilterFragment : Fragment() {
    private var fragmentCallback: FragmentInterface? = null

    private var _binding: FragmentTasksFilterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, and reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private var filterAdapter: TasksFilterAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host activity that doesn't implement FragmentInterface makes this cast throw
        // ClassCastException.
        fragmentCallback = activity as FragmentInterface
        fragmentCallback?.filterMenuVisibility(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentTasksFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFilterList()

        binding.searchTitle.text = CustomResourcesHelper.taskSearchByDesc()
        binding.acceptFilterBtn.setOnClickListener {
            // The selection goes back under ARGUMENT_FILTER_KEY, the same key the arguments use,
            // with REQUEST_KEY as the request key on the parent fragment manager.
            setFragmentResult(REQUEST_KEY, bundleOf(ARGUMENT_FILTER_KEY to filterAdapter?.getSelectedStatuses()))
            parentFragmentManager.popBackStack()
        }

        binding.clearFilterBtn.setOnClickListener {
            filterAdapter?.clearCheckedItems()
            // Buttons are rechecked against the opening list. For example, if the screen opened
            // with CREATED selected, Clear leaves an empty selection, which differs, so Apply
            // turns on and Clear turns off.
            val selected = arguments?.getParcelableArrayList<TaskFilterData>(ARGUMENT_FILTER_KEY) ?: ArrayList()
            updateEnabledButtons(selected)
        }
    }

    private fun initFilterList() {
        // Captured by the listener below, so every later check compares against this opening list
        // rather than the previous tap.
        val selected = arguments?.getParcelableArrayList<TaskFilterData>(ARGUMENT_FILTER_KEY) ?: ArrayList()
        filterAdapter = TasksFilterAdapter(requireContext(),
            object : TasksFilterAdapter.ClickListener {
                override fun onClick() {
                    updateEnabledButtons(selected)
                }
            })

        // Must run before the first updateEnabledButtons so that the restored checks count as the
        // starting state.
        filterAdapter?.setAllChecked(selected.map { it.status })

        binding.filterList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            hasFixedSize()

            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
            adapter = filterAdapter
        }

        updateEnabledButtons(selected)
    }

    private fun updateEnabledButtons(selectedItems: ArrayList<TaskFilterData>) {
        // Uses List equality, comparing element by element in order with TaskFilterData's equals.
        val isNotEmpty = filterAdapter?.getSelectedStatuses()?.isNotEmpty() == true
        setClearButtonEnabled(isNotEmpty)
        setApplyButtonEnabled(selectedItems != filterAdapter?.getSelectedStatuses())
    }

    private fun setClearButtonEnabled(isEnable: Boolean) {
        val clearFilterBtn = binding.clearFilterBtn
        clearFilterBtn.isEnabled = isEnable
        clearFilterBtn.background = when (isEnable) {
            true -> AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_green)
            false -> AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_gray)
        }
    }

    private fun setApplyButtonEnabled(isEnable: Boolean) {
        val acceptFilterBtn = binding.acceptFilterBtn
        acceptFilterBtn.isEnabled = isEnable
        acceptFilterBtn.background = when (isEnable) {
            true -> AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_green)
            false -> AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_gray)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Shows the host's filter menu again after onAttach hid it.
        fragmentCallback?.filterMenuVisibility(true)
    }

    companion object {
        const val TAG = "TasksFilterFragment"
        const val REQUEST_KEY = "sort_key"
        const val RESULT_EXTRA_KEY = "extra_key"
        const val ARGUMENT_FILTER_KEY = "args_filter_key"
    }
}
