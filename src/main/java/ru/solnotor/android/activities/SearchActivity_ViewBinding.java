/*
 * Connects a SearchActivity to its layout. The constructor looks up the toolbar, list, empty view,
 * progress view, search field and clear button in the given root view and stores them in the
 * activity's fields. It attaches an editor-action listener and a text watcher to the search field,
 * and a click listener to the clear button, each forwarding to the activity's handler. unbind
 * clears those fields and detaches all three listeners, and may run only once.
 */
package ru.solnotor.android.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept so unbind can detach both listeners from the search field after the activity's field is
   * set to null.
   */
  private View view7f09019d;

  private TextWatcher view7f09019dTextWatcher;

  private View view7f0900af;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.listSearchView = Utils.findRequiredViewAsType(source, R.id.list_search_view, "field 'listSearchView'", ListView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    // A single lookup serves the field and both handlers; it throws with this description if
    // edit_search is missing.
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'searchEditText', method 'onActionDone', and method 'onSearchChanged'");
    target.searchEditText = Utils.castView(view, R.id.edit_search, "field 'searchEditText'", EditText.class);
    view7f09019d = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Passes the activity's result back, so actions the activity does not handle are left to
        // the default IME behavior.
        return target.onActionDone(p0, p1, p2);
      }
    });
    view7f09019dTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // castParam turns the CharSequence into the Editable that onSearchChanged expects; an
        // EditText's text is an Editable, so the cast holds here.
        target.onSearchChanged(Utils.castParam(p0, "onTextChanged", 0, "onSearchChanged", 0, Editable.class));
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09019dTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onClearClick'");
    target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageButton.class);
    view7f0900af = view;
    // Rapid repeat taps are dropped, so onClearClick runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Null target means the bindings were already cleared; a second call throws rather than
    // detaching again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.listSearchView = null;
    target.emptyView = null;
    target.progress = null;
    target.searchEditText = null;
    target.btnClear = null;

    ((TextView) view7f09019d).setOnEditorActionListener(null);
    ((TextView) view7f09019d).removeTextChangedListener(view7f09019dTextWatcher);
    // The watcher was removed above by instance, so the reference can now be dropped.
    view7f09019dTextWatcher = null;
    view7f09019d = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
