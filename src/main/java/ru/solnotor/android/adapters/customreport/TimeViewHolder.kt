/*
 * Lets a questionnaire row take a time answer through a picker dialog. A click opens a 24-hour
 * picker seeded with the current hour and minute. The chosen time is stored in dateTime, shown on
 * the label and saved as a formatted answer string, and the question count is refreshed. Binding
 * from a stored question parses its value back into a DateTime, and an unparseable value is
 * treated as unanswered.
 */
package ru.solnotor.android.adapters.customreport

import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView

import butterknife.BindView

import org.joda.time.DateTime

import ru.solnotor.android.R
import ru.solnotor.android.fragments.customreport.QuestionaryScreenFragment
import ru.solnotor.android.helpers.DateHelper
import ru.solnotor.android.helpers.SingleClickListener
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.logs.Logger
import ru.solnotor.android.models.customreport.CustomQuestion

private class TimeViewHolder(
        val view: View, val fragment: QuestionaryScreenFragment?, val readOnly: Boolean
) : NonEditableViewHolder(view, fragment, readOnly) {

    @BindView(R.id.label_date)
    lateinit var labelDate: TextView
    private var dateTime: DateTime? = null

    /**
     * The new time is the current moment with only hour and minute replaced, so the date, seconds
     * and milliseconds come from when the user confirms. For example, picking 14:05 at 09:30:12
     * gives today at 14:05:12.
     */
    private val timePickerDialogListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        val time = DateTime()
                .withHourOfDay(hour)
                .withMinuteOfHour(minute)
        dateTime = time
        updateUI(time)
        saveAnswer(time?.let { DateHelper.toQuestionAnswerTime(it) })
        updateQuestionCount()
    }

    init {
        labelDate.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                if (isReadOnly) {
                    showEntrancePhotoMessage()
                } else {
                    val timePickerDialog = timePickerDialog()
                    timePickerDialog.show()
                }
            }
        })
    }

    override fun bindValue(
            providedValue: String?,
            valueView: TextView?,
            customQuestion: CustomQuestion?,
            dimenView: TextView?
    ) {
        valueView?.text = providedValue ?: ""
        dimenView?.setGone(true)
    }

    override fun bindAnswerValue(question: CustomQuestion?) {
        // Any parse exception is logged and turned into null, so a malformed stored value resets
        // the row to the default background instead of failing the bind.
        val time = try {
            question?.value?.let { DateHelper.parseTimeTypeQuestionAnswer(it) }
        } catch (e: Exception) {
            Logger.warn(javaClass, "невозможно преобразовать ответ в время: ${question?.value}")
            null
        }
        dateTime = time
        updateUI(time)
    }

    private fun timePickerDialog(): TimePickerDialog {
        val now = DateTime.now()
        // The final true selects 24-hour mode.
        return TimePickerDialog(fragment?.requireContext(), timePickerDialogListener, now.hourOfDay, now.minuteOfHour, true)
    }

    /**
     * A null time clears the label and sets the unanswered background colour.
     */
    private fun updateUI(dateTime: DateTime?) {
        dateTime?.let {
            labelDate.text = DateHelper.toQuestionAnswerTime(it)
            setBackgroundColor(R.color.answered_ok_question_color)
        } ?: run {
            labelDate.text = null
            setBackgroundColor(R.color.answered_default_question_color)
        }
    }
}
