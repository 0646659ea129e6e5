/*
 * Binds the two id-bearing views of R.layout.fragment_day_plan under a FrameLayout root: a
 * RecyclerView and a TextView. inflate creates the tree and passes its root to bind, which finds
 * both views. It then builds the holder or throws a NullPointerException for the first absent id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class FragmentDayPlanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView dayPlanRecycler;

  @NonNull
  public final TextView empty;

  private FragmentDayPlanBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView dayPlanRecycler, @NonNull TextView empty) {
    this.rootView = rootView;
    this.dayPlanRecycler = dayPlanRecycler;
    this.empty = empty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDayPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDayPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_day_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDayPlanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_plan_recycler;
      RecyclerView dayPlanRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dayPlanRecycler == null) {
        break missingId;
      }

      // This lookup uses the platform id android.R.id.empty, not an app id. The layout must
      // declare it with the android prefix, and a failure message names it in the android package.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // Only reached when both views exist; the root must be a FrameLayout for the cast to
      // succeed.
      return new FragmentDayPlanBinding((FrameLayout) rootView, dayPlanRecycler, empty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
