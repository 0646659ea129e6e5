/*
 * Binds the questionnaire camera layout to typed fields under a ConstraintLayout root. The fields
 * cover two camera surfaces, a capture button, a focus marker, a captured-photo list and count, a
 * preview panel for retry or save, and top-panel controls. inflate builds the tree from
 * activity_camera_questionary and passes the root to bind. bind looks up all fifteen child views
 * in field order and passes them with the root to the private constructor. The first view not
 * found stops binding with a NullPointerException naming its resource.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;

import ru.solnotor.android.R;
import ru.solnotor.android.commonslib.view.TouchImageView;

public final class ActivityCameraQuestionaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * This view comes from the otaliastudios CameraView library.
   */
  @NonNull
  public final CameraView cameraView;

  /**
   * This is a CameraX PreviewView. bind requires both it and cameraView to be present in the
   * layout, or binding fails.
   */
  @NonNull
  public final PreviewView cameraxView;

  @NonNull
  public final TextView capturedPhotoCount;

  @NonNull
  public final RecyclerView capturedPhotoList;

  @NonNull
  public final AppCompatButton completeBtn;

  @NonNull
  public final AppCompatImageView focusCircle;

  @NonNull
  public final ImageView imageCaptureBtn;

  /**
   * This is the app's own zoomable image view, so the view with the photo id must be a
   * TouchImageView or a subclass.
   */
  @NonNull
  public final TouchImageView photo;

  /**
   * This panel and topPanel are child ConstraintLayouts found by lookup, separate from the root
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout previewAction;

  @NonNull
  public final ImageButton retry;

  @NonNull
  public final ImageButton savePhoto;

  @NonNull
  public final TextView textFlash;

  @NonNull
  public final ImageView toggleCamera;

  @NonNull
  public final ConstraintLayout topPanel;

  /**
   * Argument order in bind must follow this parameter order. Several neighbours share a type, such
   * as retry and savePhoto or previewAction and topPanel, so a swap would still compile.
   */
  private ActivityCameraQuestionaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull CameraView cameraView,
      @NonNull PreviewView cameraxView, @NonNull TextView capturedPhotoCount,
      @NonNull RecyclerView capturedPhotoList, @NonNull AppCompatButton completeBtn,
      @NonNull AppCompatImageView focusCircle, @NonNull ImageView imageCaptureBtn,
      @NonNull TouchImageView photo, @NonNull ConstraintLayout previewAction,
      @NonNull ImageButton retry, @NonNull ImageButton savePhoto, @NonNull TextView textFlash,
      @NonNull ImageView toggleCamera, @NonNull ConstraintLayout topPanel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraView = cameraView;
    this.cameraxView = cameraxView;
    this.capturedPhotoCount = capturedPhotoCount;
    this.capturedPhotoList = capturedPhotoList;
    this.completeBtn = completeBtn;
    this.focusCircle = focusCircle;
    this.imageCaptureBtn = imageCaptureBtn;
    this.photo = photo;
    this.previewAction = previewAction;
    this.retry = retry;
    this.savePhoto = savePhoto;
    this.textFlash = textFlash;
    this.toggleCamera = toggleCamera;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraQuestionaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the returned root is not attached and the caller must
    // place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraQuestionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps attaching under attachToParent's control. A given parent
    // still lets the inflater build layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_camera_questionary, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraQuestionaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id left at the missing view, and the lookups after it are
    // skipped. For example, if the first four views are found but captured_photo_list is absent,
    // the exception names captured_photo_list and the last ten ids are not searched.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.camera_view;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.camerax_view;
      PreviewView cameraxView = ViewBindings.findChildViewById(rootView, id);
      if (cameraxView == null) {
        break missingId;
      }

      id = R.id.captured_photo_count;
      TextView capturedPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (capturedPhotoCount == null) {
        break missingId;
      }

      id = R.id.captured_photo_list;
      RecyclerView capturedPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (capturedPhotoList == null) {
        break missingId;
      }

      id = R.id.complete_btn;
      AppCompatButton completeBtn = ViewBindings.findChildViewById(rootView, id);
      if (completeBtn == null) {
        break missingId;
      }

      id = R.id.focus_circle;
      AppCompatImageView focusCircle = ViewBindings.findChildViewById(rootView, id);
      if (focusCircle == null) {
        break missingId;
      }

      id = R.id.image_capture_btn;
      ImageView imageCaptureBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptureBtn == null) {
        break missingId;
      }

      // The same ids photo, retry and save_photo are used by the camera preview layout, but here
      // they are searched under this layout's root.
      id = R.id.photo;
      TouchImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.preview_action;
      ConstraintLayout previewAction = ViewBindings.findChildViewById(rootView, id);
      if (previewAction == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageButton retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.save_photo;
      ImageButton savePhoto = ViewBindings.findChildViewById(rootView, id);
      if (savePhoto == null) {
        break missingId;
      }

      id = R.id.text_flash;
      TextView textFlash = ViewBindings.findChildViewById(rootView, id);
      if (textFlash == null) {
        break missingId;
      }

      id = R.id.toggle_camera;
      ImageView toggleCamera = ViewBindings.findChildViewById(rootView, id);
      if (toggleCamera == null) {
        break missingId;
      }

      id = R.id.top_panel;
      ConstraintLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // fifteen lookups have succeeded.
      return new ActivityCameraQuestionaryBinding((ConstraintLayout) rootView, backButton,
          cameraView, cameraxView, capturedPhotoCount, capturedPhotoList, completeBtn, focusCircle,
          imageCaptureBtn, photo, previewAction, retry, savePhoto, textFlash, toggleCamera,
          topPanel);
    }
    // The numeric id is resolved to its resource name so the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
