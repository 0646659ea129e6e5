/*
 * Binds the bottom_sheet_error_sending_comment layout to typed references for its cancel,
 * delete_comment and try_send_comment rows; its root LinearLayout also serves as bottomSheet.
 * inflate creates the tree and always hands it to bind. bind resolves the three children in order
 * and throws on the first one absent. The private constructor is reached only after all three
 * lookups succeed.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class BottomSheetErrorSendingCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root returned by getRoot, stored a second time under this name.
   */
  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final LinearLayout cancel;

  @NonNull
  public final LinearLayout deleteComment;

  @NonNull
  public final LinearLayout trySendComment;

  private BottomSheetErrorSendingCommentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull LinearLayout cancel,
      @NonNull LinearLayout deleteComment, @NonNull LinearLayout trySendComment) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.cancel = cancel;
    this.deleteComment = deleteComment;
    this.trySendComment = trySendComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetErrorSendingCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetErrorSendingCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_error_sending_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetErrorSendingCommentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // The root itself is the bottom sheet, so it is cast rather than looked up. A root that is
      // not a LinearLayout fails here with ClassCastException, before any id is checked.
      LinearLayout bottomSheet = (LinearLayout) rootView;

      id = R.id.cancel;
      LinearLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.delete_comment;
      LinearLayout deleteComment = ViewBindings.findChildViewById(rootView, id);
      if (deleteComment == null) {
        break missingId;
      }

      id = R.id.try_send_comment;
      LinearLayout trySendComment = ViewBindings.findChildViewById(rootView, id);
      if (trySendComment == null) {
        break missingId;
      }

      return new BottomSheetErrorSendingCommentBinding((LinearLayout) rootView, bottomSheet, cancel,
          deleteComment, trySendComment);
    }
    // Reached only through break. getResourceName turns the integer id into its package:type/name
    // form for the message, so a missing cancel row reports its full resource name rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
