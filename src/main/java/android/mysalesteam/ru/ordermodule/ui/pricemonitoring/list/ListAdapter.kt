/*
 * Shows a list of price-monitoring entries in a RecyclerView, one row per PriceItem, with a finish
 * time, a countdown number, a barcode photo, a price-tag photo and a marker for each delivered
 * photo. The data arrives as a whole through setData, or one item at a time through
 * updatePriceItem, which finds the row through the ListData position map. Each ViewHolder
 * remembers which photo file paths it last showed, so a rebind loads an image only when the path
 * has changed.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.R
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PHOTO_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.io.File

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * Loads the photo files into image views through the injected loader, as file URIs.
 */
class ListAdapter(private val imageLoader: OrderKit.OrderImageLoader) :
        RecyclerView.Adapter<ViewHolder>() {

    /**
     * Stays null until setData is called, so the list reports zero rows before then.
     */
    private var listData: ListData? = null
    private val timeFormatter: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_price_monitoring, parent, false))

    override fun getItemCount(): Int {
        return listData?.priceItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val priceItems = listData?.priceItems
        if (priceItems != null) {
            val priceItem = priceItems[position]
            val number = holder.itemView.context
                    .getString(R.string.order_price_monitoring_item_number, priceItems.size - position)
            holder.time.text = timeFormatter.print(priceItem.finishedAt)
            holder.number.text = number
            // Reloads the image only when the file path differs from the one the holder last
            // showed, so a rebind of the same item does not fetch it again.
            if (holder.barcodePhotoPath != priceItem.barcodePhoto?.filePath) {
                showPhoto(priceItem.barcodePhoto, holder.barcodeImage)
                holder.barcodePhotoPath = priceItem.barcodePhoto?.filePath
            }
            hideForSingleMode(priceItem.singleMode, holder.barcodeImage, holder.barcodeDelivered)
            // Must run after hideForSingleMode, which makes the barcode image visible in
            // non-single mode; this hides it again when no barcode photo exists.
            if (!priceItem.singleMode && priceItem.barcodePhoto == null) holder.barcodeImage.visibility = View.INVISIBLE
            showDelivering(priceItem.barcodePhoto, holder.barcodeDelivered)
            if (holder.priceTagPhotoPath != priceItem.priceTagPhoto?.filePath) {
                showPhoto(priceItem.priceTagPhoto, holder.priceTagImage)
                holder.priceTagPhotoPath = priceItem.priceTagPhoto?.filePath
            }
            showDelivering(priceItem.priceTagPhoto, holder.priceTagDelivered)
        }
    }

    fun setData(listData: ListData) {
        this.listData = listData
        notifyDataSetChanged()
    }

    private fun hideForSingleMode(isSingle: Boolean, barcodeImage: ImageView, barcodeDelevered: View) {
        if (isSingle) {
            barcodeImage.visibility = View.GONE
            barcodeDelevered.visibility = View.GONE
        } else {
            barcodeImage.visibility = View.VISIBLE
            barcodeDelevered.visibility = View.VISIBLE
        }
    }

    private fun showPhoto(photo: PriceItemPhoto?, imageView: ImageView) {
        if (photo == null) {
            imageView.visibility = View.INVISIBLE
            return
        }
        imageView.visibility = View.VISIBLE
        val uri = Uri.fromFile(File(photo.filePath))
        imageLoader.displayImage(uri.toString(), imageView)
    }

    private fun showDelivering(photo: PriceItemPhoto?, deliveredView: View) {
        if (photo == null) {
            deliveredView.visibility = View.INVISIBLE
            return
        }
        deliveredView.visibility = if (photo.status == PHOTO_DELIVERED) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Ignores items whose uuid is not in the position map; otherwise it replaces the item in
     * place, and the map must match the list order.
     */
    fun updatePriceItem(priceItem: PriceItem) {
        listData?.getItemPosition(priceItem.uuid)?.let { position ->
            listData?.priceItems?.set(position, priceItem)
            // A non-null payload lets the default item animator rebind the same holder rather than
            // cross-fade a copy.
            notifyItemChanged(position, object {})
        }
    }
}
