/*
 * Binds the price monitoring list layout to typed view references. Both inflate methods inflate
 * the layout and pass its root to bind. bind looks up the app bar, empty view, list, progress bar
 * and toolbar by id, and fails at once if any of them is absent. The caller gets one holder whose
 * final public fields point into the inflated tree, and getRoot returns the ConstraintLayout root.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Every field is final and set once in the private constructor, so instances come only from
 * inflate or bind, with each view already found.
 */
public final class FragmentPriceMonitoringListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final Toolbar toolbar;

    private FragmentPriceMonitoringListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull TextView emptyView, @NonNull RecyclerView list,
            @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.list = list;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root stays detached and its layout parameters are not
     * resolved against any container.
     */
    @NonNull
    public static FragmentPriceMonitoringListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPriceMonitoringListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed, with false for attaching, so the inflater can build layout
        // parameters for the parent's type without attaching; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_price_monitoring_list, parent, false);
        // When attachToParent is true the parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPriceMonitoringListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // Views are looked up in this order, so when several are missing only the first one,
        // app_bar before empty_view and so on, is named in the exception.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; a root of another type
            // throws ClassCastException here.
            return new FragmentPriceMonitoringListBinding((ConstraintLayout) rootView, appBar,
                    emptyView, list, progress, toolbar);
        }
        // Reached only through a break; getResourceName turns the int id into its full
        // package:type/entry name, so the message names the view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
