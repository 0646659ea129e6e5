/*
 * Assigns the four views a NearbyBottomSheetFragment shows to its fields. Binding fails at bind
 * time if any id is missing or has the wrong type. unbind clears the fields and throws if called a
 * second time.
 */
package ru.solnotor.android.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class NearbyBottomSheetFragment_ViewBinding implements Unbinder {
  private NearbyBottomSheetFragment target;

  public NearbyBottomSheetFragment_ViewBinding(NearbyBottomSheetFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyTv'", TextView.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progress_tv, "field 'progressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NearbyBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any repeated unbind fail the check above.
    this.target = null;

    target.recyclerView = null;
    target.progressLayout = null;
    target.emptyTv = null;
    target.progressTv = null;
  }
}
