/*
 * Holds the views of one price item row, found once in init so later binding of the row reuses
 * them. The two photo path fields start null and are mutable, so they can be set per bound item.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.list

import android.mysalesteam.ru.ordermodule.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val time: TextView
    val number: TextView
    val barcodeImage: ImageView
    val priceTagImage: ImageView
    val barcodeDelivered: View
    val priceTagDelivered: View
    var priceTagPhotoPath: String? = null
    var barcodePhotoPath: String? = null

    init {
        time = itemView.findViewById(R.id.time)
        number = itemView.findViewById(R.id.number)
        barcodeImage = itemView.findViewById(R.id.barcode_image)
        priceTagImage = itemView.findViewById(R.id.price_tag_image)
        barcodeDelivered = itemView.findViewById(R.id.barcode_delivered)
        priceTagDelivered = itemView.findViewById(R.id.price_tag_delivered)
    }
}
