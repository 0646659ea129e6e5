/*
 * Keeps a time picker open while, on the current day, the chosen time is earlier than now, but
 * lets the cancel button close it: time changes set a past-time flag, clicks record whether cancel
 * was pressed, and dismiss checks both.
 */
package ru.solnotor.android.helpers.dialogs

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.widget.TimePicker

import org.joda.time.DateTime

/**
 * Время в прошлом нельзя установить
 */
class MstTimePickerDialog(
    context: Context,
    listener: TimePickerDialog.OnTimeSetListener,
    startHour: Int,
    startMinute: Int,
    format: Boolean,
    private val isCurrentDay: Boolean
) : TimePickerDialog(context, listener, startHour, startMinute, format) {

    private var isCancelClick = false
    private var isPastTime = false

    override fun onTimeChanged(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // Compares minutes since midnight: at 14:30 (870), choosing 14:15 (855) counts as past,
        // while choosing 14:30 itself does not.
        isPastTime =
            isCurrentDay && DateTime.now().minuteOfDay().get() > hourOfDay * 60 + minute
    }

    override fun dismiss() {
        if (!isPastTime || isCancelClick) super.dismiss()
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        isCancelClick = which == CANCEL_BUTTON_INDEX
        super.onClick(dialog, which)
    }

    companion object {
        private const val CANCEL_BUTTON_INDEX = -2
    }
}
