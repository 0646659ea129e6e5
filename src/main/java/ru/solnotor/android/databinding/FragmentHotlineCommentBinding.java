/*
 * Binds the fragment_hotline_comment layout: a LinearLayout root holding ten required children,
 * among them four buttons, an edit field, two image views and a scroll container. Both inflate
 * overloads inflate the layout detached, optionally add it to a parent, and then call bind. bind
 * looks up each child by id and either returns a fully populated binding or throws, naming the
 * first id it could not find. Callers then read the views from the public final fields for as long
 * as that view tree lives.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class FragmentHotlineCommentBinding implements ViewBinding {
  /**
   * This is the LinearLayout passed to bind; getRoot() is its only accessor.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EditText hotLineEdit;

  @NonNull
  public final ImageView leftArraw;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final ImageView rightArraw;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final TextView taskText;

  @NonNull
  public final Button yesBtn;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private FragmentHotlineCommentBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn,
      @NonNull LinearLayout contentLayout, @NonNull EditText hotLineEdit,
      @NonNull ImageView leftArraw, @NonNull Button noBtn, @NonNull ImageView rightArraw,
      @NonNull ScrollView scroll, @NonNull Button sendBtn, @NonNull TextView taskText,
      @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentLayout = contentLayout;
    this.hotLineEdit = hotLineEdit;
    this.leftArraw = leftArraw;
    this.noBtn = noBtn;
    this.rightArraw = rightArraw;
    this.scroll = scroll;
    this.sendBtn = sendBtn;
    this.taskText = taskText;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHotlineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHotlineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout root itself; adding it to the
    // parent afterwards means a true attachToParent with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_hotline_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHotlineCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when the block breaks it still holds the failing id. The
    // check order is cancelBtn through yesBtn; for example, if noBtn and sendBtn are both absent,
    // only noBtn is reported.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.hotLineEdit;
      EditText hotLineEdit = ViewBindings.findChildViewById(rootView, id);
      if (hotLineEdit == null) {
        break missingId;
      }

      id = R.id.leftArraw;
      ImageView leftArraw = ViewBindings.findChildViewById(rootView, id);
      if (leftArraw == null) {
        break missingId;
      }

      id = R.id.noBtn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.rightArraw;
      ImageView rightArraw = ViewBindings.findChildViewById(rootView, id);
      if (rightArraw == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.id.taskText;
      TextView taskText = ViewBindings.findChildViewById(rootView, id);
      if (taskText == null) {
        break missingId;
      }

      id = R.id.yesBtn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // This cast requires the inflated root to be a LinearLayout, or it throws
      // ClassCastException.
      return new FragmentHotlineCommentBinding((LinearLayout) rootView, cancelBtn, contentLayout,
          hotLineEdit, leftArraw, noBtn, rightArraw, scroll, sendBtn, taskText, yesBtn);
    }
    // The block is left normally only by its return statement, so this line runs only after a
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
