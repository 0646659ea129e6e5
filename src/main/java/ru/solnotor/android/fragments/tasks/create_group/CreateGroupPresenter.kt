/*
 * Loads locations off the main thread and reports loading state and results to the view state.
 * Every attach triggers a normal load, and a refresh calls loadModernLocations with forceLoad
 * true. Subscriptions are held in compositeDisposable until detachView clears them.
 */
package ru.solnotor.android.fragments.tasks.create_group

import io.reactivex.disposables.CompositeDisposable

import moxy.InjectViewState
import moxy.MvpPresenter

import ru.solnotor.android.activities.all_locations.IAllLocationsInteractor
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.SchedulerProvider

@InjectViewState
class CreateGroupPresenter(private val allLocationsInteractor: IAllLocationsInteractor,
                           private val schedulerProvider: SchedulerProvider) : MvpPresenter<CreateGroupView>() {
	private val compositeDisposable: CompositeDisposable = CompositeDisposable()

	override fun attachView(view: CreateGroupView) {
		super.attachView(view)
		Logger.info(javaClass, "attach presenter")
		// Runs on every attach, so each attach starts a new load.
		loadModernLocations()
	}

	@Synchronized
	fun loadModernLocations(forceLoad: Boolean = false) {
		viewState.showLoading()

		val locationsDisposable = allLocationsInteractor.getOrDownloadLocations(forceLoad)
			.subscribeOn(schedulerProvider.io())
			.observeOn(schedulerProvider.ui())
			.subscribe(
				{ locations ->
					viewState.hideLoading()
					updateListView(forceLoad, locations.toMutableList())
				},
				{ error ->
					viewState.hideLoading()
					// Errors are only logged, so the list keeps whatever it showed before.
					Logger.warn(javaClass, "Locations loading error: ${error.localizedMessage}")
				}
			)

		compositeDisposable.add(locationsDisposable)
	}

	// A forced load replaces the list, otherwise the existing list is updated
	private fun updateListView(isForceLoaded: Boolean, modernLocations: MutableList<ModernLocation>) {
		if (isForceLoaded) {
			viewState.setModernLocations(modernLocations)
		} else {
			viewState.updateModernLocations(modernLocations)
		}
	}

	override fun detachView(view: CreateGroupView?) {
		super.detachView(view)
		// clear() disposes pending loads but keeps the composite usable, so later loads can still
		// be added to it.
		compositeDisposable.clear()
	}
}
