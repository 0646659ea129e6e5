/*
 * Binds the fragment_feed_filter_sub layout: a ConstraintLayout root and thirteen children. These
 * include three LinearLayoutCompat panels for empty, loading and network-error states, a refresh
 * button, a list, a search field and a selected-count label. The inflate overloads feed the new
 * tree into bind. bind resolves all thirteen IDs and only then builds the object, so a missing
 * child surfaces at bind time rather than at first use. bind only checks that each panel exists
 * and sets no visibility; showing one state over another is left to the code that holds this
 * object.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.solnotor.android.R;

public final class FragmentFeedFilterSubBinding implements ViewBinding {
  /**
   * Same instance that bind received; getRoot returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acceptFilterBtn;

  @NonNull
  public final AppCompatImageButton backBtn;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final AppCompatButton clearFilterBtn;

  /**
   * emptyView, loadingView and networkErrorView come from camelCase IDs, unlike the snake_case IDs
   * of the other fields, and keep those names as fields.
   */
  @NonNull
  public final LinearLayoutCompat emptyView;

  @NonNull
  public final RecyclerView filterItemsList;

  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  @NonNull
  public final Guideline lineTop;

  @NonNull
  public final LinearLayoutCompat loadingView;

  @NonNull
  public final LinearLayoutCompat networkErrorView;

  @NonNull
  public final AppCompatTextView selectedItemsCount;

  @NonNull
  public final TextInputEditText subItemsSearch;

  /**
   * Called only from bind once all thirteen views are found; it stores them and performs no checks
   * of its own.
   */
  private FragmentFeedFilterSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acceptFilterBtn, @NonNull AppCompatImageButton backBtn,
      @NonNull Button btnRefresh, @NonNull AppCompatButton clearFilterBtn,
      @NonNull LinearLayoutCompat emptyView, @NonNull RecyclerView filterItemsList,
      @NonNull Guideline lineLeft, @NonNull Guideline lineRight, @NonNull Guideline lineTop,
      @NonNull LinearLayoutCompat loadingView, @NonNull LinearLayoutCompat networkErrorView,
      @NonNull AppCompatTextView selectedItemsCount, @NonNull TextInputEditText subItemsSearch) {
    this.rootView = rootView;
    this.acceptFilterBtn = acceptFilterBtn;
    this.backBtn = backBtn;
    this.btnRefresh = btnRefresh;
    this.clearFilterBtn = clearFilterBtn;
    this.emptyView = emptyView;
    this.filterItemsList = filterItemsList;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.loadingView = loadingView;
    this.networkErrorView = networkErrorView;
    this.selectedItemsCount = selectedItemsCount;
    this.subItemsSearch = subItemsSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedFilterSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedFilterSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false, then calling addView separately, gives both attach modes
    // the same path into bind.
    View root = inflater.inflate(R.layout.fragment_feed_filter_sub, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedFilterSubBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Every null lookup breaks to the throw after this block, carrying the failing ID in id. The
    // return at the end is reached only if none of the thirteen lookups fail.
    missingId: {
      // accept_filter_btn, back_btn, clear_filter_btn and the three line_ IDs are the same
      // constants that FragmentFeedFilterBinding uses. Each lookup here stays below this rootView.
      id = R.id.accept_filter_btn;
      AppCompatButton acceptFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptFilterBtn == null) {
        break missingId;
      }

      id = R.id.back_btn;
      AppCompatImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.btn_refresh;
      Button btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.clear_filter_btn;
      AppCompatButton clearFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterBtn == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayoutCompat emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filter_items_list;
      RecyclerView filterItemsList = ViewBindings.findChildViewById(rootView, id);
      if (filterItemsList == null) {
        break missingId;
      }

      id = R.id.line_left;
      Guideline lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      Guideline lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.line_top;
      Guideline lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayoutCompat loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.networkErrorView;
      LinearLayoutCompat networkErrorView = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorView == null) {
        break missingId;
      }

      id = R.id.selected_items_count;
      AppCompatTextView selectedItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedItemsCount == null) {
        break missingId;
      }

      id = R.id.sub_items_search;
      TextInputEditText subItemsSearch = ViewBindings.findChildViewById(rootView, id);
      if (subItemsSearch == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new FragmentFeedFilterSubBinding((ConstraintLayout) rootView, acceptFilterBtn, backBtn,
          btnRefresh, clearFilterBtn, emptyView, filterItemsList, lineLeft, lineRight, lineTop,
          loadingView, networkErrorView, selectedItemsCount, subItemsSearch);
    }
    // Example: if all lookups up to networkErrorView succeed but selected_items_count is absent,
    // id is R.id.selected_items_count. The message then ends in package:id/selected_items_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
