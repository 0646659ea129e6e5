/*
 * Tells Moxy how to fill SubItemFilterFragment's presenter field. Its single PresenterField
 * creates the instance through the fragment's providePresenter and assigns it after casting to
 * SubItemFilterPresenter.
 */
package ru.solnotor.android.fragments.feed_filter.sub_item_filter

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `SubItemFilterFragment$$PresentersBinder`: moxy.PresenterBinder<SubItemFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SubItemFilterFragment>> {
        return mutableListOf(PresenterBinder())
    }
    
    inner class PresenterBinder : PresenterField<SubItemFilterFragment>("presenter", null, SubItemFilterPresenter::class.java) {
        override fun bind(target: SubItemFilterFragment, presenter: MvpPresenter<*>) {
            // The cast expects the instance created by providePresenter below.
            target.presenter = presenter as SubItemFilterPresenter
        }

        override fun providePresenter(target: SubItemFilterFragment): MvpPresenter<*> {
            return target.providePresenter()
        }
    }
}
