/*
 * Shows a list of tasks for either a group or a check-in and is the Moxy view that
 * TaskListPresenter drives. The factory's arguments decide the mode, and onViewCreated reads them
 * before its first refresh. The presenter pushes list data, loading, error and empty states back
 * through the TaskListView methods. A filter flow runs through child fragments in this fragment's
 * own container. Changes come back through updateFilterData and applyFilter, or as a fragment
 * result. The host activity must implement FragmentInterface, which this fragment uses for titles,
 * the back button, navigation and the activity result.
 */
package ru.solnotor.android.fragments.tasks.task_list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar

import java.util.ArrayList

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.activities.CreateGroupActivity
import ru.solnotor.android.activities.location_actions.TaskListActivity
import ru.solnotor.android.fragments.feed_filter.FeedFilterFragment
import ru.solnotor.android.fragments.feed_filter.IFeedFilterCallback
import ru.solnotor.android.fragments.feed_filter.sub_item_filter.SubItemFilterFragment
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.interfaces.IWallCallback
import ru.solnotor.android.models.DemoData
import ru.solnotor.android.models.feed_filter.FeedFilterData
import ru.solnotor.android.models.feed_filter.FeedFilterItem
import ru.solnotor.android.models.tasks.Task
import ru.solnotor.android.providers.AppSchedulerProvider
import ru.solnotor.android.providers.auth.Authorization

/**
 * The IWallCallback methods near the end serve the filter child fragments: they open sub-filters,
 * manage the child back stack, store the chosen filter and apply it to the adapter.
 */
class TaskListFragment : MvpAppCompatFragment(), TaskListView, IWallCallback {

    @InjectPresenter
    lateinit var presenter: TaskListPresenter

    @BindView(R.id.task_list)
    lateinit var listView: RecyclerView

    @BindView(R.id.refresh)
    lateinit var refreshLayout: SwipeRefreshLayout

    @BindView(R.id.connection_error)
    lateinit var connectionErrorView: LinearLayout

    @BindView(R.id.emptyView)
    lateinit var emptyView: LinearLayoutCompat

    @BindView(R.id.empty_description)
    lateinit var emptyDescription: AppCompatTextView

    @BindView(R.id.loading_view)
    lateinit var loadingView: LinearLayout

    @BindView(R.id.btn_create_task)
    lateinit var btnCreateTask: FloatingActionButton

    /**
     * Set only when the filter screen is opened, so updateFilterData can push item updates to it;
     * it stays null before that.
     */
    private var feedFilterCallback: IFeedFilterCallback? = null
    private lateinit var fragmentInterface: FragmentInterface
    lateinit var adapter: TaskListAdapter

    private val GROUP_ID = "group_id"
    private val TASK_ID = "task_id"
    private val REQUEST_TASK_CREATED = 1

    private var groupId: Int? = null
    private var checkinId: Int? = null
    /**
     * Read once when the fragment instance is created, from the last cached session, and then
     * passed with every list load.
     */
    private val currentUserName: String = Authorization.getLastCachedSession().name

    /**
     * Shared filter state: it is passed into the filter fragments, replaced by their results and
     * used for the menu icon and the adapter filter.
     */
    private var taskFilterData: FeedFilterData = FeedFilterData()
    /**
     * Kept so the icon and visibility of the filter item can be changed outside
     * onCreateOptionsMenu; null until the menu is first created.
     */
    private var menu: Menu? = null
    private var tasksWasChanged = false

