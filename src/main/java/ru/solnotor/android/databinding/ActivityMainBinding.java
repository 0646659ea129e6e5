/*
 * Binds R.layout.activity_main, whose root is a DrawerLayout holding an included app bar, a
 * TextView, a FragmentContainerView and a NavigationView. inflate creates the tree and passes its
 * root to bind. bind resolves the children by id in order, wraps the app bar in an AppBarBinding,
 * and throws naming the first child it cannot find. The root is exposed twice, through getRoot and
 * through the parent field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;

import ru.solnotor.android.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Nested binding created from the view under R.id.app_bar_include; callers reach the app bar's
     * views through it.
     */
    @NonNull
    public final AppBarBinding appBarInclude;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final FragmentContainerView contentFrame;

    @NonNull
    public final NavigationView leftDrawer;

    /**
     * Same DrawerLayout object as rootView: bind casts the root itself into this field, so no
     * lookup can fail for it.
     */
    @NonNull
    public final DrawerLayout parent;

    private ActivityMainBinding(@NonNull DrawerLayout rootView,
            @NonNull AppBarBinding appBarInclude, @NonNull TextView appVersion,
            @NonNull FragmentContainerView contentFrame, @NonNull NavigationView leftDrawer,
            @NonNull DrawerLayout parent) {
        this.rootView = rootView;
        this.appBarInclude = appBarInclude;
        this.appVersion = appVersion;
        this.contentFrame = contentFrame;
        this.leftDrawer = leftDrawer;
        this.parent = parent;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only for layout parameters; attaching is done by addView below, which
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.app_bar_include;
            // Looked up first, so if the app bar include and any later view are both absent, the
            // message names app_bar_include.
            View appBarInclude = ViewBindings.findChildViewById(rootView, id);
            if (appBarInclude == null) {
                break missingId;
            }
            AppBarBinding binding_appBarInclude = AppBarBinding.bind(appBarInclude);

            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FragmentContainerView contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.left_drawer;
            NavigationView leftDrawer = ViewBindings.findChildViewById(rootView, id);
            if (leftDrawer == null) {
                break missingId;
            }

            // Needs no id or null check since it is the root itself; a root that is not a
            // DrawerLayout throws ClassCastException here.
            DrawerLayout parent = (DrawerLayout) rootView;

            return new ActivityMainBinding((DrawerLayout) rootView, binding_appBarInclude,
                    appVersion, contentFrame, leftDrawer, parent);
        }
        // id still holds the identifier assigned just before the failed lookup, which
        // getResourceName turns into a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
