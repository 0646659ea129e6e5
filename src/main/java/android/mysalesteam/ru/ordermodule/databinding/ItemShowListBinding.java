/*
 * Binds a menu-list row with a LinearLayout root to three typed children: a nested LinearLayout,
 * an ImageView and a TextView. Both inflate overloads create the view and pass it to bind. bind
 * looks the children up in order and throws NullPointerException naming the first one that is
 * absent.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemShowListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout historyMenu;

  @NonNull
  public final ImageView ivEllipsis;

  @NonNull
  public final TextView tvMenuList;

  private ItemShowListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout historyMenu,
      @NonNull ImageView ivEllipsis, @NonNull TextView tvMenuList) {
    this.rootView = rootView;
    this.historyMenu = historyMenu;
    this.ivEllipsis = ivEllipsis;
    this.tvMenuList = tvMenuList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get layout params; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.item_show_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if iv_ellipsis is missing, history_menu resolves first, id is R.id.iv_ellipsis
    // at the break, and the exception names iv_ellipsis.
    missingId: {
      id = R.id.history_menu;
      LinearLayout historyMenu = ViewBindings.findChildViewById(rootView, id);
      if (historyMenu == null) {
        break missingId;
      }

      id = R.id.iv_ellipsis;
      ImageView ivEllipsis = ViewBindings.findChildViewById(rootView, id);
      if (ivEllipsis == null) {
        break missingId;
      }

      id = R.id.tv_menu_list;
      TextView tvMenuList = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuList == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException.
      return new ItemShowListBinding((LinearLayout) rootView, historyMenu, ivEllipsis, tvMenuList);
    }
    // getResourceName gives the readable name used in the message in place of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
