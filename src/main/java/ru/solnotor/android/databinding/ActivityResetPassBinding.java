/*
 * Binds R.layout.activity_reset_pass: a ConstraintLayout root holding an included app bar wrapped
 * as an AppBarBinding, an AppCompatEditText, a TextInputLayout, a ProgressBar and a Button.
 * inflate creates the view tree and passes its root to bind. bind looks the children up by id in
 * order, builds the nested app bar binding as soon as its view is found, and throws naming the
 * first id with no view. The fields of the result never change.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class ActivityResetPassBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Nested binding for the app bar include; its inner views are reached through it rather than
     * through fields of this class.
     */
    @NonNull
    public final AppBarBinding appBar;

    /**
     * The edit field and the TextInputLayout sit under separate ids and are looked up
     * independently, so both are kept.
     */
    @NonNull
    public final AppCompatEditText emailField;

    @NonNull
    public final TextInputLayout layoutEmailField;

    /**
     * Typed as ProgressBar, unlike the FrameLayout held under the same id name in the login and
     * PIN code bindings.
     */
    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Button resetSubmit;

    private ActivityResetPassBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarBinding appBar, @NonNull AppCompatEditText emailField,
            @NonNull TextInputLayout layoutEmailField, @NonNull ProgressBar progress,
            @NonNull Button resetSubmit) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emailField = emailField;
        this.layoutEmailField = layoutEmailField;
        this.progress = progress;
        this.resetSubmit = resetSubmit;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityResetPassBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is returned unattached and gets no container layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityResetPassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation; parent only supplies layout parameters, and attachToParent true
        // requires it to be non-null for addView.
        View root = inflater.inflate(R.layout.activity_reset_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityResetPassBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.app_bar;
            // Found as a plain View and handed to AppBarBinding.bind immediately. Anything that
            // call throws surfaces before the remaining ids are checked and bypasses the
            // missing-id message.
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

            id = R.id.email_field;
            AppCompatEditText emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.layout_email_field;
            // Lookups search below the root at any depth, so this view is found by its own id
            // wherever it sits under the root.
            TextInputLayout layoutEmailField = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmailField == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.reset_submit;
            Button resetSubmit = ViewBindings.findChildViewById(rootView, id);
            if (resetSubmit == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; the nested binding is stored in
            // place of the raw app bar view.
            return new ActivityResetPassBinding((ConstraintLayout) rootView, binding_appBar,
                    emailField, layoutEmailField, progress, resetSubmit);
        }
        // id holds the last identifier set before the break, so the message names exactly the view
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
