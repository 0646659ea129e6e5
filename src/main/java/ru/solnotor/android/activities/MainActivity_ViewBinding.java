/*
 * Binds a MainActivity to its layout. The constructors look up the toolbar and the app bar inside
 * a source view, checking and casting each to its expected type, and read the app bar elevation
 * dimension. unbind later drops the view references.
 */
package ru.solnotor.android.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import ru.solnotor.android.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        // With no explicit source, lookups run against the activity window's decor view, so the
        // content view must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        // This is a plain resource value, not a view, so unbind leaves it in place.
        target.appBarElevation = source.getContext().getResources().getDimension(R.dimen.app_bar_elevation);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.appBar = null;
    }
}
