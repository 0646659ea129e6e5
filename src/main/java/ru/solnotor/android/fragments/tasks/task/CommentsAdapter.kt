/*
 * Feeds a RecyclerView with a task's comment history, which holds two kinds of rows: user messages
 * and status changes. The comment's type string selects a view type, that view type selects a
 * holder, and the holder's class selects the bind routine. A message row shows an initials avatar,
 * the author, the date or a send-error marker, text, up to five photos and up to two file links. A
 * status row shows the new status, its date and the author. One list backs the adapter. setData,
 * addComment, removeComment and setErrorToComment change it and then notify the RecyclerView. One
 * click timestamp, shared by all rows, debounces message clicks.
 */
package ru.solnotor.android.fragments.tasks.task

import android.graphics.drawable.GradientDrawable
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.nostra13.universalimageloader.core.DisplayImageOptions
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.databinding.LayoutItemTaskStatusCommentBinding
import ru.solnotor.android.fragments.GallerySlideShowFragment
import ru.solnotor.android.helpers.DateHelper
import ru.solnotor.android.helpers.PersonInitials
import ru.solnotor.android.helpers.Userpic
import ru.solnotor.android.helpers.extentions.openWebPage
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.helpers.tasks.TaskStatusHelper
import ru.solnotor.android.models.tasks.Comment

/**
 * gradientColors is the palette Userpic picks avatar colours from. activity supplies the fragment
 * manager for the gallery, the colour resources and the context for opening file links.
 */
