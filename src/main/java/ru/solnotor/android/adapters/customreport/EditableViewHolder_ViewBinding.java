/*
 * Connects EditableViewHolder to its row view. It finds edit_answer and layout_answer_wrapper,
 * then routes the field's click, editor action, focus change, long click and text change events to
 * the holder's handlers. The view and the text watcher are kept in fields so unbind can detach the
 * same listener instances before the parent binding clears its own fields.
 */
package ru.solnotor.android.adapters.customreport;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;

public class EditableViewHolder_ViewBinding extends BaseQuestionViewHolder_ViewBinding {
  private EditableViewHolder target;

  private View editAnswerView;

  private TextWatcher editAnswerTextWatcher;

  public EditableViewHolder_ViewBinding(final EditableViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves the field and all five handlers, so a missing edit_answer fails with a
    // message naming each of them.
    view = Utils.findRequiredView(source, R.id.edit_answer, "field 'editAnswer', method 'onEditClick', method 'onEditorAction', method 'onFocus', method 'onAnswerLongClick', and method 'onAnswerChanged'");
    target.editAnswer = Utils.castView(view, R.id.edit_answer, "field 'editAnswer'", AppCompatEditText.class);
    editAnswerView = view;
    // Clicks go through a debouncing listener before reaching onEditClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // The holder's boolean is returned to the view, telling it whether the editor action was
      // consumed.
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocus(p1);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAnswerLongClick();
      }
    });
    // Only onTextChanged is forwarded, and the change details are dropped because the holder reads
    // the full text itself.
    editAnswerTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAnswerChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(editAnswerTextWatcher);
    target.answerWrapper = Utils.findRequiredViewAsType(source, R.id.layout_answer_wrapper, "field 'answerWrapper'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    EditableViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editAnswer = null;
    target.answerWrapper = null;

    // Listeners are cleared before super.unbind. The text watcher is removed using the same
    // instance that was added, which is why it was kept in a field.
    editAnswerView.setOnClickListener(null);
    ((TextView) editAnswerView).setOnEditorActionListener(null);
    editAnswerView.setOnFocusChangeListener(null);
    editAnswerView.setOnLongClickListener(null);
    ((TextView) editAnswerView).removeTextChangedListener(editAnswerTextWatcher);
    editAnswerTextWatcher = null;
    editAnswerView = null;

    super.unbind();
  }
}
