/*
 * Binds a two-option switcher: a RelativeLayout root holding first and second option TextViews.
 * The root is exposed twice, through getRoot and the switcher field, and both point at the same
 * RelativeLayout. bind takes the root as the switcher before any lookup, then resolves the two
 * option texts by id. It throws with the missing id's name if either is absent.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutMstSwitcherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout switcher;

  @NonNull
  public final TextView tvOptionFirst;

  @NonNull
  public final TextView tvOptionSecond;

  private LayoutMstSwitcherBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout switcher, @NonNull TextView tvOptionFirst,
      @NonNull TextView tvOptionSecond) {
    this.rootView = rootView;
    this.switcher = switcher;
    this.tvOptionFirst = tvOptionFirst;
    this.tvOptionSecond = tvOptionSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMstSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMstSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added afterwards only when
    // requested. A null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_mst_switcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMstSwitcherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switcher is the root itself, so no lookup or missing-id check applies to it. A root
      // that is not a RelativeLayout throws ClassCastException here, before any child lookup.
      RelativeLayout switcher = (RelativeLayout) rootView;

      // If tv_option_first is missing, the block exits with this id and tv_option_second is never
      // looked up.
      id = R.id.tv_option_first;
      TextView tvOptionFirst = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionFirst == null) {
        break missingId;
      }

      id = R.id.tv_option_second;
      TextView tvOptionSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionSecond == null) {
        break missingId;
      }

      // rootView and switcher are the same object, so changes made through either field affect one
      // view.
      return new LayoutMstSwitcherBinding((RelativeLayout) rootView, switcher, tvOptionFirst,
          tvOptionSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
