/*
 * Binds the fragment_location_type layout: a FrameLayout root with two buttons, two LinearLayout
 * panels, a RecyclerView and a SwipeRefreshLayout. Both inflate overloads inflate the tree
 * detached, attach it only when asked, and then call bind. bind resolves all six children by id in
 * a fixed order and throws on the first one missing, so a returned instance always has every field
 * set. Because lookups search only the tree under the given root, ids such as btn_refresh and
 * connection_error resolve to this layout's own views.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class FragmentLocationTypeBinding implements ViewBinding {
  /**
   * This is the FrameLayout passed to bind, reached through getRoot().
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final LinearLayout connectionError;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final RecyclerView recyclerViewLocationType;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The constructor is private; bind calls it only once every lookup has passed.
   */
  private FragmentLocationTypeBinding(@NonNull FrameLayout rootView, @NonNull Button btnNext,
      @NonNull Button btnRefresh, @NonNull LinearLayout connectionError,
      @NonNull LinearLayout loadingView, @NonNull RecyclerView recyclerViewLocationType,
      @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnRefresh = btnRefresh;
    this.connectionError = connectionError;
    this.loadingView = loadingView;
    this.recyclerViewLocationType = recyclerViewLocationType;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but attaching by hand means inflate returns the layout root;
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_location_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it identifies the first missing view.
    // The checks run btn_next, btn_refresh, connection_error, loading_view,
    // recycler_view_location_type, swipe_refresh; with loading_view and swipe_refresh both gone,
    // loading_view is reported.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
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

      id = R.id.loading_view;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recycler_view_location_type;
      RecyclerView recyclerViewLocationType = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLocationType == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout, even when all
      // six children exist.
      return new FragmentLocationTypeBinding((FrameLayout) rootView, btnNext, btnRefresh,
          connectionError, loadingView, recyclerViewLocationType, swipeRefresh);
    }
    // Reached only through a break; getResourceName turns the stored id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
