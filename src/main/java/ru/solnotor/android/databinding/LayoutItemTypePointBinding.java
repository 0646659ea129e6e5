/*
 * Binds a point-type choice row: a ConstraintLayout root containing a TextView for the type's name
 * and an AppCompatRadioButton. Callers inflate through either inflate overload or bind an existing
 * root. In both cases bind resolves the two children in order, name first, and either returns a
 * holder whose fields are all non-null or throws.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutItemTypePointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView typeName;

  @NonNull
  public final AppCompatRadioButton typeRadioButton;

  private LayoutItemTypePointBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView typeName, @NonNull AppCompatRadioButton typeRadioButton) {
    this.rootView = rootView;
    this.typeName = typeName;
    this.typeRadioButton = typeRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTypePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTypePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens in the next step, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_item_type_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTypePointBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. A missing radio button leaves it at
    // R.id.type_radio_button, so the thrown message reports that name rather than type_name.
    missingId: {
      id = R.id.type_name;
      TextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      id = R.id.type_radio_button;
      AppCompatRadioButton typeRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioButton == null) {
        break missingId;
      }

      // The fields keep references to the live views, so text and checked state set through them
      // show in the row.
      return new LayoutItemTypePointBinding((ConstraintLayout) rootView, typeName, typeRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
