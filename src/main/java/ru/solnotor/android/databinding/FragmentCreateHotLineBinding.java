/*
 * Binds the fragment_create_hot_line layout: a LinearLayout root with a Button, a TextView, an
 * EditText and an MstGreenButton. Both inflate overloads end in bind, which fetches the four
 * children by id in field order. bind returns the binding only when all four exist; otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MstGreenButton;

/**
 * View binding for the fragment_create_hot_line layout.
 */
public final class FragmentCreateHotLineBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a LinearLayout, which requires the layout's root element to have
   * that type.
   */
  @NonNull private final LinearLayout rootView;

  @NonNull public final Button cancelBtn;

  @NonNull public final TextView createModeTV;

  @NonNull public final EditText hotLineEdit;

  /**
   * Declared with the project's MstGreenButton type, so the view under R.id.sendBtn must be an
   * MstGreenButton or bind fails with a ClassCastException.
   */
  @NonNull public final MstGreenButton sendBtn;

  private FragmentCreateHotLineBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull TextView createModeTV, @NonNull EditText hotLineEdit,
      @NonNull MstGreenButton sendBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.createModeTV = createModeTV;
    this.hotLineEdit = hotLineEdit;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateHotLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateHotLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it by the addView call below
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_hot_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateHotLineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A break from this block carries the failing id to the exception code; if hotLineEdit is
    // absent, sendBtn is never looked up and the message names hotLineEdit.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.createModeTV;
      TextView createModeTV = ViewBindings.findChildViewById(rootView, id);
      if (createModeTV == null) {
        break missingId;
      }

      id = R.id.hotLineEdit;
      EditText hotLineEdit = ViewBindings.findChildViewById(rootView, id);
      if (hotLineEdit == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      MstGreenButton sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      // Reached after all four lookups returned views; a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new FragmentCreateHotLineBinding((LinearLayout) rootView, cancelBtn, createModeTV,
          hotLineEdit, sendBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
