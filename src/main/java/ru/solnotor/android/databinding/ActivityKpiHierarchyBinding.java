/*
 * Gives typed, final references to six views found under a CoordinatorLayout root inflated from
 * R.layout.activity_kpi_hierarchy. Both inflate overloads inflate the layout and hand the root to
 * bind. bind looks each view up by id, throws at the first one that is missing, and otherwise
 * builds the object through the private constructor. An instance can only come from inflate or
 * bind, and its fields never change after construction.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.R;

public final class ActivityKpiHierarchyBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as CoordinatorLayout rather
     * than plain View.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FrameLayout contentLayout;

    @NonNull
    public final TextView empty;

    @NonNull
    public final FrameLayout loadingErrorLayout;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    @NonNull
    public final TabLayout tabBar;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this, after every lookup has passed its null check, so each field really is
     * non-null as annotated.
     */
    private ActivityKpiHierarchyBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FrameLayout contentLayout, @NonNull TextView empty,
            @NonNull FrameLayout loadingErrorLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout,
            @NonNull TabLayout tabBar, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.empty = empty;
        this.loadingErrorLayout = loadingErrorLayout;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.tabBar = tabBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityKpiHierarchyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityKpiHierarchyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout
        // parameters from that parent, while attaching is left to the explicit addView below.
        // attachToParent true with a null parent reaches addView on null and throws.
        View root = inflater.inflate(R.layout.activity_kpi_hierarchy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityKpiHierarchyBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in a fixed order and the first null wins: if both empty and toolbar are
            // absent, the message names empty.
            id = R.id.content_layout;
            // If the view under this id is not a FrameLayout, the assignment from the generic
            // lookup throws ClassCastException instead of reaching the missing-id path.
            FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty;
            TextView empty = ViewBindings.findChildViewById(rootView, id);
            if (empty == null) {
                break missingId;
            }

            id = R.id.loading_error_layout;
            FrameLayout loadingErrorLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingErrorLayout == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.tab_bar;
            TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
            if (tabBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root must itself be a CoordinatorLayout; any other root type fails here with
            // ClassCastException.
            return new ActivityKpiHierarchyBinding((CoordinatorLayout) rootView, contentLayout,
                    empty, loadingErrorLayout, swipeRefreshLayout, tabBar, toolbar);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view as the layout does.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
