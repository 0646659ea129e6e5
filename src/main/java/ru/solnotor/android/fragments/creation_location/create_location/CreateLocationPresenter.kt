/*
 * Sends a new location to the server and watches connectivity, reporting both to the view through
 * Moxy's viewState. sendCreatedLocation runs the request on the io scheduler and handles the
 * parsed LocationAnswer on the ui scheduler. checkInternetConnection streams connectivity changes
 * the same way. The two streams share the isSending flag. Connectivity subscriptions end when the
 * view detaches, while the send ends only when the presenter is destroyed.
 */
package ru.solnotor.android.fragments.creation_location.create_location

import android.content.Context

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.solnotor.android.App
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.creation_point.Location
import ru.solnotor.android.models.creation_point.LocationAnswer
import ru.solnotor.android.providers.SchedulerProvider
import ru.solnotor.android.providers.fetchers.IFetcherFactory

@InjectViewState
class CreateLocationPresenter(private val schedulerProvider: SchedulerProvider,
                              private val network: IFetcherFactory) : MvpPresenter<CreateLocationView>() {
	
	/**
	 * Kept apart from sendDisposable so that detaching the view stops connectivity updates without
	 * cancelling a send.
	 */
	private val compositeDisposable = CompositeDisposable()
	
	private val sendDisposable = CompositeDisposable()
	
	/**
	 * Set when a send starts and reset only on failure; after a success it stays true while the
	 * activity is being finished.
	 */
	private var isSending = false
	
	fun sendCreatedLocation(location: Location) {
		isSending = true
		viewState.showLoadingView()
		viewState.createButtonEnabled(false)
		// The network call and the JSON parsing both run inside the callable, so an exception from
		// either one reaches the error handler below.
		val disposable = Single.fromCallable {
			             App.gson().fromJson(
				             network.sendCreatedLocation(location),
				             LocationAnswer::class.java)
		             }
		             .observeOn(schedulerProvider.ui())
		             .subscribeOn(schedulerProvider.io())
		             .subscribe({
			                        // On success the loading view is hidden and the server's
			                        // locationId goes to the view, which finishes the activity.
			                        viewState.hideLoadingView()
			                        viewState.closeActivityWithResult(it.locationId)
		                        }, {
			                        // On failure the flag, the loading view and the button are
			                        // reverted so the user can retry; the error is only logged.
			                        isSending = false
			                        viewState.hideLoadingView()
			                        viewState.createButtonEnabled(true)
			                        Logger.info(this.javaClass, "error with sending created location: ${it.localizedMessage}")
		                        })
		sendDisposable.add(disposable)
	}
	
	fun checkInternetConnection(context: Context) {
		// The fragment calls this from each onViewCreated, so each new view starts a new
		// subscription. Connectivity errors are swallowed by the empty handler.
		val disposable = ReactiveNetwork.observeNetworkConnectivity(context)
		                                .observeOn(schedulerProvider.ui())
		                                .subscribeOn(schedulerProvider.io())
		                                .subscribe({
			                                           // Each connectivity change re-enables or disables
			                                           // the button; it stays disabled while a send is in progress.
			                                           if (it.available()) {
				                                           viewState.hideErrorMessage()
				                                           viewState.createButtonEnabled(!isSending)
			                                           } else {
				                                           viewState.showErrorMessage()
				                                           viewState.createButtonEnabled(false)
			                                           }
		                                           }, {})
		compositeDisposable.add(disposable)
	}
	
	override fun detachView(view: CreateLocationView?) {
		super.detachView(view)
		// clear disposes the connectivity subscriptions; an in-flight send keeps running until
		// the presenter is destroyed. The container stays usable for later subscriptions.
		compositeDisposable.clear()
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// The send is cancelled only here, so a request outlives a view detach. Its result reaches
		// the view through viewState once a view is attached again.
		sendDisposable.clear()
	}
}
