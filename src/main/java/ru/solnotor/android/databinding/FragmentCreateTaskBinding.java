/*
 * Collects typed references to the sixteen id-bearing views of the R.layout.fragment_create_task
 * tree under a ConstraintLayout root. inflate builds the tree, optionally adds it to a parent, and
 * then calls bind. bind looks up each view in a fixed sequence and constructs the object only when
 * all are found. Otherwise it reports the first missing id through a NullPointerException. The
 * fields are final and public, and getRoot returns the root; the class keeps no other state.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class FragmentCreateTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view class with this id passes the lookup. The other fields
   * require their exact declared class or a subclass.
   */
  @NonNull
  public final View attachSeparator;

  @NonNull
  public final TextView attachedFile1;

  @NonNull
  public final TextView attachedFile2;

  @NonNull
  public final TextView attachedFilesTitle;

  @NonNull
  public final TextView attachmentHint;

  @NonNull
  public final AppCompatImageButton btnAttachFile;

  @NonNull
  public final AppCompatImageButton btnAttachPhoto;

  @NonNull
  public final Button btnNext;

  /**
   * ConstraintLayout Group helpers. Changing a Group's visibility applies to every view it
   * references in the layout, so one call can show or hide a whole set of views.
   */
  @NonNull
  public final Group groupFile1;

  @NonNull
  public final Group groupFile2;

  @NonNull
  public final TextView internetConnectionError;

  @NonNull
  public final AppCompatEditText nameTaskEditText;

  @NonNull
  public final ImageButton removeFile1Btn;

  @NonNull
  public final ImageButton removeFile2Btn;

  /**
   * A RecyclerView displays nothing until the caller gives it a layout manager and an adapter; the
   * binding only supplies the reference.
   */
  @NonNull
  public final RecyclerView rvAttachedPhotos;

  @NonNull
  public final TextInputLayout textInputLayout;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, after all sixteen
   * references have been checked for null.
   */
  private FragmentCreateTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull View attachSeparator, @NonNull TextView attachedFile1,
      @NonNull TextView attachedFile2, @NonNull TextView attachedFilesTitle,
      @NonNull TextView attachmentHint, @NonNull AppCompatImageButton btnAttachFile,
      @NonNull AppCompatImageButton btnAttachPhoto, @NonNull Button btnNext,
      @NonNull Group groupFile1, @NonNull Group groupFile2,
      @NonNull TextView internetConnectionError, @NonNull AppCompatEditText nameTaskEditText,
      @NonNull ImageButton removeFile1Btn, @NonNull ImageButton removeFile2Btn,
      @NonNull RecyclerView rvAttachedPhotos, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.attachSeparator = attachSeparator;
    this.attachedFile1 = attachedFile1;
    this.attachedFile2 = attachedFile2;
    this.attachedFilesTitle = attachedFilesTitle;
    this.attachmentHint = attachmentHint;
    this.btnAttachFile = btnAttachFile;
    this.btnAttachPhoto = btnAttachPhoto;
    this.btnNext = btnNext;
    this.groupFile1 = groupFile1;
    this.groupFile2 = groupFile2;
    this.internetConnectionError = internetConnectionError;
    this.nameTaskEditText = nameTaskEditText;
    this.removeFile1Btn = removeFile1Btn;
    this.removeFile2Btn = removeFile2Btn;
    this.rvAttachedPhotos = rvAttachedPhotos;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attach; the returned root has no container layout
   * params.
   */
  @NonNull
  public static FragmentCreateTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so layout params can be derived from it. Attaching is done
    // separately below, so passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_create_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run on the detached or newly attached root alike, because bind only searches below
    // rootView.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateTaskBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. After a break it still names the view that was missing,
    // which the code after the block relies on.
    int id;
    // Lookups follow the declaration order of the fields. If both attached_file_1 and btn_next
    // were absent, the exception would name only attached_file_1, because it is checked first.
    missingId: {
      id = R.id.attach_separator;
      View attachSeparator = ViewBindings.findChildViewById(rootView, id);
      if (attachSeparator == null) {
        break missingId;
      }

      id = R.id.attached_file_1;
      TextView attachedFile1 = ViewBindings.findChildViewById(rootView, id);
      if (attachedFile1 == null) {
        break missingId;
      }

      id = R.id.attached_file_2;
      TextView attachedFile2 = ViewBindings.findChildViewById(rootView, id);
      if (attachedFile2 == null) {
        break missingId;
      }

      id = R.id.attached_files_title;
      TextView attachedFilesTitle = ViewBindings.findChildViewById(rootView, id);
      if (attachedFilesTitle == null) {
        break missingId;
      }

      id = R.id.attachment_hint;
      TextView attachmentHint = ViewBindings.findChildViewById(rootView, id);
      if (attachmentHint == null) {
        break missingId;
      }

      id = R.id.btn_attach_file;
      AppCompatImageButton btnAttachFile = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachFile == null) {
        break missingId;
      }

      id = R.id.btn_attach_photo;
      AppCompatImageButton btnAttachPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnAttachPhoto == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.group_file_1;
      // The Group lookup uses the same path as the ordinary views, so the Group helper element
      // must carry this id in the layout.
      Group groupFile1 = ViewBindings.findChildViewById(rootView, id);
      if (groupFile1 == null) {
        break missingId;
      }

      id = R.id.group_file_2;
      Group groupFile2 = ViewBindings.findChildViewById(rootView, id);
      if (groupFile2 == null) {
        break missingId;
      }

      id = R.id.internet_connection_error;
      TextView internetConnectionError = ViewBindings.findChildViewById(rootView, id);
      if (internetConnectionError == null) {
        break missingId;
      }

      id = R.id.name_task_edit_text;
      AppCompatEditText nameTaskEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameTaskEditText == null) {
        break missingId;
      }

      id = R.id.remove_file_1_btn;
      ImageButton removeFile1Btn = ViewBindings.findChildViewById(rootView, id);
      if (removeFile1Btn == null) {
        break missingId;
      }

      id = R.id.remove_file_2_btn;
      ImageButton removeFile2Btn = ViewBindings.findChildViewById(rootView, id);
      if (removeFile2Btn == null) {
        break missingId;
      }

      id = R.id.rv_attached_photos;
      RecyclerView rvAttachedPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvAttachedPhotos == null) {
        break missingId;
      }

      // This resource id is written in camelCase, unlike the others, and the field name matches it
      // as written.
      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      // Executed only after every lookup has returned non-null. Casting rootView assumes the
      // layout's top element is a ConstraintLayout.
      return new FragmentCreateTaskBinding((ConstraintLayout) rootView, attachSeparator,
          attachedFile1, attachedFile2, attachedFilesTitle, attachmentHint, btnAttachFile,
          btnAttachPhoto, btnNext, groupFile1, groupFile2, internetConnectionError,
          nameTaskEditText, removeFile1Btn, removeFile2Btn, rvAttachedPhotos, textInputLayout);
    }
    // Converts the numeric id left by the failed step into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
