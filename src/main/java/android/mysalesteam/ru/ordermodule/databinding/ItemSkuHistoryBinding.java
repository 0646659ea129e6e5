/*
 * Gives typed access to the four child views of the item_sku_history layout under a LinearLayout
 * root. The inflate overloads create the layout and delegate to bind, which looks up each child by
 * id and passes them to the private constructor. A missing id ends bind with an exception that
 * names it, so a returned binding always has every field set.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The root and the four view fields are final, so a binding stays tied to the single root it was
 * built from.
 */
public final class ItemSkuHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout historyData;

  @NonNull
  public final TextView historyEmpty;

  @NonNull
  public final TextView tvHistoryDate;

  @NonNull
  public final TextView tvHistoryQuantity;

  private ItemSkuHistoryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout historyData,
      @NonNull TextView historyEmpty, @NonNull TextView tvHistoryDate,
      @NonNull TextView tvHistoryQuantity) {
    this.rootView = rootView;
    this.historyData = historyData;
    this.historyEmpty = historyEmpty;
    this.tvHistoryDate = tvHistoryDate;
    this.tvHistoryQuantity = tvHistoryQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSkuHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSkuHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not passed to the inflater, so the inflater returns the layout root and
    // bind can run on it. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.item_sku_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSkuHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // The checks run in the order history_data, history_empty, tv_history_date,
      // tv_history_quantity. When several views are missing, only the first in that order is
      // reported.
      id = R.id.history_data;
      LinearLayout historyData = ViewBindings.findChildViewById(rootView, id);
      if (historyData == null) {
        break missingId;
      }

      id = R.id.history_empty;
      TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = R.id.tv_history_date;
      TextView tvHistoryDate = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDate == null) {
        break missingId;
      }

      id = R.id.tv_history_quantity;
      TextView tvHistoryQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryQuantity == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ItemSkuHistoryBinding((LinearLayout) rootView, historyData, historyEmpty,
          tvHistoryDate, tvHistoryQuantity);
    }
    // Reached only through a break, when id still holds the value of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
