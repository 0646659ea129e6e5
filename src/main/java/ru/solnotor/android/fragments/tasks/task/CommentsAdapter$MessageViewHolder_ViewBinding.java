/*
 * Finds each view that a comment message row needs inside the row's inflated view, by resource id,
 * and stores it in the matching field of the holder. The constructor does all the lookups at once,
 * so a fully built binding leaves every listed field filled. unbind releases those references
 * again. The binding keeps its own link to the holder, and clearing that link marks it as spent,
 * so unbind can succeed only once per binding.
 */
package ru.solnotor.android.fragments.tasks.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public final class CommentsAdapter$MessageViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; it is null after unbind, and unbind reads it as the
     * "already cleared" flag.
     */
    private CommentsAdapter.MessageViewHolder target;

    public CommentsAdapter$MessageViewHolder_ViewBinding(CommentsAdapter.MessageViewHolder target, View source) {
        this.target = target;
        // Each lookup fails at once with an error that names the quoted field if the id is missing
        // from the layout or the view has a different type, so a broken layout shows up when the
        // row is created, not later when a field is first used.
        target.initials = Utils.findRequiredViewAsType(source, R.id.initials,
                "field 'initials'", TextView.class);
        target.creatorName = Utils.findRequiredViewAsType(source, R.id.creator_name,
                "field 'creatorName'", TextView.class);
        target.creatorRank = Utils.findRequiredViewAsType(source, R.id.creator_rank,
                "field 'creatorRank'", TextView.class);
        target.createDate = Utils.findRequiredViewAsType(source, R.id.create_date,
                "field 'createDate'", TextView.class);
        target.message = Utils.findRequiredViewAsType(source, R.id.message,
                "field 'message'", TextView.class);
        target.error = Utils.findRequiredViewAsType(source, R.id.error_sending_message,
                "field 'error'", LinearLayout.class);
        target.photosContainer = Utils.findRequiredViewAsType(source, R.id.photos_container,
                "field 'photosContainer'", ConstraintLayout.class);
        target.photo1 = Utils.findRequiredViewAsType(source, R.id.photo_1, "field 'photo1'",
                ImageView.class);
        target.photo2 = Utils.findRequiredViewAsType(source, R.id.photo_2, "field 'photo2'",
                ImageView.class);
        target.photo3 = Utils.findRequiredViewAsType(source, R.id.photo_3, "field 'photo3'",
                ImageView.class);
        target.photo4 = Utils.findRequiredViewAsType(source, R.id.photo_4, "field 'photo4'",
                ImageView.class);
        target.photo5 = Utils.findRequiredViewAsType(source, R.id.photo_5, "field 'photo5'",
                ImageView.class);
        // A ConstraintLayout Group changes the visibility of all the views it references together,
        // so the file links can be hidden or shown as one unit.
        target.filesGroup = Utils.findRequiredViewAsType(source, R.id.task_files_group,
                "field 'filesGroup'", Group.class);
        target.file1 = Utils.findRequiredViewAsType(source, R.id.file_1, "field 'file1'",
                TextView.class);
        target.file2 = Utils.findRequiredViewAsType(source, R.id.file_2, "field 'file2'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local first because the field is cleared before the holder's
        // own fields are nulled.
        CommentsAdapter.MessageViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The link is cleared before the holder's fields are nulled, so a second unbind call
        // reaches the exception above rather than nulling the fields again.
        this.target = null;

        // Nulling each field lets the holder drop its references to the row's views.
        target.initials = null;
        target.creatorName = null;
        target.creatorRank = null;
        target.createDate = null;
        target.message = null;
        target.error = null;
        target.photosContainer = null;
        target.photo1 = null;
        target.photo2 = null;
        target.photo3 = null;
        target.photo4 = null;
        target.photo5 = null;
        target.filesGroup = null;
        target.file1 = null;
        target.file2 = null;
    }
}
