/*
 * Callbacks that AnalyticsPresenter uses to drive the analytics screen, implemented by
 * AnalyticsActivity.
 */
package ru.solnotor.android.activities.analytics

interface AnalyticsView {
    fun showProgress()
    fun hideProgress()
    fun showError()
    fun hideError()
    fun loadPage(page_url: String)
    fun showDemoInfoView()
    fun configForImageUrl()
    fun showDemoAccessError()
}
