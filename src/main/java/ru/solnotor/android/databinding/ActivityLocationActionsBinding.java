/*
 * Gives typed references to the views of R.layout.activity_location_actions under a
 * ConstraintLayout root, including a nested AppBarBinding built from the view under R.id.app_bar.
 * The inflate overloads feed bind. bind finds each view by id in a fixed order, throws naming the
 * first one missing, and otherwise calls the private constructor.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ActivityLocationActionsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actionsContainer;

    /**
     * Wraps the view found under R.id.app_bar instead of exposing it directly; the app bar's inner
     * views are reached through this nested binding.
     */
    @NonNull
    public final AppBarBinding appBar;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityLocationActionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout actionsContainer, @NonNull AppBarBinding appBar,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.actionsContainer = actionsContainer;
        this.appBar = appBar;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. Attaching happens through addView, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_location_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationActionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.actions_container;
            LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }

            // Found as a plain View because it is handed straight to AppBarBinding.bind. Anything
            // thrown there propagates as-is rather than through the missing-id message below.
            id = R.id.app_bar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            AppBarBinding binding_appBar = AppBarBinding.bind(appBar);

            // Checked after the nested bind, so an exception from the app bar binding is raised
            // before fragment_container is ever looked up.
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityLocationActionsBinding((ConstraintLayout) rootView,
                    actionsContainer, binding_appBar, fragmentContainer);
        }
        // Reached only through a break, with id holding the last identifier assigned, which
        // belongs to the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
