/*
 * Binds stubEdit for an UnknownTypeViewHolder after the base question views, and unbinds in
 * reverse order: stubEdit first, then the base fields through super.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class UnknownTypeViewHolder_ViewBinding extends BaseQuestionViewHolder_ViewBinding {
    private UnknownTypeViewHolder target;

    public UnknownTypeViewHolder_ViewBinding(UnknownTypeViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.stubEdit = Utils.findRequiredViewAsType(source, R.id.stub_edit, "field " +
                "'stubEdit'", EditText.class);
    }

    @Override
    public void unbind() {
        UnknownTypeViewHolder target = this.target;
        // A second unbind throws, since the first call nulls target before touching any field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stubEdit = null;

        super.unbind();
    }
}
