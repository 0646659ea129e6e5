/*
 * Binds the five id-bearing views of R.layout.fragment_custom_page under a FrameLayout root.
 * inflate builds the tree and passes its root to bind. bind finds each child in sequence and
 * either constructs an immutable holder or throws a NullPointerException naming the first absent
 * id.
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

public final class FragmentCustomPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View darkLayout;

  @NonNull
  public final TextView empty;

  @NonNull
  public final FrameLayout loadingErrorLayout;

  @NonNull
  public final RecyclerView questionsView;

  private FragmentCustomPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull View darkLayout, @NonNull TextView empty,
      @NonNull FrameLayout loadingErrorLayout, @NonNull RecyclerView questionsView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.darkLayout = darkLayout;
    this.empty = empty;
    this.loadingErrorLayout = loadingErrorLayout;
    this.questionsView = questionsView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomPageBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it at the failing resource. The order
    // here decides which id is reported when several are absent.
    missingId: {
      id = R.id.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dark_layout;
      View darkLayout = ViewBindings.findChildViewById(rootView, id);
      if (darkLayout == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.loading_error_layout;
      FrameLayout loadingErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingErrorLayout == null) {
        break missingId;
      }

      id = R.id.questionsView;
      RecyclerView questionsView = ViewBindings.findChildViewById(rootView, id);
      if (questionsView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a FrameLayout; any other class throws
      // ClassCastException here.
      return new FragmentCustomPageBinding((FrameLayout) rootView, contentLayout, darkLayout, empty,
          loadingErrorLayout, questionsView);
    }
    // The resource name in the exception comes from the id value current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
