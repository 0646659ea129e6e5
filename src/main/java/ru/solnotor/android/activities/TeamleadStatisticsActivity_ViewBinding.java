/*
 * Binds a TeamleadStatisticsActivity to its layout by finding the toolbar in the root view and
 * storing it in the activity's field; unbind sets the field back to null and throws if called a
 * second time.
 */
package ru.solnotor.android.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class TeamleadStatisticsActivity_ViewBinding implements Unbinder {
  private TeamleadStatisticsActivity target;

  @UiThread
  public TeamleadStatisticsActivity_ViewBinding(TeamleadStatisticsActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamleadStatisticsActivity_ViewBinding(TeamleadStatisticsActivity target, View source) {
    this.target = target;

    // Throws with this description if the layout has no toolbar id.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamleadStatisticsActivity target = this.target;
    // Null target means unbind already ran, so a repeat call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
