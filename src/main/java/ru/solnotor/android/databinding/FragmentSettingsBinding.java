/*
 * Binds the fragment_settings layout. inflate creates the tree; bind looks up eighteen required
 * child views by ID; the private constructor stores them, with the LinearLayout root, in final
 * public fields that callers read directly. Field names are the IDs in camel case:
 * R.id.built_in_camera_switch becomes builtInCameraSwitch, while IDs already in camel case, such
 * as btnChangeServer, keep their spelling. A returned binding never has a null field, because bind
 * throws before construction when any lookup fails.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * {@link ViewBinding} implementation for {@code R.layout.fragment_settings}.
 *
 * <p>Holds a direct reference to each {@link View} with an ID within the layout passed to
 * {@link #inflate(LayoutInflater) inflate} or {@link #bind(View) bind}.</p>
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; bind casts the root to LinearLayout, so a layout with another
   * root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnChangeServer;

  @NonNull
  public final LinearLayout builtInCameraLayout;

  /**
   * Declared as the AppCompat SwitchCompat, so the view with this ID must be that class or a
   * subclass; findChildViewById is generic, and the assignment in bind throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final SwitchCompat builtInCameraSwitch;

  @NonNull
  public final LinearLayout cameraEngineChoice;

  @NonNull
  public final RadioGroup cameraRadioGroup;

  /**
   * camerax and defaultCamera are both bound as AppCompatRadioButton, independently of
   * cameraRadioGroup; bind does not check which group they belong to.
   */
  @NonNull
  public final AppCompatRadioButton camerax;

  @NonNull
  public final Button changeAnalyticsServerBtn;

  /**
   * The EditText fields hold live widgets, so reading their text returns the current input, not a
   * value captured when bind ran.
   */
  @NonNull
  public final EditText changeAnalyticsServerEdit;

  @NonNull
  public final EditText changeServerEdit;

  @NonNull
  public final AppCompatRadioButton defaultCamera;

  @NonNull
  public final LinearLayout llLabels;

  @NonNull
  public final LinearLayout mobileNetworkUploadLayout;

  @NonNull
  public final SwitchCompat mobileNetworkUploadSwitch;

  /**
   * Exposed as-is; its range and progress come from the layout or from callers, since this class
   * never reads or sets them.
   */
  @NonNull
  public final SeekBar photoQualitySeekbar;

  @NonNull
  public final LinearLayout useNoConfirmPhoto;

  @NonNull
  public final SwitchCompat useNoConfirmPhotoSwitch;

  @NonNull
  public final LinearLayout useSelfieStick;

  @NonNull
  public final SwitchCompat useSelfieStickSwitch;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null; parameters follow the same field-name order as the lookups.
   */
  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull Button btnChangeServer,
      @NonNull LinearLayout builtInCameraLayout, @NonNull SwitchCompat builtInCameraSwitch,
      @NonNull LinearLayout cameraEngineChoice, @NonNull RadioGroup cameraRadioGroup,
      @NonNull AppCompatRadioButton camerax, @NonNull Button changeAnalyticsServerBtn,
      @NonNull EditText changeAnalyticsServerEdit, @NonNull EditText changeServerEdit,
      @NonNull AppCompatRadioButton defaultCamera, @NonNull LinearLayout llLabels,
      @NonNull LinearLayout mobileNetworkUploadLayout,
      @NonNull SwitchCompat mobileNetworkUploadSwitch, @NonNull SeekBar photoQualitySeekbar,
      @NonNull LinearLayout useNoConfirmPhoto, @NonNull SwitchCompat useNoConfirmPhotoSwitch,
      @NonNull LinearLayout useSelfieStick, @NonNull SwitchCompat useSelfieStickSwitch) {
    this.rootView = rootView;
    this.btnChangeServer = btnChangeServer;
    this.builtInCameraLayout = builtInCameraLayout;
    this.builtInCameraSwitch = builtInCameraSwitch;
    this.cameraEngineChoice = cameraEngineChoice;
    this.cameraRadioGroup = cameraRadioGroup;
    this.camerax = camerax;
    this.changeAnalyticsServerBtn = changeAnalyticsServerBtn;
    this.changeAnalyticsServerEdit = changeAnalyticsServerEdit;
    this.changeServerEdit = changeServerEdit;
    this.defaultCamera = defaultCamera;
    this.llLabels = llLabels;
    this.mobileNetworkUploadLayout = mobileNetworkUploadLayout;
    this.mobileNetworkUploadSwitch = mobileNetworkUploadSwitch;
    this.photoQualitySeekbar = photoQualitySeekbar;
    this.useNoConfirmPhoto = useNoConfirmPhoto;
    this.useNoConfirmPhotoSwitch = useNoConfirmPhotoSwitch;
    this.useSelfieStick = useSelfieStick;
    this.useSelfieStickSwitch = useSelfieStickSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false and the view is added by hand afterwards, so the returned
    // root is the layout's own top view rather than parent; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btnChangeServer;
      // Lookups run in alphabetical field-name order, from btnChangeServer to
      // useSelfieStickSwitch; when several IDs are missing, the error names only the first in that
      // order.
      Button btnChangeServer = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeServer == null) {
        break missingId;
      }

      id = R.id.built_in_camera_layout;
      LinearLayout builtInCameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (builtInCameraLayout == null) {
        break missingId;
      }

      id = R.id.built_in_camera_switch;
      // The generic return type is inferred from the declared type, so a view of the wrong class
      // under this ID surfaces as ClassCastException here, not as the missing-view error.
      SwitchCompat builtInCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (builtInCameraSwitch == null) {
        break missingId;
      }

      id = R.id.camera_engine_choice;
      LinearLayout cameraEngineChoice = ViewBindings.findChildViewById(rootView, id);
      if (cameraEngineChoice == null) {
        break missingId;
      }

      id = R.id.camera_radio_group;
      RadioGroup cameraRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraRadioGroup == null) {
        break missingId;
      }

      id = R.id.camerax;
      AppCompatRadioButton camerax = ViewBindings.findChildViewById(rootView, id);
      if (camerax == null) {
        break missingId;
      }

      id = R.id.change_analytics_server_btn;
      Button changeAnalyticsServerBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeAnalyticsServerBtn == null) {
        break missingId;
      }

      id = R.id.change_analytics_server_edit;
      EditText changeAnalyticsServerEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeAnalyticsServerEdit == null) {
        break missingId;
      }

      id = R.id.changeServerEdit;
      EditText changeServerEdit = ViewBindings.findChildViewById(rootView, id);
      if (changeServerEdit == null) {
        break missingId;
      }

      id = R.id.default_camera;
      AppCompatRadioButton defaultCamera = ViewBindings.findChildViewById(rootView, id);
      if (defaultCamera == null) {
        break missingId;
      }

      id = R.id.ll_labels;
      LinearLayout llLabels = ViewBindings.findChildViewById(rootView, id);
      if (llLabels == null) {
        break missingId;
      }

      id = R.id.mobile_network_upload_layout;
      LinearLayout mobileNetworkUploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNetworkUploadLayout == null) {
        break missingId;
      }

      id = R.id.mobile_network_upload_switch;
      SwitchCompat mobileNetworkUploadSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mobileNetworkUploadSwitch == null) {
        break missingId;
      }

      id = R.id.photo_quality_seekbar;
      SeekBar photoQualitySeekbar = ViewBindings.findChildViewById(rootView, id);
      if (photoQualitySeekbar == null) {
        break missingId;
      }

      id = R.id.use_no_confirm_photo;
      LinearLayout useNoConfirmPhoto = ViewBindings.findChildViewById(rootView, id);
      if (useNoConfirmPhoto == null) {
        break missingId;
      }

      id = R.id.use_no_confirm_photo_switch;
      SwitchCompat useNoConfirmPhotoSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useNoConfirmPhotoSwitch == null) {
        break missingId;
      }

      id = R.id.use_selfie_stick;
      LinearLayout useSelfieStick = ViewBindings.findChildViewById(rootView, id);
      if (useSelfieStick == null) {
        break missingId;
      }

      id = R.id.use_selfie_stick_switch;
      SwitchCompat useSelfieStickSwitch = ViewBindings.findChildViewById(rootView, id);
      if (useSelfieStickSwitch == null) {
        break missingId;
      }

      // Only reached when all eighteen lookups returned non-null; the root cast throws
      // ClassCastException if the layout's top view is not a LinearLayout.
      return new FragmentSettingsBinding((LinearLayout) rootView, btnChangeServer,
          builtInCameraLayout, builtInCameraSwitch, cameraEngineChoice, cameraRadioGroup, camerax,
          changeAnalyticsServerBtn, changeAnalyticsServerEdit, changeServerEdit, defaultCamera,
          llLabels, mobileNetworkUploadLayout, mobileNetworkUploadSwitch, photoQualitySeekbar,
          useNoConfirmPhoto, useNoConfirmPhotoSwitch, useSelfieStick, useSelfieStickSwitch);
    }
    // Example: if use_selfie_stick_switch is absent while every earlier view exists, id still
    // holds R.id.use_selfie_stick_switch, and the message ends with a name of the form
    // package:id/use_selfie_stick_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
