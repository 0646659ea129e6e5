/*
 * Holds one category row of the list, looking up its name view once, when the holder is created.
 */
package android.mysalesteam.ru.ordermodule.ui.pricemonitoring.categories

import android.mysalesteam.ru.ordermodule.R
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
    val name : TextView = itemView.findViewById(R.id.category_name)
}
