/*
 * Binds the fragment_create_group layout: a ConstraintLayout root with an ImageButton, a nested
 * ConstraintLayout, two TextViews, a RecyclerView and a SwipeRefreshLayout. Either inflate
 * overload inflates the layout and delegates to bind. bind resolves the six children by id in
 * field order and builds the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the fragment_create_group layout.
 */
public final class FragmentCreateGroupBinding implements ViewBinding {
  /**
   * This is the layout's own root, distinct from hintContainer, which is a second ConstraintLayout
   * nested below it.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageButton btnCloseHint;

  /**
   * Typed as ConstraintLayout, so a view with this id of another type fails bind with a
   * ClassCastException.
   */
  @NonNull public final ConstraintLayout hintContainer;

  @NonNull public final TextView hintMessage;

  @NonNull public final RecyclerView list;

  @NonNull public final TextView searchEmpty;

  /**
   * Looked up as a descendant of the root, not as the root itself, so the SwipeRefreshLayout sits
   * inside the ConstraintLayout in this layout.
   */
  @NonNull public final SwipeRefreshLayout swipeRefresh;

  private FragmentCreateGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCloseHint, @NonNull ConstraintLayout hintContainer,
      @NonNull TextView hintMessage, @NonNull RecyclerView list, @NonNull TextView searchEmpty,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnCloseHint = btnCloseHint;
    this.hintContainer = hintContainer;
    this.hintMessage = hintMessage;
    this.list = list;
    this.searchEmpty = searchEmpty;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets the layout root; attaching is done separately,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Lookup order decides what is reported: if list and swipe_refresh are both absent, id stops
    // at R.id.list and the exception names list.
    missingId: {
      id = R.id.btn_close_hint;
      ImageButton btnCloseHint = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseHint == null) {
        break missingId;
      }

      id = R.id.hint_container;
      ConstraintLayout hintContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintContainer == null) {
        break missingId;
      }

      id = R.id.hint_message;
      TextView hintMessage = ViewBindings.findChildViewById(rootView, id);
      if (hintMessage == null) {
        break missingId;
      }

      id = R.id.list;
      // Assigned to a RecyclerView, so the view under this id must be one; the generic lookup
      // itself does no type check.
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_empty;
      TextView searchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (searchEmpty == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Reached only after all six lookups are non-null; the cast requires the inflated root to be
      // a ConstraintLayout.
      return new FragmentCreateGroupBinding((ConstraintLayout) rootView, btnCloseHint,
          hintContainer, hintMessage, list, searchEmpty, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
