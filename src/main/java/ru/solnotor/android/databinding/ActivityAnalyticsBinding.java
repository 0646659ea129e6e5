/*
 * Binds the analytics layout to typed fields: a WebView, an app bar with toolbar, an error text
 * and a progress layout under a LinearLayout root. inflate builds the tree from activity_analytics
 * and passes it to bind. bind looks each view up and fails with a named NullPointerException at
 * the first one that is missing. The root is stored twice, as the private rootView_ returned by
 * getRoot and as the public rootView field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.solnotor.android.R;

public final class ActivityAnalyticsBinding implements ViewBinding {
  /**
   * The trailing underscore keeps this private field apart from the public rootView field. Both
   * hold the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView_;

  @NonNull
  public final WebView analyticsWebView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView error;

  @NonNull
  public final LinearLayout progressBarLayout;

  /**
   * This is the same object as getRoot(), exposed as a public field. It is not a child found by
   * lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAnalyticsBinding(@NonNull LinearLayout rootView_,
      @NonNull WebView analyticsWebView, @NonNull AppBarLayout appBar, @NonNull TextView error,
      @NonNull LinearLayout progressBarLayout, @NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar) {
    this.rootView_ = rootView_;
    this.analyticsWebView = analyticsWebView;
    this.appBar = appBar;
    this.error = error;
    this.progressBarLayout = progressBarLayout;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnalyticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching. addView below attaches it only on request and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnalyticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id at the view that was not found. For example, if analytics_web_view and
    // app_bar exist but error does not, the message names error.
    missingId: {
      id = R.id.analytics_web_view;
      WebView analyticsWebView = ViewBindings.findChildViewById(rootView, id);
      if (analyticsWebView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      LinearLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The root is cast once and reused for both root arguments. It is not looked up, so id still
      // holds the previous lookup's value. A non-LinearLayout root throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootLayout fills both the private root and the public rootView, keeping the two identical.
      return new ActivityAnalyticsBinding(rootLayout, analyticsWebView, appBar, error,
          progressBarLayout, rootLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
