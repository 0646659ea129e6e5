/*
 * Contract the host activity must fulfil for fragments in this package: navigation, toolbar title,
 * search, menus, back button and result reporting. CreateGroupFragment calls only
 * setTitleAndSubtitle, collapseSearch and addNewFragment.
 */
package ru.solnotor.android.fragments.tasks.create_group

import android.content.Intent

import androidx.fragment.app.Fragment

interface FragmentInterface {
	/**
	 * backStackName defaults to null when callers omit it.
	 */
	fun addNewFragment(fragment: Fragment, tag: String, backStack: Boolean, backStackName: String? = null)
	fun changeSearchIcon(drawableRes: Int)
	fun collapseSearch()
	fun filterMenuVisibility(isVisible: Boolean)
	fun hideBackButton()
	fun hideDrawerMenu()
	fun hideNotPossibleMenu()
	fun hideSearchIcon()
	fun setActivityResult(data: Intent)
	fun setAppBarElevationVisibility(visible: Boolean)
	fun setTitleAndSubtitle(title: String, subtitle: String)
	fun setToolbarStepViewVisibility(isVisible: Boolean)
	fun showBackButton()
	fun showDrawerMenu()
	fun showNotPossibleMenu()
	fun showSearchIcon()
	fun showSnackMessage(messageRes: Int)
	fun updatePreviousFragments()
}
