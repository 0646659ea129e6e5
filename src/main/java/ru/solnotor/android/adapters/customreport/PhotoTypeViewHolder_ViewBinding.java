/*
 * Binds the stubEdit field of a PhotoTypeViewHolder on top of the base question bindings, and
 * releases it before the base fields on unbind.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public final class PhotoTypeViewHolder_ViewBinding extends BaseQuestionViewHolder_ViewBinding {
  private PhotoTypeViewHolder target;

  public PhotoTypeViewHolder_ViewBinding(PhotoTypeViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.stubEdit = Utils.findRequiredViewAsType(source, R.id.stub_edit, "field 'stubEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    PhotoTypeViewHolder target = this.target;
    // A repeated unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stubEdit = null;

    super.unbind();
  }
}
