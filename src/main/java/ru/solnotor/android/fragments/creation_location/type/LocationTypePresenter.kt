/*
 * Loads location types through the interactor on the io scheduler and reports the outcome to
 * LocationTypeView on the ui scheduler. Each load first shows the spinner. Success hands over the
 * types array and hides both the spinner and the error view. Any failure logs a message, shows the
 * error view and hides the spinner. Subscriptions are collected and cleared when a view detaches,
 * so loads still in progress are cancelled.
 */
package ru.solnotor.android.fragments.creation_location.type

import io.reactivex.disposables.CompositeDisposable
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class LocationTypePresenter(
    private val locationTypeInteractor: ILocationTypeInteractor,
    private val schedulerProvider: SchedulerProvider
)  : MvpPresenter<LocationTypeView>(){

    private val compositeDisposable = CompositeDisposable()

    fun loadLocationTypes(forceLoad: Boolean = false) {
        viewState.showLoading()
        val disposable = locationTypeInteractor
            .getLocationTypes(forceLoad)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribe({
                if (it == null) showError("Types is null") else {
                    viewState.setLocationTypes(it.locationTypesArray)
                    viewState.hideLoading()
                    viewState.hideError()
                }
            }, {
                // Falls back to toString when the throwable has no localized message.
                showError(it.localizedMessage ?: it.toString())
            })
        compositeDisposable.add(disposable)
    }

    override fun detachView(viewLocation: LocationTypeView?) {
        super.detachView(viewLocation)
        compositeDisposable.clear()
    }

    private fun showError(error: String) {
        Logger.info(this.javaClass, "Getting location types error: $error")
        viewState.showError()
        viewState.hideLoading()
    }

}
