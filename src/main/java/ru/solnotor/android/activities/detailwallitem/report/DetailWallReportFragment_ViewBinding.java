/*
 * Fills the fragment's two view fields from the inflated layout, and sets them back to null on
 * unbind. The fragment gets this object from ButterKnife.bind and keeps it as its Unbinder.
 * findRequiredViewAsType throws if an id is missing or the view has the wrong type.
 */
package ru.solnotor.android.activities.detailwallitem.report;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ScreenStepsView;

public class DetailWallReportFragment_ViewBinding implements Unbinder {
  private DetailWallReportFragment target;

  @UiThread
  public DetailWallReportFragment_ViewBinding(DetailWallReportFragment target, View source) {
    this.target = target;

    target.screenStepsView = Utils.findRequiredViewAsType(source, R.id.screen_steps, "field 'screenStepsView'", ScreenStepsView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWallReportFragment target = this.target;
    // A second unbind throws. The target reference is cleared before the fields so the binding
    // holds nothing afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.screenStepsView = null;
    target.pager = null;
  }
}
