/*
 * Finds the spinner, the task container and the red-dot image in the row view, and assigns them to
 * EnumViewHolder after the parent binding has set its own fields. unbind clears these three fields
 * and throws if called a second time. It then hands over to the parent binding's unbind.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.MSTSpinner;

public class EnumViewHolder_ViewBinding extends NonEditableViewHolder_ViewBinding {
  private EnumViewHolder target;

  public EnumViewHolder_ViewBinding(EnumViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.answersSpinner = Utils.findRequiredViewAsType(source, R.id.spinner_answers, "field 'answersSpinner'", MSTSpinner.class);
    target.taskContainer = Utils.findRequiredViewAsType(source, R.id.task_main_container, "field 'taskContainer'", LinearLayoutCompat.class);
    target.taskRedDot = Utils.findRequiredViewAsType(source, R.id.create_task_red_dot, "field 'taskRedDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    EnumViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.answersSpinner = null;
    target.taskContainer = null;
    target.taskRedDot = null;

    super.unbind();
  }
}
