/*
 * Binds the five @BindView fields of DetailWallItemActivity. The one-argument constructor searches
 * the window's decor view, and each required lookup throws if the id is missing or has another
 * view type. unbind nulls those fields and the held target, so a second unbind throws
 * IllegalStateException.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class DetailWallItemActivity_ViewBinding implements Unbinder {
  private DetailWallItemActivity target;

  public DetailWallItemActivity_ViewBinding(DetailWallItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailWallItemActivity_ViewBinding(DetailWallItemActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentView'", FrameLayout.class);
    // progressView is declared as a plain View, so only presence is checked, not type.
    target.progressView = Utils.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.error, "field 'errorTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailWallItemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitleTextView = null;

    target.contentView = null;
    target.progressView = null;
    target.errorTextView = null;
  }
}
