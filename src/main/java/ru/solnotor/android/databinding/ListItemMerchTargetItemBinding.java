/*
 * Wraps list_item_merch_target_item, a RelativeLayout row with a title, a subtitle and an icon
 * ImageView, in typed fields. Both inflate overloads delegate to bind, which checks the three ids
 * in order and builds the binding only when all are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing view.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class ListItemMerchTargetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView listItemSubtitle;

  @NonNull
  public final ImageView listItemTargetIcon;

  @NonNull
  public final TextView listItemTitle;

  private ListItemMerchTargetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView listItemSubtitle, @NonNull ImageView listItemTargetIcon,
      @NonNull TextView listItemTitle) {
    this.rootView = rootView;
    this.listItemSubtitle = listItemSubtitle;
    this.listItemTargetIcon = listItemTargetIcon;
    this.listItemTitle = listItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMerchTargetItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMerchTargetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is handled separately below so the
    // same code serves both attach and detach requests.
    View root = inflater.inflate(R.layout.list_item_merch_target_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMerchTargetItemBinding bind(@NonNull View rootView) {
    int id;
    // Order of the checks is subtitle, icon, title; if the icon and title are both missing, the
    // error reports list_item_target_icon.
    missingId: {
      id = R.id.list_item_subtitle;
      TextView listItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemSubtitle == null) {
        break missingId;
      }

      id = R.id.list_item_target_icon;
      ImageView listItemTargetIcon = ViewBindings.findChildViewById(rootView, id);
      if (listItemTargetIcon == null) {
        break missingId;
      }

      id = R.id.list_item_title;
      TextView listItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (listItemTitle == null) {
        break missingId;
      }

      // All three views were found; the root must still be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new ListItemMerchTargetItemBinding((RelativeLayout) rootView, listItemSubtitle,
          listItemTargetIcon, listItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
