/*
 * Describes a task and carries it between screens as a Parcelable, while the SerializedName keys
 * map its properties to JSON names for Gson. The private Parcel constructor reads the fields by
 * position, in exactly the order writeToParcel writes them. The nested TaskPhoto and TaskFile
 * lists go through their own CREATORs. Nullable numbers and the DateTime fields use writeValue
 * with the private read() helper, which can carry null. Non-null strings use writeString and are
 * read back with !!.
 */
package ru.solnotor.android.models.tasks

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import org.joda.time.DateTime

/**
 * A task of a task group, as the task list and the task screen show it. It travels to the task
 * screen in a Bundle. The report fields link answer, photo and report tasks to their feed item.
 */
data class Task(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: String,
    @SerializedName("lenta_item_id") val lentaItemId: Long?,
    @SerializedName("questionary_id") val questionaryId: Long?,
    @SerializedName("report_photo_id") val reportPhotoId: Long?,
    @SerializedName("report_photo_preview") val reportPhotoPreview: String?,
    @SerializedName("report_title") val reportTitle: String?,
    @SerializedName("answer_title") val answerTitle: String?,
    @SerializedName("answer") val answer: String?,
    @SerializedName("executor_id") val executorId: Long?,
    @SerializedName("executor_name") val executorName: String?,
    @SerializedName("executor_rank") val executorRank: String?,
    @SerializedName("answer_screen") val answerScreen: String?,
    @SerializedName("answer_step") val answerStep: String?,
    @SerializedName("photos") val photos: List<TaskPhoto>?,
    @SerializedName("files") val files: List<TaskFile>?,
    @SerializedName("description") val description: String,
    @SerializedName("deadline_date") val deadLineDate: DateTime?,
    @SerializedName("created_at") val createdAt: DateTime,
    @SerializedName("status") val status: String,
    @SerializedName("creator_id") val creatorId: Long,
    @SerializedName("creator_name") val creatorName: String,
    @SerializedName("creator_rank") val creatorRank: String,
    @SerializedName("performer_id") val performerId: Long?,
    @SerializedName("performer_name") val performerName: String?,
    @SerializedName("performer_rank") val performerRank: String?,
    @SerializedName("location_id") val locationId: Int,
    @SerializedName("lon") val long: Float,
    @SerializedName("lat") val lat: Float,
    @SerializedName("performed_at") val performedAt: DateTime?,
    @SerializedName("message_count") val messageCount: Int
) : Parcelable {

    // Arguments are evaluated left to right, so their order must match writeToParcel field for
    // field. Each p.read() call takes its type from the parameter it fills: for lentaItemId, a
    // null written by writeValue comes back as null, and a Long comes back as a Long. The !! calls
    // on type, description, createdAt, status, creatorName and creatorRank throw
    // NullPointerException if that slot holds null. writeToParcel never writes null there, because
    // those properties are non-null.
    private constructor(p: Parcel) : this(
        p.readInt(), p.readString()!!, p.read(), p.read(), p.read(), p.readString(), p.readString(),
        p.readString(), p.readString(), p.read(), p.readString(), p.readString(), p.readString(),
        p.readString(), p.createTypedArrayList(TaskPhoto.CREATOR), p.createTypedArrayList(TaskFile.CREATOR),
        p.readString()!!, p.read(), p.read()!!, p.readString()!!, p.readLong(), p.readString()!!,
        p.readString()!!, p.read(), p.readString(), p.readString(), p.readInt(), p.readFloat(),
        p.readFloat(), p.read(), p.readInt()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(type)
        // writeValue adds a type tag before the value, so a null Long stays null instead of having
        // to become a number, as writeLong would require.
        dest.writeValue(lentaItemId)
        dest.writeValue(questionaryId)
        dest.writeValue(reportPhotoId)
        dest.writeString(reportPhotoPreview)
        dest.writeString(reportTitle)
        dest.writeString(answerTitle)
        dest.writeString(answer)
        dest.writeValue(executorId)
        dest.writeString(executorName)
        dest.writeString(executorRank)
        dest.writeString(answerScreen)
        dest.writeString(answerStep)
        // A null list is written as -1 and comes back as null from createTypedArrayList; an empty
        // list comes back empty.
        dest.writeTypedList(photos)
        dest.writeTypedList(files)
        dest.writeString(description)
        // writeValue stores a Joda DateTime as a Serializable, since it is not one of the types
        // Parcel writes directly.
        dest.writeValue(deadLineDate)
        dest.writeValue(createdAt)
        dest.writeString(status)
        dest.writeLong(creatorId)
        dest.writeString(creatorName)
        dest.writeString(creatorRank)
        dest.writeValue(performerId)
        dest.writeString(performerName)
        dest.writeString(performerRank)
        dest.writeInt(locationId)
        // long holds the lon key; it is written before lat, and the constructor reads both with
        // readFloat in that same order.
        dest.writeFloat(long)
        dest.writeFloat(lat)
        dest.writeValue(performedAt)
        dest.writeInt(messageCount)
    }

    override fun describeContents() = 0

    /**
     * A photo attached to a task or a comment: the full picture and its preview.
     */
    data class TaskPhoto(
        @SerializedName("link") val link: String,
        @SerializedName("thumb_link") val thumbLink: String?
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(link)
            dest.writeString(thumbLink)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TaskPhoto> {
                // link is read with !! because it is non-null; thumbLink may come back null.
                override fun createFromParcel(p: Parcel) = TaskPhoto(p.readString()!!, p.readString())
                override fun newArray(size: Int) = arrayOfNulls<TaskPhoto>(size)
            }
        }
    }

    /**
     * A file attached to a task or a comment; size is in bytes.
     */
    data class TaskFile(
        @SerializedName("name") val name: String,
        @SerializedName("size") val size: Long,
        @SerializedName("link") val link: String
    ) : Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeLong(size)
            dest.writeString(link)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TaskFile> {
                // name and link are non-null and read with !!; size sits between them as a long,
                // matching writeToParcel.
                override fun createFromParcel(p: Parcel) = TaskFile(p.readString()!!, p.readLong(), p.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<TaskFile>(size)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Task> {
            override fun createFromParcel(p: Parcel) = Task(p)
            override fun newArray(size: Int) = arrayOfNulls<Task>(size)
        }

        /**
         * readValue returns Any?. The unchecked cast lets one helper serve both the Long? and the
         * DateTime? parameters, and it holds only while each slot contains the type its parameter
         * expects.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> Parcel.read(): T? = readValue(Task::class.java.classLoader) as T?
    }
}
