/*
 * Wires a ReportsUploadAdapter.ViewHolder to its row layout. The constructor looks up each
 * required child view by id, stores it in the holder's fields, and resolves the two status colors
 * from the row view's context. unbind releases those view references once, after which the binding
 * holds no target.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class ReportsUploadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportsUploadAdapter.ViewHolder target;

  @UiThread
  public ReportsUploadAdapter$ViewHolder_ViewBinding(ReportsUploadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view has another type, so a layout change surfaces when the holder is built.
    target.name = Utils.findRequiredViewAsType(source, R.id.label_name, "field 'name'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.label_address, "field 'address'", TextView.class);
    target.finishedTime = Utils.findRequiredViewAsType(source, R.id.label_finish_time, "field 'finishedTime'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.label_status, "field 'status'", TextView.class);
    target.txtProgress = Utils.findRequiredViewAsType(source, R.id.label_progress, "field 'txtProgress'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.layoutProgress = Utils.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    Context context = source.getContext();
    target.colorSent = ContextCompat.getColor(context, R.color.secondary_dark_text_color);
    target.colorUnsent = ContextCompat.getColor(context, R.color.hotline_not_done_task_color);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsUploadAdapter.ViewHolder target = this.target;
    // A second unbind call throws rather than doing nothing. The color ints are left as they are,
    // since they hold no view reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.finishedTime = null;
    target.status = null;
    target.txtProgress = null;
    target.progress = null;
    target.layoutProgress = null;
  }
}
