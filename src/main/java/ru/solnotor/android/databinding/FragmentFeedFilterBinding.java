/*
 * Binds the fragment_feed_filter layout: a ConstraintLayout root plus nine children, among them
 * accept, clear and back buttons, a RecyclerView, a search field and three guidelines. The inflate
 * overloads create the tree and pass it to bind. bind looks up each child inside that tree before
 * calling the private constructor. A missing view ends in a NullPointerException naming it, so
 * callers either get a complete object or none.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.solnotor.android.R;

public final class FragmentFeedFilterBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a ConstraintLayout; it is the exact view handed to
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acceptFilterBtn;

  @NonNull
  public final AppCompatImageButton backBtn;

  @NonNull
  public final AppCompatButton clearFilterBtn;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final Guideline lineLeft;

  @NonNull
  public final Guideline lineRight;

  @NonNull
  public final Guideline lineTop;

  @NonNull
  public final TextInputEditText searchField;

  @NonNull
  public final AppCompatTextView searchTitle;

  /**
   * Only bind creates instances, and only after all nine lookups succeed, so every field is
   * non-null for the object's whole life.
   */
  private FragmentFeedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acceptFilterBtn, @NonNull AppCompatImageButton backBtn,
      @NonNull AppCompatButton clearFilterBtn, @NonNull RecyclerView filterList,
      @NonNull Guideline lineLeft, @NonNull Guideline lineRight, @NonNull Guideline lineTop,
      @NonNull TextInputEditText searchField, @NonNull AppCompatTextView searchTitle) {
    this.rootView = rootView;
    this.acceptFilterBtn = acceptFilterBtn;
    this.backBtn = backBtn;
    this.clearFilterBtn = clearFilterBtn;
    this.filterList = filterList;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.lineTop = lineTop;
    this.searchField = searchField;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the caller owns placing
    // the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attaching is requested, then added by hand
    // below. This keeps one return path through bind for both cases.
    View root = inflater.inflate(R.layout.fragment_feed_filter, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedFilterBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block to the throw after it. The only way to leave it
    // normally is the return, reached when all nine views were found.
    missingId: {
      // These ID constants are also used by FragmentFeedFilterSubBinding. Each lookup searches
      // only below rootView, so the same ID in another layout does not interfere.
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

      id = R.id.clear_filter_btn;
      AppCompatButton clearFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearFilterBtn == null) {
        break missingId;
      }

      id = R.id.filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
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

      id = R.id.search_field;
      TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.search_title;
      AppCompatTextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises a ClassCastException here rather than the
      // missing-view error.
      return new FragmentFeedFilterBinding((ConstraintLayout) rootView, acceptFilterBtn, backBtn,
          clearFilterBtn, filterList, lineLeft, lineRight, lineTop, searchField, searchTitle);
    }
    // id is the one whose lookup just returned null. If search_title alone is absent, the message
    // ends with package:id/search_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
