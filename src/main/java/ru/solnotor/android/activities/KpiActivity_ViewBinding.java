/*
 * Looks up KpiActivity's views in a root view, attaches two click handlers and reads two pixel
 * dimensions. unbind nulls the view fields and removes the handlers. It leaves statusBarHeight and
 * toolbarHeight as they are. Every required lookup throws when its id is missing from the layout,
 * so the layout must contain all twelve field views and both clickable views. Both clicks go
 * through a debouncing listener, which drops rapid repeat clicks.
 */
package ru.solnotor.android.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.view.kpi.charts.KpiLineChart;

public class KpiActivity_ViewBinding implements Unbinder {
  private KpiActivity target;

  /**
   * These are kept only so unbind can remove the listeners; the refresh button has no field on the
   * activity.
   */
  private View backToMonthsLayoutClickView;
  private View refreshButtonClickView;

  @UiThread
  public KpiActivity_ViewBinding(KpiActivity target) {
    // The decor view is used as the root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KpiActivity_ViewBinding(KpiActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabLayout'", TabLayout.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.textViewAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'textViewAddress'", TextView.class);
    target.externalIdTv = Utils.findRequiredViewAsType(source, R.id.externalIdTv, "field 'externalIdTv'", TextView.class);
    target.monthsChart = Utils.findRequiredViewAsType(source, R.id.months_chart, "field 'monthsChart'", KpiLineChart.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.category_viewpager, "field 'viewPager'", ViewPager.class);
    target.daysChart = Utils.findRequiredViewAsType(source, R.id.days_chart, "field 'daysChart'", KpiLineChart.class);
    target.pagerTitleStrip = Utils.findRequiredViewAsType(source, R.id.pager_title_strip, "field 'pagerTitleStrip'", PagerTitleStrip.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.loadingErrorLayout = Utils.findRequiredView(source, R.id.loading_error_layout, "field 'loadingErrorLayout'");
    target.contentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
    // The description names both the field and the click method, so a missing view's error message
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.back_to_months_layout, "field 'backToMonthsLayout' and method 'onBackToMonthsClick'");
    target.backToMonthsLayout = view;
    backToMonthsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This listener holds a reference to target until unbind removes it.
        target.onBackToMonthsClick();
      }
    });
    // Only the click is bound to this view; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.refresh_button, "method 'restartCurrentLoader'");
    refreshButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.restartCurrentLoader();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize converts to whole pixels, so 24dp at density 2.0 gives 48.
    target.statusBarHeight = res.getDimensionPixelSize(R.dimen.status_bar_height);
    target.toolbarHeight = res.getDimensionPixelSize(R.dimen.toolbar_heigth);
  }

  @Override
  @CallSuper
  public void unbind() {
    KpiActivity target = this.target;
    // Calling unbind a second time throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.textViewTitle = null;
    target.textViewAddress = null;
    target.externalIdTv = null;
    target.monthsChart = null;
    target.viewPager = null;
    target.daysChart = null;
    target.pagerTitleStrip = null;
    target.progressBar = null;
    target.loadingErrorLayout = null;
    target.contentLayout = null;
    target.backToMonthsLayout = null;

    // The listeners are removed through this binding's own view references, since the activity
    // fields were cleared above and the refresh button never had one.
    backToMonthsLayoutClickView.setOnClickListener(null);
    backToMonthsLayoutClickView = null;
    refreshButtonClickView.setOnClickListener(null);
    refreshButtonClickView = null;
  }
}
