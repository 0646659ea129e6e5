/*
 * Binds a CreateTaskFragment to its views. The constructor finds the name field, its input layout,
 * the create button, the loading view and the error text in a source view, and routes button
 * clicks to createTaskClick. unbind may run only once; it clears those fields and detaches the
 * click listener.
 */
package ru.solnotor.android.fragments.tasks.create_task;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class CreateTaskFragment_ViewBinding implements Unbinder {
    private CreateTaskFragment target;

    /**
     * Kept only so unbind can remove the click listener installed on this view.
     */
    private View btnCreateView;

    public CreateTaskFragment_ViewBinding(final CreateTaskFragment target, View source) {
        this.target = target;

        View view;
        target.taskName = Utils.findRequiredViewAsType(source, R.id.name_task_edit_text, "field 'taskName'", AppCompatEditText.class);
        target.taskNameInputLayout = Utils.findRequiredViewAsType(source, R.id.textInputLayout, "field 'taskNameInputLayout'", TextInputLayout.class);
        // One lookup serves both the btnCreate field and the click handler, which is why its error
        // description names both.
        view = Utils.findRequiredView(source, R.id.btn_create_task, "field 'btnCreate' and method 'createTaskClick'");
        target.btnCreate = Utils.castView(view, R.id.btn_create_task, "field 'btnCreate'", Button.class);
        this.btnCreateView = view;
        // The debouncing listener drops rapid repeated taps, so a quick double tap calls
        // createTaskClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.createTaskClick();
            }
        });
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
        target.internetError = Utils.findRequiredViewAsType(source, R.id.internet_connection_error, "field 'internetError'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.taskName = null;
        target.taskNameInputLayout = null;
        target.btnCreate = null;
        target.loadingView = null;
        target.internetError = null;

        // The anonymous listener captures target, so clearing it stops the button from keeping the
        // fragment reachable after unbind.
        this.btnCreateView.setOnClickListener(null);
        this.btnCreateView = null;
    }
}
