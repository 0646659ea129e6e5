/*
 * Attaches the question header views into a caller's container and binds them. These are a
 * question label, plan-value and merch-answer rows, their value texts, an extra TextView, and two
 * nested QuestionValueDimBinding holders. The two-argument inflate always adds the layout's views
 * to parent and then binds parent, so the container is the root. bind resolves eight ids in a
 * fixed order, wrapping the two dim views in nested bindings as it goes. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

public final class LayoutQuestionHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout layoutMerchAnswer;

  @NonNull
  public final LinearLayout layoutPlanValue;

  @NonNull
  public final TextView lblQuestion;

  @NonNull
  public final QuestionValueDimBinding merchAnswerDim;

  @NonNull
  public final QuestionValueDimBinding planValueDim;

  @NonNull
  public final TextView textMerchValue;

  @NonNull
  public final TextView textPlanValue;

  @NonNull
  public final TextView textView;

  private LayoutQuestionHeaderBinding(@NonNull View rootView,
      @NonNull LinearLayout layoutMerchAnswer, @NonNull LinearLayout layoutPlanValue,
      @NonNull TextView lblQuestion, @NonNull QuestionValueDimBinding merchAnswerDim,
      @NonNull QuestionValueDimBinding planValueDim, @NonNull TextView textMerchValue,
      @NonNull TextView textPlanValue, @NonNull TextView textView) {
    this.rootView = rootView;
    this.layoutMerchAnswer = layoutMerchAnswer;
    this.layoutPlanValue = layoutPlanValue;
    this.lblQuestion = lblQuestion;
    this.merchAnswerDim = merchAnswerDim;
    this.planValueDim = planValueDim;
    this.textMerchValue = textMerchValue;
    this.textPlanValue = textPlanValue;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_header, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing. For example, if
    // both lbl_question and text_plan_value are absent, the exception names lbl_question, the
    // third lookup, since the block ends there.
    missingId: {
      id = R.id.layout_merch_answer;
      LinearLayout layoutMerchAnswer = ViewBindings.findChildViewById(rootView, id);
      if (layoutMerchAnswer == null) {
        break missingId;
      }

      id = R.id.layout_plan_value;
      LinearLayout layoutPlanValue = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlanValue == null) {
        break missingId;
      }

      id = R.id.lbl_question;
      TextView lblQuestion = ViewBindings.findChildViewById(rootView, id);
      if (lblQuestion == null) {
        break missingId;
      }

      id = R.id.merch_answer_dim;
      // Looked up as a plain View because its own children are resolved by the nested binding, not
      // here.
      View merchAnswerDim = ViewBindings.findChildViewById(rootView, id);
      if (merchAnswerDim == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything QuestionValueDimBinding.bind throws for
      // this view surfaces ahead of the check on plan_value_dim or any later id.
      QuestionValueDimBinding bindingMerchAnswerDim = QuestionValueDimBinding.bind(merchAnswerDim);

      id = R.id.plan_value_dim;
      View planValueDim = ViewBindings.findChildViewById(rootView, id);
      if (planValueDim == null) {
        break missingId;
      }
      // A second, separate nested holder for the plan-value view; its children are reached through
      // planValueDim rather than as fields of this class.
      QuestionValueDimBinding bindingPlanValueDim = QuestionValueDimBinding.bind(planValueDim);

      id = R.id.text_merch_value;
      TextView textMerchValue = ViewBindings.findChildViewById(rootView, id);
      if (textMerchValue == null) {
        break missingId;
      }

      id = R.id.text_plan_value;
      TextView textPlanValue = ViewBindings.findChildViewById(rootView, id);
      if (textPlanValue == null) {
        break missingId;
      }

      // The resource id is named textView, so the field and any reported name use that spelling.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Constructor arguments follow the field order, with the nested bindings passed in place of
      // the raw dim views found above.
      return new LayoutQuestionHeaderBinding(rootView, layoutMerchAnswer, layoutPlanValue,
          lblQuestion, bindingMerchAnswerDim, bindingPlanValueDim, textMerchValue, textPlanValue,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
