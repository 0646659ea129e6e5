/*
 * Hosts a WebView that shows an analytics page and passes lifecycle, menu, touch and page-load
 * events to AnalyticsPresenter, which answers through the AnalyticsView methods implemented here.
 * onCreate finds every view before it builds the presenter, because the presenter's callbacks use
 * those lateinit fields. onStart asks the presenter to build and load the page, onStop clears its
 * pending requests, and the WebViewClient reports finished or failed loads back to it. A UiSession
 * is opened in onResume and finished in onPause, so each resume is paired with one finish.
 */
package ru.solnotor.android.activities.analytics

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.helpers.ServerHelper
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.uisession.UiSession
import ru.solnotor.android.helpers.uisession.UiSessionHelper
import ru.solnotor.android.models.DemoData
import ru.solnotor.android.providers.AppSchedulerProvider
import ru.solnotor.android.providers.auth.AuthInteractor

class AnalyticsActivity : AppCompatActivity(), AnalyticsView {

    /**
     * Assigned at the end of onCreate; the touch listener, menu handler and lifecycle methods all
     * call it, so they depend on onCreate having run.
     */
    private lateinit var analyticsPresenter: AnalyticsPresenter
    /**
     * Replaced on every onResume and finished on the matching onPause.
     */
    private lateinit var uiSession: UiSession

    private var toolbar: Toolbar? = null
    private lateinit var progressBarLayout: LinearLayout
    private lateinit var error: TextView
    private lateinit var analyticsWebView: WebView
    /**
     * Nullable, so showError shows a Snackbar only when root_view was found.
     */
    private var rootView: LinearLayout? = null

    override fun showProgress() {
        progressBarLayout.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressBarLayout.visibility = View.GONE
    }

    /**
     * Only a Snackbar is shown; the visibility of the error TextView and the WebView is left as it
     * was.
     */
    override fun showError() {
        rootView?.let {
            Snackbar.make(it, R.string.connection_error, Snackbar.LENGTH_LONG).show()
        }
    }

    override fun hideError() {
        // Restores the page view before a new URL loads, so a successful reload shows the WebView
        // rather than the error text.
        analyticsWebView.visibility = View.VISIBLE
        error.visibility = View.GONE
    }

    override fun loadPage(page_url: String) {
        analyticsWebView.loadUrl(page_url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analytics)

        toolbar = findViewById(R.id.toolbar)
        rootView = findViewById(R.id.root_view)
        setSupportActionBar(toolbar)
        // The up button sends android.R.id.home, which onOptionsItemSelected handles by finishing
        // the activity.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setTitle(CustomResourcesHelper.analyticsTitle())

        error = findViewById(R.id.error)
        progressBarLayout = findViewById(R.id.progress_bar_layout)
        analyticsWebView = findViewById(R.id.analytics_web_view)

        // Set before any load, so onPageFinished and main-frame errors reach the presenter.
        analyticsWebView.webViewClient = AnalyticsWebViewClient()
        // Any touch action other than down/up, hover and scroll counts as interaction with the page
        analyticsWebView.setOnTouchListener { _, event ->
            val action = event.action
            if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_HOVER_MOVE
                && action != MotionEvent.ACTION_SCROLL && action != MotionEvent.ACTION_HOVER_EXIT) {
                analyticsPresenter.onClickWebView()
            }
            // Returning false leaves the event to the WebView, so the page still scrolls and
            // receives taps.
            false
        }
        with(analyticsWebView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            defaultTextEncodingName = "utf-8"
        }

        val authInteractor = AuthInteractor.getInstance()
        // Only the language code, such as "en", is passed; the presenter appends it as the locale
        // query parameter.
        val locale = Locale.getDefault().language
        val schedulerProvider = AppSchedulerProvider()
        val serverHelper = ServerHelper
        val featureManager = FeatureManager.getInstance()
        // Built last, after every view field is set.
        analyticsPresenter = AnalyticsPresenter(this, authInteractor, schedulerProvider, serverHelper, locale, featureManager)
    }

    override fun onStart() {
        super.onStart()
        // Builds the link and loads the page each time the activity becomes visible, not only on
        // first creation.
        analyticsPresenter.onStartView()
    }

    override fun onResume() {
        super.onResume()
        uiSession = UiSessionHelper.begin(this)
    }

    override fun onPause() {
        uiSession.finish()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Disposes pending link requests so that no result reaches the view after it is stopped.
        analyticsPresenter.onStopView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.refresh -> {
                // Rebuilds the link, refreshing the session outside demo mode, instead of
                // reloading the current URL.
                analyticsPresenter.onRefreshPage()
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun showDemoInfoView() {
        // Anchors the demo hint at the toolbar's first child, which is null if the toolbar was not
        // found.
        App.getDemoData().showInfoForView(this, toolbar?.getChildAt(0), DemoData.InfoViewType.ANALYTICS)
    }

    override fun configForImageUrl() {
        with(analyticsWebView.settings) {
            // In demo mode a plain image is loaded; a wide viewport with overview mode zooms it
            // out to fit the screen width.
            useWideViewPort = true
            loadWithOverviewMode = true
        }
    }

    override fun showDemoAccessError() {
        // Anchored to the WebView, so it does not depend on root_view being found.
        Snackbar.make(analyticsWebView, R.string.demo_mode_access_deny, Snackbar.LENGTH_LONG).show()
    }

    private inner class AnalyticsWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Progress shown in doOnSubscribe is hidden here, when the WebView finishes, not when
            // the URL is handed to loadUrl.
            analyticsPresenter.onPageLoadSuccess()
        }

        /**
         * This overload also fires for failed subresources, not only the main page, so only
         * main-frame failures show the connection error.
         */
        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            if (request?.isForMainFrame == true) {
                analyticsPresenter.onPageLoadError()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Adds the refresh item whose id onOptionsItemSelected routes to onRefreshPage.
        menuInflater.inflate(R.menu.refresh_menu, menu)
        return true
    }
}
