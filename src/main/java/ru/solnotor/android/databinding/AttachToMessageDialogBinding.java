/*
 * Binds the attach_to_message_dialog layout to typed references so a caller reads attachFile,
 * attachmentHint and takePhoto directly. inflate builds the view tree, bind resolves the three
 * text views by id, and the private constructor stores them. Every instance comes out of bind,
 * which either finds all three views or throws, so no field of a returned binding is null.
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

public final class AttachToMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView attachFile;

  @NonNull
  public final TextView attachmentHint;

  @NonNull
  public final TextView takePhoto;

  private AttachToMessageDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView attachFile, @NonNull TextView attachmentHint, @NonNull TextView takePhoto) {
    this.rootView = rootView;
    this.attachFile = attachFile;
    this.attachmentHint = attachmentHint;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachToMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachToMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can build layout params for the
    // root from it. Attaching is done separately below, and with attachToParent true a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.attach_to_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachToMessageDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id naming the
    // first missing view. Views after that one are not searched.
    missingId: {
      id = R.id.attachFile;
      TextView attachFile = ViewBindings.findChildViewById(rootView, id);
      if (attachFile == null) {
        break missingId;
      }

      id = R.id.attachment_hint;
      TextView attachmentHint = ViewBindings.findChildViewById(rootView, id);
      if (attachmentHint == null) {
        break missingId;
      }

      id = R.id.takePhoto;
      TextView takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      return new AttachToMessageDialogBinding((LinearLayoutCompat) rootView, attachFile,
          attachmentHint, takePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
