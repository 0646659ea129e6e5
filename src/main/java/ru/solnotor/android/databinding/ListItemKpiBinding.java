/*
 * Binds list_item_kpi, a LinearLayout row with a title and a subtitle TextView. inflate creates
 * the views, and bind pulls out the two texts by id, throwing with the resource name if either is
 * missing.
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

public final class ListItemKpiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView listItemSubtitle;

  @NonNull
  public final TextView listItemTitle;

  private ListItemKpiBinding(@NonNull LinearLayout rootView, @NonNull TextView listItemSubtitle,
      @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.listItemSubtitle = listItemSubtitle;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemKpiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemKpiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params but is not attached to here; that is
    // done below when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_kpi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemKpiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Subtitle is checked before title, so when both are missing the error names
      // list_item_subtitle.
      id = R.id.list_item_subtitle;
      TextView listItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubtitle == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ListItemKpiBinding((LinearLayout) rootView, listItemSubtitle, listItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