class CommentsAdapter(
    private val activity: FragmentActivity,
    private val clickListener: ClickListener,
    private val gradientColors: IntArray
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The only backing list. Positions passed in by the RecyclerView index straight into it.
     */
    private var taskComments = ArrayList<Comment>()
    private var displayImageOptions: DisplayImageOptions = App.getRoundedImageOptionsForAttachedPhotos()
    /**
     * Shared by every row, so the debounce covers the whole adapter: a click on any row within
     * 1000 ms of the last accepted click on any row is ignored.
     */
    private var lastClickTime: Long = 0

    /**
     * The comments are added into the adapter's own list, so later changes to the passed list are
     * not seen until setData is called again.
     */
    fun setData(comments: List<Comment>) {
        taskComments.clear()
        taskComments.addAll(comments)
        notifyDataSetChanged()
    }

    /**
     * Duplicates are found through Comment equality and skipped with no notification. A new
     * comment is appended, so its index is the old size: with 3 items, it is inserted at 3.
     */
    fun addComment(comment: Comment) {
        if (!taskComments.contains(comment)) {
            taskComments.add(comment)
            notifyItemInserted(taskComments.size - 1)
        }
    }

    /**
     * Removes the first equal comment, if there is one, and redraws every row even when nothing
     * was removed.
     */
    fun removeComment(comment: Comment) {
        taskComments.remove(comment)
        notifyDataSetChanged()
    }

    /**
     * Matches by id rather than by equality, so a copy of a stored comment still marks the stored
     * one. Only the first match is flagged, and when nothing matches no redraw happens.
     */
    fun setErrorToComment(comment: Comment) {
        val commentWithError = taskComments.filter { it.id == comment.id }
        if (commentWithError.isNotEmpty()) {
            commentWithError.first().hasError = true
            notifyDataSetChanged()
        }
    }

    /**
     * Counts only user messages. Status rows, and comments of any other type, are left out even
     * though the other types are drawn as messages.
     */
    fun getOnlyCommentsCount(): Int {
        return taskComments.filter { it.type == USER_MESSAGE }.size
    }

    override fun getItemCount(): Int {
        return taskComments.size
    }

    /**
     * Unknown view types get the message layout too, matching the fallback in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            STATUS_VIEW_TYPE -> StatusViewHolder.from(parent)
            MESSAGE_VIEW_TYPE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_task_comment, parent, false)
                MessageViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_task_comment, parent, false)
                MessageViewHolder(view)
            }
        }
    }

    /**
     * Any type string other than the two constants is shown as a message row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (taskComments[position].type) {
            USER_MESSAGE -> {
                MESSAGE_VIEW_TYPE
            }
            STATUS_MESSAGE -> {
                STATUS_VIEW_TYPE
            }
            else -> MESSAGE_VIEW_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MessageViewHolder -> {
                bindMessage(holder, position)
            }
            is StatusViewHolder -> {
                bindStatus(holder, position)
            }
        }
    }

    /**
     * Holders are reused, so every part that is shown for one comment has to be hidden again for
     * the next comment that lacks it.
     */
    private fun bindMessage(holder: MessageViewHolder, position: Int) {
        val comment = getItem(position)
        //для инициалов
        val initials = PersonInitials(taskComments[position].creatorName).initials
        holder.initials.text = initials

        // mutate gives this row's background its own drawable state, so setting the colours does
        // not repaint other rows that share the same background drawable.
        val background = holder.initials.background as GradientDrawable
        background.mutate()
        background.colors = Userpic(gradientColors).getColors(initials)

        // A failed send shows the error marker in the date's place.
        if (taskComments[position].hasError) {
            holder.error.visibility = VISIBLE
            holder.createDate.visibility = GONE
        } else {
            holder.error.visibility = GONE
            holder.createDate.visibility = VISIBLE
        }

        //для имени
        holder.creatorName.text = taskComments[position].creatorName
        //для даты
        holder.createDate.text = DateHelper.getTaskTimeString(taskComments[position].createdAt)
        //для сообщения
        if (!taskComments[position].text.isNullOrEmpty()) {
            holder.message.visibility = VISIBLE
            holder.message.text = taskComments[position].text
        } else {
            holder.message.visibility = GONE
        }
        if (taskComments[position].photos.size > 0) {
            holder.photosContainer.visibility = VISIBLE
            // All five photo views are hidden first, then one is shown for each photo. With 2
            // photos, photo1 and photo2 are visible and photo3 to photo5 stay invisible, even if a
            // reused row had shown them before.
            hideImageViews(holder.photos)
            // Offline messages carry local file paths, which get a "file://" prefix before going to
            // the image loader and the gallery. Other messages use their paths as they are.
            val photos: ArrayList<String> = if (taskComments[position].isOfflineMessage) {
                convertPhotoPathForGallery(taskComments[position].photos)
            } else {
                taskComments[position].photos
            }

            // Photo i goes to the i-th image view, and that view opens the gallery on the same
            // list starting at index i.
            for (i in 0 until taskComments[position].photos.size) {
                holder.photos[i].visibility = VISIBLE
                App.getImageLoader().displayImage(photos[i], holder.photos[i], displayImageOptions)
                holder.photos[i].setOnClickListener {
                    GallerySlideShowFragment.showGallery(activity.supportFragmentManager, photos, i)
                }
            }
        } else {
            holder.photosContainer.visibility = GONE
        }
        // With no files the group is hidden. With one file only the first link shows. With two
        // files the first and last entries fill the two links.
        when (comment.files.size) {
            0 -> {
                holder.filesGroup.setGone(true)
            }
            1 -> {
                holder.filesGroup.setVisible(true)
                holder.file1.setVisible(true)
                holder.file2.setGone(true)
                holder.file1.text = comment.files.first().name
                holder.file1.setOnClickListener { openWebPage(activity, comment.files.first().link) }
            }
            2 -> {
                holder.filesGroup.setVisible(true)
                holder.file1.setVisible(true)
                holder.file2.setVisible(true)
                holder.file1.text = comment.files.first().name
                holder.file2.text = comment.files.last().name
                holder.file1.setOnClickListener { openWebPage(activity, comment.files.first().link) }
                holder.file2.setOnClickListener { openWebPage(activity, comment.files.last().link) }
            }
        }
        // Debounced using elapsedRealtime, which keeps counting even when the wall clock changes.
        // If the last accepted click was at 5000 ms, a click at 5600 ms is dropped and one at 6000
        // ms goes through. The position checked is the one captured when the row was bound.
        holder.itemView.setOnClickListener {
            if (position == RecyclerView.NO_POSITION || SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onCommentClick(comment)
        }
    }

    /**
     * The status text comes from the comment's afterStatus. It is red for an overdue status and
     * dark grey for any other. The comment's creator is shown in the executor field.
     */
    private fun bindStatus(holder: StatusViewHolder, position: Int) {
        val comment = getItem(position)
        holder.viewBinding.apply {
            status.text = TaskStatusHelper.getStatusText(comment.afterStatus, activity, true)
            // TaskFragment.OVERDUE is the only status that gets the warning colour.
            val statusColor = if (comment.afterStatus == TaskFragment.OVERDUE) {
                ContextCompat.getColor(activity, R.color.pin_red)
            } else {
                ContextCompat.getColor(activity, R.color.basic_grey_dark)
            }
            status.setTextColor(statusColor)
            date.text = DateHelper.getTaskTimeString(comment.createdAt)
            executorName.text = comment.creatorName
        }
    }

    private fun convertPhotoPathForGallery(photos: ArrayList<String>): ArrayList<String> {
        val filesForGallery = ArrayList<String>()
        photos.forEach { path ->
            filesForGallery.add("file://$path")
        }
        return filesForGallery
    }

    /**
     * INVISIBLE, not GONE, so hidden photo slots keep their place in the layout.
     */
    private fun hideImageViews(imageViews: List<ImageView>) {
        imageViews.forEach { imageView ->
            imageView.visibility = INVISIBLE
        }
    }

    private fun getItem(position: Int): Comment {
        return taskComments[position]
    }

    /**
     * The views are filled in init, so they are ready before the first bind.
     */
    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.initials) lateinit var initials: TextView
        @BindView(R.id.creator_name) lateinit var creatorName: TextView
        @BindView(R.id.creator_rank) lateinit var creatorRank: TextView
        @BindView(R.id.create_date) lateinit var createDate: TextView
        @BindView(R.id.message) lateinit var message: TextView
        @BindView(R.id.error_sending_message) lateinit var error: LinearLayout
        @BindView(R.id.photos_container) lateinit var photosContainer: ConstraintLayout
        @BindView(R.id.photo_1) lateinit var photo1: ImageView
        @BindView(R.id.photo_2) lateinit var photo2: ImageView
        @BindView(R.id.photo_3) lateinit var photo3: ImageView
        @BindView(R.id.photo_4) lateinit var photo4: ImageView
        @BindView(R.id.photo_5) lateinit var photo5: ImageView
        @BindView(R.id.task_files_group) lateinit var filesGroup: Group
        @BindView(R.id.file_1) lateinit var file1: TextView
        @BindView(R.id.file_2) lateinit var file2: TextView

        var photos: List<ImageView>
        init {
            // bind has to come first, because building the photos list reads the lateinit photo
            // fields, and reading them unset would throw.
            ButterKnife.bind(this, itemView)
            // The order photo1 to photo5 makes index i in bindMessage mean the (i+1)-th photo
            // slot.
            photos = mutableListOf(photo1, photo2, photo3, photo4, photo5)
        }
    }

    /**
     * The private constructor forces every instance to come through from, which inflates the view
     * binding.
     */
    private class StatusViewHolder private constructor(
        var viewBinding: LayoutItemTaskStatusCommentBinding
    ) : RecyclerView.ViewHolder(viewBinding.root) {
        companion object {
            fun from(parent: ViewGroup): StatusViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // attachToParent is false because the RecyclerView adds the row to the parent
                // itself.
                val binding = LayoutItemTaskStatusCommentBinding.inflate(layoutInflater, parent, false)
                return StatusViewHolder(binding)
            }
        }

    }
    interface ClickListener {
        fun onCommentClick(comment: Comment)
    }

    /**
     * The ints are view types. The strings are the comment type values that getItemViewType and
     * getOnlyCommentsCount compare against.
     */
    companion object {
        private const val MESSAGE_VIEW_TYPE = 0
        private const val STATUS_VIEW_TYPE = 1
        private const val USER_MESSAGE = "user_message"
        private const val STATUS_MESSAGE = "status_update"
    }
}
