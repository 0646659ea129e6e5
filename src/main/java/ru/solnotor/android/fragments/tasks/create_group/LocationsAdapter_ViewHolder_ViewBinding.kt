/*
 * Looks up the item view's name and address TextViews by id when constructed and assigns them to
 * the ViewHolder's fields.
 */
package ru.solnotor.android.fragments.tasks.create_group

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.solnotor.android.R

// ButterKnife looks this class up by the nested class's binary name
class `LocationsAdapter$ViewHolder_ViewBinding`(private var target: LocationsAdapter.ViewHolder?, view: View) : Unbinder {
    /**
     * Drops the reference to the holder; a second call throws IllegalStateException.
     */
    override fun unbind() {
        if (target == null) throw IllegalStateException("Bindings already cleared.")
        target = null
    }

    init {
        target!!.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView::class.java)
        target!!.address = Utils.findRequiredViewAsType(view, R.id.address, "field 'address'", TextView::class.java)
    }
}
