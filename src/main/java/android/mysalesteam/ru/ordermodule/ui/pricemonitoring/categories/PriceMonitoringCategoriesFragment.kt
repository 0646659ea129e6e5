/*
 * Shows the price-monitoring categories in a pull-to-refresh list under a toolbar whose back arrow
 * goes back. onViewCreated builds a presenter and sets up the views. The presenter is bound in
 * onStart and unbound in onStop. While it is bound, it drives the screen through the loading,
 * categories and error callbacks. The refresh gesture is passed straight to the presenter, which
 * decides whether to act on it.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

import android.mysalesteam.ru.ordermodule.R
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringProvider
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar

class PriceMonitoringCategoriesFragment : Fragment(), PriceMonitoringCategoriesView, BackButtonListener {

    private lateinit var categoriesView : RecyclerView
    private lateinit var emptyView : View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var adapter : ListAdapter

    private lateinit var presenter: PriceMonitoringCategoriesPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_price_monitoring_categories, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new presenter is made each time the view is created, so it starts in the EMPTY state
        // and runs a fresh load on its first bind.
        presenter = PriceMonitoringCategoriesPresenter(
                PriceMonitoringProvider.repository,
                AppSchedulerProvider.getInstance(),
                ErrorHandler.getInstance(context))

        val toolbar : Toolbar = view.findViewById(R.id.toolbar)
        emptyView = view.findViewById(R.id.empty_view)
        categoriesView = view.findViewById(R.id.categories_list)

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }

        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_view)
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimaryOrder)
        // refreshCategories ignores the gesture unless the presenter is READY. A pull made during
        // the first load therefore starts no second request, and the spinner stays on until that
        // load ends.
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshCategories)

        adapter = ListAdapter()
        // Tells the list that its own size does not change with the number of categories.
        categoriesView.setHasFixedSize(true)
        categoriesView.layoutManager = LinearLayoutManager(context)
        categoriesView.adapter = adapter
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        categoriesView.addItemDecoration(decoration)
    }

    override fun onStart() {
        super.onStart()
        // Binding can call showLoading at once, so the views must already be set up. The host
        // activity must implement Navigation, or the cast throws.
        presenter.bindView(this, requireActivity() as Navigation)
    }

    override fun onStop() {
        super.onStop()
        // Unbinding clears the presenter's subscriptions, so no result reaches a stopped fragment.
        // A load that is still running stays LOADING, and the next onStart subscribes to it again.
        presenter.unbindView()
    }

    override fun onBackPressed() {
        // fragmentManager is null while the fragment is detached; in that case nothing is popped.
        fragmentManager?.popBackStack()
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showCategories(categories : MutableList<Category>) {
        adapter.setData(categories)

        // INVISIBLE keeps the hidden view's layout space. For example, an empty result shows the
        // empty view, and the list keeps its place for the next non-empty result.
        if (categories.isEmpty()) {
            emptyView.visibility = View.VISIBLE
            categoriesView.visibility = View.INVISIBLE
        } else {
            emptyView.visibility = View.INVISIBLE
            categoriesView.visibility = View.VISIBLE
        }
    }

    override fun showError(msg: String) {
        // The Snackbar is anchored to the list, so it needs the list view to exist, even when the
        // list is hidden.
        Snackbar.make(categoriesView, msg, Snackbar.LENGTH_LONG).show()
    }
}
