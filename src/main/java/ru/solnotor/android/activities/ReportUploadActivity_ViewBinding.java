/*
 * Binds ReportUploadActivity's toolbar by id in the given root, or in the window decor view, and
 * clears it in unbind, which may run only once.
 */
package ru.solnotor.android.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class ReportUploadActivity_ViewBinding implements Unbinder {
    private ReportUploadActivity target;

    @UiThread
    public ReportUploadActivity_ViewBinding(ReportUploadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportUploadActivity_ViewBinding(ReportUploadActivity target, View source) {
        this.target = target;

        // Throws when no view with this id exists or it is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportUploadActivity target = this.target;
        // A second unbind call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
    }
}
