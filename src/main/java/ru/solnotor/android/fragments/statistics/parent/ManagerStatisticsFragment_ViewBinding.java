/*
 * Fills ManagerStatisticsFragment's four package-private view fields from the inflated layout and
 * clears them on unbind. Each lookup fails immediately if the id is absent or the view has another
 * type. unbind nulls both the view fields and the stored target, so a second call throws
 * IllegalStateException. ManagerStatisticsFragment calls it from onDestroyView, after onPause has
 * already removed its broadcast receiver.
 */
package ru.solnotor.android.fragments.statistics.parent;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class ManagerStatisticsFragment_ViewBinding implements Unbinder {
    private ManagerStatisticsFragment target;

    @UiThread
    public ManagerStatisticsFragment_ViewBinding(ManagerStatisticsFragment target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LinearLayout.class);
        target.helpLabel = Utils.findRequiredViewAsType(source, R.id.helpLabel, "field 'helpLabel'", TextView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerStatisticsFragment target = this.target;
        // target is null after the first unbind, so this check makes clearing a one-time
        // operation.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.loadingLayout = null;
        target.helpLabel = null;
        target.progress = null;
    }
}
