/*
 * Wraps the fragment_photo_only layout in a typed holder. inflate builds the view tree and passes
 * its top view to bind. bind finds the addPhoto, layout_photo and photoHint children and hands
 * them, with the root, to the private constructor. Every field is final, so a binding stays tied
 * to one tree; a missing ID makes bind throw rather than return a partial object.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.fragment_photo_only}.
 *
 * <p>Holds a direct reference to each {@link View} with an ID within the layout passed to
 * {@link #inflate(LayoutInflater) inflate} or {@link #bind(View) bind}.</p>
 */
public final class FragmentPhotoOnlyBinding implements ViewBinding {
  /**
   * Top view of the layout, typed LinearLayout because bind casts the root to that type; callers
   * reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addPhoto;

  @NonNull
  public final LinearLayout layoutPhoto;

  @NonNull
  public final TextView photoHint;

  private FragmentPhotoOnlyBinding(@NonNull LinearLayout rootView, @NonNull Button addPhoto,
      @NonNull LinearLayout layoutPhoto, @NonNull TextView photoHint) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.layoutPhoto = layoutPhoto;
    this.photoHint = photoHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, and attaching false keeps
    // the returned view the layout's own root rather than parent; attaching is done by hand, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_photo_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoOnlyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.addPhoto;
      Button addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      LinearLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.photoHint;
      TextView photoHint = ViewBindings.findChildViewById(rootView, id);
      if (photoHint == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the cast throws ClassCastException
      // if rootView is not a LinearLayout.
      return new FragmentPhotoOnlyBinding((LinearLayout) rootView, addPhoto, layoutPhoto,
          photoHint);
    }
    // Example: if photoHint is absent but the other two views exist, id still holds
    // R.id.photoHint, and the message ends with a name of the form package:id/photoHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
