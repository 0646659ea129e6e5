/*
 * Opens a date dialog seeded from the calendar field. It then either opens a 24-hour time dialog
 * or writes the date straight into calendar, and passes the picker to callback. Days before today
 * are blocked through minDate. On today's date, a time earlier than now shows a warning toast
 * instead of being saved. The optional neutral button passes null to callback to signal clearing,
 * and showTime skips the date step and keeps the calendar's current date.
 */
package ru.solnotor.android.helpers

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

import java.util.Calendar
import java.util.TimeZone

import ru.solnotor.android.R
import ru.solnotor.android.helpers.dialogs.MstTimePickerDialog

/**
 * Хелпер для выбора даты и времени.
 */
class DateTimePicker(
    val context: Context,
    var pickTime: Boolean = false,
    val removeButtonVisible: Boolean = false,
    var calendar: Calendar = Calendar.getInstance(TimeZone.getDefault()),
    var callback: (DateTimePicker?) -> Unit
) {

    fun show() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        val dialog = DatePickerDialog(
            context,
            R.style.AppTheme_DatePickerDialog,
            { _, year, month, dayOfMonth ->
                val currentDay = isCurrentDay(month, dayOfMonth) && org.joda.time.DateTime.now().year().get() == year

                if (pickTime) {
                    MstTimePickerDialog(context,
                        { _, hour, minute ->
                            if (currentDay && (org.joda.time.DateTime.now().hourOfDay().get() > hour || (org.joda.time.DateTime.now().hourOfDay().get() == hour && org.joda.time.DateTime.now().minuteOfHour().get() > minute)))
                                // Reached only when the day is today and the hour is earlier, or
                                // the hour is the same with an earlier minute; for example, at
                                // 14:30, picking 14:10 warns and leaves calendar unchanged.
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.task_deadline_past_time_warning),
                                    Toast.LENGTH_SHORT
                                ).show()
                            else {
                                // Only year, month, day, hour and minute are set, so seconds keep
                                // the value the calendar already held.
                                calendar.set(year, month, dayOfMonth, hour, minute)
                                callback(this)
                            }
                        }, hour, minute, true, currentDay
                    ).show()
                } else {
                    calendar.set(year, month, dayOfMonth)
                    callback(this)
                }
            }, year, month, day
        )

        if (removeButtonVisible) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.clear)) { _, _ -> callback(null) }
        }

        // minDate is the current instant, so only earlier days are blocked; the same-day time
        // check above covers today.
        dialog.datePicker.minDate = System.currentTimeMillis()

        dialog.show()
    }

    private fun isCurrentDay(month: Int, dayOfMonth: Int): Boolean {
        return org.joda.time.DateTime.now().dayOfMonth().get() == dayOfMonth
                && org.joda.time.DateTime.now().monthOfYear().get() == month + 1
    }

    fun showTime() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        TimePickerDialog(
            context, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute)
                callback(this)
            }, hour, minute, true
        ).show()
    }
}
