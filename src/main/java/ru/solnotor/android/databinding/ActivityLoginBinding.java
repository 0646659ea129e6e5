/*
 * Binds R.layout.activity_login: a CoordinatorLayout root, a FrameLayout under R.id.progress, and
 * an included form whose views are wrapped by a nested LoginFormLayoutBinding. inflate produces
 * the root view and bind resolves both children by id, throwing with the resource name of the
 * first one missing.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Nested binding for the included form; the form's own views are resolved by
     * LoginFormLayoutBinding.bind, not by this class.
     */
    @NonNull
    public final LoginFormLayoutBinding loginFormLayout;

    @NonNull
    public final FrameLayout progress;

    private ActivityLoginBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LoginFormLayoutBinding loginFormLayout, @NonNull FrameLayout progress) {
        this.rootView = rootView;
        this.loginFormLayout = loginFormLayout;
        this.progress = progress;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that attaching stays under the attachToParent flag, while parent
        // still shapes the root's layout parameters.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.login_form_layout;
            // The include is checked for presence before being passed on, so a missing form is
            // reported here by the name login_form_layout.
            View loginFormLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginFormLayout == null) {
                break missingId;
            }
            LoginFormLayoutBinding binding_loginFormLayout = LoginFormLayoutBinding.bind(loginFormLayout);

            id = R.id.progress;
            // R.id.progress must resolve to a FrameLayout in this layout; another view type under
            // that id fails this assignment with ClassCastException.
            FrameLayout progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new ActivityLoginBinding((CoordinatorLayout) rootView, binding_loginFormLayout,
                    progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
