/*
 * Shows a list of locations that the user picks from to start a new task, and opens the
 * task-creation screen for the chosen location's address and trade point. Views are bound and the
 * adapter is built in onViewCreated, and the presenter created by provideCreateGroupsPresenter
 * then pushes loading state and location lists back through the CreateGroupView methods.
 * Pull-to-refresh asks for a forced reload, which replaces the list instead of updating it. The
 * toolbar search filters the adapter as the text changes. The host activity must implement
 * FragmentInterface, which handles the title, collapsing search and fragment navigation.
 */
package ru.solnotor.android.fragments.tasks.create_group

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import moxy.MvpAppCompatFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import ru.solnotor.android.R
import ru.solnotor.android.activities.all_locations.AllLocationsInteractorProvider
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.AppSchedulerProvider

class CreateGroupFragment : MvpAppCompatFragment(), CreateGroupView {
	companion object {
		fun newInstance() = CreateGroupFragment()
	}

	lateinit var adapter: LocationsAdapter

	private lateinit var fragmentInterface: FragmentInterface

	@BindView(R.id.search_empty)
	lateinit var emptyView: TextView

	@InjectPresenter
	lateinit var presenter: CreateGroupPresenter

	@BindView(R.id.swipe_refresh)
	lateinit var refreshLayout: SwipeRefreshLayout

	@BindView(R.id.list)
	lateinit var listView: RecyclerView

	@BindView(R.id.hint_container)
	lateinit var hintContainer: ConstraintLayout

	@BindView(R.id.hint_message)
	lateinit var hintMessage: TextView

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// The cast throws ClassCastException if the activity does not implement FragmentInterface.
		// It is done here so that the field is set before onViewCreated and the click listener use
		// it.
		fragmentInterface = activity as FragmentInterface
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Without this call onCreateOptionsMenu is never invoked, so the search listener below
		// would not be attached.
		setHasOptionsMenu(true)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.fragment_create_group, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Must run before any @BindView field is read below, or those lateinit properties throw
		// UninitializedPropertyAccessException.
		ButterKnife.bind(this, view)

		fragmentInterface.setTitleAndSubtitle(CustomResourcesHelper.newTaskGroup(), "")
		hintMessage.text = CustomResourcesHelper.taskGroupDescription()
		// The adapter has to exist before the presenter delivers a list, because
		// setModernLocations and updateModernLocations call it directly.
		adapter = LocationsAdapter(object : LocationsAdapter.ClickListener {
			override fun onLocationClick(modernLocation: ModernLocation) {
				fragmentInterface.collapseSearch()
				// Search is collapsed, then the task screen is pushed with the tag "TaskName" and
				// true for backStack.
				fragmentInterface.addNewFragment(
					CreateTaskFragment.newInstance(
						modernLocation.address,
						modernLocation.tradePointId.toInt(),
						null, null, null, null
					),
					"TaskName", true
				)
			}
		}, emptyView)

		listView.adapter = adapter
		listView.layoutManager = LinearLayoutManager(context)
		listView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))

		refreshLayout.setColorSchemeResources(R.color.accent_color)
		// Passing true makes the presenter deliver the result through setModernLocations, so the
		// list is replaced rather than updated.
		refreshLayout.setOnRefreshListener { presenter.loadModernLocations(true) }
	}

	@OnClick(R.id.hint_try)
	fun closeHint() {
		// Only hides the hint in the current view, and nothing here records that it was closed.
		hintContainer.visibility = View.GONE
	}

	override fun showLoading() {
		refreshLayout.isRefreshing = true
	}

	override fun hideLoading() {
		refreshLayout.isRefreshing = false
	}

	override fun setModernLocations(locations: MutableList<ModernLocation>) {
		adapter.setData(locations)
	}

	override fun updateModernLocations(locations: MutableList<ModernLocation>) {
		adapter.update(locations)
	}

	@ProvidePresenter
	fun provideCreateGroupsPresenter(): CreateGroupPresenter {
		return CreateGroupPresenter(AllLocationsInteractorProvider.provide(), AppSchedulerProvider.getInstance())
	}

	override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
		// Both lookups are null-safe, so if the menu has no R.id.search item the setup below does
		// nothing.
		val searchActionView = menu.findItem(R.id.search)?.actionView
		searchActionView?.findViewById<EditText>(R.id.search_src_text)?.apply {
			setHintTextColor(Color.LTGRAY)
			setTextColor(Color.BLACK)
		}
		(searchActionView as SearchView?)
			?.apply {
				queryHint = getString(R.string.search)
				// Filters the locations list as the query text changes
				setOnQueryTextListener(object : SearchView.OnQueryTextListener {
					// Returning false leaves handling of a submitted query to the SearchView's
					// default behaviour.
					override fun onQueryTextSubmit(query: String?): Boolean = false
					override fun onQueryTextChange(newText: String?): Boolean {
						// Filtering goes through the adapter's Filter on every keystroke, and
						// returning true marks the change as handled.
						adapter.filter.filter(newText)
						return true
					}
				})
			}
		super.onCreateOptionsMenu(menu, inflater)
	}
}
