/*
 * Binds PlanFragment's three views and five resource values from a given root view, and unbind
 * clears the view fields again.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.view.NonSwipeableViewPager;

public class PlanFragment_ViewBinding implements Unbinder {
  private PlanFragment target;

  public PlanFragment_ViewBinding(PlanFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabs'", TabLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipeableViewPager.class);
    // Resource values are read once at bind time and are not refreshed later.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.appBarElevation = res.getDimension(R.dimen.app_bar_elevation);
    target.downloadPlanogramsTitle = res.getString(R.string.dlg_title_download_planograms);
    target.cancelString = res.getString(R.string.cancel);
    target.readyString = res.getString(R.string.completed);
    target.closeString = res.getString(R.string.close);
  }

  @Override
  public void unbind() {
    PlanFragment target = this.target;
    // Unbinding works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the strings and the dimension stay set.
    target.tabs = null;
    target.swipeRefreshLayout = null;
    target.viewPager = null;
  }
}
