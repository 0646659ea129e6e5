/*
 * Shows a photo-type question's answer as plain text and hides the dimension label. It keeps no
 * answer state of its own: answers stored on the question are not bound here, and focus requests
 * go to a hidden stub edit field.
 */
package ru.solnotor.android.adapters.customreport

import android.view.View
import android.widget.EditText
import android.widget.TextView

import butterknife.BindView

import ru.solnotor.android.R
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment
import ru.solnotor.android.models.customreport.CustomQuestion

class PhotoTypeViewHolder(val view: View, val fragment: QuestionaryScreenFragment, val readOnly: Boolean) :
    BaseQuestionViewHolder(view, fragment, readOnly) {
    @BindView(R.id.stub_edit)
    lateinit var stubEdit: EditText

    override fun requestFocus() {
        stubEdit.requestFocus()
    }

    override fun bindValue(
        providedValue: String?,
        valueView: TextView?,
        customQuestion: CustomQuestion?,
        dimenView: TextView?
    ) {
        dimenView?.visibility = View.GONE
        valueView?.text = providedValue
    }

    /**
     * This is empty, so an answer stored on the question is never pushed into this row's views.
     */
    override fun bindAnswerValue(question: CustomQuestion?) {}
}
