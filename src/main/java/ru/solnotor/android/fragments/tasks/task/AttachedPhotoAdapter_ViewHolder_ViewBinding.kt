/*
 * Fills the holder's photo and btnRemovePhoto fields from the row view by id and type;
 * findRequiredViewAsType throws if either view is missing or of another type.
 */
package ru.solnotor.android.fragments.tasks.task

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import butterknife.Unbinder
import butterknife.internal.Utils
import ru.solnotor.android.R

// ButterKnife looks this class up by name: "<holder class name>_ViewBinding"
class `AttachedPhotoAdapter$ViewHolder_ViewBinding`(target: AttachedPhotoAdapter.ViewHolder, view: View)
    : Unbinder {
    private var target: AttachedPhotoAdapter.ViewHolder?

    init {
        this.target = target
        target.photo = Utils.findRequiredViewAsType(view, R.id.attached_photo,
                "field 'photo'", ImageView::class.java)
        target.btnRemovePhoto = Utils.findRequiredViewAsType(view, R.id.btn_remove_photo,
                "field 'btnRemovePhoto'", ImageButton::class.java)
    }

    override fun unbind() {
        // Only drops the held reference, and a second unbind throws instead of passing silently.
        this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null
    }
}
