/*
 * Hosts a task list screen for one location: it reads the location extras from the launching
 * intent, builds a TaskListFragment from either a group id or a check-in id, and adds it to
 * content_frame. The activity also acts as the FragmentInterface for its fragments, setting the
 * toolbar title, showing snackbars, toggling the not_possible menu item, returning an OK result
 * and refreshing the task list on request. Back first pops the fragment back stack and finishes
 * the activity only when that stack is empty.
 */
package ru.solnotor.android.activities.location_actions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import ru.solnotor.android.R
import ru.solnotor.android.databinding.ActivityTaskListBinding
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.fragments.tasks.task_list.TaskListFragment

/**
 * Активность для показа локации с задачами этой локации
 */
class TaskListActivity : AppCompatActivity(), FragmentInterface {

    /**
     * Set in onCreate before any other use; the snackbar and menu methods read the root view and
     * toolbar from it.
     */
    private lateinit var binding: ActivityTaskListBinding
    /**
     * Assigned in onCreate from the toolbar installed as the support action bar;
     * setTitleAndSubtitle writes to it.
     */
    lateinit var actionBar: ActionBar

    /**
     * Intent extra keys read in onCreate, plus the tag under which updatePreviousFragments later
     * finds the task list fragment.
     */
    companion object {

        const val LOCATION_NAME = "location_name"
        const val LOCATION_ADDRESS = "location_address"
        const val GROUP_ID = "group_id"
        const val CHECKIN_ID = "checkin_id"
        const val LOCATION_ID = "location_id"
        const val TASK_LIST_TAG = "TaskList"
        const val TASK = "Task"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTaskListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        // Not null here, because setSupportActionBar has just installed the toolbar.
        actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)

        val extras = intent.extras

        extras?.let {
            val locationName = extras.getString(LOCATION_NAME)
            val locationAddress = extras.getString(LOCATION_ADDRESS)
            // getInt yields 0 for a missing key, so whichever of groupId and checkInId goes unused
            // is simply 0.
            val groupId = extras.getInt(GROUP_ID)
            val locationId = extras.getInt(LOCATION_ID)
            val checkInId = extras.getInt(CHECKIN_ID)

            // Whether GROUP_ID is present picks the factory: with GROUP_ID=3 and LOCATION_ID=12
            // the group variant is built, and name and address must be present or the !! throws;
            // with only CHECKIN_ID=5 and LOCATION_ID=12 the call is newInstance(5, 12).
            val fragment: Fragment = if (it.containsKey(GROUP_ID)) {
                TaskListFragment.newInstance(locationName!!, locationAddress!!, groupId, locationId)
            } else {
                TaskListFragment.newInstance(checkInId, locationId)
            }

            // On recreation the fragment manager restores the fragment by itself, so adding it
            // again would stack a duplicate.
            if (savedInstanceState == null) addNewFragment(fragment, TASK_LIST_TAG, false)
        }
    }

    /**
     * Adds rather than replaces, so earlier fragments stay underneath; when backStack is true,
     * Back removes the added fragment again.
     */
    override fun addNewFragment(fragment: Fragment, tag: String, backStack: Boolean,
                                backStackName: String?) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        if (backStack) {
            transaction.addToBackStack(backStackName)
        }

        transaction.add(R.id.content_frame, fragment, tag)
        transaction.commit()
    }

    override fun setTitleAndSubtitle(title: String, subtitle: String) {
        actionBar.title = title
        actionBar.subtitle = subtitle
    }

    override fun showDrawerMenu() {
        // Не нужно
    }

    override fun hideDrawerMenu() {
        // Не нужно
    }

    override fun showBackButton() {
        // Не нужно
    }

    override fun hideBackButton() {
        // Не нужно
    }

    override fun showSearchIcon() {
        // Не нужно
    }

    override fun hideSearchIcon() {
        // Не нужно
    }

    override fun changeSearchIcon(drawableRes: Int) {
        // Не нужно
    }

    override fun collapseSearch() {
        // Не нужно
    }

    override fun showSnackMessage(messageRes: Int) {
        Snackbar.make(binding.root, messageRes, Snackbar.LENGTH_LONG).show()
    }

    override fun showNotPossibleMenu() {
        // The safe calls make this a no-op when the menu or the not_possible item is absent.
        binding.toolbar.menu?.findItem(R.id.not_possible)?.isVisible = true
    }

    override fun hideNotPossibleMenu() {
        binding.toolbar.menu?.findItem(R.id.not_possible)?.isVisible = false
    }

    override fun filterMenuVisibility(isVisible: Boolean) {
        // Не нужно
    }

    override fun setActivityResult(data: Intent) {
        // The caller receives this result only once the activity finishes.
        setResult(Activity.RESULT_OK, data)
    }

    override fun setToolbarStepViewVisibility(isVisible: Boolean) {
        // Не нужно
    }

    override fun setAppBarElevationVisibility(visible: Boolean) {
        // Не нужно
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The Up arrow acts like Back, and the superclass still handles the item afterwards.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun updatePreviousFragments() {
        // Refreshes only when a fragment is registered under TASK_LIST_TAG; the fragment found
        // there is cast to TaskListFragment.
        if (supportFragmentManager.findFragmentByTag(TASK_LIST_TAG) != null) {
            (supportFragmentManager.findFragmentByTag(TASK_LIST_TAG) as TaskListFragment).clickRefreshButton()
        }
    }
}
