/*
 * Binds a location-actions screen's toolbar and actions container into its activity fields, and
 * clears them again on unbind. One constructor looks the views up under the window's decor view.
 * The other takes any root view. Unbind may run only once.
 */
package ru.solnotor.android.activities.location_actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class LocationActionsActivity_ViewBinding implements Unbinder {
  private LocationActionsActivity target;

  public LocationActionsActivity_ViewBinding(LocationActionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocationActionsActivity_ViewBinding(LocationActionsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.actionsContainer = Utils.findRequiredViewAsType(source, R.id.actions_container, "field 'actionsContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    LocationActionsActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.actionsContainer = null;
  }
}
