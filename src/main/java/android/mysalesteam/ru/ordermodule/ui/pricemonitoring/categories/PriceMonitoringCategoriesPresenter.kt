/*
 * Loads categories from the repository and tracks a three-step load state, so a view that unbinds
 * and binds again neither loses nor repeats a request. bindView starts the first load when EMPTY,
 * subscribes again to the kept source when LOADING, and does nothing when READY. Success and
 * failure both set READY. Subscriptions live in compositeDisposable, which is cleared on unbind.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.navigation.Navigation
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringRepository
import android.mysalesteam.ru.ordermodule.ui.BasePresenter
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler
import android.mysalesteam.ru.ordermodule.utils.addTo
import android.mysalesteam.ru.ordermodule.utils.RxUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

class PriceMonitoringCategoriesPresenter(val repository: PriceMonitoringRepository, val schedulerProvider: SchedulerProvider, val errorHandler : ErrorHandler) : BasePresenter<PriceMonitoringCategoriesView>() {

    private val compositeDisposable = CompositeDisposable()

    private var state = State.EMPTY
    /**
     * Kept after unbind so that a view bound again while a request is in flight subscribes to that
     * same request instead of starting a new one.
     */
    private var categoriesSource : Single<List<Category>>? = null

    override fun bindView(view: PriceMonitoringCategoriesView, navigation: Navigation) {
        super.bindView(view, navigation)

        if (state == State.EMPTY) {
            loadCategories()
        } else if (state == State.LOADING) {
            subscribeToCategoriesSource(categoriesSource)
        }

    }

    override fun unbindView() {
        super.unbindView()
        // clear disposes the current subscriptions but leaves the composite usable for later
        // binds. The state is not reset, so an unfinished load remains LOADING.
        compositeDisposable.clear()
    }

    override fun setupDone() = false

    override fun loadData() {
        // not used
    }

    override fun updateView() {
        // not used
    }

    fun refreshCategories() {
        // Only a finished load can be refreshed. A call while LOADING or EMPTY is dropped, so at
        // most one request runs at a time.
        if (state != State.READY) return

        state = State.LOADING
        view!!.showLoading()

        categoriesSource = repository.refreshCategories()
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui())

        subscribeToCategoriesSource(categoriesSource)
    }

    private fun loadCategories() {
        // bindView calls this only when EMPTY, so the throw marks a wrong call order.
        if (state != State.EMPTY) {
            throw IllegalStateException("Illegal state $state")
        }

        state = State.LOADING
        view!!.showLoading()

        // observeOn moves the callbacks to the UI scheduler, because they touch the view.
        categoriesSource = repository.getCategories()
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui())

        subscribeToCategoriesSource(categoriesSource)
    }

    private fun subscribeToCategoriesSource(source: Single<List<Category>>?) {
        if (source == null) {
            throw IllegalArgumentException("Source must not be null")
        }

        source
                .subscribe(
                        { categories ->
                            state = State.READY
                            // The callbacks assume a bound view. Subscriptions are cleared on
                            // unbind, which keeps them from running without one.
                            view!!.hideLoading()
                            view!!.showCategories(categories.toMutableList())
                        },
                        {
                            // Failure also returns to READY, so the user can pull to refresh and
                            // try again.
                            state = State.READY
                            view!!.hideLoading()
                            errorHandler.handle(it, view!!::showError)
                        }
                )
                .addTo(compositeDisposable)
    }
}
