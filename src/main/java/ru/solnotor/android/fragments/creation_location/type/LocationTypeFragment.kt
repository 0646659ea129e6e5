/*
 * Lets the user pick one location type from a refreshable list and passes the choice to the
 * hosting activity through FragmentsInterface. Once the view exists, it binds views, wires
 * LocationTypeAdapter with itself as the click listener, and asks the presenter for the stored
 * types. Pull-to-refresh and the error and refresh buttons ask for a forced reload instead. The
 * presenter drives the screen back through the LocationTypeView callbacks: set the data, toggle
 * the spinner, show or hide the error view. A row tap records the type name and id and enables the
 * next button, which hands those values to the activity.
 */
package ru.solnotor.android.fragments.creation_location.type

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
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
import ru.solnotor.android.fragments.creation_location.FragmentsInterface
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.models.creation_point.LocationTypesRaw
import ru.solnotor.android.providers.AppSchedulerProvider

class LocationTypeFragment: MvpAppCompatFragment(), LocationTypeView, LocationTypeAdapter.ClickListener {

    @BindView(R.id.swipe_refresh)
    lateinit var refreshLayout: SwipeRefreshLayout
    @BindView(R.id.recycler_view_location_type)
    lateinit var recyclerLocationType: RecyclerView
    @BindView(R.id.connection_error)
    lateinit var connectionErrorView: LinearLayout
    @BindView(R.id.loading_view)
    lateinit var loadingView: LinearLayout
    @BindView(R.id.btn_next)
    lateinit var btnNext: Button

    /**
     * Set in onAttach. The hosting activity must implement FragmentsInterface, otherwise the cast
     * throws when the fragment attaches.
     */
    private lateinit var fragmentsInterface: FragmentsInterface

    lateinit var adapter: LocationTypeAdapter

    /**
     * The last tapped type is what the next button sends. typeName has no value until click has
     * run at least once.
     */
    var typeId: Int = 0
    lateinit var typeName: String

    @InjectPresenter
    lateinit var presenterLocation: LocationTypePresenter

    /**
     * Moxy calls this to build the presenter, using the interactor from
     * LocationTypesInteractorProvider and the shared AppSchedulerProvider.
     */
    @ProvidePresenter
    fun provideLocationTypes() = LocationTypePresenter(
        LocationTypesInteractorProvider.provide(),
        AppSchedulerProvider.getInstance()
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentsInterface = (activity as FragmentsInterface?)!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_location_type, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before any @BindView field below is touched, because those fields are only
        // filled here.
        ButterKnife.bind(this, view)
        recyclerLocationType.layoutManager = LinearLayoutManager(requireContext())
        recyclerLocationType.addItemDecoration(DividerItemDecoration(requireContext(), LinearLayout.VERTICAL))

        adapter = LocationTypeAdapter()
        adapter.setClickListener(this)
        recyclerLocationType.adapter = adapter

        // The first load uses the presenter's default non-forced path, which reads from the local
        // database and not the network.
        presenterLocation.loadLocationTypes()

        refreshLayout.setColorSchemeResources(R.color.accent_color)

        // A swipe always forces a network download, unlike the first load.
        refreshLayout.setOnRefreshListener {presenterLocation.loadLocationTypes(true)}
    }


    @OnClick(R.id.error_action, R.id.btn_refresh)
    fun refresh(){
        presenterLocation.loadLocationTypes(true)
    }

    @OnClick(R.id.btn_next)
    fun openMapFragment(){
        fragmentsInterface.onLocationTypeSelected(typeName, typeId)
    }
    override fun click(typeName: String, typeId: Int) {
        // The next button becomes usable only after the first pick and stays enabled for later
        // picks.
        if (!btnNext.isEnabled) btnNext.isEnabled = true
        this.typeName = typeName
        this.typeId = typeId
    }

    override fun setLocationTypes(locationTypes: List<LocationTypesRaw>) {
        adapter.setData(locationTypes)
    }

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun showError() {
        connectionErrorView.visibility = View.VISIBLE
    }

    override fun hideError() {
        connectionErrorView.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Resets the activity's title and subtitle to this step's strings each time the screen
        // comes back to the foreground.
        fragmentsInterface.setTitleAndSubtitle(
            CustomResourcesHelper.newLocationTitle(),
            CustomResourcesHelper.newLocationType()
        )
    }

    override fun onDetach() {
        super.onDetach()
        // On detaching, the title stays the same and the subtitle switches to the
        // new_location_name string.
        fragmentsInterface.setTitleAndSubtitle(
            CustomResourcesHelper.newLocationTitle(),
            requireContext().getString(R.string.new_location_name)
        )
    }

    companion object{
        fun newInstance(): LocationTypeFragment{
            return LocationTypeFragment()
        }
    }
}
