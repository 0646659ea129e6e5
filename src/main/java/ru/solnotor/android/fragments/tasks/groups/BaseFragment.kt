package ru.solnotor.android.fragments.tasks.groups

import moxy.MvpAppCompatFragment

/**
 * Base of GroupsFragment (through Hilt_GroupsFragment): a Moxy fragment, so that the group list's
 * @InjectPresenter field is bound by GroupsFragment$$PresentersBinder.
 */
abstract class BaseFragment : MvpAppCompatFragment()
