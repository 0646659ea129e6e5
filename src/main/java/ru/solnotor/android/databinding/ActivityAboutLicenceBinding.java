/*
 * Binds the licence screen's layout to typed fields. inflate builds the view tree from
 * activity_about_licence and hands its root to bind. bind looks up five TextViews under that
 * LinearLayout root and passes them, with the root, to the private constructor. If a view is
 * missing, binding stops with a NullPointerException that names its resource.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ActivityAboutLicenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAppMsg;

  @NonNull
  public final TextView tvButterKnife;

  @NonNull
  public final TextView tvGson;

  @NonNull
  public final TextView tvStickyListHeaders;

  @NonNull
  public final TextView tvUniversalImageLoader;

  private ActivityAboutLicenceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAppMsg,
      @NonNull TextView tvButterKnife, @NonNull TextView tvGson,
      @NonNull TextView tvStickyListHeaders, @NonNull TextView tvUniversalImageLoader) {
    this.rootView = rootView;
    this.tvAppMsg = tvAppMsg;
    this.tvButterKnife = tvButterKnife;
    this.tvGson = tvGson;
    this.tvStickyListHeaders = tvStickyListHeaders;
    this.tvUniversalImageLoader = tvUniversalImageLoader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the caller must place the returned root itself, for
   * example as an activity's content view.
   */
  @NonNull
  public static ActivityAboutLicenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutLicenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only on request; a given parent still lets
    // the inflater build the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_about_licence, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutLicenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the missing view's id. Lookups run in field
    // order, so if tvAppMsg is found but tvButterKnife is not, the message names tvButterKnife and
    // no later view is checked.
    missingId: {
      id = R.id.tvAppMsg;
      TextView tvAppMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvAppMsg == null) {
        break missingId;
      }

      id = R.id.tvButterKnife;
      TextView tvButterKnife = ViewBindings.findChildViewById(rootView, id);
      if (tvButterKnife == null) {
        break missingId;
      }

      id = R.id.tvGson;
      TextView tvGson = ViewBindings.findChildViewById(rootView, id);
      if (tvGson == null) {
        break missingId;
      }

      id = R.id.tvStickyListHeaders;
      TextView tvStickyListHeaders = ViewBindings.findChildViewById(rootView, id);
      if (tvStickyListHeaders == null) {
        break missingId;
      }

      id = R.id.tvUniversalImageLoader;
      TextView tvUniversalImageLoader = ViewBindings.findChildViewById(rootView, id);
      if (tvUniversalImageLoader == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityAboutLicenceBinding((LinearLayout) rootView, tvAppMsg, tvButterKnife,
          tvGson, tvStickyListHeaders, tvUniversalImageLoader);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
