/*
 * Fills six view fields of a location search activity from a root view and nulls them on unbind:
 * the toolbar, result list, empty and progress views, search box and clear button. The decor-view
 * constructor delegates to the root-view one, so both do the same lookups in the same order.
 */
package ru.solnotor.android.activities.location_search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public final class SearchLocationsActivity_ViewBinding implements Unbinder {
  private SearchLocationsActivity target;

  public SearchLocationsActivity_ViewBinding(SearchLocationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLocationsActivity_ViewBinding(SearchLocationsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list_search_view, "field 'list'", RecyclerView.class);
    // emptyView and progress stay plain View, so no type cast is checked for them, unlike the
    // typed lookups around them.
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'searchEditText'", EditText.class);
    target.btnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SearchLocationsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later unbind fail fast with
    // IllegalStateException.
    this.target = null;

    target.toolbar = null;
    target.list = null;
    target.emptyView = null;
    target.progress = null;
    target.searchEditText = null;
    target.btnClear = null;
  }
}
