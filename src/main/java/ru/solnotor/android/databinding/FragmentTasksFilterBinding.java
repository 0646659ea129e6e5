/*
 * Binds the fragment_tasks_filter layout, rooted at a ConstraintLayout, to eight typed view
 * fields. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * only when asked, and hand the root to bind; bind can also be called on a root inflated
 * elsewhere. bind resolves the views one id at a time and throws on the first one it cannot find,
 * so no instance exists with a missing view.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import ru.solnotor.android.R;

public final class FragmentTasksFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton acceptFilterBtn;

  @NonNull
  public final AppCompatButton clearFilterBtn;

  @NonNull
  public final RecyclerView filterList;

  /**
   * bind requires each of the three Guideline ids to be present, just as it does for the visible
   * widgets.
   */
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

  private FragmentTasksFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton acceptFilterBtn, @NonNull AppCompatButton clearFilterBtn,
      @NonNull RecyclerView filterList, @NonNull Guideline lineLeft, @NonNull Guideline lineRight,
      @NonNull Guideline lineTop, @NonNull TextInputEditText searchField,
      @NonNull AppCompatTextView searchTitle) {
    this.rootView = rootView;
    this.acceptFilterBtn = acceptFilterBtn;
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
  public static FragmentTasksFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTasksFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root, not parent; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tasks_filter, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTasksFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup the break skips the constructor and lands on the error path with id
    // holding the last assigned value, which is the first view missing in this lookup order;
    // accept_filter_btn is checked first and search_title last.
    missingId: {
      id = R.id.accept_filter_btn;
      // findChildViewById is generic, so assigning its result to an AppCompatButton inserts a
      // cast; a view with this id but another class throws ClassCastException instead of taking
      // the missing-view path.
      AppCompatButton acceptFilterBtn = ViewBindings.findChildViewById(rootView, id);
      if (acceptFilterBtn == null) {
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

      return new FragmentTasksFilterBinding((ConstraintLayout) rootView, acceptFilterBtn,
          clearFilterBtn, filterList, lineLeft, lineRight, lineTop, searchField, searchTitle);
    }
    // Converts the id to its resource name for the message; the exception type is
    // NullPointerException even though nothing was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
