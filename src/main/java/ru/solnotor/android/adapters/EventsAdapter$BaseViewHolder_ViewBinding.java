/*
 * Fills the twelve shared view fields of EventsAdapter's base holder from an event card view, and
 * clears them again on unbind. Each lookup throws when its id is missing or the view has a
 * different type, so any card layout used with this holder must supply all twelve. The
 * EventsViewHolder binding calls this constructor first and this unbind last, so this class
 * handles the shared fields and the subclass only its own.
 */
package ru.solnotor.android.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class EventsAdapter$BaseViewHolder_ViewBinding implements Unbinder {
  private EventsAdapter.BaseViewHolder target;

  public EventsAdapter$BaseViewHolder_ViewBinding(EventsAdapter.BaseViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.iconTaskStatus = Utils.findRequiredViewAsType(source, R.id.iconTaskStatus, "field 'iconTaskStatus'", ImageView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.text_author, "field 'author'", TextView.class);
    target.authorTime = Utils.findRequiredViewAsType(source, R.id.text_author_time, "field 'authorTime'", TextView.class);
    target.btnExecuteTask = Utils.findRequiredViewAsType(source, R.id.btn_do_task, "field 'btnExecuteTask'", Button.class);
    target.executorMessage = Utils.findRequiredViewAsType(source, R.id.text_executor_message, "field 'executorMessage'", TextView.class);
    // The two divider lines are looked up as plain View, with no type check; the holder only
    // toggles their visibility.
    target.lineExecuteTask = Utils.findRequiredView(source, R.id.btn_do_task_line, "field 'lineExecuteTask'");
    target.lineExecutorLayout = Utils.findRequiredView(source, R.id.executor_layout_line, "field 'lineExecutorLayout'");
    target.executorLayout = Utils.findRequiredViewAsType(source, R.id.executor_layout, "field 'executorLayout'", LinearLayout.class);
    target.executorTime = Utils.findRequiredViewAsType(source, R.id.text_executor_time, "field 'executorTime'", TextView.class);
    target.executor = Utils.findRequiredViewAsType(source, R.id.text_executor, "field 'executor'", TextView.class);
    target.imgExecutorError = Utils.findRequiredViewAsType(source, R.id.img_executor_error, "field 'imgExecutorError'", ImageView.class);
  }

  @Override
  public void unbind() {
    EventsAdapter.BaseViewHolder target = this.target;
    // A null target means unbind already ran. Nulling the reference before the fields makes a
    // repeated call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the card's views; the holder must not
    // be bound to data afterwards.
    target.icon = null;
    target.iconTaskStatus = null;
    target.author = null;
    target.authorTime = null;
    target.btnExecuteTask = null;
    target.executorMessage = null;
    target.lineExecuteTask = null;
    target.lineExecutorLayout = null;
    target.executorLayout = null;
    target.executorTime = null;
    target.executor = null;
    target.imgExecutorError = null;
  }
}
