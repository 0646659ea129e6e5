/*
 * Adds the question add-photo views straight into an existing container and binds them there: an
 * ImageButton, a RelativeLayout for the photo and a hint TextView. There is only the two-argument
 * inflate, which always attaches to parent. bind is then called on parent, so the container
 * becomes the holder's root.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutQuestionAddPhotoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton btnAddPhoto;

  @NonNull
  public final RelativeLayout layoutPhoto;

  @NonNull
  public final TextView textPhotoHint;

  private LayoutQuestionAddPhotoBinding(@NonNull View rootView,
      @NonNull ImageButton btnAddPhoto, @NonNull RelativeLayout layoutPhoto,
      @NonNull TextView textPhotoHint) {
    this.rootView = rootView;
    this.btnAddPhoto = btnAddPhoto;
    this.layoutPhoto = layoutPhoto;
    this.textPhotoHint = textPhotoHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionAddPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with the message parent, before the inflater is reached.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, so they become part of parent and are
    // found by searching it.
    inflater.inflate(R.layout.layout_question_add_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionAddPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add_photo;
      // On a missing btn_add_photo, id is left at this value and neither layout_photo nor
      // text_photo_hint is looked up.
      ImageButton btnAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhoto == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      RelativeLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.text_photo_hint;
      TextView textPhotoHint = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoHint == null) {
        break missingId;
      }

      // rootView is kept as a plain View because it is whatever container the caller passed, which
      // can be of any type.
      return new LayoutQuestionAddPhotoBinding(rootView, btnAddPhoto, layoutPhoto, textPhotoHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
