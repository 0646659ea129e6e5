/*
 * Binds the fragment_feedback layout, whose root is a FrameLayout. Its nine children include a
 * scrollable form with name, phone and comment fields, a photo list, and a separate progress area
 * with a bar and label. inflate creates the tree and passes it to bind. bind requires all nine
 * children before calling the private constructor. A missing child raises a NullPointerException
 * naming its resource ID.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  /**
   * Unlike the other bindings, the root here is a FrameLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView attachedPhotoList;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ScrollView feedbackLayout;

  @NonNull
  public final TextInputLayout inputComment;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final ProgressBar sendFeedbackProgress;

  @NonNull
  public final TextView tvProgress;

  /**
   * Reached only from bind once every view is non-null; it just stores the references.
   */
  private FragmentFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView attachedPhotoList, @NonNull EditText etComment,
      @NonNull EditText etName, @NonNull EditText etPhone, @NonNull ScrollView feedbackLayout,
      @NonNull TextInputLayout inputComment, @NonNull LinearLayout progressLayout,
      @NonNull ProgressBar sendFeedbackProgress, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.attachedPhotoList = attachedPhotoList;
    this.etComment = etComment;
    this.etName = etName;
    this.etPhone = etPhone;
    this.feedbackLayout = feedbackLayout;
    this.inputComment = inputComment;
    this.progressLayout = progressLayout;
    this.sendFeedbackProgress = sendFeedbackProgress;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached; attachment, if asked for, happens in the following
    // step.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A null from any lookup breaks to the throw below with id naming that view. The lookups run
    // in a fixed order, so only the first absent one is reported.
    missingId: {
      id = R.id.attached_photo_list;
      RecyclerView attachedPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (attachedPhotoList == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      // feedbackLayout is a ScrollView nested in the root, so the form fields above are found
      // through it by the same search below rootView.
      id = R.id.feedback_layout;
      ScrollView feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.input_comment;
      TextInputLayout inputComment = ViewBindings.findChildViewById(rootView, id);
      if (inputComment == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.send_feedback_progress;
      ProgressBar sendFeedbackProgress = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedbackProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; another root type fails here with a
      // ClassCastException after all lookups pass.
      return new FragmentFeedbackBinding((FrameLayout) rootView, attachedPhotoList, etComment,
          etName, etPhone, feedbackLayout, inputComment, progressLayout, sendFeedbackProgress,
          tvProgress);
    }
    // If only tv_progress is absent, the eight earlier lookups succeed and the message ends with
    // package:id/tv_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
