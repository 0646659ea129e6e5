/*
 * Hosts the app's sections in content_frame and runs a startup sequence driven by
 * MainActivityVM.prepareState. onPrepareState turns each state into a dialog, screen, permission
 * request or service start. The answers come back through the listener callbacks, onActivityResult
 * and onRequestPermissionsResult, which pass the outcome to the view model or finish the activity.
 * A local broadcast receiver links NetworkService to this flow: a re-encoding result refreshes
 * features, and a session close ends the activity only when logout started it. Hosted fragments
 * drive the toolbar, options menu and drawer through the FragmentInterface methods near the end.
 */
package ru.solnotor.android.activities

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import butterknife.ButterKnife
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.activities.analytics.AnalyticsActivity
import ru.solnotor.android.activities.location_actions.TaskListActivity
import ru.solnotor.android.activities.pincode.PinCodeActivity
import ru.solnotor.android.databinding.ActivityMainBinding
import ru.solnotor.android.fragments.AboutFragment
import ru.solnotor.android.fragments.ManagerNearbyFragment
import ru.solnotor.android.fragments.NearbyFragment
import ru.solnotor.android.fragments.PlanFragment
import ru.solnotor.android.fragments.SettingsFragment
import ru.solnotor.android.fragments.SupportChatFragment
import ru.solnotor.android.fragments.WallFragment
import ru.solnotor.android.fragments.feedback.FeedbackFragment
import ru.solnotor.android.fragments.modern_locations.LocationsListFragment
import ru.solnotor.android.fragments.statistics.parent.ManagerStatisticsFragment
import ru.solnotor.android.fragments.statistics.parent.MerchStatisticsFragment
import ru.solnotor.android.fragments.statistics.parent.RegionStatisticsFragment
import ru.solnotor.android.fragments.statistics.parent.SvStatisticsFragment
import ru.solnotor.android.fragments.statistics.parent.TeamleadStatisticsFragment
import ru.solnotor.android.fragments.modern_locations.SearchCallback
import ru.solnotor.android.fragments.statistics.period.BaseStatisticPeriodFragment
import ru.solnotor.android.fragments.tasks.groups.GroupsFragment
import ru.solnotor.android.fragments.tasks.task_list.TaskListFragment
import ru.solnotor.android.fragments.tasks.create_group.FragmentInterface
import ru.solnotor.android.helpers.GlobalRequestCodes
import ru.solnotor.android.helpers.MstConstants
import ru.solnotor.android.helpers.PermissionHelper
import ru.solnotor.android.helpers.ServiceHelper
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper
import ru.solnotor.android.helpers.dialogs.CheckAgreementDialog
import ru.solnotor.android.helpers.dialogs.CheckVersionDialog
import ru.solnotor.android.helpers.dialogs.ConfirmReportSendListener
import ru.solnotor.android.helpers.dialogs.SimpleInformationDialog
import ru.solnotor.android.helpers.features.FeatureManager
import ru.solnotor.android.helpers.security.SecurityStorageProvider
import ru.solnotor.android.helpers.uisession.UiSession
import ru.solnotor.android.helpers.uisession.UiSessionHelper
import ru.solnotor.android.interfaces.ITapTargetInfoView
import ru.solnotor.android.models.DemoData
import ru.solnotor.android.models.json.Feature
import ru.solnotor.android.models.json.Session
import ru.solnotor.android.providers.auth.Authorization
import ru.solnotor.android.service.NetworkService
import ru.solnotor.android.view.UnsentReportDrawerToggle

