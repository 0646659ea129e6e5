/*
 * Decides what the analytics screen loads and drives it through AnalyticsView. Demo mode is read
 * once from the DEMO_ACCESS feature at construction and stays fixed for the presenter's life. In
 * demo mode a static image URL is loaded and touches on the page show an access error. Otherwise
 * the session is refreshed on the io scheduler, turned into a page URL and delivered on the ui
 * scheduler, with the subscription held in compositeDisposable until onStopView clears it.
 */
package ru.solnotor.android.activities.analytics

import android.mysalesteam.ru.ordermodule.utils.addTo
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import ru.solnotor.android.App
import ru.solnotor.android.helpers.IServerHelper
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.providers.SchedulerProvider
import ru.solnotor.android.providers.auth.AuthInteractor

class AnalyticsPresenter(private val analyticsView: AnalyticsView,
                         private val authInteractor: AuthInteractor,
                         private val schedulerProvider: SchedulerProvider,
                         private val serverHelper: IServerHelper,
                         private val locale: String,
                         featureManager: FeatureManager) {

    private val compositeDisposable = CompositeDisposable()
    private val isDemoMode: Boolean = featureManager.isFeatureEnabled(Feature.DEMO_ACCESS)

    fun onStartView() {
        createLinkToAnalytics()
        if (isDemoMode) {
            analyticsView.showDemoInfoView()
        }
    }

    fun onStopView() {
        // clear rather than dispose keeps the container usable, so a later onStartView can add new
        // subscriptions.
        compositeDisposable.clear()
    }

    fun onRefreshPage() {
        createLinkToAnalytics()
    }

    fun onPageLoadSuccess() {
        analyticsView.hideProgress()
    }

    fun onPageLoadError() {
        analyticsView.hideProgress()
        analyticsView.showError()
    }

    fun onClickWebView() {
        if (isDemoMode) {
            analyticsView.showDemoAccessError()
        }
    }

    private fun createLinkToAnalytics() {
        if (isDemoMode) {
            analyticsView.configForImageUrl()
            // Demo mode skips the session refresh, so no network call happens before loading.
            analyticsView.loadPage(App.getDemoData().analyticsImageUrl)
        } else {
            Single.fromCallable {
                // Runs on the io scheduler; if the refresh throws, the error branch hides progress
                // and shows the connection error.
                authInteractor.refreshSession()
            }.map { createLink(it.canonicalBusinessName, it.accessToken) }
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .doOnSubscribe { analyticsView.showProgress() }
                .subscribe({ page ->
                    analyticsView.hideError()
                    // Progress stays visible until the WebView calls onPageLoadSuccess or
                    // onPageLoadError.
                    analyticsView.loadPage(page)
                }, {
                    onPageLoadError()
                })
                .addTo(compositeDisposable)
        }
    }

    /**
     * Example: with analyticsApiUrl "base", name "shop", token "t1" and locale "en", the result is
     * base/shop/?token=t1&locale=en.
     */
    private fun createLink(canonicalBusinessName: String, accessToken: String) =
        "${serverHelper.analyticsApiUrl}/$canonicalBusinessName/?token=$accessToken&locale=$locale"
}
