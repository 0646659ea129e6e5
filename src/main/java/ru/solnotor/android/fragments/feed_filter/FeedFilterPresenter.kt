/*
 * Moxy presenter for FeedFilterView that declares no members of its own.
 */
package ru.solnotor.android.fragments.feed_filter

import moxy.MvpPresenter

class FeedFilterPresenter : MvpPresenter<FeedFilterView>() {

}
