/*
 * Binds the fragment_location_map layout, whose CoordinatorLayout root is also exposed as
 * mainLayout. bind looks up only two children, btn_back and opacity_bg; mainLayout is taken from
 * the root itself. Either inflate overload builds the tree and passes it to bind, which throws,
 * naming the id, if a child is missing.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class FragmentLocationMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton btnBack;

  /**
   * This is the same object as rootView, so getRoot() and mainLayout return one instance.
   */
  @NonNull
  public final CoordinatorLayout mainLayout;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying the opacity_bg id.
   */
  @NonNull
  public final View opacityBg;

  private FragmentLocationMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton btnBack, @NonNull CoordinatorLayout mainLayout,
      @NonNull View opacityBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.mainLayout = mainLayout;
    this.opacityBg = opacityBg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag stays false, so the layout root is returned; the parent is added to manually
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_location_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_back;
      FloatingActionButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // The root view itself is the main layout
      CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

      // The root cast above runs before this lookup, so a root that is not a CoordinatorLayout
      // throws ClassCastException before opacity_bg is ever checked.
      id = R.id.opacity_bg;
      View opacityBg = ViewBindings.findChildViewById(rootView, id);
      if (opacityBg == null) {
        break missingId;
      }

      return new FragmentLocationMapBinding((CoordinatorLayout) rootView, btnBack, mainLayout,
          opacityBg);
    }
    // Only reached by a break, with id holding btn_back or opacity_bg, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
