/*
 * Screen that lists the price-monitoring items for one target and offers a "send all" menu action.
 * The fragment builds its presenter in onViewCreated from the TargetInfo argument, binds it in
 * onStart and unbinds it in onStop, so presenter callbacks such as showData, showDeliveringState
 * and updatePriceItem arrive only while the fragment is started. The delivering state controls
 * both the progress view and whether the send-all menu item is enabled. That item's state lives in
 * a field, which onPrepareOptionsMenu reads whenever the menu is invalidated.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.Analytics
import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.R
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider
import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.DeliveringState
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringProvider
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener
import android.mysalesteam.ru.ordermodule.ui.Extras
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PriceMonitoringListFragment : Fragment(), PriceMonitoringListView, BackButtonListener {

    private lateinit var presenter: PriceMonitoringListPresenter

    private lateinit var listAdapter: ListAdapter
    private lateinit var listView: RecyclerView
    private lateinit var emptyListView: View
    private lateinit var progressView: View

    /**
     * Read by onPrepareOptionsMenu; change it only together with invalidateOptionsMenu so that the
     * menu picks up the new value.
     */
    private var sendAllButtonEnabled: Boolean = false


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_price_monitoring_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails fast when the fragment is not created through newInstance, which puts the target
        // into the arguments.
        val target = arguments?.getParcelable<TargetInfo>(Extras.TARGET) ?: throw IllegalArgumentException("Target cannot be null")
        presenter = PriceMonitoringListPresenter(target, PriceMonitoringProvider.repository, AppSchedulerProvider.getInstance())

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        listView = view.findViewById(R.id.list)
        emptyListView = view.findViewById(R.id.empty_view)
        progressView = view.findViewById(R.id.progress)

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // The host activity must be an AppCompatActivity, or these casts throw.
        toolbar.setNavigationOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }
        (activity as AppCompatActivity).supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        listAdapter = ListAdapter(OrderKit.getInstance().imageLoader)
        val layoutManager = LinearLayoutManager(context)
        // Row size does not change the list's own bounds, so RecyclerView can skip relayout of the
        // list when items change.
        listView.setHasFixedSize(true)
        listView.adapter = listAdapter
        listView.layoutManager = layoutManager

        // Without this the fragment's menu callbacks are never called.
        setHasOptionsMenu(true)
    }

    /**
     * The host activity must implement Navigation, or this cast throws.
     */
    override fun onStart() {
        super.onStart()
        presenter.bindView(this, requireActivity() as Navigation)
    }

    override fun onStop() {
        super.onStop()
        presenter.unbindView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.price_monitoring_list_fragment, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Called after every invalidateOptionsMenu, so the enabled state follows the latest
        // delivering state.
        menu.findItem(R.id.menu_send_all_price_items).isEnabled = sendAllButtonEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.menu_send_all_price_items) {
            presenter.sendAll()
            OrderKit.getInstance().analytics.logAnalyticsEvent(Analytics.PRICE_MONITORING_SEND_ALL)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // Pops this fragment from the back stack and does nothing if the fragment is detached and
        // has no manager.
        fragmentManager?.popBackStack()
    }

    override fun showData(listData: ListData) {
        // An empty list is not passed to the adapter, so the adapter keeps its previous rows, only
        // hidden behind the empty view.
        if (listData.priceItems.isEmpty()) {
            emptyListView.visibility = View.VISIBLE
            listView.visibility = View.INVISIBLE
        } else {
            emptyListView.visibility = View.INVISIBLE
            listView.visibility = View.VISIBLE
            listAdapter.setData(listData)
        }
    }

    override fun showDeliveringState(deliveringState: DeliveringState) {
        // The send-all action is enabled only while items are waiting to be sent; during SENDING
        // it is disabled and the progress view is shown.
        when (deliveringState) {
            DeliveringState.NO_PRICE_ITEMS_TO_SEND -> {
                sendAllButtonEnabled = false
                activity?.invalidateOptionsMenu()
                progressView.visibility = View.GONE
            }
            DeliveringState.HAS_PRICE_ITEMS_TO_SEND -> {
                sendAllButtonEnabled = true
                activity?.invalidateOptionsMenu()
                progressView.visibility = View.GONE
            }
            DeliveringState.SENDING -> {
                sendAllButtonEnabled = false
                activity?.invalidateOptionsMenu()
                progressView.visibility = View.VISIBLE
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * Replaces the single matching row without resetting the rest of the list.
     */
    override fun updatePriceItem(priceItem: PriceItem) {
        listAdapter.updatePriceItem(priceItem)
    }
}
