/*
 * Binds the fragment_main_hotline layout, a single FrameLayout root exposed both through getRoot
 * and as hotlineContent. Callers use inflate, which builds the layout detached, adds it to the
 * parent only when attachToParent is true, and passes it to bind.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.solnotor.android.R;

public final class FragmentMainHotlineBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout hotlineContent;

  private FragmentMainHotlineBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout hotlineContent) {
    this.rootView = rootView;
    this.hotlineContent = hotlineContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHotlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHotlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_hotline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHotlineBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done; the root is cast twice and both fields hold the same view, so the
    // only failures are a null root or one that is not a FrameLayout.
    FrameLayout hotlineContent = (FrameLayout) rootView;

    return new FragmentMainHotlineBinding((FrameLayout) rootView, hotlineContent);
  }
}
