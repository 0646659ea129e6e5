/*
 * Wraps a layout whose root is itself a TextView, so there are no children to look up and bind
 * reuses the root. As a result, rootView and problemName refer to the same view object.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectedSkuProblemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView problemName;

  private ItemSelectedSkuProblemBinding(@NonNull TextView rootView,
      @NonNull TextView problemName) {
    this.rootView = rootView;
    this.problemName = problemName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedSkuProblemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedSkuProblemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only to get layout params; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_selected_sku_problem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedSkuProblemBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts, since casting null succeeds, and would
    // yield a holder with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    TextView problemName = (TextView) rootView;

    // The same object is passed twice, so changing text through problemName changes the view
    // returned by getRoot.
    return new ItemSelectedSkuProblemBinding((TextView) rootView, problemName);
  }
}
