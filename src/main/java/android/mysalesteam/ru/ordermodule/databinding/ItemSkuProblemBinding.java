/*
 * Gives typed access to the views of the item_sku_problem layout, whose root is a CardView. The
 * inflate overloads create the layout and hand the root to bind. bind finds nine child views by id
 * in a fixed order and builds the binding through the private constructor. All fields are final
 * and non-null once bind returns. The first missing id stops bind with an exception naming that
 * id, so no partial binding is ever returned.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSkuProblemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonSend;

  /**
   * Typed as plain View, so any kind of view carrying the delimiter id satisfies the lookup.
   */
  @NonNull
  public final View delimiter;

  @NonNull
  public final TextView moreProblemsIcon;

  @NonNull
  public final ImageView newProblemIcon;

  @NonNull
  public final RelativeLayout newProblemIconContainer;

  @NonNull
  public final TextView problem;

  @NonNull
  public final ImageView requiredSkuIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvProblemsError;

  /**
   * Private, so instances are created only by bind, after every lookup has succeeded.
   */
  private ItemSkuProblemBinding(@NonNull CardView rootView, @NonNull Button buttonSend,
      @NonNull View delimiter, @NonNull TextView moreProblemsIcon,
      @NonNull ImageView newProblemIcon, @NonNull RelativeLayout newProblemIconContainer,
      @NonNull TextView problem, @NonNull ImageView requiredSkuIcon, @NonNull TextView title,
      @NonNull TextView tvProblemsError) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.delimiter = delimiter;
    this.moreProblemsIcon = moreProblemsIcon;
    this.newProblemIcon = newProblemIcon;
    this.newProblemIconContainer = newProblemIconContainer;
    this.problem = problem;
    this.requiredSkuIcon = requiredSkuIcon;
    this.title = title;
    this.tvProblemsError = tvProblemsError;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkuProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the CardView root itself. The parent
    // only supplies layout parameters for it.
    View root = inflater.inflate(R.layout.item_sku_problem, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuProblemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Each null result breaks out of this block to the error path. Returning from inside it is the
    // only way to skip that path.
    missingId: {
      // Lookups run from button_send through tv_problems_error. If several views are missing, the
      // earliest one checked is reported.
      id = R.id.button_send;
      Button buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.delimiter;
      View delimiter = ViewBindings.findChildViewById(rootView, id);
      if (delimiter == null) {
        break missingId;
      }

      id = R.id.more_problems_icon;
      TextView moreProblemsIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreProblemsIcon == null) {
        break missingId;
      }

      id = R.id.new_problem_icon;
      ImageView newProblemIcon = ViewBindings.findChildViewById(rootView, id);
      if (newProblemIcon == null) {
        break missingId;
      }

      id = R.id.new_problem_icon_container;
      RelativeLayout newProblemIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (newProblemIconContainer == null) {
        break missingId;
      }

      id = R.id.problem;
      TextView problem = ViewBindings.findChildViewById(rootView, id);
      if (problem == null) {
        break missingId;
      }

      id = R.id.required_sku_icon;
      ImageView requiredSkuIcon = ViewBindings.findChildViewById(rootView, id);
      if (requiredSkuIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_problems_error;
      TextView tvProblemsError = ViewBindings.findChildViewById(rootView, id);
      if (tvProblemsError == null) {
        break missingId;
      }

      // The cast requires a CardView root. Any other root type throws ClassCastException even
      // though every child was found.
      return new ItemSkuProblemBinding((CardView) rootView, buttonSend, delimiter, moreProblemsIcon,
          newProblemIcon, newProblemIconContainer, problem, requiredSkuIcon, title, tvProblemsError);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
