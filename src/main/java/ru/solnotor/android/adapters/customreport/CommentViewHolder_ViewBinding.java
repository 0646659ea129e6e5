/*
 * Extends the editable holder's binding, so the shared fields are set first. It then binds the
 * counter and wires the answer field's long click and text changes to CommentViewHolder. unbind
 * detaches both listeners before the parent clears its own fields.
 */
package ru.solnotor.android.adapters.customreport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class CommentViewHolder_ViewBinding extends EditableViewHolder_ViewBinding {

    private CommentViewHolder target;

    private View editAnswerView;
    private TextWatcher editAnswerTextWatcher;

    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        super(target, source);
        this.target = target;

        target.labelCounter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'labelCounter'", TextView.class);

        View view = Utils.findRequiredView(source, R.id.edit_answer,
                "method 'onAnswerLongClick' and method 'onAnswerChanged'");
        // Kept so unbind removes the listeners from the same view instance they were added to.
        this.editAnswerView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override public boolean onLongClick(View p0) {
                return target.onAnswerLongClick();
            }
        });
        // Only onTextChanged forwards, so the counter is refreshed during each edit, before
        // afterTextChanged.
        this.editAnswerTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onAnswerChanged();
            }
        };
        ((TextView) view).addTextChangedListener(editAnswerTextWatcher);
    }

    @Override
    public void unbind() {
        // Throws on a second call; the parent's unbind runs last, so its own check and clearing
        // follow this class's.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.labelCounter = null;

        editAnswerView.setOnLongClickListener(null);
        ((TextView) editAnswerView).removeTextChangedListener(editAnswerTextWatcher);
        editAnswerTextWatcher = null;
        editAnswerView = null;

        target = null;

        super.unbind();
    }
}
