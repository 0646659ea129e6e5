/*
 * Shows captured photos in a recycler list, newest first, with a spinner row standing in for a
 * photo still being taken. Callers add a placeholder with addLoadingPhoto, then addPhoto fills the
 * first placeholder in place, or inserts at the top when none exists. Rows route taps on the photo
 * and its remove button to the click listener, sharing one one-second debounce. The same list also
 * feeds the order module, the gallery and plain path lists through conversions.
 */
package ru.solnotor.android.activities.questionary_camera

import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import ru.solnotor.android.App
import ru.solnotor.android.databinding.CapturedPhotoItemBinding
import ru.solnotor.android.helpers.DateTimeSynchronizer
import ru.solnotor.android.helpers.extentions.setGone
import ru.solnotor.android.helpers.extentions.setVisible
import ru.solnotor.android.models.AttachedPhoto
import ru.solnotor.android.models.PhotoState

class CapturedPhotoAdapter(private val clickListener: ClickListener) : RecyclerView.Adapter<CapturedPhotoAdapter.ViewHolder>() {

    /**
     * Backing list in display order, index 0 being the top row.
     */
    private val attachedPhotos = arrayListOf<AttachedPhoto>()
    private var displayImageOptions: DisplayImageOptions = App.getRoundedImageOptionsForAttachedPhotos()
    /**
     * Time of the last accepted tap on any row, shared by both buttons.
     */
    private var lastClickTime = 0L

    fun setData(photos: List<AttachedPhoto>) {
        attachedPhotos.clear()
        attachedPhotos.addAll(photos)
        notifyDataSetChanged()
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the notify calls.
     */
    val data: ArrayList<AttachedPhoto> get() = attachedPhotos

    val photos: ArrayList<MultiPhotoItem> get() {
        return ArrayList(this.attachedPhotos.map { MultiPhotoItem(it.photoPath, it.createdAt) })
    }

    fun getPhotoPaths(): List<String> {
        return this.attachedPhotos.map { it.photoPath }
    }

    val photosForGallery: ArrayList<String> get() {
        return convertPhotoPathForGallery(this.attachedPhotos)
    }

    fun clear() {
        attachedPhotos.clear()
        notifyDataSetChanged()
    }

    /**
     * Only the first placeholder is filled, and it keeps its own creation time since just path and
     * state are copied. Example: with rows [loading, A], the new photo lands at index 0 and only
     * that row rebinds.
     */
    fun addPhoto(photo: AttachedPhoto) {
        val loadingState = attachedPhotos.filter { it.loadingState == PhotoState.IsLoading }
        if (loadingState.isNotEmpty()) {
            loadingState.first().photoPath = photo.photoPath
            loadingState.first().loadingState = photo.loadingState

            notifyItemChanged(attachedPhotos.indexOfFirst { it === loadingState.first() })
        } else {
            attachedPhotos.add(0, photo)

            notifyItemInserted(0)
            // Rebinds the shifted rows so their click handlers get new positions; with four items
            // after the insert this rebinds positions 1 to 3.
            notifyItemRangeChanged(1, itemCount - 1)
        }
    }

    fun addLoadingPhoto() {
        attachedPhotos.add(0, AttachedPhoto("", PhotoState.IsLoading, DateTimeSynchronizer.now()))

        notifyItemInserted(0)
        notifyItemRangeChanged(1, itemCount - 1)
    }

    /**
     * Removes the first item with a matching path but notifies at the caller's position, so the
     * two must agree; an unknown path does nothing. Example: five items, remove at 2, then
     * positions 2 and 3 of the four left rebind.
     */
    fun removePhoto(photoPath: String, position: Int) {
        val photoToDelete = attachedPhotos.firstOrNull { it.photoPath == photoPath } ?: return

        attachedPhotos.remove(photoToDelete)

        notifyItemRemoved(position)
        notifyItemRangeChanged(position, itemCount - position)
    }

    override fun getItemCount(): Int = attachedPhotos.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewBinding = CapturedPhotoItemBinding.inflate(inflater, parent, false)
        return ViewHolder(viewBinding)
    }


    /**
     * Placeholders get a blank, disabled image and a spinner with no remove button; real photos
     * load from their file path through the shared image loader.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.loadingState == PhotoState.IsLoading) {
            holder.viewBinding.attachedPhoto.setImageDrawable(null)
            holder.viewBinding.btnRemovePhoto.setGone(true)
            holder.viewBinding.loadingPhoto.setVisible(true)
            holder.viewBinding.attachedPhoto.setEnabled(false)
        } else {
            holder.viewBinding.attachedPhoto.setEnabled(true)

            holder.viewBinding.btnRemovePhoto.setVisible(true)
            holder.viewBinding.loadingPhoto.setGone(true)

            App.getImageLoader().displayImage("file://" + attachedPhotos[position].photoPath, holder.viewBinding.attachedPhoto, displayImageOptions)
        }

        // position and item are the values from this bind; a tap within one second of the last
        // accepted tap on any row is dropped.
        holder.viewBinding.attachedPhoto.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onClickPhoto(item.photoPath, position)
        }

        holder.viewBinding.btnRemovePhoto.setOnClickListener {
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()
            clickListener.onClickRemovePhoto(item.photoPath, position)
        }
    }

    private fun getItem(position: Int): AttachedPhoto {
        return attachedPhotos[position]
    }

    inner class ViewHolder(var viewBinding: CapturedPhotoItemBinding) : RecyclerView.ViewHolder(viewBinding.root)

    interface ClickListener {
        fun onClickPhoto(photoPath: String, position: Int)
        fun onClickRemovePhoto(photoPath: String, position: Int)
    }

    /**
     * Prefixes each path with the file scheme, as is done for the image loader.
     */
    private fun convertPhotoPathForGallery(photos: List<AttachedPhoto>): ArrayList<String> {
        val result = ArrayList<String>()
        photos.forEach {
            result.add("file://${it.photoPath}")
        }
        return result
    }
}