/**
 * The main screen: a drawer of the app's sections around one content frame. On start it runs the
 * startup checks of MainActivityVM (emulator, location settings, forced update, agreement, PIN,
 * location permission, encryption key) and shows the first section once they pass.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(), ITapTargetInfoView, FragmentInterface,
    CheckAgreementDialog.ConfirmAgreementListener, ConfirmReportSendListener,
    NavigationView.OnNavigationItemSelectedListener {

    lateinit var toolbar: Toolbar
    lateinit var appBar: AppBarLayout
    /**
     * Applied by setAppBarElevationVisibility(true). Because it starts at 0, showing the elevation
     * has no visible effect until a value is assigned.
     */
    @JvmField
    var appBarElevation = 0f

    private lateinit var binding: ActivityMainBinding
    private lateinit var drawerToggle: UnsentReportDrawerToggle
    private lateinit var vm: MainActivityVM
    /**
     * Runs the prepareState collection on the main thread until onDestroy cancels it.
     */
    private val scope = MainScope()
    private var uiSession: UiSession? = null
    private var optionsMenu: Menu? = null
    /**
     * Set when location permission is denied and consumed once in onResumeFragments.
     */
    private var showLocationPermissionNeed = false
    /**
     * BROADCAST_SESSION_CLOSED is ignored unless this activity's own logout asked for the close.
     */
    private var logoutRequested = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Answers the ReEncoder state's service start by refreshing features and moving on
                // to the main screen.
                NetworkService.BROADCAST_DATA_REENCODED -> vm.updateFeaturesAndShowMain()
                NetworkService.BROADCAST_SESSION_CLOSED -> if (logoutRequested) {
                    Authorization.openLoginScreen()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ButterKnife.bind(this)
        setSupportActionBar(toolbar)

        binding.leftDrawer.setNavigationItemSelectedListener(this)
        binding.appVersion.text = getString(R.string.version_label, "1.6.64")
        drawerToggle = UnsentReportDrawerToggle(this, binding.parent, toolbar, R.string.drawer_open,
            R.string.drawer_close, binding.leftDrawer.menu, R.id.nav_my_reports)
        binding.parent.addDrawerListener(drawerToggle)
        // Synced here and again in onPostCreate, after the drawer may have restored its open
        // state.
        drawerToggle.syncState()
        // Run now with the features currently known, and again in showMainScreen once the checks
        // pass.
        updateDrawerItems()

        // Registered from onCreate until onDestroy, so the broadcasts also arrive while the
        // activity is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, IntentFilter().apply {
            addAction(NetworkService.BROADCAST_DATA_REENCODED)
            addAction(NetworkService.BROADCAST_SESSION_CLOSED)
        })

        vm = ViewModelProvider(this).get(MainActivityVM::class.java)
        // Every emitted state runs onPrepareState on the main thread.
        scope.launch { vm.prepareState.collect { onPrepareState(it) } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent lets handleAction read the new action. Before the main screen is shown,
        // showMainScreen handles the action later instead.
        setIntent(intent)
        if (vm.prepareState.value == PrepareState.ShowMainScreen) {
            handleAction()
        }
    }

    override fun onResume() {
        super.onResume()
        uiSession = UiSessionHelper.begin(this)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Deferred to here: a dialog right after a permission result could lose its state.
        if (showLocationPermissionNeed) {
            // Cleared before the dialog is shown, so the message appears only once.
            showLocationPermissionNeed = false
            showMessageAndFinish(R.string.location_permission_required_message)
        }
    }

    override fun onPause() {
        uiSession?.finish()
        super.onPause()
    }

    override fun onDestroy() {
        scope.cancel()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    //region startup

    private fun onPrepareState(state: PrepareState) {
        when (state) {
            PrepareState.EmulatorError -> showMessageAndFinish(R.string.run_on_emulator_message)
            PrepareState.NeedToCheckLocationSetting ->
                App.getLocationApi().checkSettings(this) { vm.onLocationSettingsChecked() }
            PrepareState.ShowForceUpdate -> CheckVersionDialog.showThisDialog(supportFragmentManager, this)
            PrepareState.ShowAgreement -> CheckAgreementDialog().apply { isCancelable = false }
                .show(supportFragmentManager, "CheckAgreementDialog")
            PrepareState.ShowPinCode -> showPinScreen()
            PrepareState.CheckLocationPermission -> checkLocationPermission()
            // The service's finish arrives as BROADCAST_DATA_REENCODED in receiver, which moves
            // the flow on.
            PrepareState.ReEncoder -> startService(Intent(this, NetworkService::class.java)
                .setAction(NetworkService.ACTION_REENCODE_DATA))
            PrepareState.ShowMainScreen -> showMainScreen()
            PrepareState.ShowLogin -> {
                Authorization.openLoginScreen()
                finish()
            }
            PrepareState.Finish -> finish()
            PrepareState.Default -> Unit
        }
    }

    private fun showPinScreen() {
        // The result arrives in onActivityResult: RESULT_OK continues to the location permission
        // check, and anything else finishes.
        startActivityForResult(PinCodeActivity.createIntent(this), PIN_REQUEST_CODE)
    }

    private fun checkLocationPermission() {
        if (PermissionHelper.isLocationPermissionGranted(this)) {
            vm.locationPermission(true)
        } else {
            // The user's answer arrives in onRequestPermissionsResult with
            // LOCATION_PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_PERMISSION_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // Exactly one result is expected. An empty array, as after an interrupted request,
            // counts as a denial.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                vm.locationPermission(true)
            } else {
                showLocationPermissionNeed = true
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PIN_REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) checkLocationPermission() else finish()
            // the Play services and location settings dialogs answer here
            GlobalRequestCodes.REQUEST_CHECK_PLAY_SERVICES -> if (resultCode == Activity.RESULT_OK) onPrepareState(PrepareState.NeedToCheckLocationSetting) else finish()
            // Any result, including a cancel, lets the startup continue.
            GlobalRequestCodes.REQUEST_CHECK_LOCATION_SETTINGS -> vm.onLocationSettingsChecked()
        }
    }

    private fun showMessageAndFinish(messageRes: Int) {
        // The dialog cannot be cancelled, so only its button closes it, and pressing it finishes
        // the activity.
        val dialog = SimpleInformationDialog()
        dialog.setInstance(getString(messageRes)) { _, _ -> finish() }
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "MainActivityMessage")
    }

    /** The agreement is sent in the background; the PIN comes next, as on the splash screen. */
    override fun confirm() {
        startService(Intent(this, NetworkService::class.java).setAction(NetworkService.ACTION_SEND_AGREEMENT))
        showPinScreen()
    }

    override fun decline() {
        finish()
    }

    /** Forced update: "update" opens the store, both answers close the app. */
    override fun sendYes() {
        Authorization.showGooglePlay(this, Authorization.getAppPackageResId())
        finish()
    }

    override fun sendNo() {
        finish()
    }

    private fun showMainScreen() {
        // Both jobs are scheduled every time the main screen is reached.
        ServiceHelper.scheduleCheckSuspiciousApps(this)
        ServiceHelper.scheduleCheckNotSendReportsService(this)
        // Refreshed so that item visibility matches the features as they stand after the startup
        // checks.
        updateDrawerItems()
        // Opens a section only when the frame is empty, so a fragment restored after recreation is
        // kept. The first visible item in the nav_sections group is opened; if none is visible,
        // the frame stays empty.
        if (supportFragmentManager.findFragmentById(R.id.content_frame) == null) {
            val menu = binding.leftDrawer.menu
            (0 until menu.size()).map { menu.getItem(it) }
                .firstOrNull { it.isVisible && it.groupId == R.id.nav_sections }
                ?.let { openSection(it) }
        }
        handleAction()
    }

    /** Reports are sending or failed to send (from a report screen): "My reports" opens. */
    private fun handleAction() {
        if (intent.action == ACTION_LOGIN) {
            // The action is cleared because the intent stays attached and showMainScreen can run
            // again; this way the upload screen opens once.
            intent.action = null
            startActivity(Intent(this, ReportUploadActivity::class.java))
        }
    }

    //endregion

    //region drawer

    /** Titles the business may rename, entries its features allow. */
    private fun updateDrawerItems() {
        val menu = binding.leftDrawer.menu
        val features = FeatureManager.getInstance()
        menu.findItem(R.id.nav_locations).title = CustomResourcesHelper.locationsTitle()
        menu.findItem(R.id.nav_feed).apply {
            title = CustomResourcesHelper.feedTitle()
            isVisible = features.isFeatureEnabled(Feature.FEED)
        }
        menu.findItem(R.id.nav_tasks).title = CustomResourcesHelper.tasksTitle()
        menu.findItem(R.id.nav_my_reports).title = CustomResourcesHelper.myReportsTitle()
        menu.findItem(R.id.nav_statistics).isVisible = features.isFeatureEnabled(Feature.STATISTICS)
        menu.findItem(R.id.nav_kpi).isVisible = features.isFeatureEnabled(Feature.KPI)
        menu.findItem(R.id.nav_analytics).apply {
            title = CustomResourcesHelper.analyticsTitle()
            isVisible = features.isFeatureEnabled(Feature.ANALYTICS)
        }
        // Shown only when a PIN is already stored.
        menu.findItem(R.id.nav_change_pin).isVisible = SecurityStorageProvider.providePinStorage().hasPin()
        // nav_locations got its title above, but its visibility is decided by this feature alone.
        menu.findItem(R.id.nav_locations).isVisible = features.isFeatureEnabled(Feature.LOCATIONS_LIST_MODERN)
        menu.findItem(R.id.nav_nearby).isVisible = features.isFeatureEnabled(Feature.LOCATION_LIST)
        menu.findItem(R.id.nav_plan).isVisible = features.isFeatureEnabled(Feature.PLAN)
        menu.findItem(R.id.nav_manager_map).isVisible = features.isFeatureEnabled(Feature.MANAGER_MAP)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        binding.parent.closeDrawer(GravityCompat.START)
        // Items that open another activity, or log out, return false so they are not left checked.
        // Sections return openSection's result, which checks the item itself.
        return when (item.itemId) {
            R.id.nav_my_reports -> {
                startActivity(Intent(this, ReportUploadActivity::class.java))
                false
            }
            R.id.nav_kpi -> {
                startActivity(KpiHierarchyActivity.createIntent(this))
                false
            }
            R.id.nav_analytics -> {
                startActivity(Intent(this, AnalyticsActivity::class.java))
                false
            }
            R.id.nav_change_pin -> {
                startActivity(PinCodeActivity.createChangeIntent(this))
                false
            }
            R.id.nav_logout -> {
                logout()
                false
            }
            else -> openSection(item)
        }
    }

    /** Replaces the content with the section's screen; false if the item is not a section. */
    private fun openSection(item: MenuItem): Boolean {
        val fragment: Fragment = when (item.itemId) {
            R.id.nav_feed -> WallFragment.newInstance()
            // Without a cached session nothing changes and the item is not selected.
            R.id.nav_statistics -> statisticsFragment(Authorization.getLastCachedSession() ?: return false)
            R.id.nav_support -> SupportChatFragment()
            R.id.nav_feedback -> FeedbackFragment()
            R.id.nav_settings -> SettingsFragment()
            R.id.nav_about -> AboutFragment()
            R.id.nav_tasks -> GroupsFragment()
            R.id.nav_locations -> LocationsListFragment()
            R.id.nav_nearby -> NearbyFragment()
            R.id.nav_plan -> PlanFragment()
            R.id.nav_manager_map -> ManagerNearbyFragment.newInstance(0)
            else -> return false
        }
        // The whole back stack is cleared first, including screens stacked by addNewFragment.
        // After that, Back from the new section falls through to super.onBackPressed instead of
        // showing older screens.
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The tag is the menu item id as text.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment, item.itemId.toString()).commit()
        // the screen replaced is not hidden, so its search bar in the action bar goes here
        supportActionBar?.setDisplayShowCustomEnabled(false)
        item.isChecked = true
        // The subtitle is cleared so one left by the previous screen does not remain.
        setTitleAndSubtitle(item.title.toString(), "")
        return true
    }

    /** The user's own statistics, in the form of their role. */
    private fun statisticsFragment(session: Session): Fragment {
        val args = Bundle()
        args.putString(BaseStatisticPeriodFragment.SUBORDINATE_NAME, session.name)
        // A "manager" gets USER_ID as a Long. Every other role, including an unknown one, which
        // falls back to MerchStatisticsFragment, gets it as an Int below.
        val fragment = when (session.role) {
            "manager" -> ManagerStatisticsFragment().also { args.putLong(MstConstants.USER_ID, session.userId) }
            "region" -> RegionStatisticsFragment()
            "teamlead" -> TeamleadStatisticsFragment()
            "sv" -> SvStatisticsFragment()
            else -> MerchStatisticsFragment()
        }
        if (!args.containsKey(MstConstants.USER_ID)) {
            args.putInt(MstConstants.USER_ID, session.userId.toInt())
        }
        fragment.arguments = args
        return fragment
    }

    private fun logout() {
        // The activity does not close here. It leaves only when NetworkService answers with
        // BROADCAST_SESSION_CLOSED, which the receiver honours because this flag is set.
        logoutRequested = true
        App.getAnalytics().logLogout()
        App.getDemoData().resetDemoData()
        App.getDemoData().resetInfo()
        vm.clearDemoVisit()
        startService(Intent(this, NetworkService::class.java).setAction(NetworkService.ACTION_SESSION_CLOSE))
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        drawerToggle.syncState()
    }

    override fun onBackPressed() {
        // Order matters: an open drawer closes first, then a stacked screen is popped, and only
        // with an empty back stack does the default behaviour finish the activity.
        when {
            binding.parent.isDrawerOpen(GravityCompat.START) -> binding.parent.closeDrawer(GravityCompat.START)
            supportFragmentManager.backStackEntryCount > 0 -> supportFragmentManager.popBackStack()
            else -> super.onBackPressed()
        }
    }

    //endregion

    //region menu, toolbar and the interfaces of the hosted screens

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated here; the reference is kept so the show and hide methods below can
        // reach items. They do nothing while the menu is null or an item is absent.
        optionsMenu = menu
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With the drawer indicator off, as after showBackButton, the home button acts as Back.
        if (item.itemId == android.R.id.home && !drawerToggle.isDrawerIndicatorEnabled) {
            onBackPressed()
            return true
        }
        // the search item of a screen that searches (the task groups) opens or closes its search bar
        val content = supportFragmentManager.findFragmentById(R.id.content_frame)
        if (item.itemId == R.id.search && content is SearchCallback) {
            content.openOrCloseSearchBar()
            return true
        }
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    override fun showInfoView(type: DemoData.InfoViewType) {
        // The hints point at the drawer button.
        val anchor = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .firstOrNull { it is ImageButton } ?: toolbar
        App.getDemoData().showInfoForView(this, anchor, type)
    }

    override fun addNewFragment(fragment: Fragment, tag: String, backStack: Boolean, backStackName: String?) {
        val transaction = supportFragmentManager.beginTransaction()
        // The current screen is hidden, not removed, so it keeps its state. If backStack is true,
        // popping restores it; if not, it stays hidden under the new one.
        supportFragmentManager.findFragmentById(R.id.content_frame)?.let { transaction.hide(it) }
        if (backStack) {
            transaction.addToBackStack(backStackName)
        }
        transaction.add(R.id.content_frame, fragment, tag)
        transaction.commit()
    }

    override fun changeSearchIcon(drawableRes: Int) {
        optionsMenu?.findItem(R.id.search)?.setIcon(drawableRes)
    }

    override fun collapseSearch() {
        optionsMenu?.findItem(R.id.search)?.collapseActionView()
    }

    override fun filterMenuVisibility(isVisible: Boolean) {
        optionsMenu?.findItem(R.id.feed_filter)?.isVisible = isVisible
    }

    override fun hideBackButton() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        // Turning the indicator back on restores the drawer icon in place of the Up arrow.
        drawerToggle.isDrawerIndicatorEnabled = true
    }

    override fun showBackButton() {
        drawerToggle.isDrawerIndicatorEnabled = false
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun hideDrawerMenu() {
        // Locking the drawer closed and dropping the indicator leaves the home button to
        // onOptionsItemSelected, which treats it as Back.
        binding.parent.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        drawerToggle.isDrawerIndicatorEnabled = false
    }

    override fun showDrawerMenu() {
        binding.parent.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        drawerToggle.isDrawerIndicatorEnabled = true
    }

    override fun hideNotPossibleMenu() {
        optionsMenu?.findItem(R.id.not_possible)?.isVisible = false
    }

    override fun showNotPossibleMenu() {
        optionsMenu?.findItem(R.id.not_possible)?.isVisible = true
    }

    override fun hideSearchIcon() {
        optionsMenu?.findItem(R.id.search)?.isVisible = false
    }

    override fun showSearchIcon() {
        optionsMenu?.findItem(R.id.search)?.isVisible = true
    }

    override fun setActivityResult(data: Intent) {
        // Only sets the result; the activity stays open.
        setResult(Activity.RESULT_OK, data)
    }

    override fun setAppBarElevationVisibility(visible: Boolean) {
        ViewCompat.setElevation(appBar, if (visible) appBarElevation else 0f)
    }

    override fun setTitleAndSubtitle(title: String, subtitle: String) {
        supportActionBar?.title = title
        supportActionBar?.subtitle = subtitle
    }

    override fun setToolbarStepViewVisibility(isVisible: Boolean) {
        // the main toolbar has no step view
    }

    override fun showSnackMessage(messageRes: Int) {
        showSnackBarMessage(messageRes)
    }

    override fun updatePreviousFragments() {
        // the task list the task was opened from (GroupsFragment adds it as "TaskList")
        (supportFragmentManager.findFragmentByTag(TaskListActivity.TASK_LIST_TAG) as? TaskListFragment)?.clickRefreshButton()
    }

    //endregion

    companion object {
        /** Reports are sending or failed: the main screen opens "My reports". */
        const val ACTION_LOGIN = "ru.solnotor.android.activities.mainactivity.action_login"
        /**
         * These codes must differ from each other and from the GlobalRequestCodes values that
         * onActivityResult matches in the same when.
         */
        private const val PIN_REQUEST_CODE = 222
        private const val LOCATION_PERMISSION_REQUEST_CODE = 223
    }
}
