/*
 * Gives typed access to a question row on the detail wall: an answer text, a RecyclerView of
 * photos and the question text. Both inflate paths end in bind, which checks answer, photos and
 * question in that order. bind returns a binding rooted at a ConstraintLayout, or throws with the
 * first missing view's name.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemDetailWallQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final RecyclerView photos;

  @NonNull
  public final TextView question;

  private ListItemDetailWallQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answer, @NonNull RecyclerView photos, @NonNull TextView question) {
    this.rootView = rootView;
    this.answer = answer;
    this.photos = photos;
    this.question = question;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDetailWallQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row comes back unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDetailWallQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. It is not used as the attach target here.
    View root = inflater.inflate(R.layout.list_item_detail_wall_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDetailWallQuestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break from any step carries the id of the view just searched for. For example, if photos
    // is absent, answer has already been found and question is never looked up.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.photos;
      RecyclerView photos = ViewBindings.findChildViewById(rootView, id);
      if (photos == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      // Runs only when all three views were found. A root that is not a ConstraintLayout fails the
      // cast.
      return new ListItemDetailWallQuestionBinding((ConstraintLayout) rootView, answer, photos,
          question);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
