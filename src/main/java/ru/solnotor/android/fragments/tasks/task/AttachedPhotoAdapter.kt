/*
 * Keeps a list of attached photo paths for a RecyclerView, optionally followed by a fake "add
 * photo" tile stored as the pickBtn sentinel string in the same list. Callers using withPick start
 * with clear(true), and addPhoto and removePhoto then keep the tile at the end while fewer than
 * MAX_PHOTOS photos are listed. Taps on a tile or its remove cross go to the ClickListener,
 * throttled to one per second, and getData and getPhotosForGallery return the list without the
 * sentinel.
 */
package ru.solnotor.android.fragments.tasks.task

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.nostra13.universalimageloader.core.DisplayImageOptions
import ru.solnotor.android.App
import ru.solnotor.android.R
import ru.solnotor.android.helpers.extentions.getDp
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setMarginRes
import ru.solnotor.android.helpers.extentions.setVisible

class AttachedPhotoAdapter(private val clickListener: ClickListener, private val fromFeedback: Boolean = false) : RecyclerView.Adapter<AttachedPhotoAdapter.ViewHolder>() {

    private val attachedPhotos: ArrayList<String> = ArrayList()

    /**
     * Shared by every row and by both buttons, so an accepted tap on one photo blocks taps on any
     * other tile or cross for the next 1000 ms.
     */
    private var lastClickTime: Long = 0

    private val displayImageOptions: DisplayImageOptions = App.getRoundedImageOptionsForAttachedPhotos()
    /**
     * Sentinel entry for the add-photo tile; any entry equal to it is drawn as the tile and left
     * out by getData and getPhotosForGallery.
     */
    private val pickBtn = "pick_btn"

    /**
     * Replaces the whole list with the given paths and adds no pick tile of its own.
     */
    fun setData(photos: List<String>) {
        attachedPhotos.clear()
        attachedPhotos.addAll(photos)
        notifyDataSetChanged()
    }

    fun getData(): List<String> {
        return attachedPhotos.filter { it != pickBtn }
    }

    fun getPhotosForGallery(): ArrayList<String> {
        val photos = attachedPhotos.filter { it != pickBtn }
        return convertPhotoPathForGallery(photos)
    }

    fun clear(withPick: Boolean = false) {
        attachedPhotos.clear()
        if (withPick) attachedPhotos.add(pickBtn) //фейковая кнока выбора фото, только отрисовка
        notifyDataSetChanged()
    }

    /**
     * With withPick the last entry must be the tile: it is removed, the photo appended, and the
     * tile re-added only while the count stays under MAX_PHOTOS. Example: 4 photos plus the tile,
     * adding one gives 5 photos and no tile. On an empty list removeLast throws.
     */
    fun addPhoto(photoPath: String, withPick: Boolean = false) {
        if (withPick) {
            attachedPhotos.removeLast() //убираем фейковую кнопку из списка
            attachedPhotos.add(photoPath)
            if (attachedPhotos.size < MAX_PHOTOS) attachedPhotos.add(pickBtn) //добавляем в конец если пикеров надо больще
        }
        else attachedPhotos.add(photoPath)
        notifyDataSetChanged()
    }

    /**
     * Example: from 5 photos and no tile, removing one leaves 4, which equals MAX_PHOTOS - 1, so
     * the tile is appended again at index 4.
     */
    fun removePhoto(photoPath: String, position: Int, withPick: Boolean = false) {
        attachedPhotos.remove(photoPath)
        notifyItemRemoved(position)
        if (withPick && attachedPhotos.size == MAX_PHOTOS - 1 && !attachedPhotos.contains(pickBtn)) {
            attachedPhotos.add(pickBtn)
            notifyItemInserted(attachedPhotos.size - 1)
        }

        // Rebinds every row from the removed position on, because each holder's click listeners
        // keep the position and path they were bound with and the later rows have moved up by one.
        notifyItemRangeChanged(position, attachedPhotos.size)
    }

    override fun getItemCount() : Int {
        return attachedPhotos.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_task_comment_attach_photo, parent, false)
        return ViewHolder(view)
    }

    interface ClickListener {
        fun onClickPhoto(photoPath: String, position: Int) //пользователь кликнул на фото
        fun onClickRemovePhoto(photoPath: String, position: Int) //пользователь кликнул на крестик удаления фото
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        if (attachedPhotos[position] == pickBtn) { //это кнопка добавления фото
            if (attachedPhotos.size > MAX_PHOTOS) { //убираем фейковую кнопку если фоток больше 5 (почему то)
                attachedPhotos.remove(pickBtn)
            }
            else {
                holder.itemView.setVisible(true)
                // The cross is hidden on the tile; the photo branch below shows it again because a
                // recycled holder may last have been the tile.
                holder.btnRemovePhoto.setGone(true)
                holder.photo.setImageResource(R.drawable.ic_attach_screenshot)
            }
        } else { //это обычное фото
            holder.btnRemovePhoto.setVisible(true)
            App.getImageLoader().displayImage("file://" + attachedPhotos[position], holder.photo, displayImageOptions)
        }

        holder.photo.setOnClickListener {
            if (position != RecyclerView.NO_POSITION) {
                val delta = 1000L
                // Drops any tap within 1000 ms of the last accepted one: taps at 0 ms and 600 ms
                // give one callback, and a third at 1200 ms goes through.
                if (SystemClock.elapsedRealtime() - lastClickTime < delta) return@setOnClickListener
                lastClickTime = SystemClock.elapsedRealtime()

                clickListener.onClickPhoto(item, position)
            }
        }
        holder.btnRemovePhoto.setOnClickListener {
            if (position != RecyclerView.NO_POSITION) {
                val delta = 1000L
                if (SystemClock.elapsedRealtime() - lastClickTime < delta) return@setOnClickListener
                lastClickTime = SystemClock.elapsedRealtime()

                clickListener.onClickRemovePhoto(item, position)
            }
        }
    }

    private fun getItem(position: Int): String {
        return attachedPhotos[position]
    }

    /**
     * In fromFeedback mode the photo is 350x450 and the remove button 200x200, each divided by the density (getDp).
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.attached_photo) lateinit var photo: ImageView
        @BindView(R.id.btn_remove_photo) lateinit var btnRemovePhoto: ImageButton
        init {
            // Must run before the size changes below, since it fills photo and btnRemovePhoto
            // through the generated ViewBinding class and reading a lateinit field earlier throws.
            ButterKnife.bind(this, view)

            if (fromFeedback) {
                photo.layoutParams.height = getDp(450)
                photo.layoutParams.width = getDp(350)
                photo.setMarginRes(right = R.dimen.feedback_screenshot_margin, left = R.dimen.feedback_screenshot_margin)

                btnRemovePhoto.layoutParams.height = getDp(200)
                btnRemovePhoto.layoutParams.width = getDp(200)
            }
        }
    }

    private fun convertPhotoPathForGallery(photos: List<String>): ArrayList<String> {
        val photosForGallery: ArrayList<String> = ArrayList()
        photos.forEach {
            photosForGallery.add("file://${it}")
        }

        return photosForGallery
    }

    companion object {
        /**
         * addPhoto and removePhoto add the pick tile only while fewer real photos than this are
         * listed.
         */
        const val MAX_PHOTOS = 5
    }
}
