/*
 * Fills BaseStatisticsFragment's four package-private view fields from the statistics layout and
 * clears them again. The constructor looks each view up by id under the given root and fails if
 * one is missing or has the wrong type. unbind nulls the fields and its own target, so the
 * fragment's views become unreachable after onDestroyView. A second unbind on the same instance
 * throws IllegalStateException, because target is already null.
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

public class BaseStatisticsFragment_ViewBinding implements Unbinder {
    private BaseStatisticsFragment target;

    @UiThread
    public BaseStatisticsFragment_ViewBinding(BaseStatisticsFragment target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'loadingLayout'", LinearLayout.class);
        target.helpLabel = Utils.findRequiredViewAsType(source, R.id.helpLabel, "field 'helpLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseStatisticsFragment target = this.target;
        // The null target marks an already cleared binding. This makes unbind a one-time call per
        // instance.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.progress = null;
        target.loadingLayout = null;
        target.helpLabel = null;
    }
}
