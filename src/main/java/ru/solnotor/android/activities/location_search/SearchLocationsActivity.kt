/*
 * Shows a location search screen and returns the picked location to the caller as an activity
 * result. Typing is debounced for one second, while the keyboard's search action fires at once;
 * both pass the field's text to the presenter. The presenter answers through the view methods
 * here: it toggles progress, fills the list adapter, shows an error snackbar or finishes with the
 * chosen location. onCreate must bind views before the three setup calls touch them. The
 * text-change subscription lives in a CompositeDisposable that onDestroy clears.
 */
package ru.solnotor.android.activities.location_search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.jakewharton.rxbinding2.widget.RxTextView
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.solnotor.android.R
import ru.solnotor.android.activities.SnackBarActivity
import ru.solnotor.android.activities.all_locations.AllLocationsInteractorProvider
import ru.solnotor.android.database.Repository
import ru.solnotor.android.fragments.modern_locations.LocationsListAdapter
import ru.solnotor.android.helpers.KeyboardHelper
import ru.solnotor.android.helpers.UserOptions
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.helpers.modern_locations.DistanceHelper
import ru.solnotor.android.helpers.modern_locations.ModernLocationsDistanceFormatter
import ru.solnotor.android.helpers.modern_locations.UserLocationTracker
import ru.solnotor.android.models.modern_location.ModernLocation
import ru.solnotor.android.providers.AppSchedulerProvider

class SearchLocationsActivity : SnackBarActivity(), SearchLocationsView {

    @InjectPresenter
    lateinit var presenter: SearchLocationsPresenter

    @BindView(R.id.btn_clear)
    lateinit var btnClear: ImageButton

    @BindView(R.id.list_search_view)
    lateinit var list: RecyclerView

    @BindView(R.id.edit_search)
    lateinit var searchEditText: EditText

    @BindView(R.id.progress)
    lateinit var progress: View

    @BindView(R.id.empty)
    lateinit var emptyView: View

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    lateinit var adapter: LocationsListAdapter
    /**
     * Holds only the debounced text-change subscription; it is cleared in onDestroy so the stream
     * stops calling the presenter once the activity is gone.
     */
    private val disposable = CompositeDisposable()

    /**
     * The presenter binder calls this when Moxy needs a new presenter; the nearby radius is read
     * from user options once here and passed to DistanceHelper together with its visibility
     * radius.
     */
    @ProvidePresenter
    fun providePresenter(): SearchLocationsPresenter {
        val interactor = AllLocationsInteractorProvider.provide()
        val schedulerProvider = AppSchedulerProvider.getInstance()
        val locationTracker = UserLocationTracker()
        val distance = UserOptions.getInstance().getNearbyRaduisInMeters()
        return SearchLocationsPresenter(interactor, schedulerProvider, locationTracker,
                DistanceHelper(distance, DistanceHelper.VISIBILITY_RADIUS))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_locations)
        // Every lateinit view field is filled by this call, so it must come after setContentView
        // and before any setup method uses a view.
        ButterKnife.bind(this)
        openSearchBar()
        // The adapter has to exist before any showLocations call reaches it.
        setupLocationsList()
        setupSearch()
    }

    override fun onDestroy() {
        disposable.clear()
        super.onDestroy()
    }

    override fun showLocations(locations: List<ModernLocation>) {
        adapter.setData(locations)
    }

    /**
     * putExtra with a ModernLocation compiles only if ModernLocation is Parcelable or
     * Serializable; the caller reads it back under EXTRA_SELECTED_LOCATION with RESULT_OK.
     */
    override fun returnSearchedLocation(location: ModernLocation) {
        val intent = Intent()
        intent.putExtra(EXTRA_SELECTED_LOCATION, location)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun clearSearch() {
        // Emptying the field is also a text change, so the debounced stream can start a search
        // with an empty phrase if it is still subscribed a second later.
        searchEditText.setText("")
        KeyboardHelper.hideKeyboard(this, searchEditText)
    }

    override fun showSearchProgress() {
        progress.visibility = View.VISIBLE
    }

    override fun hideSearchProgress() {
        // INVISIBLE rather than GONE keeps the indicator's layout space, so nearby views do not
        // shift when progress toggles.
        progress.visibility = View.INVISIBLE
    }

    override fun showSearchError() {
        showSnackBarMessage(R.string.default_error)
    }

    private fun openSearchBar() {
        setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar just above having installed the toolbar as the
        // action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The field is emptied before setupSearch subscribes, so this change starts no search.
        searchEditText.setText("")
        KeyboardHelper.showKeyboard(this, searchEditText)
    }

    private fun setupSearch() {
        btnClear.setOnClickListener {
            // The clear button only empties the field; the search that follows comes through the
            // debounced stream below.
            searchEditText.setText("")
        }
        // The search action searches at once and consumes the event by returning true; other
        // actions return false so default handling runs. A debounced emission still pending for
        // the same text can fire afterwards, and the presenter then restarts the search.
        searchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardHelper.hideKeyboard(this, v)
                presenter.onSearchLocation(searchEditText.text.toString())
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        val textChanges = RxTextView.textChanges(searchEditText)
        // skipInitialValue drops the text RxTextView emits on subscribe, so opening the screen
        // does not search. debounce waits for one quiet second: three letters typed 200 ms apart
        // yield a single search about one second after the last letter. debounce times on a
        // computation scheduler, so observeOn brings emissions back to the ui scheduler before the
        // EditText is read.
        val disposableSearch = textChanges
                .skipInitialValue()
                .debounce(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AppSchedulerProvider.getInstance().ui())
                .observeOn(AppSchedulerProvider.getInstance().ui())
                .subscribe({
                    presenter.onSearchLocation(searchEditText.text.toString())
                }, {
                    // An error ends the subscription, so after this log line typing no longer
                    // triggers searches.
                    Logger.info(this::class.java, it.localizedMessage)
                })
        disposable.add(disposableSearch)
    }

    private fun setupLocationsList() {
        // A tap on a location goes to the presenter, which clears the search and returns the
        // location; the far-away entry does nothing on this screen.
        adapter = LocationsListAdapter(object : LocationsListAdapter.ClickListener {
            override fun onLocationClick(modernLocation: ModernLocation) {
                presenter.onLocationClick(modernLocation)
            }

            override fun onFarAwayLocationsClick() {
                //ignore
            }
        },
                Repository(), ModernLocationsDistanceFormatter(getString(R.string.distance_meters),
                getString(R.string.distance_km)),
                true)
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(this)
    }

    /**
     * The up arrow enabled in openSearchBar closes the screen without calling setResult, so the
     * caller gets the default canceled result.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Callers can use this code when starting the screen for a result; EXTRA_SELECTED_LOCATION
         * is the key of the returned location.
         */
        const val REQUEST_CODE = 100
        const val EXTRA_SELECTED_LOCATION = "selected_location"
    }
}
