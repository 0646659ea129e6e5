/*
 * Binds R.layout.fragment_detail_wall_report, whose ConstraintLayout root holds a ViewPager and a
 * ScreenStepsView. inflate builds the tree and hands it to bind, which looks up both views in
 * order. bind either returns an immutable holder or throws a NullPointerException naming the first
 * id it could not find.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ScreenStepsView;

public final class FragmentDetailWallReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager pager;

  /**
   * ScreenStepsView is a project view class. The view under R.id.screen_steps must be an instance
   * of it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ScreenStepsView screenSteps;

  private FragmentDetailWallReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager pager, @NonNull ScreenStepsView screenSteps) {
    this.rootView = rootView;
    this.pager = pager;
    this.screenSteps = screenSteps;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailWallReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailWallReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail_wall_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailWallReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pager is checked before screen_steps, so when both are absent the message names pager.
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.screen_steps;
      ScreenStepsView screenSteps = ViewBindings.findChildViewById(rootView, id);
      if (screenSteps == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentDetailWallReportBinding((ConstraintLayout) rootView, pager, screenSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
