/*
 * Shows the wall for one location. The toolbar title and subtitle come from intent extras, and a
 * WallFragment for the location id is added to the content frame. The activity also anchors demo
 * info views to a toolbar child view.
 */
package ru.solnotor.android.activities

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.fragments.WallFragment
import ru.solnotor.android.interfaces.ITapTargetInfoView
import ru.solnotor.android.models.DemoData

class WallActivity : SnackBarActivity(), ITapTargetInfoView {

    lateinit var actionBar: ActionBar
    private var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wall)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // The `!!` throws if setSupportActionBar left no support action bar.
        actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        // Without extras, onCreate returns early, leaving the title empty and no fragment added.
        val extras = intent.extras ?: return
        actionBar.setTitle(extras.getString(LOCATION_NAME))
        actionBar.setSubtitle(extras.getString(LOCATION_ADDRESS))
        val fragment: Fragment =
            WallFragment.newInstance(extras.getLong(LOCATION_ID))
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the earlier one, and adding again would stack a second copy.
        if (savedInstanceState == null) openFragment(fragment)
    }

    private fun openFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.add(R.id.content_frame, fragment)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow behaves like Back, but super is still called and its result is returned.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun showInfoView(type: DemoData.InfoViewType) {
        // The child at index 1 of the toolbar is the anchor. It is null if the toolbar is missing
        // or has fewer than two children.
        App.getDemoData().showInfoForView(this, toolbar?.getChildAt(1), type)
    }

    /**
     * Keys that callers must put in the intent extras for onCreate to read.
     */
    companion object {
        const val LOCATION_ID = "location_id"
        const val LOCATION_NAME = "location_name"
        const val LOCATION_ADDRESS = "location_address"
    }
}
