/*
 * Lets a task travel between Android components as a Parcel. writeToParcel writes the fields in
 * one fixed order, and CREATOR reads them back in that same order into the constructor. Nullable
 * numbers, the deadline and the two path lists go through writeValue/readValue, which also record
 * null. Booleans are written as the ints 1 and 0.
 */
package ru.solnotor.android.models.tasks

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime

/**
 * A task made from a questionnaire question during a visit. It is kept in the local task table
 * until the visit's report is sent, then created on the server in bulk. photos holds file paths,
 * files holds content URIs. A deadline given as startDateTime is the task's deadline.
 */
class TaskEntity(
    val type: TaskType,
    val reportId: Long? = null,
    val questionId: Int,
    val questionaryId: Int,
    val locationId: Int?,
    val description: String,
    val executorId: Int?,
    startDateTime: DateTime? = null,
    val deadline: DateTime? = startDateTime,
    val isEnabled: Boolean = true,
    val photos: List<String>?,
    val files: List<String>?,
    val checkinId: Int? = null,
    val inChecklist: Boolean = false
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel. If a field is added or
     * moved in only one of them, every later read lands on the wrong field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeValue(reportId)
        dest.writeInt(questionId)
        dest.writeInt(questionaryId)
        dest.writeValue(locationId)
        dest.writeString(description)
        dest.writeValue(executorId)
        // Only deadline is written, because startDateTime is not stored and only serves as the
        // default for deadline. On read, deadline is passed by name, so startDateTime stays null.
        dest.writeValue(deadline)
        // isEnabled is written as 1 or 0 and read back as "== 1". Any other int would read as
        // false.
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeValue(photos)
        dest.writeValue(files)
        dest.writeValue(checkinId)
        dest.writeInt(if (inChecklist) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskEntity> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(p: Parcel): TaskEntity {
                // TaskEntity's class loader is handed to readValue so it can rebuild the classes
                // of the values, such as DateTime and the lists.
                val loader = TaskEntity::class.java.classLoader
                return TaskEntity(
                    type = TaskType.valueOf(p.readString()!!),
                    reportId = p.readValue(loader) as Long?,
                    questionId = p.readInt(),
                    questionaryId = p.readInt(),
                    locationId = p.readValue(loader) as Int?,
                    description = p.readString()!!,
                    executorId = p.readValue(loader) as Int?,
                    deadline = p.readValue(loader) as DateTime?,
                    isEnabled = p.readInt() == 1,
                    photos = p.readValue(loader) as List<String>?,
                    files = p.readValue(loader) as List<String>?,
                    checkinId = p.readValue(loader) as Int?,
                    inChecklist = p.readInt() == 1
                )
            }

            // Parcelable arrays are built with empty slots that the framework fills afterwards.
            override fun newArray(size: Int) = arrayOfNulls<TaskEntity>(size)
        }
    }
}
