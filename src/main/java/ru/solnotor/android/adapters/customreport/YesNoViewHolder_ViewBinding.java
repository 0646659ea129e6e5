/*
 * Binds the two yes/no toggles, the task container and the red dot of a YesNoViewHolder, and
 * routes each toggle's clicks to positiveClick or negativeClick. The clicked views are kept so
 * that unbind can remove their listeners, which hold the holder, before releasing the inherited
 * fields through super.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class YesNoViewHolder_ViewBinding extends NonEditableViewHolder_ViewBinding {
    private YesNoViewHolder target;

    private View btnYesClickView;
    private View btnNoClickView;

    public YesNoViewHolder_ViewBinding(final YesNoViewHolder target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description names both the field and the click method, for the error raised when the
        // view is missing.
        view = Utils.findRequiredView(source, R.id.btn_yes, "field 'btnYes' and method 'positiveClick'");
        target.btnYes = Utils.castView(view, R.id.btn_yes, "field 'btnYes'", ToggleButton.class);
        btnYesClickView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // debounced, so rapid taps do not run positiveClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.positiveClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_no, "field 'btnNo' and method 'negativeClick'");
        target.btnNo = Utils.castView(view, R.id.btn_no, "field 'btnNo'", ToggleButton.class);
        btnNoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.negativeClick();
            }
        });
        target.taskContainer = Utils.findRequiredViewAsType(source, R.id.task_main_container,
                "field 'taskContainer'", LinearLayoutCompat.class);
        target.taskRedDot = Utils.findRequiredViewAsType(source, R.id.create_task_red_dot,
                "field 'taskRedDot'", ImageView.class);
    }

    @Override
    public void unbind() {
        YesNoViewHolder target = this.target;
        // Nulling target first makes a repeated unbind throw before it reaches the listener views,
        // which are null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnYes = null;
        target.btnNo = null;
        target.taskContainer = null;
        target.taskRedDot = null;

        // Removing the listeners drops their captured reference to the holder.
        btnYesClickView.setOnClickListener(null);
        btnYesClickView = null;
        btnNoClickView.setOnClickListener(null);
        btnNoClickView = null;

        super.unbind();
    }
}
