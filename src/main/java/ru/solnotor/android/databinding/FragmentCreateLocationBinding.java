/*
 * Holds typed references to every view with an id in the R.layout.fragment_create_location tree,
 * so callers can reach them without repeated lookups. Both inflate methods build the tree and pass
 * its root to bind. bind resolves all thirteen child views in a fixed order and passes them to the
 * private constructor, which stores them in final fields. The first absent id stops binding with a
 * NullPointerException that names that resource. After construction an instance never changes, and
 * getRoot returns the ConstraintLayout at the top of the tree.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class FragmentCreateLocationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. Its ConstraintLayout type comes from the cast
   * in bind, so a layout whose top element is another class fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is non-null once an instance exists, because bind rejects a missing view
   * before it calls the constructor.
   */
  @NonNull
  public final ImageView arrowAddress;

  @NonNull
  public final ImageView arrowType;

  @NonNull
  public final Button btnCreateLocation;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextInputLayout layoutLocationAddress;

  @NonNull
  public final TextInputLayout layoutLocationComment;

  @NonNull
  public final TextInputLayout layoutLocationName;

  @NonNull
  public final TextInputLayout layoutLocationType;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final AppCompatEditText locationAddress;

  @NonNull
  public final AppCompatEditText locationComment;

  @NonNull
  public final AppCompatEditText locationName;

  @NonNull
  public final AppCompatEditText locationType;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor only stores the references.
   */
  private FragmentCreateLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowAddress, @NonNull ImageView arrowType,
      @NonNull Button btnCreateLocation, @NonNull TextView errorMessage,
      @NonNull TextInputLayout layoutLocationAddress,
      @NonNull TextInputLayout layoutLocationComment,
      @NonNull TextInputLayout layoutLocationName, @NonNull TextInputLayout layoutLocationType,
      @NonNull LinearLayout loadingView, @NonNull AppCompatEditText locationAddress,
      @NonNull AppCompatEditText locationComment, @NonNull AppCompatEditText locationName,
      @NonNull AppCompatEditText locationType) {
    this.rootView = rootView;
    this.arrowAddress = arrowAddress;
    this.arrowType = arrowType;
    this.btnCreateLocation = btnCreateLocation;
    this.errorMessage = errorMessage;
    this.layoutLocationAddress = layoutLocationAddress;
    this.layoutLocationComment = layoutLocationComment;
    this.layoutLocationName = layoutLocationName;
    this.layoutLocationType = layoutLocationType;
    this.loadingView = loadingView;
    this.locationAddress = locationAddress;
    this.locationComment = locationComment;
    this.locationName = locationName;
    this.locationType = locationType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attach. The root gets no layout
   * params from a container and stays detached.
   */
  @NonNull
  public static FragmentCreateLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params suited to it while
    // the attach waits. The explicit addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_create_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach. A layout with a missing view therefore throws only after root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCreateLocationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break and identifies the
    // view that was not found.
    int id;
    // Each step sets id, then looks it up, and the first null result breaks out and skips the
    // rest. For example, if arrow_address is present but arrow_type is not, id is left at
    // R.id.arrow_type and that name goes into the exception.
    missingId: {
      id = R.id.arrow_address;
      // The result is assigned to the declared type, so a view under this id of an unrelated class
      // throws ClassCastException here instead of reaching the null check.
      ImageView arrowAddress = ViewBindings.findChildViewById(rootView, id);
      if (arrowAddress == null) {
        break missingId;
      }

      id = R.id.arrow_type;
      ImageView arrowType = ViewBindings.findChildViewById(rootView, id);
      if (arrowType == null) {
        break missingId;
      }

      id = R.id.btn_create_location;
      Button btnCreateLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateLocation == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.layout_location_address;
      TextInputLayout layoutLocationAddress = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationAddress == null) {
        break missingId;
      }

      id = R.id.layout_location_comment;
      TextInputLayout layoutLocationComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationComment == null) {
        break missingId;
      }

      id = R.id.layout_location_name;
      TextInputLayout layoutLocationName = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationName == null) {
        break missingId;
      }

      id = R.id.layout_location_type;
      TextInputLayout layoutLocationType = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocationType == null) {
        break missingId;
      }

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.location_address;
      AppCompatEditText locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_comment;
      AppCompatEditText locationComment = ViewBindings.findChildViewById(rootView, id);
      if (locationComment == null) {
        break missingId;
      }

      id = R.id.location_name;
      AppCompatEditText locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.location_type;
      AppCompatEditText locationType = ViewBindings.findChildViewById(rootView, id);
      if (locationType == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The arguments keep the constructor's
      // order, which differs from nothing else but must match it exactly.
      return new FragmentCreateLocationBinding((ConstraintLayout) rootView, arrowAddress,
          arrowType, btnCreateLocation, errorMessage, layoutLocationAddress, layoutLocationComment,
          layoutLocationName, layoutLocationType, loadingView, locationAddress, locationComment,
          locationName, locationType);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message points to
    // the exact resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
