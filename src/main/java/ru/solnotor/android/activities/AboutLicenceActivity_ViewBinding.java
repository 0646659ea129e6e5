/*
 * Binds the licence activity's toolbar and library TextViews by view id into its package-visible
 * fields, and clears them again on unbind. Each lookup throws an exception naming the field if the
 * view is missing or has another type.
 */
package ru.solnotor.android.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class AboutLicenceActivity_ViewBinding implements Unbinder {
  private AboutLicenceActivity target;

  /**
   * Uses the window's decor view as the search root, so it must run after the activity's content
   * view has been set.
   */
  public AboutLicenceActivity_ViewBinding(AboutLicenceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutLicenceActivity_ViewBinding(AboutLicenceActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvButterKnife = Utils.findRequiredViewAsType(source, R.id.tvButterKnife, "field 'tvButterKnife'", TextView.class);
    target.tvGson = Utils.findRequiredViewAsType(source, R.id.tvGson, "field 'tvGson'", TextView.class);
    target.tvAppMsg = Utils.findRequiredViewAsType(source, R.id.tvAppMsg, "field 'tvAppMsg'", TextView.class);
    target.tvStickyListHeaders = Utils.findRequiredViewAsType(source, R.id.tvStickyListHeaders, "field 'tvStickyListHeaders'", TextView.class);
    target.tvUniversalImageLoader = Utils.findRequiredViewAsType(source, R.id.tvUniversalImageLoader, "field 'tvUniversalImageLoader'", TextView.class);
  }

  /**
   * A second unbind throws, because target is set to null on the first call. The view fields are
   * nulled so the activity no longer holds the views.
   */
  @Override
  public void unbind() {
    AboutLicenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvButterKnife = null;
    target.tvGson = null;
    target.tvAppMsg = null;
    target.tvStickyListHeaders = null;
    target.tvUniversalImageLoader = null;
  }
}
