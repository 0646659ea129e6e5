/*
 * Shows a filter screen in one of two modes, chosen by the filter-type argument: a feed filter or
 * a task filter. The FeedFilterData passed in arguments becomes filterData, which the search
 * field, the date pickers, row clears and parent-driven updateItems calls change in place. A copy
 * taken at start, applyFilterData, is the baseline that every change is compared with to enable or
 * disable the apply button. List rows come from getMainFilters, which pairs a label list with an
 * endpoint string array by index. Results go back to the parent through IWallCallback: apply sends
 * the edited data, and leaving without applying sends the baseline from onDetach.
 */
package ru.solnotor.android.fragments.feed_filter

import android.app.DatePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import java.util.Calendar
import ru.solnotor.android.R
import ru.solnotor.android.databinding.FragmentFeedFilterBinding
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.extentions.sameContentWith
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.interfaces.IWallCallback
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.feed_filter.FeedFilterItem
import ru.solnotor.android.models.json.Feature
import moxy.MvpAppCompatFragment

/**
 * Also implements IFeedFilterCallback, so the parent can push changed filter data back through
 * updateItems after a sub-filter or date selection.
 */
class FeedFilterFragment : MvpAppCompatFragment(), IFeedFilterCallback {

    /**
     * Overwritten in onViewCreated. With no arguments bundle the comparison there is null == 0, so
     * task mode is used. With a bundle that lacks the key, getInt returns 0, which equals
     * FEED_FILTER_TYPE, so feed mode is used.
     */
    private var isFeedFilterMode = true
    /**
     * Working state that is mutated in place while the screen is open. Its endpoint lists, dates,
     * address and task query are what apply sends to the parent.
     */
    private var filterData: FeedFilterData? = null
    /**
     * Baseline for change detection. onDetach also returns it to the parent when the user leaves
     * without pressing apply.
     */
    private var applyFilterData = FeedFilterData()
    private var parentFragmentCallback: IWallCallback? = null
    /**
     * Set just before the apply callbacks so that onDetach skips sending the baseline over the
     * applied data.
     */
    private var applyFilterPressed = false
    private var _binding: FragmentFeedFilterBinding? = null
    /**
     * Read once when the fragment is constructed. In demo mode the search field is disabled and
     * every row click only shows a snackbar.
     */
    private val isDemoMode = FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS)
    private var filterAdapter: MainFilterAdapter? = null
    /**
     * Valid only between onCreateView and onDestroyView. Touching it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Used in task mode. Labels are matched to tasks_filter_endpoints by position, so their order
     * must follow that array. They are built on first access, which needs an attached fragment for
     * getString.
     */
    private val taskFilterNames by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            getString(R.string.filter_select_employee),
            CustomResourcesHelper.taskOwnerTitle(),
            CustomResourcesHelper.taskStatusSelect(),
            getString(R.string.filter_date_from),
            getString(R.string.filter_date_to)
        )
    }

    /**
     * Used in feed mode and paired by index with filter_endpoints. A new label needs a matching
     * endpoint at the same index, or its row gets an empty endpoint.
     */
    private val taskMainFilterNames by lazy(LazyThreadSafetyMode.NONE) {
        listOf(
            getString(R.string.filter_select_team),
            getString(R.string.filter_select_employee),
            getString(R.string.filter_select_position),
            CustomResourcesHelper.taskFilterLocationName(),
            CustomResourcesHelper.taskFilterLocationId(),
            getString(R.string.filter_select_city),
            getString(R.string.filter_select_region),
            getString(R.string.filter_select_territory),
            getString(R.string.filter_select_additional_1),
            getString(R.string.filter_select_additional_2),
            getString(R.string.filter_date_from),
            getString(R.string.filter_date_to)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stays null when the parent does not implement IWallCallback. Every parent call below
        // then silently does nothing.
        parentFragmentCallback = parentFragment as? IWallCallback
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        _binding = FragmentFeedFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    @Suppress("DEPRECATION")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isFeedFilterMode = arguments?.getInt(FILTER_TYPE_KEY) == FEED_FILTER_TYPE
        filterData = arguments?.getParcelable(FEED_FILTER_DATA)
        // With null data both the working state and the baseline start empty, so the apply button
        // starts disabled.
        applyFilterData = filterData?.copy() ?: FeedFilterData()
        // Runs before initRecycler, so filterAdapter is still null here. The adapter comparison
        // then falls back on the null handling in hasSameContentFromAdapter.
        updateEnableApplyButton()
        binding.searchTitle.text = if (isFeedFilterMode) getString(R.string.filter_search_by_address) else CustomResourcesHelper.taskSearchByDesc()
        binding.searchField.hint = if (isFeedFilterMode) getString(R.string.filter_search_by_address_hint) else getString(R.string.filter_search_by_task_tex_hint)
        initRecycler()
        val searchField = binding.searchField
        searchField.isEnabled = !isDemoMode
        // Filled before the TextWatcher is added, so the initial text neither writes back into
        // filterData nor triggers a button refresh.
        searchField.setText(if (isFeedFilterMode) filterData?.address else filterData?.taskSearchQuery)
        val isEnable = searchField.text.toString().isNotEmpty() || filterAdapter?.hasSelectedItems() == true
        setEnableClearButton(isEnable)
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (isFeedFilterMode) {
                    // Search text goes straight into the working data. An empty string is stored
                    // as "" and never as null.
                    filterData?.address = s.toString()
                }
                else {
                    filterData?.taskSearchQuery = s.toString()
                }
                // The clear button stays enabled while either the text or any adapter selection is
                // present.
                val isEnableUpdate = searchField.text.toString().isNotEmpty() || filterAdapter?.hasSelectedItems() == true
                setEnableClearButton(isEnableUpdate)
                updateEnableApplyButton()
            }

        })
        // Setting empty text fires the watcher above. That resets address or taskSearchQuery and
        // refreshes both buttons after the adapter selections are cleared.
        binding.clearFilterBtn.setOnClickListener { view ->
            KeyboardHelper.hideKeyboard(requireContext(), view)
            filterAdapter?.clearChecked()
            binding.searchField.setText("")
        }
        // Feed mode asks the parent to navigate back. Task mode pops the parent fragment manager
        // directly. Either way onDetach later restores the baseline if apply was not pressed.
        binding.backBtn.setOnClickListener { view ->
            KeyboardHelper.hideKeyboard(requireContext(), view)
            if (isFeedFilterMode) {
                parentFragmentCallback?.popBackStack()
            }
            else {
                parentFragmentManager.popBackStack()
            }
        }
        // Order matters here. Empty rows are first pruned from filterData, then the data is sent.
        // The flag is set before popping, so onDetach does not overwrite the applied data.
        binding.acceptFilterBtn.setOnClickListener { view ->
            KeyboardHelper.hideKeyboard(requireContext(), view)
            applyAdapterChanges()
            checkEmptyItemsAndUpdate()
            applyFilterPressed = true
            parentFragmentCallback?.applyFilter()
            parentFragmentCallback?.popBackStack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held; any later binding access
        // throws.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        // Runs on every detach, whether or not apply was pressed.
        parentFragmentCallback?.updateMenuVisibility(true)
        if (!applyFilterPressed) {
            // An empty endpoint with a false flag hands back the unmodified baseline.
            parentFragmentCallback?.updateFilterData(applyFilterData, false, "")
        }
    }

    private fun initRecycler() {
        filterAdapter = MainFilterAdapter(requireContext(), getFilterClickListener())
        binding.filterList.run {
            layoutManager = LinearLayoutManager(requireContext())
            // Fixed size is declared because row count only changes when data is reassigned, not
            // from item content.
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.VERTICAL
                )
            )
            adapter = filterAdapter
        }
        // Rows reflect counts and dates from the incoming filterData.
        filterAdapter?.data = getMainFilters(filterData)
        setEnableClearButton(filterAdapter?.hasSelectedItems() ?: false)
    }

    private fun getFilterClickListener(): MainFilterAdapter.ClickListener {
        return object : MainFilterAdapter.ClickListener {
            /**
             * Date rows open a picker. Every other row asks the parent to open a sub-filter for
             * its endpoint.
             */
            override fun clickFilterItem(item: FeedFilterItem, position: Int) {
                if (isDemoMode) {
                    showDemoAccessDenyMessage()
                    return
                }
                when (item.filterEndpoint) {
                    DATE_FROM -> {
                        showDatePickerDialog(DATE_FROM)
                    }

                    DATE_TO -> {
                        showDatePickerDialog(DATE_TO)
                    }

                    else -> {
                        val adapterItems = ArrayList<FeedFilterItem>()
                        // Throws if the adapter has no data. A copy of the current rows is passed,
                        // together with a flag that is true when this row has nothing checked.
                        val adapterList = filterAdapter?.data!!.toList()
                        adapterItems.addAll(adapterList)
                        parentFragmentCallback?.openSubFilterFragment(
                            item.filterEndpoint,
                            item.getCheckedItemsCount() == 0,
                            adapterItems
                        )
                    }
                }
            }

            override fun clearFilterItem(item: FeedFilterItem, position: Int) {
                // Only date rows also clear filterData at once. List endpoints are cleared only in
                // the adapter until apply, where applyAdapterChanges prunes them.
                filterAdapter?.clearCheckedByItem(item)
                if (item.filterEndpoint == DATE_FROM || item.filterEndpoint == DATE_TO) {
                    clearFilterItemByEndpoint(item.filterEndpoint, filterData)
                }
                val isEnable = filterAdapter?.hasSelectedItems() == true || binding.searchField.text.toString().isNotEmpty()
                setEnableClearButton(isEnable)
                updateEnableApplyButton()
            }
        }
    }

    private fun showDatePickerDialog(endpoint: String) {
        // The picker opens on today's date, not on any date already chosen.
        val datePicker = Calendar.getInstance()
        val year = datePicker.get(Calendar.YEAR)
        val month = datePicker.get(Calendar.MONTH)
        val day = datePicker.get(Calendar.DAY_OF_MONTH)
        // The month from the picker is zero-based, so one is added. Day 5 and month index 2
        // produce "05.03" followed by the year.
        DatePickerDialog(
            requireContext(), { _, selectedYear, selectedMonth, selectedDay ->
                val monthValue = selectedMonth + 1
                // Formatted as dd.MM.yyyy
                val uiDateValue = "${if (selectedDay < 10) "0" else ""}$selectedDay." +
                        "${if (monthValue < 10) "0" else ""}$monthValue." +
                        "$selectedYear"
                when (endpoint) {
                    DATE_FROM -> {
                        filterData?.startAt = uiDateValue
                    }

                    DATE_TO -> {
                        filterData?.endAt = uiDateValue
                    }
                }
                // Passes the endpoint so that only the matching row is rebuilt. It throws if
                // filterData is null.
                parentFragmentCallback?.updateFilterData(filterData!!, true, endpoint)
            }, year, month, day).show()
    }

    /**
     * Replaces the working data with the instance supplied by the parent. A non-empty endpoint
     * rebuilds one row, and first throws if no row has that endpoint. An empty endpoint rebuilds
     * the whole list.
     */
    override fun updateItems(feedFilterData: FeedFilterData, endpoint: String) {
        filterData = feedFilterData
        if (endpoint != "") {
            filterAdapter?.updateItem(getMainFilters(filterData).first { it.filterEndpoint == endpoint })
        } else {
            filterAdapter?.data = getMainFilters(filterData)
        }
        // Elvis binds tighter than ||, so a null adapter counts as no selection before the text
        // check.
        val isEnable = filterAdapter?.hasSelectedItems() ?: false || binding.searchField.text.toString().isNotEmpty()
        setEnableClearButton(isEnable)
        updateEnableApplyButton()
    }

    /**
     * Label i gets endpoint i. Labels past the end of the endpoint array get an empty endpoint, so
     * their count is 0 and their date is "". For example, 12 labels against 10 endpoints leave the
     * last two rows with an empty endpoint.
     */
    private fun getMainFilters(filterData: FeedFilterData?): MutableList<FeedFilterItem> {
        val filterItems = ArrayList<FeedFilterItem>()
        val attrNames = if (isFeedFilterMode) taskMainFilterNames else taskFilterNames
        val endpoints = if (isFeedFilterMode)
            resources.getStringArray(R.array.filter_endpoints).toMutableList()
        else
            resources.getStringArray(R.array.tasks_filter_endpoints).toMutableList()
        attrNames.forEachIndexed { index, name ->
            val endpoint = if (index < endpoints.size) endpoints[index] else ""
            filterItems.add(
                FeedFilterItem(
                    attrName = name,
                    filterEndpoint = endpoint,
                    checkedItemsCount = getSelectedItemCount(endpoint, filterData),
                    selectedDate = getSelectedDate(endpoint, filterData)
                )
            )
        }
        return filterItems
    }

    /**
     * Counts come from list sizes. Null data, null lists and unknown endpoints all give 0.
     */
    private fun getSelectedItemCount(endpoint: String, filterData: FeedFilterData?) = when (endpoint) {
        "cities" -> filterData?.cities?.size ?: 0
        "owners" -> filterData?.taskOwners?.size ?: 0
        "task_state" -> filterData?.taskStates?.size ?: 0
        "ranks" -> filterData?.performerRoles?.size ?: 0
        "regions" -> filterData?.regions?.size ?: 0
        "territories" -> filterData?.territories?.size ?: 0
        "external_ids" -> filterData?.externalIds?.size ?: 0
        "additional_fields_one" -> filterData?.additionalFields1?.size ?: 0
        "additional_fields_two" -> filterData?.additionalFields2?.size ?: 0
        "task_performers" -> filterData?.taskExecutors?.size ?: 0
        "performers" -> filterData?.performerIds?.size ?: 0
        "user_groups" -> filterData?.userGroupIds?.size ?: 0
        "signboards" -> filterData?.signboardNames?.size ?: 0
        else -> 0
    }

    /**
     * Only the two date endpoints carry a date. Every other row gets an empty string.
     */
    private fun getSelectedDate(endpoint: String, filterData: FeedFilterData?) = when (endpoint) {
        DATE_FROM -> filterData?.startAt ?: ""
        DATE_TO -> filterData?.endAt ?: ""
        else -> ""
    }

    /**
     * Mutates the given instance and returns it, or returns a new empty instance when it is null.
     * Unknown endpoints change nothing.
     */
    private fun clearFilterItemByEndpoint(endpoint: String, filterData: FeedFilterData?): FeedFilterData {
        when (endpoint) {
            "cities" -> filterData?.cities?.clear()
            "regions" -> filterData?.regions?.clear()
            "owners" -> filterData?.taskOwners?.clear()
            "task_state" -> filterData?.taskStates?.clear()
            "territories" -> filterData?.territories?.clear()
            "external_ids" -> filterData?.externalIds?.clear()
            "ranks" -> filterData?.performerRoles?.clear()
            "additional_fields_one" -> filterData?.additionalFields1?.clear()
            "additional_fields_two" -> filterData?.additionalFields2?.clear()
            "task_performers" -> filterData?.taskExecutors?.clear()
            "performers" -> filterData?.performerIds?.clear()
            "user_groups" -> filterData?.userGroupIds?.clear()
            "signboards" -> filterData?.signboardNames?.clear()
            DATE_FROM -> filterData?.startAt = ""
            DATE_TO -> filterData?.endAt = ""
        }
        return filterData ?: FeedFilterData()
    }

    /**
     * For a known endpoint it throws if the data or that list is null. Unknown endpoints,
     * including dates, give an empty list.
     */
    private fun getFilterDataByEndpoint(endpoint: String, filterData: FeedFilterData?): List<String> {
        return when (endpoint) {
            "cities" -> filterData?.cities!!
            "regions" -> filterData?.regions!!
            "owners" -> filterData?.taskOwners!!
            "task_state" -> filterData?.taskStates!!
            "territories" -> filterData?.territories!!
            "external_ids" -> filterData?.externalIds!!
            "ranks" -> filterData?.performerRoles!!
            "additional_fields_one" -> filterData?.additionalFields1!!
            "additional_fields_two" -> filterData?.additionalFields2!!
            "task_performers" -> filterData?.taskExecutors!!
            "performers" -> filterData?.performerIds!!
            "user_groups" -> filterData?.userGroupIds!!
            "signboards" -> filterData?.signboardNames!!
            else -> ArrayList()
        }
    }

    /**
     * Clears, in place, every endpoint listed in filter_endpoints from filterData, then returns
     * it.
     */
    private fun getClearedFilterData(): FeedFilterData {
        val endpoints = resources.getStringArray(R.array.filter_endpoints).toMutableList()
        endpoints.forEach { clearFilterItemByEndpoint(it, filterData) }
        return filterData ?: FeedFilterData()
    }

    /**
     * Selections themselves already sit in filterData. This only clears endpoints whose row shows
     * no checks, or a date row whose date is empty.
     */
    private fun applyAdapterChanges() {
        filterAdapter?.data?.forEach { item ->
            if (item.filterEndpoint == DATE_TO || item.filterEndpoint == DATE_FROM) {
                if (item.selectedDate.isEmpty()) {
                    clearFilterItemByEndpoint(item.filterEndpoint, filterData)
                }
            } else {
                if (item.getCheckedItemsCount() == 0) {
                    clearFilterItemByEndpoint(item.filterEndpoint, filterData)
                }
            }
        }
    }

    private fun checkEmptyItemsAndUpdate() {
        // A null adapter is not false here, so it takes the else branch, which throws if
        // filterData is null.
        if (filterAdapter?.hasSelectedItems() == false) {
            parentFragmentCallback?.updateFilterData(getClearedFilterData(), true, "")
        } else {
            parentFragmentCallback?.updateFilterData(filterData!!, true, "")
        }
    }

    private fun setEnableClearButton(isEnable: Boolean) {
        binding.clearFilterBtn.isEnabled = isEnable
        // Green marks the button as active and gray as inactive, in step with isEnabled.
        val clearBtnDrawable = if (isEnable)
            AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_green)
        else
            AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_gray)
        binding.clearFilterBtn.background = clearBtnDrawable
    }

    private fun updateEnableApplyButton() {
        val isEqualFilters = isFilterDataEquals()
        val isEqualAdapterItems = hasSameContentFromAdapter()
        val isEqualAddress = applyFilterData.address == filterData?.address
        val isEqualTaskSearchQuery = isEqualAddress && applyFilterData.taskSearchQuery == filterData?.taskSearchQuery
        // Apply is enabled when any of these differ from the baseline: endpoint lists or dates,
        // the adapter rows compared with rows rebuilt from the baseline, the address, or the task
        // query. The address check is folded into isEqualTaskSearchQuery.
        val isEnable = !(isEqualFilters && isEqualAdapterItems && isEqualTaskSearchQuery)
        binding.acceptFilterBtn.isEnabled = isEnable
        val applyBtnDrawable = if (isEnable)
            AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_green)
        else
            AppCompatResources.getDrawable(requireContext(), R.drawable.rounded_bg_gray)
        binding.acceptFilterBtn.background = applyBtnDrawable
    }

    /**
     * A null result from the comparison, such as when there is no adapter, counts as unchanged.
     */
    private fun hasSameContentFromAdapter() =
        getMainFilters(applyFilterData).sameContentWith(filterAdapter?.data) ?: true

    private fun showDemoAccessDenyMessage() {
        Snackbar.make(requireView(), getString(R.string.demo_mode_access_deny), Snackbar.LENGTH_SHORT)
            .show()
    }

    /**
     * Walks the endpoints of the current mode and stops at the first difference. For example,
     * baseline cities [a] against edited cities [] gives false and breaks.
     */
    private fun isFilterDataEquals() : Boolean {
        var isSame = true
        val endpoints = if (isFeedFilterMode)
            resources.getStringArray(R.array.filter_endpoints).toMutableList()
        else
            resources.getStringArray(R.array.tasks_filter_endpoints).toMutableList()
        for (current in endpoints) {
            if (current == DATE_TO || current == DATE_FROM) {
                isSame = if (current == DATE_FROM) {
                    filterData?.startAt == applyFilterData.startAt
                } else {
                    filterData?.endAt == applyFilterData.endAt
                }
                if (!isSame) break
            }
            else {
                // A null comparison result counts as different here, unlike in
                // hasSameContentFromAdapter.
                isSame = getFilterDataByEndpoint(current, filterData ?: FeedFilterData()).sameContentWith(
                    getFilterDataByEndpoint(
                        current,
                        applyFilterData
                    )
                ) ?: false
                if (!isSame) break
            }
        }
        return isSame
    }

    companion object {
        const val TAG = "FeedFilterFragment"
        const val LOCATION_ID_KEY = "location_id"
        const val TASK_FILTER_DATA = "task_filter_data"
        const val FILTER_TYPE_KEY = "filter_type"
        const val FEED_FILTER_TYPE = 0
        const val TASK_FILTER_TYPE = 1
        const val FEED_FILTER_DATA = "feed_filter_data"
        /**
         * These keys are compared with endpoints read from the resource arrays, so date rows are
         * recognized only if the arrays contain these exact strings.
         */
        private const val DATE_FROM = "date_from"
        private const val DATE_TO = "date_to"
        /**
         * The filter type and the data, which may be null, are stored in arguments and read back
         * in onViewCreated. A null value leads to empty filter data.
         */
        fun newInstance(filterType: Int, feedFilterData: FeedFilterData? = null): FeedFilterFragment {
            val fragment = FeedFilterFragment()
            val arguments = Bundle()
            arguments.putInt(FILTER_TYPE_KEY, filterType)
            arguments.putParcelable(FEED_FILTER_DATA, feedFilterData)
            fragment.arguments = arguments
            return fragment
        }
    }
}
