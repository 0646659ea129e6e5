/*
 * Looks up four views of a questionary screen by id under the given root view and stores them on
 * the fragment's fields. It fails at once if a required view is missing or has the wrong type.
 * unbind later clears those fields so the fragment stops holding the views.
 */
package ru.solnotor.android.fragments.customreport;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class QuestionaryScreenFragment_ViewBinding implements Unbinder {
  private QuestionaryScreenFragment target;

  public QuestionaryScreenFragment_ViewBinding(QuestionaryScreenFragment target, View source) {
    this.target = target;

    target.questionListView = Utils.findRequiredViewAsType(source, R.id.questionsView, "field 'questionListView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", TextView.class);
    target.errorFrame = Utils.findRequiredViewAsType(source, R.id.loading_error_layout, "field 'errorFrame'", FrameLayout.class);
    // darkLayout is fetched as a plain View, so no type check is made for it.
    target.darkLayout = Utils.findRequiredView(source, R.id.dark_layout, "field 'darkLayout'");
  }

  @Override
  public void unbind() {
    QuestionaryScreenFragment target = this.target;
    // A second unbind call throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionListView = null;
    target.emptyView = null;
    target.errorFrame = null;
    target.darkLayout = null;
  }
}
