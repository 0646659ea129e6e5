/*
 * Shows the list of task groups, sends user actions to GroupsPresenter and carries out the view
 * callbacks the presenter uses to drive the loading spinner, empty states, the create button and
 * navigation. After the views are bound in onViewCreated, it builds the adapter and starts the
 * first load. The toolbar search icon toggles a custom action bar view; its debounced text changes
 * go to the presenter, and closing the bar drops that subscription and resets the query to empty.
 * Creating a group launches CreateGroupActivity for a result, then refreshes with the group id
 * that comes back.
 */
package ru.solnotor.android.fragments.tasks.groups

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.jakewharton.rxbinding2.widget.RxTextView

import dagger.hilt.android.AndroidEntryPoint

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.solnotor.android.R
import ru.solnotor.android.activities.CreateGroupActivity
import ru.solnotor.android.activities.location_actions.TaskListActivity
import ru.solnotor.android.fragments.modern_locations.SearchCallback
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.fragments.tasks.task_list.TaskListFragment
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.interfaces.ITapTargetInfoView
import ru.solnotor.android.models.DemoData
import ru.solnotor.android.models.tasks.TaskGroupsRaw
import ru.solnotor.android.providers.AppSchedulerProvider

@AndroidEntryPoint
class GroupsFragment : Hilt_GroupsFragment(), GroupsView, SearchCallback {

    /**
     * Set in onAttach from the host activity, and null when the host does not implement
     * FragmentInterface, so every call through ?. is skipped.
     */
    private var activityCallback: FragmentInterface? = null

    @InjectPresenter
    lateinit var presenter: GroupsPresenter

    @BindView(R.id.connection_error)
    lateinit var connectionErrorView: LinearLayout

    @BindView(R.id.empty_view)
    lateinit var emptyView: ConstraintLayout

    @BindView(R.id.list)
    lateinit var listView: RecyclerView

    @BindView(R.id.btn_create_group)
    lateinit var btnCreateGroup: FloatingActionButton

    lateinit var adapter: GroupsAdapter

    /**
     * onActivityResult matches this request code to recognise the result from CreateGroupActivity.
     */
    private val REQUEST_GROUP_TASK_CREATED = 1

    /**
     * Extra keys read from the result intent of CreateGroupActivity.
     */
    private val GROUP_ID = "group_id"
    private val TASK_ID = "task_id"

    /**
     * openOrCloseSearchBar toggles on this flag; openSearchBar sets it and closeSearchBar resets
     * it.
     */
    private var isSearchOpened = false
    private var searchEditText: EditText? = null
    /**
     * Holds only the search text subscription; clear() empties it between searches, while
     * dispose() in onDestroy ends it for good.
     */
    private var disposable = CompositeDisposable()

    @BindView(R.id.refresh)
    lateinit var refreshLayout: SwipeRefreshLayout

    private var tapTargetInfoView: ITapTargetInfoView? = null

