/*
 * Gives typed access to the two TextViews of the layout_item_choose_tradepoint layout, whose root
 * is a LinearLayout. Both inflate overloads end in bind, which finds each child by ID and throws a
 * NullPointerException naming the first one missing.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutItemChooseTradepointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView externalId;

  @NonNull
  public final TextView text;

  private LayoutItemChooseTradepointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView externalId, @NonNull TextView text) {
    this.rootView = rootView;
    this.externalId = externalId;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemChooseTradepointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemChooseTradepointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, because attaching happens separately; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_choose_tradepoint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemChooseTradepointBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run external_id first and then text, so if both are missing the error names only
    // external_id.
    missingId: {
      id = R.id.external_id;
      TextView externalId = ViewBindings.findChildViewById(rootView, id);
      if (externalId == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new LayoutItemChooseTradepointBinding((LinearLayout) rootView, externalId, text);
    }
    // Converts the failed numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
