/*
 * Runs a step-by-step location creation flow: name, then type, then an address on a map, then a
 * final creation screen. Each step's fragment reports through a FragmentsInterface callback. The
 * activity stores the value and pushes the next fragment onto the back stack with slide
 * animations. The chosen name, type and type id survive recreation through the saved-state bundle.
 * Back pops one step at a time and hides the action bar when returning to the map step.
 */
package ru.solnotor.android.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ru.solnotor.android.R
import ru.solnotor.android.fragments.creation_location.FragmentsInterface
import ru.solnotor.android.fragments.creation_location.LocationNameFragment
import ru.solnotor.android.fragments.creation_location.create_location.CreateLocationFragment
import ru.solnotor.android.fragments.creation_location.map.LocationMapFragment
import ru.solnotor.android.fragments.creation_location.type.LocationTypeFragment

class CreationLocationActivity : AppCompatActivity(), FragmentsInterface {

    lateinit var actionBar: ActionBar

    /**
     * Set by the step callbacks and kept across recreation. onLocationAddressSelected throws if
     * the name or type step was not completed.
     */
    lateinit var locationName: String
    lateinit var typeName: String
    /**
     * Stays 0 until a type is chosen. It is saved unconditionally and restored with 0 as the
     * default.
     */
    private var typeId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_creation_location)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        if (savedInstanceState == null) {
            // The name step is the only fragment added without a back-stack entry, so it is the
            // root, and Back from it finishes the activity.
            openFragment(LocationNameFragment.newInstance(), toBackStack = false)
        } else {
            // A key is present only if the step had been completed before saving. Absent keys
            // leave the lateinit property unset.
            savedInstanceState.getString("locationName")?.let { locationName = it }
            savedInstanceState.getString("typeName")?.let { typeName = it }
            typeId = savedInstanceState.getInt("typeId", 0)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The isInitialized checks avoid UninitializedPropertyAccessException when state is saved
        // before the name or type step is done.
        if (::locationName.isInitialized) outState.putString("locationName", locationName)
        if (::typeName.isInitialized) outState.putString("typeName", typeName)
        outState.putInt("typeId", typeId)
    }

    override fun hideActionBar() {
        actionBar.hide()
        // The fullscreen flag also hides the status bar. showActionBar clears the flag and the
        // action bar together.
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun showActionBar() {
        actionBar.show()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun setTitleAndSubtitle(title: String, subtitle: String) {
        actionBar.title = title
        actionBar.subtitle = subtitle
    }

    override fun onLocationNameSelected(locationName: String) {
        this.locationName = locationName

        // Stack after this call: type fragment is entry 1.
        openFragment(LocationTypeFragment.newInstance(), true)
    }

    override fun onLocationTypeSelected(typeName: String, typeId: Int) {
        this.typeName = typeName
        this.typeId = typeId

        // Map fragment becomes entry 2.
        openFragment(LocationMapFragment.newInstance(), true)
    }

    override fun onLocationAddressSelected(address: String, lat: Float, lon: Float) {
        openFragment(CreateLocationFragment.newInstance(locationName, typeName, typeId, lat, lon, address), true)
    }

    override fun editLocationAddress() {
    }

    /**
     * Pushes a fresh type fragment rather than popping back. Its selection then calls
     * onLocationTypeSelected, which pushes another map fragment, so the stack grows.
     */
    override fun editLocationType() {
        openFragment(LocationTypeFragment.newInstance(), true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            // In the normal flow the entries are type (1), map (2) and creation (3). Popping from
            // 3 reveals the map step, so the action bar is hidden first.
            if (supportFragmentManager.backStackEntryCount == 3) {
                hideActionBar()
            }
            supportFragmentManager.popBackStack()
        } else {
            // Nothing left to pop, so the default behaviour finishes the activity.
            super.onBackPressed()
        }
    }

    private fun openFragment(fragment: Fragment, toBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        if (toBackStack) {
            // Applied only to back-stacked steps. The first pair plays when pushing and the second
            // pair when the entry is popped.
            transaction.setCustomAnimations(
                R.anim.pull_in_right,
                R.anim.pull_in_left,
                R.anim.push_out_left,
                R.anim.push_out_right
            )
            transaction.addToBackStack(null)
        }
        // The fragment is added rather than replaced, so earlier steps remain in content_frame
        // under the new one.
        transaction.add(R.id.content_frame, fragment)
        transaction.commit()
    }
}
