/*
 * Holds typed references to the two ImageViews and the TextView of the diagram_row layout, whose
 * root is a LinearLayout. Both inflate overloads end in bind, and bind can also be called on a
 * view that is already inflated. bind looks up every child by id and either returns a binding with
 * all fields set or throws, so no field of a constructed binding is null.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * View binding for the diagram_row layout.
 */
public final class DiagramRowBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView image;

  @NonNull public final ImageView preimage;

  @NonNull public final TextView text;

  private DiagramRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
      @NonNull ImageView preimage, @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.preimage = preimage;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiagramRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiagramRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; the explicit addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.diagram_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiagramRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view below rootView carries this id, so the block is left with id
      // still set to R.id.image.
      if (image == null) {
        break missingId;
      }

      id = R.id.preimage;
      ImageView preimage = ViewBindings.findChildViewById(rootView, id);
      if (preimage == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view exception.
      return new DiagramRowBinding((LinearLayout) rootView, image, preimage, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
