/*
 * Shows a list of photo URLs in a RecyclerView, loading each into its item image through the app's
 * shared image loader with the supplied display options, and reports a tap with that URL and its
 * position.
 */
package ru.solnotor.android.fragments.tasks.task

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import ru.solnotor.android.App
import ru.solnotor.android.databinding.TaskPhotoListItemBinding

class TaskPhotoAdapter(
    private val clickListener: ClickListener,
    private val displayImageOptions: DisplayImageOptions,
    private val urls: List<String>
) : RecyclerView.Adapter<TaskPhotoAdapter.ViewHolder>() {

    /**
     * Implemented by the host to react when a photo row is tapped.
     */
    interface ClickListener {
        fun onClickPhoto(photoPath: String, position: Int)
    }

    inner class ViewHolder(var viewBinding: TaskPhotoListItemBinding) :
        RecyclerView.ViewHolder(viewBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        TaskPhotoListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentUrl = urls[position]

        App.getImageLoader().displayImage(currentUrl, holder.viewBinding.image as ImageView, displayImageOptions)

        /**
         * The position is captured at bind time, so it is the index into urls that this holder was
         * last bound to.
         */
        holder.itemView.setOnClickListener { clickListener.onClickPhoto(currentUrl, position) }
    }

    override fun getItemCount() = urls.size
}
