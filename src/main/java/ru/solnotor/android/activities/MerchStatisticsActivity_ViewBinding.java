/*
 * Butter Knife view binding for MerchStatisticsActivity: the constructor finds the toolbar under
 * the given root view and stores it in the activity's field, and unbind clears that field again.
 */
package ru.solnotor.android.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

/**
 * Binds the toolbar of MerchStatisticsActivity. The view is required, so a layout without
 * R.id.toolbar fails at bind time.
 */
public class MerchStatisticsActivity_ViewBinding implements Unbinder {
    private MerchStatisticsActivity target;

    @UiThread
    public MerchStatisticsActivity_ViewBinding(MerchStatisticsActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MerchStatisticsActivity_ViewBinding(MerchStatisticsActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchStatisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes a second unbind throw above.
        this.target = null;

        target.toolbar = null;
    }
}
