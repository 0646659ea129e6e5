/*
 * Wraps the list_stat_region layout: a LinearLayout root holding the managerName and region text
 * views. bind looks up both views and throws if either is absent, and the inflate methods build
 * the tree first and then delegate to bind.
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

public final class ListStatRegionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView managerName;

  @NonNull
  public final TextView region;

  private ListStatRegionBinding(@NonNull LinearLayout rootView, @NonNull TextView managerName,
      @NonNull TextView region) {
    this.rootView = rootView;
    this.managerName = managerName;
    this.region = region;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStatRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStatRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new view is not attached here. If attachToParent is true it is added to parent
    // afterwards, and parent then must not be null.
    View root = inflater.inflate(R.layout.list_stat_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStatRegionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when only region is missing the thrown message names
    // region rather than managerName.
    missingId: {
      id = R.id.managerName;
      TextView managerName = ViewBindings.findChildViewById(rootView, id);
      if (managerName == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new ListStatRegionBinding((LinearLayout) rootView, managerName, region);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