    @ProvidePresenter
    fun provideTaskListPresenter(): TaskListPresenter {
        return TaskListPresenter(TaskListInteractorProvider.provide(),
                AppSchedulerProvider.getInstance(),
                FeatureManager.getInstance()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws a ClassCastException if the host activity does not implement FragmentInterface,
        // and every later fragmentInterface call depends on this cast.
        fragmentInterface = activity as FragmentInterface
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so the check-in factory, which sets no
        // group_id, gets no options menu and therefore no filter item.
        setHasOptionsMenu(requireArguments().getInt(GROUP_ID) != 0)

        // Receives the filter chosen in the filter screen and reloads the list with it
        setFragmentResultListener(TasksFilterFragment.REQUEST_KEY) { _, bundle ->
            val result = bundle.getParcelable<FeedFilterData>(TasksFilterFragment.ARGUMENT_FILTER_KEY)
            // groupId is null until onViewCreated assigns it, so a result that arrives before the
            // view exists is ignored.
            groupId?.let {
                if (result != null) {
                    taskFilterData = result
                    presenter.loadTaskList(it, currentUserName = currentUserName, filterStatuses = emptyList())
                    updateFilterIcon(!filterDataIsEmpty())
                }
            }
        }
    }

    private fun filterDataIsEmpty(): Boolean {
        return taskFilterData.taskExecutors.isEmpty() &&
                taskFilterData.taskOwners.isEmpty() &&
                taskFilterData.taskSearchQuery.isEmpty() &&
                taskFilterData.taskStates.isEmpty() &&
                taskFilterData.endAt.isEmpty() &&
                taskFilterData.startAt.isEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)

        // Never null after this point, because missing keys read as 0: the group factory leaves
        // checkinId at 0, and the check-in factory leaves groupId at 0.
        groupId = requireArguments().getInt(GROUP_ID)
        checkinId = requireArguments().getInt("checkin_id")

        val locationName = requireArguments().getString("location_name")
        val locationAddress = requireArguments().getString("location_address")
        // The title shows the location only when both strings were supplied, which only the group
        // factory does; otherwise the generic tasks title is used with an empty subtitle.
        if (locationName != null && locationAddress != null) {
            fragmentInterface.setTitleAndSubtitle(locationName, locationAddress)
        } else {
            fragmentInterface.setTitleAndSubtitle(CustomResourcesHelper.tasksTitle(), "")
        }
        fragmentInterface.hideDrawerMenu()
        fragmentInterface.showBackButton()
        fragmentInterface.setAppBarElevationVisibility(true)

        val colorsArray = resources.getIntArray(R.array.userpic_colors)

        refreshLayout.setColorSchemeResources(R.color.accent_color)
        refreshLayout.setOnRefreshListener {
            presenter.onRefresh(groupId, checkinId, currentUserName)
        }

        adapter = TaskListAdapter(requireContext(), object : TaskListAdapter.ClickListener {
                    override fun onTaskClick(task: Task) {
                        // Missing location arguments are passed as empty strings, so the presenter
                        // always receives non-null values.
                        presenter.onTaskClick(
                                task,
                                arguments?.getString("location_name") ?: "",
                                arguments?.getString("location_address") ?: ""
                        )
                    }
                }, colorsArray)
        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context)

