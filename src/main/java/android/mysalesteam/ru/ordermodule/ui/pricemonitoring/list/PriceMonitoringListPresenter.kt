/*
 * Loads the price items recorded for the target's store and visit, builds a ListData from them and
 * keeps it across view rebinding. The state field moves EMPTY to LOADING to READY: the first bind
 * starts the query, a bind while loading subscribes again to the stored priceItemSource, and a
 * bind when ready shows the cached listData. Each bind also subscribes to the repository's
 * delivering-state and item-change streams. All subscriptions go into compositeDisposable, which
 * unbindView clears.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider
import android.mysalesteam.ru.ordermodule.models.TargetInfo
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.ALL_DATA_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.BODY_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.FINISHED
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringRepository
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.SortOrder
import android.mysalesteam.ru.ordermodule.ui.BasePresenter
import android.mysalesteam.ru.ordermodule.utils.RxUtils
import android.mysalesteam.ru.ordermodule.utils.addTo

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class PriceMonitoringListPresenter(
        val target: TargetInfo,
        val repository: PriceMonitoringRepository,
        val schedulerProvider: SchedulerProvider
) : BasePresenter<PriceMonitoringListView>() {
    /**
     * Holds the chain built in loadPriceItems, so a rebind during LOADING subscribes to the same
     * chain instead of building a new query.
     */
    private var priceItemSource: Single<ListData>? = null
    /**
     * Only loadPriceItems (EMPTY to LOADING) and the success handler (to READY) change this, and
     * nothing resets it to EMPTY.
     */
    private var state: State = State.EMPTY
    private var listData: ListData? = null
    private val compositeDisposable = CompositeDisposable()

    override fun updateView() {
        // do nothing
    }

    override fun setupDone(): Boolean {
        return false
    }

    override fun loadData() {
        // do nothing
    }

    /**
     * The delivering-state and item-change observers are added on every bind because unbindView
     * disposed the previous ones.
     */
    override fun bindView(view: PriceMonitoringListView, navigation: Navigation) {
        super.bindView(view, navigation)
        if (state == State.EMPTY) {
            loadPriceItems()
        } else if (state == State.LOADING) {
            subscribeToPriceItemsSource(priceItemSource)
        } else if (state == State.READY) {
            listData?.let { view.showData(it) }
        }

        observeDeliveringState()
        observePriceItemChanges()
    }

    override fun unbindView() {
        super.unbindView()
        // Disposing here also drops a load still in flight; state stays LOADING, so the next bind
        // subscribes again to priceItemSource.
        compositeDisposable.clear()
    }

    fun sendAll() {
        // The !! throws NullPointerException when target.externalId is null.
        repository.sendPriceItemsAsync(
                storeId = target.externalId!!,
                visitId = target.visitId,
                withPhotos = true
        )
    }

    private fun loadPriceItems() {
        // bindView calls this only in EMPTY, so the guard stops a second query for the same
        // presenter.
        if (state != State.EMPTY) {
            throw IllegalStateException("Illegal state $state")
        }

        state = State.LOADING

        priceItemSource = repository
                .getPriceItems(
                        storeId = target.externalId!!,
                        visitId = target.visitId,
                        statuses = listOf(FINISHED, BODY_DELIVERED, ALL_DATA_DELIVERED),
                        order = SortOrder.DESC
                )
                .map { priceItems ->
                    HashMap<String, Int>()
                            .apply {
                                // Maps each uuid to its position in the list; for items a, b, c
                                // this gives a.uuid to 0, b.uuid to 1 and c.uuid to 2, and a
                                // repeated uuid keeps its last index.
                                priceItems.forEachIndexed { i, priceItem ->
                                    this[priceItem.uuid] = i
                                }
                            }
                            .let { ListData(priceItems.toMutableList(), it) }
                }
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui())

        subscribeToPriceItemsSource(priceItemSource)
    }

    private fun subscribeToPriceItemsSource(source: Single<ListData>?) {
        // A null source throws IllegalArgumentException here.
        requireNotNull(source) { "Source must not be null" }

        source
                .subscribe(
                        { data ->
                            listData = data
                            // State and cache are set before showData, so a later bind in READY
                            // shows this same data.
                            state = State.READY
                            view.showData(data)
                        },
                        {
                            // On error only the trace is printed: state stays LOADING and listData
                            // stays null.
                            it.printStackTrace()
                        }
                )
                .addTo(compositeDisposable)
    }

    private fun observeDeliveringState() {
        repository.getDeliveringState()
                .observeOn(schedulerProvider.ui())
                .subscribe {
                    view.showDeliveringState(it)
                }
                .addTo(compositeDisposable)
    }

    private fun observePriceItemChanges() {
        repository.getPriceItemChanges()
                .observeOn(schedulerProvider.ui())
                .subscribe {
                    view.updatePriceItem(it)
                }
                .addTo(compositeDisposable)
    }
}