    /**
     * Moxy calls this to create the presenter, passing the shared interactor from
     * GroupsInteractorProvider and the scheduler and feature singletons.
     */
    @ProvidePresenter
    fun provideTasks(): GroupsPresenter {
        return GroupsPresenter(
            GroupsInteractorProvider.provide(),
            AppSchedulerProvider.getInstance(),
            FeatureManager.getInstance()
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activityCallback = activity as? FragmentInterface
        tapTargetInfoView = activity as? ITapTargetInfoView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the search menu does not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater
            .inflate(R.layout.fragment_groups, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any @BindView field is touched; until then those lateinit fields throw
        // when read.
        ButterKnife.bind(this, view)

        refreshLayout.setColorSchemeResources(R.color.accent_color)
        refreshLayout.setOnRefreshListener { presenter.onRefresh() }

        // The adapter only forwards clicks to the presenter; navigation comes back through
        // openGroupTask.
        adapter = GroupsAdapter(object : GroupsAdapter.ClickListener {
            override fun onGroupClick(group: TaskGroupsRaw) {
                presenter.onGroupClick(group)
            }
        })

        listView.adapter = adapter
        listView.layoutManager = LinearLayoutManager(context)
        listView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

        // загружаем данные
        presenter.onRefresh()
    }

    @OnClick(R.id.btn_create_group)
    fun createGroupClick() {
        presenter.clickCreateGroup()
    }

    @OnClick(R.id.refresh_button)
    fun clickRefreshButton() {
        presenter.onRefresh()
    }

    override fun createGroup() {
        val intent = Intent(context, CreateGroupActivity::class.java)
        startActivityForResult(intent, REQUEST_GROUP_TASK_CREATED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK answer to the create request counts; a missing intent or extra gives 0,
        // which is passed to onRefresh.
        if (requestCode == REQUEST_GROUP_TASK_CREATED && resultCode == Activity.RESULT_OK) {
            val groupId = data?.getIntExtra(GROUP_ID, 0)
            val taskId = data?.getIntExtra(TASK_ID, 0)
            presenter.onRefresh(groupId ?: 0)
        }
    }

    override fun showCreatedGroupTasks(groupId: Int) {
        // The group must already be in the adapter's current data, otherwise the !! throws
        // NullPointerException.
        val group = adapter.getGroupTasksById(groupId)
        presenter.onGroupClick(group!!)
    }

    override fun showDemoInfo() {
        tapTargetInfoView?.showInfoView(DemoData.InfoViewType.TASKS)
    }

    /**
     * stopRefresh and hideLoading have the same effect and both clear the swipe spinner.
     */
    override fun stopRefresh() {
        refreshLayout.isRefreshing = false
    }

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    /**
     * This pair toggles the connection error layout, while emptyView is used only for empty search
     * results.
     */
    override fun showEmptyView() {
        connectionErrorView.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        connectionErrorView.visibility = View.GONE
    }

    override fun showEmptySearchResults() {
        emptyView.setVisible(true)
    }

    override fun hideEmptySearchResults() {
        emptyView.setGone(true)
    }

    override fun openGroupTask(fragment: TaskListFragment) {
        // Closing search first restores the toolbar, hides the keyboard and resets the query
        // before the task list fragment is added.
        closeSearchBar()
        activityCallback?.addNewFragment(fragment, TaskListActivity.TASK_LIST_TAG, true)
    }

    override fun setGroupTasks(taskGroups: MutableList<TaskGroupsRaw>) {
        adapter.setData(taskGroups)
    }

    override fun showCreateGroupButton() {
        btnCreateGroup.show()
    }

    override fun hideCreateGroupButton() {
        btnCreateGroup.hide()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Passes the hidden flag straight to the host, so elevation visibility follows whether
        // this fragment is hidden.
        activityCallback?.setAppBarElevationVisibility(hidden)
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)
        // The shared search menu carries items this screen does not use, so they are hidden here.
        menu.findItem(R.id.item_send_feedback).isVisible = false
        menu.findItem(R.id.feed_filter).isVisible = false
    }

    override fun openOrCloseSearchBar() {
        if (isSearchOpened) closeSearchBar()
        else openSearchBar()
    }

    private fun openSearchBar() {
        // The cast requires an AppCompatActivity host; any other activity throws
        // ClassCastException.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayShowCustomEnabled(true)
        actionBar?.setCustomView(R.layout.search_bar)
        isSearchOpened = true

        // The non-null cast throws if the custom view or its etSearch field cannot be found.
        searchEditText = actionBar?.customView?.findViewById<View>(R.id.etSearch) as EditText

        // The Done key only hides the keyboard; the search itself is driven by the text stream
        // below.
        searchEditText?.setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                KeyboardHelper.hideKeyboard(activity, view)
                true
            } else false
        }

        searchEditText?.requestFocus()

        activityCallback?.changeSearchIcon(R.drawable.ic_action_clear_32dp)
        activityCallback?.setToolbarStepViewVisibility(isVisible = false)
        KeyboardHelper.showKeyboard(activity, searchEditText)

        // search is triggered once typing pauses for 500 ms
        disposable.add(RxTextView.textChanges(searchEditText!!)
            .skipInitialValue()
            .debounce(500, TimeUnit.MILLISECONDS)
            .observeOn(AppSchedulerProvider.getInstance().ui())
            .subscribe({
                // Reads the field's current text rather than the emitted value; typing "ab" and
                // pausing gives one call with "ab". An error is logged and ends the stream, so
                // search stays inactive until the bar is reopened.
                presenter.onSearchGroup(searchEditText?.text.toString())
            }) {
                Logger.info(javaClass, it.localizedMessage)
            }
        )
    }

    private fun closeSearchBar() {
        // clear() cancels the text subscription but keeps the composite usable, and doing it
        // before setText("") stops that reset from queuing another search.
        disposable.clear()
        searchEditText?.setText("")
        KeyboardHelper.hideKeyboard(activity, searchEditText)
        activityCallback?.changeSearchIcon(R.drawable.ic_action_search_32dp)
        activityCallback?.setToolbarStepViewVisibility(isVisible = true)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowCustomEnabled(false)
        isSearchOpened = false
        // Sends an empty query right away so the list returns to its unfiltered state.
        presenter.onSearchGroup("")
    }
}
