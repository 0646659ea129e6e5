/*
 * Keeps typed references to the views of the fragment_groups layout, so callers do not have to
 * look each view up by id. Each inflate overload builds the view tree and passes it to bind. bind
 * can also be called on a tree that was inflated elsewhere. It resolves nine child views and wraps
 * them, along with the root, in a new instance. The fields are final and set once, so an instance
 * is tied to one view tree. A missing child makes bind throw rather than return a partly filled
 * object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;

public final class FragmentGroupsBinding implements ViewBinding {
  /**
   * This field is private, so callers reach the root only through getRoot(), which returns the
   * same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnCreateGroup;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout connectionError;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ImageView emptyViewImage;

  @NonNull
  public final TextView emptyViewSubtitle;

  @NonNull
  public final TextView emptyViewTitle;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private FragmentGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnCreateGroup, @NonNull Button btnRefresh,
      @NonNull LinearLayout connectionError, @NonNull ConstraintLayout emptyView,
      @NonNull ImageView emptyViewImage, @NonNull TextView emptyViewSubtitle,
      @NonNull TextView emptyViewTitle, @NonNull RecyclerView list,
      @NonNull SwipeRefreshLayout refresh) {
    this.rootView = rootView;
    this.btnCreateGroup = btnCreateGroup;
    this.btnRefresh = btnRefresh;
    this.connectionError = connectionError;
    this.emptyView = emptyView;
    this.emptyViewImage = emptyViewImage;
    this.emptyViewSubtitle = emptyViewSubtitle;
    this.emptyViewTitle = emptyViewTitle;
    this.list = list;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always false here, so inflate returns the layout root rather than the
    // parent, and the root is attached by hand below. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found. Lookups run from btn_create_group to refresh; if both btn_refresh and list are
    // absent, the message names btn_refresh.
    missingId: {
      id = R.id.btn_create_group;
      FloatingActionButton btnCreateGroup = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateGroup == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.connection_error;
      LinearLayout connectionError = ViewBindings.findChildViewById(rootView, id);
      if (connectionError == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_image;
      ImageView emptyViewImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImage == null) {
        break missingId;
      }

      id = R.id.empty_view_subtitle;
      TextView emptyViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewSubtitle == null) {
        break missingId;
      }

      id = R.id.empty_view_title;
      TextView emptyViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitle == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other type throws ClassCastException, but
      // only after all nine lookups have passed.
      return new FragmentGroupsBinding((ConstraintLayout) rootView, btnCreateGroup, btnRefresh,
          connectionError, emptyView, emptyViewImage, emptyViewSubtitle, emptyViewTitle, list,
          refresh);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
