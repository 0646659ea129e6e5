/*
 * Hosts either task creation or group creation in one content frame, chosen by whether the
 * launching intent carries extras. With extras it starts CreateTaskFragment from the location and
 * check-in values and suppresses the search menu. Without extras it starts CreateGroupFragment and
 * inflates a search item. Hosted fragments call back through FragmentInterface to set the toolbar
 * text, push further fragments and toggle the search item. The remaining callbacks have empty
 * bodies.
 */
package ru.solnotor.android.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import ru.solnotor.android.R
import ru.solnotor.android.fragments.tasks.create_group.CreateGroupFragment
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.fragments.tasks.create_task.CreateTaskFragment
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper

@AndroidEntryPoint
class CreateGroupActivity : Hilt_CreateGroupActivity(), FragmentInterface {

    /**
     * Assigned only in onCreateOptionsMenu when fromTaskList is false, so the search callbacks
     * test isInitialized and do nothing before the menu exists or when it is never inflated.
     */
    lateinit var searchItem: MenuItem
    /**
     * onCreate sets this before the menu is built, and onCreateOptionsMenu reads it to decide
     * whether to inflate search.
     */
    var fromTaskList = false

    lateinit var actionBar: ActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // Throws if no action bar results, for example when the layout lacks R.id.toolbar.
        actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        intent.extras?.let {
            // Only on first creation: after recreation the FragmentManager restores the fragment
            // itself, and adding again would stack a duplicate in content_frame.
            if (savedInstanceState == null) addNewFragment(
                CreateTaskFragment.newInstance(
                    it.getString("location_name").orEmpty(),
                    it.getInt("location_id"),
                    null,
                    null,
                    it.getInt("checkin_id"),
                    null
                ),
                "TaskName",
                false
            )

            // Set on every creation, including recreation, so the menu decision stays consistent
            // with the intent.
            fromTaskList = true
        } ?: run {
            if (savedInstanceState == null) addNewFragment(CreateGroupFragment.newInstance(), "TaskLocation", false)
        }
    }

    override fun setTitleAndSubtitle(title: String, subtitle: String) {
        actionBar.title = title
        actionBar.subtitle = subtitle
    }

    /**
     * The fragment is added, not replaced, so earlier fragments stay in content_frame beneath it.
     * backStackName is used only when toBackStack is true, and a back-stack entry lets Back pop
     * this fragment off again.
     */
    override fun addNewFragment(fragment: Fragment, tag: String, toBackStack: Boolean, backStackName: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        if (toBackStack) {
            transaction.addToBackStack(backStackName)
        }
        transaction.add(R.id.content_frame, fragment)
        transaction.commit()
    }

    override fun showSearchIcon() {
        if (this::searchItem.isInitialized) {
            searchItem.isVisible = true
        }
    }

    override fun hideSearchIcon() {
        if (this::searchItem.isInitialized) {
            searchItem.isVisible = false
        }
    }

    override fun collapseSearch() {
        if (this::searchItem.isInitialized) {
            searchItem.collapseActionView()
        }
    }

    override fun changeSearchIcon(iconResource: Int) {

    }

    override fun hideNotPossibleMenu() {

    }

    override fun showNotPossibleMenu() {

    }

    override fun hideDrawerMenu() {

    }

    override fun showDrawerMenu() {

    }

    override fun showBackButton() {

    }

    override fun hideBackButton() {

    }

    override fun filterMenuVisibility(visibility: Boolean) {

    }

    override fun updatePreviousFragments() {

    }

    override fun setActivityResult(data: Intent) {

    }

    override fun showSnackMessage(resourceStr: Int) {

    }

    override fun setAppBarElevationVisibility(visibility: Boolean) {

    }

    override fun setToolbarStepViewVisibility(isVisible: Boolean) {

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!fromTaskList) {
            menuInflater.inflate(R.menu.action_search, menu)
            // Throws if the framework passes a null menu.
            searchItem = menu?.findItem(R.id.search)!!
            searchItem.title = CustomResourcesHelper.locationsSearch()
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow behaves like Back, popping the top back-stack fragment or finishing
            // when none remain. Super still runs afterwards.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }
}
