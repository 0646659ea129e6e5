/*
 * Binds the list_item_executor layout to typed references for its two TextViews, name and rank,
 * under a LinearLayoutCompat root. Both inflate overloads end in bind, which looks each view up by
 * id and throws if any is absent, so a constructed binding never holds a null field.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemExecutorBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  private ListItemExecutorBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView name,
      @NonNull TextView rank) {
    this.rootView = rootView;
    this.name = name;
    this.rank = rank;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemExecutorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemExecutorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater apply the parent's layout
    // params while leaving the view detached; it is attached below only when asked, and that
    // branch needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_executor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemExecutorBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so after a break the message below names the first
    // missing view, for example rank when name was found but rank was not.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      return new ListItemExecutorBinding((LinearLayoutCompat) rootView, name, rank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
