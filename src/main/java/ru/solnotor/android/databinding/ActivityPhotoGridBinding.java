/*
 * Binds R.layout.activity_photo_grid: a CoordinatorLayout root with a FloatingActionButton and a
 * RecyclerView. inflate builds the tree and bind looks both children up by id, throwing with the
 * name of the first one missing. The root is exposed both by getRoot and by the public parent
 * field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class ActivityPhotoGridBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * Holds the root object itself, the same reference that getRoot returns.
     */
    @NonNull
    public final CoordinatorLayout parent;

    @NonNull
    public final RecyclerView photoGrid;

    private ActivityPhotoGridBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton fab, @NonNull CoordinatorLayout parent,
            @NonNull RecyclerView photoGrid) {
        this.rootView = rootView;
        this.fab = fab;
        this.parent = parent;
        this.photoGrid = photoGrid;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation: parent, when given, only provides layout parameters unless
        // attachToParent asks for addView, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_photo_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoGridBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.fab;
            FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
            if (fab == null) {
                break missingId;
            }

            // Taken from the root by cast, not by lookup, so it sits between the two id checks
            // without touching id. A root that is not a CoordinatorLayout fails here with
            // ClassCastException.
            CoordinatorLayout parent = (CoordinatorLayout) rootView;

            id = R.id.photo_grid;
            // A view under R.id.photo_grid that is not a RecyclerView fails this assignment with
            // ClassCastException rather than producing the missing-view error.
            RecyclerView photoGrid = ViewBindings.findChildViewById(rootView, id);
            if (photoGrid == null) {
                break missingId;
            }

            return new ActivityPhotoGridBinding((CoordinatorLayout) rootView, fab, parent,
                    photoGrid);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
