/*
 * Adds the stubEdit field to the base question binding. super binds the base views first, and
 * unbind releases them last, after stubEdit.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class NonEditableViewHolder_ViewBinding extends BaseQuestionViewHolder_ViewBinding {
    private NonEditableViewHolder target;

    public NonEditableViewHolder_ViewBinding(NonEditableViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.stubEdit = Utils.findRequiredViewAsType(source, R.id.stub_edit, "field " +
                "'stubEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        NonEditableViewHolder target = this.target;
        // Nulling target first means a repeated unbind throws rather than clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stubEdit = null;

        super.unbind();
    }
}
