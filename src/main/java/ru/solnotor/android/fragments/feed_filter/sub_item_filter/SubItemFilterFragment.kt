/*
 * Shows a searchable, checkable list of values for one filter category, chosen by the endpoint
 * string in the arguments, and writes the chosen values back into a FeedFilterData. onViewCreated
 * reads the bundle built by newInstance, then asks the presenter for items through either the feed
 * path or the task path, depending on the filter type. The presenter answers through the
 * SubItemFilterView callbacks, such as showFilterItems and catchSearchRequest. Each item click
 * recomputes the selected count, the apply button and the clear button by comparing the adapter's
 * checked items with the stored list for the endpoint. Accepting pops back, copies the selection
 * into filterData and hands it to the parent through IWallCallback.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.solnotor.android.R
import ru.solnotor.android.databinding.FragmentFeedFilterSubBinding
import ru.solnotor.android.fragments.feed_filter.FeedFilterFragment
import ru.solnotor.android.fragments.feed_filter.FeedFilterInteractorProvider
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.extentions.getScreenSize
import ru.solnotor.android.helpers.extentions.isGone
import ru.solnotor.android.helpers.extentions.isVisible
import ru.solnotor.android.helpers.extentions.slideDown
import ru.solnotor.android.helpers.extentions.slideUp
import ru.solnotor.android.interfaces.IWallCallback
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.feed_filter.FeedFilterItem
import ru.solnotor.android.models.feed_filter.FilterItem
import ru.solnotor.android.providers.AppSchedulerProvider

class SubItemFilterFragment : MvpAppCompatFragment(), SubItemFilterView, View.OnClickListener {

    @InjectPresenter
    lateinit var presenter: SubItemFilterPresenter

    /**
     * Taken from arguments in onViewCreated and null before then; addFilterData changes it in
     * place and the accept click sends it to the parent.
     */
    private var filterData: FeedFilterData? = null

    /**
     * Last query sent to the presenter; the refresh button repeats it.
     */
    private var searchQuery = ""
    /**
     * When true, the stored filter list counts as empty in every comparison, so any checked item
     * counts as a change.
     */
    private var hasNoItems = false
    private var filterItems: ArrayList<FeedFilterItem>? = null
    private var locationId: Int? = null
    /**
     * Set by the clear button so the next showFilterItems also unchecks items after loading data;
     * showFilterItems resets it.
     */
    private var fromClear = false
    /**
     * True only when the filter type argument equals FEED_FILTER_TYPE; it picks between the
     * presenter's feed request and task request.
     */
    private var isFeedFilterMode = true

    private var subFilterAdapter: SubFilterAdapter? = null

    private var parentFragmentCallback: IWallCallback? = null

    private var _binding: FragmentFeedFilterSubBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because of the non-null assertion.
     */
    private val binding: FragmentFeedFilterSubBinding
        get() = _binding!!

    @ProvidePresenter
    fun providePresenter(): SubItemFilterPresenter {
        // Called through the binder's providePresenter when Moxy needs a presenter instance.
        return SubItemFilterPresenter(
            interactor = FeedFilterInteractorProvider.provide(),
            schedulerProvider = AppSchedulerProvider.getInstance()
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the parent fragment to implement IWallCallback; otherwise attaching
        // fails with a ClassCastException.
        parentFragmentCallback = parentFragment as IWallCallback
    }

    /**
     * Replaces the filterData list for the current endpoint with the ids of the checked adapter
     * items. For "task_performers" it stores the item names instead. An unknown endpoint changes
     * nothing. Example: checked ids "4" and "9" under "cities" give cities = ["4", "9"].
     */
    private fun addFilterData() {
        val adapterData = subFilterAdapter?.checkedItems
        val adapterDataId: MutableList<String> = mutableListOf()
        adapterData?.forEach { item ->
            adapterDataId.add(item.id)
        }

        when (arguments?.getString(ENDPOINT)) {
            "regions" -> filterData?.regions = adapterDataId
            "cities" -> filterData?.cities = adapterDataId
            "territories" -> filterData?.territories = adapterDataId
            "performers" -> filterData?.performerIds = adapterDataId
            "ranks" -> filterData?.performerRoles = adapterDataId
            "owners" -> filterData?.taskOwners = adapterDataId
            "external_ids" -> filterData?.externalIds = adapterDataId
            "signboards" -> filterData?.signboardNames = adapterDataId
            "user_groups" -> filterData?.userGroupIds = adapterDataId
            "task_state" -> filterData?.taskStates = adapterDataId
            "additional_fields_one" -> filterData?.additionalFields1 = adapterDataId
            "additional_fields_two" -> filterData?.additionalFields2 = adapterDataId
            "task_performers" -> filterData?.taskExecutors = adapterData?.map { it.name }?.toMutableList() ?: mutableListOf()
        }
    }

    /**
     * Reads back the same list that addFilterData writes, keyed by the same endpoint strings. It
     * returns an empty list for an unknown endpoint and null while filterData is null.
     */
    private fun getFilterData(): List<String>? {
        return when (arguments?.getString(ENDPOINT)) {
            "regions" -> filterData?.regions
            "cities" -> filterData?.cities
            "territories" -> filterData?.territories
            "performers" -> filterData?.performerIds
            "ranks" -> filterData?.performerRoles
            "owners" -> filterData?.taskOwners
            "task_performers" -> filterData?.taskExecutors
            "external_ids" -> filterData?.externalIds
            "signboards" -> filterData?.signboardNames
            "user_groups" -> filterData?.userGroupIds
            "task_state" -> filterData?.taskStates
            "additional_fields_one" -> filterData?.additionalFields1
            "additional_fields_two" -> filterData?.additionalFields2
            else -> mutableListOf()
        }
    }

    /**
     * An endpoint not listed here gets an empty hint.
     */
    private fun getSearchHint(): String {
        return when (arguments?.getString(ENDPOINT)) {
            "regions" -> getString(R.string.search_by_region_hint)
            "cities" -> getString(R.string.search_by_city_hint)
            "territories" -> getString(R.string.search_by_territory_hint)
            "performers" -> getString(R.string.search_by_employee_hint)
            "ranks" -> getString(R.string.search_by_position_hint)
            "owners" -> getString(R.string.search_by_task_owner_hint)
            "task_performers" -> getString(R.string.search_by_performers_hint)
            "external_ids" -> getString(R.string.search_by_location_id_hint)
            "signboards" -> getString(R.string.search_by_location_name_hint)
            "user_groups" -> getString(R.string.search_by_team_hint)
            "task_state" -> "Search by performers"
            "additional_fields_one" -> getString(R.string.search_by_field_1_hint)
            "additional_fields_two" -> getString(R.string.search_by_field_2_hint)
            else -> ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentFeedFilterSubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter exists before any presenter request below, so results delivered to
        // showFilterItems have somewhere to go.
        initRecycler()

        val endpoint = arguments?.getString(ENDPOINT)
        filterData = arguments?.getParcelable(FILTER_DATA)
        hasNoItems = arguments?.getBoolean(HAS_NO_ITEMS) ?: false
        filterItems = arguments?.getParcelableArrayList(FILTER_ITEMS)
        locationId = arguments?.getInt(FeedFilterFragment.LOCATION_ID_KEY)
        // Any filter type other than FEED_FILTER_TYPE takes the task path.
        isFeedFilterMode = arguments?.getInt(FeedFilterFragment.FILTER_TYPE_KEY) == FeedFilterFragment.FEED_FILTER_TYPE

        // The search field is hidden for "task_state", so that list is never narrowed by text.
        binding.subItemsSearch.visibility = if (endpoint == "task_state") View.GONE else View.VISIBLE

        // Missing arguments become an empty FeedFilterData and an empty item list. searchQuery is
        // still empty on this first load.
        if (isFeedFilterMode) {
            presenter.getFeedFilterItems(
                endpoint = endpoint!!,
                feedFilterData = filterData ?: FeedFilterData(),
                searchQuery = searchQuery,
                hasNoItems = hasNoItems,
                previousPageFilterItems = filterItems ?: arrayListOf()
            )
        } else {
            presenter.getTaskFilterItems(
                endpoint = endpoint,
                feedFilterData = filterData ?: FeedFilterData(),
                searchQuery = searchQuery,
                hasNoItems = hasNoItems,
                previousPageFilterItems = filterItems ?: arrayListOf(),
                locationId = locationId?.toLong(),
                context = requireContext()
            )
        }
        // Text typed into the search field comes back to this fragment through catchSearchRequest.
        presenter.subscribeTextChanges(binding.subItemsSearch)
        // Clear starts disabled because nothing is checked yet and the search field is empty.
        setEnableClearButton(false)
        binding.subItemsSearch.hint = getSearchHint()

        binding.backBtn.setOnClickListener(this)
        binding.clearFilterBtn.setOnClickListener(this)
        binding.btnRefresh.setOnClickListener(this)
        binding.acceptFilterBtn.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun initRecycler() {
        // Each click marks the position in the adapter, then rebuilds the count, apply and clear
        // state from the adapter's checked items.
        val clickListener = object : SubFilterAdapter.ClickListener {
            override fun clickFilterSubItem(filterSubItem: FilterItem, position: Int) {
                subFilterAdapter?.setChecked(position)
                val selectedItemsCount = subFilterAdapter?.checkedItems?.size ?: 0
                val isVisibleAcceptBtn = selectedItemsCount > 0

                // Apply shows when there is a selection and either nothing was saved or the sets
                // differ. It also shows when nothing is selected but something was saved, because
                // emptying the filter is a change too. Example: saved ["2"], the user unchecks it,
                // so the count is 0, the saved list is not empty, and apply shows.
                val filterData: List<String>? = if (hasNoItems) {
                    mutableListOf()
                } else {
                    getFilterData()
                }

                updateSelectedCount(selectedItemsCount)

                // Show the apply button only when the selection differs from the saved filter
                updateApplyButtonVisibility(
                    if (isVisibleAcceptBtn) filterData!!.isEmpty() || !hasSameData() else !filterData!!.isEmpty()
                )

                // Clear stays enabled while anything is checked or the search field has text.
                setEnableClearButton(isVisibleAcceptBtn || binding.subItemsSearch.text.toString().isNotEmpty())
            }
        }
        subFilterAdapter = SubFilterAdapter(requireContext(), clickListener)
        binding.filterItemsList.layoutManager = LinearLayoutManager(requireContext())
        binding.filterItemsList.setHasFixedSize(true)
        binding.filterItemsList.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        binding.filterItemsList.adapter = subFilterAdapter
    }

    /**
     * Compares the checked values with the saved list as sets, ignoring order and duplicates, by
     * checking containsAll both ways. It uses names for "task_performers" and ids otherwise,
     * matching what addFilterData stores. Example: ["1", "3"] against ["3", "1"] gives true, and
     * ["1"] against ["1", "3"] gives false.
     */
    private fun hasSameData(): Boolean {
        val listFromAdapter = if (arguments?.getString(ENDPOINT) == "task_performers") {
            subFilterAdapter?.checkedItems?.map { it.name }
        } else {
            subFilterAdapter?.checkedIds
        }
        val listFromData: List<String>? = if (hasNoItems) {
            mutableListOf()
        } else {
            getFilterData()
        }
        return listFromAdapter!!.containsAll(listFromData!!) && listFromData.containsAll(listFromAdapter)
    }

    private fun updateSelectedCount(count: Int) {
        binding.selectedItemsCount.text = getString(R.string.filter_selected_items_count, count)
    }

    /**
     * After a clear, checks are removed again once the new data is set. The flag is then reset, so
     * later loads keep their selection. The keyboard is hidden once results arrive.
     */
    override fun showFilterItems(filterItems: List<FilterItem>) {
        subFilterAdapter?.setData(filterItems)
        if (fromClear) {
            subFilterAdapter?.clearCheckedItems()
        }
        KeyboardHelper.hideKeyboard(requireContext(), binding.subItemsSearch)
        updateSelectedCount(subFilterAdapter?.checkedItems?.size ?: 0)
        fromClear = false
    }

    override fun showLoading() {
        binding.loadingView.isVisible = true
    }

    override fun hideLoading() {
        binding.loadingView.isGone = true
    }

    override fun showEmptyView() {
        binding.emptyView.isVisible = true
    }

    override fun hideEmptyView() {
        binding.emptyView.isGone = true
    }

    override fun showNetworkError() {
        binding.networkErrorView.isVisible = true
    }

    override fun hideNetworkError() {
        binding.networkErrorView.isGone = true
    }

    override fun catchSearchRequest(query: String) {
        searchQuery = query
        if (isFeedFilterMode) {
            presenter.getFeedFilterItems(
                endpoint = arguments?.getString(ENDPOINT)!!,
                feedFilterData = filterData ?: FeedFilterData(),
                searchQuery = query,
                hasNoItems = hasNoItems,
                previousPageFilterItems = filterItems ?: arrayListOf()
            )
        } else {
            presenter.getTaskFilterItems(
                endpoint = arguments?.getString(ENDPOINT)!!,
                feedFilterData = filterData ?: FeedFilterData(),
                searchQuery = query,
                hasNoItems = hasNoItems,
                previousPageFilterItems = filterItems ?: arrayListOf(),
                locationId = locationId?.toLong(),
                context = requireContext()
            )
        }
    }

    private fun updateApplyButtonVisibility(isVisible: Boolean) {
        if (isVisible && binding.acceptFilterBtn.isGone) {
            // The button is first placed at the screen height so the slide starts below the
            // visible area. Animations run only when the visibility actually changes.
            binding.acceptFilterBtn.y = requireActivity().windowManager.getScreenSize().y.toFloat()
            binding.acceptFilterBtn.slideUp()
        } else if (!isVisible && binding.acceptFilterBtn.isVisible) {
            binding.acceptFilterBtn.slideDown()
        }
    }

    private fun setEnableClearButton(isEnable: Boolean) {
        binding.clearFilterBtn.isEnabled = isEnable
    }

    /**
     * Applies the same rule as the click listener, for the presenter to call.
     */
    override fun checkAndSetEnableClearButton() {
        val selectedItemsCount = subFilterAdapter?.checkedItems?.size ?: 0
        setEnableClearButton(selectedItemsCount > 0 || binding.subItemsSearch.text.toString().isNotEmpty())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Back leaves without writing anything into filterData.
            binding.backBtn.id -> parentFragmentCallback?.popBackStack()
            binding.clearFilterBtn.id -> {
                // After clearing, apply reflects whether the now-empty selection differs from the
                // saved list.
                fromClear = true
                binding.subItemsSearch.setText("")
                subFilterAdapter?.clearCheckedItems()
                updateApplyButtonVisibility(!hasSameData())
                setEnableClearButton(false)
                updateSelectedCount(0)
            }
            binding.btnRefresh.id -> {
                // Repeats the last query, for example after a network error.
                catchSearchRequest(searchQuery)
            }
            binding.acceptFilterBtn.id -> {
                // filterData must be non-null here. The endpoint is passed along so the parent
                // knows which category changed.
                parentFragmentCallback?.popBackStack()
                addFilterData()
                parentFragmentCallback?.updateFilterData(filterData!!, true, arguments?.getString(ENDPOINT) ?: "")
            }
        }
    }

    companion object {

        /**
         * The filter type and location id go under FeedFilterFragment's keys, which the reads in
         * onViewCreated share.
         */
        private const val ENDPOINT = "endpoint"
        private const val FILTER_DATA = "filter_data"
        private const val HAS_NO_ITEMS = "has_no_items"
        private const val FILTER_ITEMS = "filter_items"

        /**
         * Builds the bundle that onViewCreated reads. A null locationId leaves its key out.
         */
        fun newInstance(
            endpoint: String,
            feedFilterData: FeedFilterData,
            hasNoItems: Boolean,
            filterItems: ArrayList<FeedFilterItem>,
            filterType: Int,
            locationId: Int?
        ) = SubItemFilterFragment().apply {
            arguments = Bundle().apply {
                putInt(FeedFilterFragment.FILTER_TYPE_KEY, filterType)
                putString(ENDPOINT, endpoint)
                putParcelable(FILTER_DATA, feedFilterData)
                putBoolean(HAS_NO_ITEMS, hasNoItems)
                putParcelableArrayList(FILTER_ITEMS, filterItems)
                locationId?.let {
                    putInt(FeedFilterFragment.LOCATION_ID_KEY, it)
                }
            }
        }
    }
}
