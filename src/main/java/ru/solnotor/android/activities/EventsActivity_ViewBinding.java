/*
 * Binds the events activity's FAB and toolbar by view id and clears them on unbind. A missing or
 * mistyped view makes the lookup throw with the field name. unbind nulls the target first, so a
 * second call throws.
 */
package ru.solnotor.android.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public class EventsActivity_ViewBinding implements Unbinder {
  private EventsActivity target;

  /**
   * Searches from the decor view, so the content view must already be set.
   */
  public EventsActivity_ViewBinding(EventsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventsActivity_ViewBinding(EventsActivity target, View source) {
    this.target = target;

    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'floatingActionButton'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EventsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floatingActionButton = null;
    target.toolbar = null;
  }
}