        val decor = DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider_space)?.let {
            decor.setDrawable(it)
        }
        listView.addItemDecoration(decor)

        // Starts the first load as soon as the views are bound, using the ids read from the
        // arguments.
        presenter.onRefresh(groupId, checkinId, currentUserName)
    }

    @OnClick(R.id.btn_create_task)
    fun createTaskClick() {
        presenter.clickCreateTask()
    }

    @OnClick(R.id.connection_error)
    fun clickRefreshButton() {
        presenter.onRefresh(groupId, checkinId, currentUserName)
    }

    override fun setTaskList(taskList: List<Task>) {
        adapter.setData(taskList)
    }

    override fun openTask(fragment: Fragment) {
        fragmentInterface.addNewFragment(fragment, TaskListActivity.TASK, true)
    }

    override fun showErrorView() {
        connectionErrorView.visibility = View.VISIBLE
    }

    override fun hideErrorView() {
        connectionErrorView.visibility = View.GONE
    }

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun showCreateTaskButton() {
        btnCreateTask.show()
    }

    override fun hideCreateTaskButton() {
        btnCreateTask.hide()
    }

    override fun createTask() {
        val locationName = requireArguments().getString("location_name")
        val locationId = requireArguments().getInt("location_id")
        val checkInId = requireArguments().getInt("checkin_id")

        val intent = Intent(context, CreateGroupActivity::class.java)
        intent.putExtra("location_name", locationName)
        intent.putExtra("location_id", locationId)
        intent.putExtra("checkin_id", checkInId)
        // The result comes back in onActivityResult with REQUEST_TASK_CREATED, which triggers a
        // refresh.
        startActivityForResult(intent, REQUEST_TASK_CREATED)
    }

    override fun showDemoCreateError() {
        Snackbar.make(requireView(),
                getString(R.string.demo_mode_create_task_limit),
                Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun showDemoInfoCreateTask() {
        App.getDemoData().showInfoForView(requireActivity(), btnCreateTask, DemoData.InfoViewType.CREATE_TASK)
    }

    override fun showEmptyView() {
        // Only check-in mode, where checkinId is non-zero, swaps in the no-data text; group mode
        // keeps the description from the layout.
        if (checkinId != null && checkinId != 0) emptyDescription.text = getString(R.string.no_data_to_display)
        emptyView.setVisible(true)
    }

    override fun hideEmptyView() {
        emptyView.setGone(true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_TASK_CREATED && resultCode == Activity.RESULT_OK) {
            // Tells the host activity's caller that data changed, through a need_update extra on
            // the activity result.
            val intent = Intent()
            intent.putExtra("need_update", true)
            fragmentInterface.setActivityResult(intent)

            // The refresh uses the group id returned by the create screen rather than this
            // fragment's own groupId, with 0 when the data or the extra is missing.
            val groupId = data?.getIntExtra(GROUP_ID, 0) ?: 0
            val taskId = data?.getIntExtra(TASK_ID, 0) ?: 0
            presenter.onRefresh(groupId, checkinId, currentUserName)
        }
    }

    private fun openFilterFragment() {
        // The current filter is handed in so the screen opens with the existing selections.
        val fragment = FeedFilterFragment.newInstance(FeedFilterFragment.TASK_FILTER_TYPE, taskFilterData)
        feedFilterCallback = fragment
        showFragment(fragment)
        // Hides the filter menu item and the create button while the filter screen covers the
        // list; callers can restore them with updateMenuVisibility(true).
        updateMenuVisibility(false)
    }

    private fun showFragment(fragment: Fragment) {
        // Uses the child manager with a back stack entry, so popBackStack and getBackStackCount
        // below act only on these filter screens and not on the host's fragments.
        childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.pull_in_right,
                        R.anim.pull_in_left,
                        R.anim.push_out_left,
                        R.anim.push_out_right
                )
                .add(R.id.child_fragment_container, fragment, "")
                .addToBackStack(null)
                .commit()
    }

    private fun updateFilterIcon(hasSelectedItems: Boolean) {
        val icon = if (hasSelectedItems) {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_feed_filter_active)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_feed_filter_default)
        }
        menu?.findItem(R.id.filter_tasks)?.icon = icon
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears both the menu passed in and any previously stored one before inflating, so the
        // filter item is not added twice when the menu is rebuilt.
        menu.clear()
        this.menu?.clear()
        inflater.inflate(R.menu.tasks_filter_menu, menu)

        updateFilterIcon(!filterDataIsEmpty())

        this.menu = menu

        val settingsItem = menu.findItem(R.id.filter_tasks)
        settingsItem.title = CustomResourcesHelper.taskFilterMenuTitle()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.filter_tasks) {
            openFilterFragment()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDetach() {
        super.onDetach()
        fragmentInterface.hideBackButton()
        fragmentInterface.showDrawerMenu()
        fragmentInterface.setTitleAndSubtitle(getString(R.string.tab_tasks), "")
        fragmentInterface.setAppBarElevationVisibility(false)
    }

    override fun openSubFilterFragment(endpoint: String, hasNoItems: Boolean, filterItems: ArrayList<FeedFilterItem>) {
        val locationId = arguments?.getInt("location_id")
        showFragment(SubItemFilterFragment.newInstance(endpoint, taskFilterData, hasNoItems, filterItems, FeedFilterFragment.TASK_FILTER_TYPE, locationId))
    }

    override fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    override fun getBackStackCount(): Int {
        return childFragmentManager.backStackEntryCount
    }

    override fun isVisibleFragment(): Boolean {
        return isVisible
    }

    /**
     * Called by the filter fragments with the new selection. With withFilterListUpdate set, the
     * open filter screen also gets the data for the given endpoint.
     */
    override fun updateFilterData(filterData: FeedFilterData, withFilterListUpdate: Boolean, endpoint: String) {
        taskFilterData = filterData
        if (withFilterListUpdate) feedFilterCallback?.updateItems(taskFilterData, endpoint)
        updateMenuIcon(isActive = filterDataNotEmpty())
    }

    override fun updateMenuVisibility(isVisible: Boolean) {
        // Does nothing to the menu while it has not been created, but still toggles the create
        // button.
        menu?.let { it.findItem(R.id.filter_tasks).isVisible = isVisible }

        if (isVisible) btnCreateTask.show()
        else btnCreateTask.hide()
    }

    override fun applyFilter() {
        // The adapter reports the number of tasks left after filtering. For example, a count of 0
        // shows the empty view, and a count of 3 hides it.
        adapter.applyFilter(taskFilterData) {
            if (it == 0) showEmptyView()
            else hideEmptyView()
        }
    }

    private fun updateMenuIcon(isActive: Boolean) {
        val icon = if (isActive) {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_feed_filter_active)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_feed_filter_default)
        }

        menu?.let { it.findItem(R.id.filter_tasks).icon = icon }
    }

    private fun filterDataNotEmpty(): Boolean {
        return taskFilterData.taskStates.isNotEmpty() ||
                taskFilterData.taskOwners.isNotEmpty() ||
                taskFilterData.taskExecutors.isNotEmpty() ||
                taskFilterData.endAt.isNotEmpty() ||
                taskFilterData.startAt.isNotEmpty()
    }

    companion object {
        /**
         * Group mode: it supplies the location title, subtitle and group id, which enable the
         * filter menu and the location title in onViewCreated.
         */
        fun newInstance(locationName: String, locationAddress: String,
                        groupId: Int, locationId: Int): TaskListFragment {
            val fragment = TaskListFragment()
            val args = Bundle()
            args.putString("location_name", locationName)
            args.putString("location_address", locationAddress)
            args.putInt("group_id", groupId)
            args.putInt("location_id", locationId)
            fragment.arguments = args
            return fragment
        }

        /**
         * Check-in mode: it sets no group id or location strings, so there is no filter menu, the
         * generic title is shown and the empty view uses the no-data text.
         */
        fun newInstance(checkinId: Int, locationId: Int): TaskListFragment {
            val args = Bundle()
            args.putInt("checkin_id", checkinId)
            args.putInt("location_id", locationId)
            val fragment = TaskListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
