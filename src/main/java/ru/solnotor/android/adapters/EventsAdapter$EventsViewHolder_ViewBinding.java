/*
 * Extends the base binding for EventsViewHolder. The super constructor binds the twelve shared
 * views, then this class adds the author error image, the author message, and four hotline status
 * colors. unbind clears its own two views and then delegates, so the base fields are released
 * last.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public class EventsAdapter$EventsViewHolder_ViewBinding extends EventsAdapter$BaseViewHolder_ViewBinding {
  private EventsAdapter.EventsViewHolder target;

  public EventsAdapter$EventsViewHolder_ViewBinding(EventsAdapter.EventsViewHolder target,
      View source) {
    super(target, source);

    // A separate, subclass-typed target field is kept so the subclass-only fields can be reached
    // without casting.
    this.target = target;

    target.imgAuthorError = Utils.findRequiredViewAsType(source, R.id.img_author_error, "field 'imgAuthorError'", ImageView.class);
    target.authorMessage = Utils.findRequiredViewAsType(source, R.id.text_author_message, "field 'authorMessage'", TextView.class);

    // Colors are resolved once per holder from the card's context; later changes to that context's
    // resources do not reach existing holders.
    Context context = source.getContext();
    target.colorNewTask = ContextCompat.getColor(context, R.color.hotline_new_task_color);
    target.colorDoneTask = ContextCompat.getColor(context, R.color.hotline_done_task_color);
    target.colorNotDoneTask = ContextCompat.getColor(context, R.color.hotline_not_done_task_color);
    target.colorMessage = ContextCompat.getColor(context, R.color.hotline_message_color);
  }

  @Override
  public void unbind() {
    EventsAdapter.EventsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAuthorError = null;
    target.authorMessage = null;

    // The base unbind clears the shared views and its own target, so both bindings end up
    // released.
    super.unbind();
  }
}
