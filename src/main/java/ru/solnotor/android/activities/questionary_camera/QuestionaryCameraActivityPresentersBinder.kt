/*
 * Supplies Moxy with the single presenter field of QuestionaryCameraActivity. Moxy creates the
 * presenter through the activity's providePresenter and assigns it to the activity's presenter
 * property.
 */
package ru.solnotor.android.activities.questionary_camera

import moxy.MvpPresenter
import moxy.presenter.PresenterField

class `QuestionaryCameraActivity$$PresentersBinder` : moxy.PresenterBinder<QuestionaryCameraActivity>() {
    override fun getPresenterFields(): List<PresenterField<in QuestionaryCameraActivity>> {
        val presenters: MutableList<PresenterField<in QuestionaryCameraActivity>> = ArrayList(1)
        presenters.add(PresenterBinder())
        return presenters
    }

    inner class PresenterBinder
        : PresenterField<QuestionaryCameraActivity>("presenter", null, QuestionaryCameraPresenter::class.java) {

        override fun bind(target: QuestionaryCameraActivity, presenter: MvpPresenter<*>) {
            // The cast holds because this field declares QuestionaryCameraPresenter as its
            // presenter class.
            target.presenter = presenter as QuestionaryCameraPresenter
        }

        override fun providePresenter(delegateTag: QuestionaryCameraActivity): MvpPresenter<*> {
            return delegateTag.providePresenter()
        }
    }
}
