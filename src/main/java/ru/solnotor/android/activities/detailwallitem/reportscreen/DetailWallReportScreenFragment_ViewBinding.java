/*
 * Finds the required question RecyclerView in the inflated layout and assigns it to the fragment's
 * field, then clears it on unbind. findRequiredViewAsType throws if the id is missing or the view
 * has another type.
 */
package ru.solnotor.android.activities.detailwallitem.reportscreen;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class DetailWallReportScreenFragment_ViewBinding implements Unbinder {
  private DetailWallReportScreenFragment target;

  @UiThread
  public DetailWallReportScreenFragment_ViewBinding(DetailWallReportScreenFragment target,
      View source) {
    this.target = target;

    target.questionsView = Utils.findRequiredViewAsType(source, R.id.questions, "field 'questionsView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailWallReportScreenFragment target = this.target;
    // Unbinding twice throws. The target is cleared first, so this binding no longer refers to the
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionsView = null;
  }
}
