/*
 * Binds MultiplePhotoActivity's views by id onto its package-visible fields and loads its two
 * title strings. It also attaches a debounced click listener that calls onFabClick. Views are
 * looked up in the given root, so binding must happen after setContentView; unbind clears the
 * fields and the listener, and may be called only once.
 */
package ru.solnotor.android.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public class MultiplePhotoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as cleared.
     */
    private MultiplePhotoActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View fabClickView;

    @UiThread
    public MultiplePhotoActivity_ViewBinding(MultiplePhotoActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiplePhotoActivity_ViewBinding(final MultiplePhotoActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'gridView'", RecyclerView.class);
        target.labelInfo = Utils.findRequiredViewAsType(source, R.id.label_info, "field 'labelInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabClickView = view;
        // The debouncing listener ignores a click that closely follows one already handled, so a
        // quick double tap starts one camera.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onFabClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // Strings are resolved once from the view's context at bind time and are not cleared by
        // unbind.
        target.strRequiredPhotoLoaded = res.getString(R.string.required_photos_loaded);
        target.strPhotoLoaded = res.getString(R.string.photos_loaded);
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiplePhotoActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.labelInfo = null;
        target.fab = null;
        target.toolbar = null;

        // Detaches the listener so the view no longer refers back to the activity.
        fabClickView.setOnClickListener(null);
        fabClickView = null;
    }
}
