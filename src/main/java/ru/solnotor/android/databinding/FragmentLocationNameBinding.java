/*
 * Binds the fragment_location_name layout: a FrameLayout root holding a button, a TextInputLayout
 * and an AppCompatEditText. The inflate overloads create the tree without attaching it, optionally
 * add it to a parent, and call bind. bind resolves the three children by id in order and builds
 * the instance only when all are found; otherwise it throws, naming the first missing id.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public final class FragmentLocationNameBinding implements ViewBinding {
  /**
   * Returned by getRoot(); this is the FrameLayout that was passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final AppCompatEditText locationNameEditText;

  /**
   * The constructor is private, so every binding comes from bind with all three views confirmed
   * non-null.
   */
  private FragmentLocationNameBinding(@NonNull FrameLayout rootView, @NonNull Button btnNext,
      @NonNull TextInputLayout inputLayout, @NonNull AppCompatEditText locationNameEditText) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.inputLayout = inputLayout;
    this.locationNameEditText = locationNameEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since the attach flag is always false, the inflated root, not the parent, is what bind
    // receives; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_location_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationNameBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reports the first miss. The order is
    // btn_next, inputLayout, location_name_edit_text; if all three are absent, the message names
    // btn_next.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.location_name_edit_text;
      AppCompatEditText locationNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationNameEditText == null) {
        break missingId;
      }

      // The inflated root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentLocationNameBinding((FrameLayout) rootView, btnNext, inputLayout,
          locationNameEditText);
    }
    // Runs only after a failed lookup, turning the id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
