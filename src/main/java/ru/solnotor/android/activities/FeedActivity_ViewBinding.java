/*
 * Looks up five views by id in a root view and stores them in the matching FeedActivity fields;
 * unbind sets those fields back to null. The one-argument constructor uses the window's decor view
 * as the root, so it must run after the activity's content view is set.
 */
package ru.solnotor.android.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class FeedActivity_ViewBinding implements Unbinder {
  private FeedActivity target;

  public FeedActivity_ViewBinding(FeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedActivity_ViewBinding(FeedActivity target, View source) {
    this.target = target;

    // A required lookup throws if no view with this id exists under the root or if it has another
    // type, and the message names the field.
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabs'", TabLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'fragmentContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    FeedActivity target = this.target;
    // A second unbind call lands here and throws, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;
    target.viewPager = null;
    target.tabs = null;
    target.toolbar = null;
    target.fragmentContainer = null;
  }
}
