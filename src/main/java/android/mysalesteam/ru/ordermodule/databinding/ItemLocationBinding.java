/*
 * Binds a row layout with a LinearLayout root to typed references for its eleven child views,
 * among them a nested RecyclerView, a ProgressBar and several TextViews. Callers either inflate
 * the layout through one of the two inflate overloads or pass an already inflated view to bind,
 * and both paths end in bind. bind looks up every child by id in a fixed order and builds the
 * immutable holder only when all of them are found. A missing child stops the lookup and raises
 * NullPointerException naming that id, so a caller never gets a holder with a null field.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemLocationBinding implements ViewBinding {
  /**
   * The inflated root itself, kept private and exposed only through getRoot; bind casts it to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOrder;

  @NonNull
  public final RelativeLayout historyView;

  @NonNull
  public final ImageView ivHistoryChevron;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvExternalId;

  @NonNull
  public final TextView tvHistoryTitle;

  @NonNull
  public final TextView tvSignboard;

  /**
   * Private, so instances come only from bind after every reference has been checked.
   */
  private ItemLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOrder,
      @NonNull RelativeLayout historyView, @NonNull ImageView ivHistoryChevron,
      @NonNull ProgressBar progress, @NonNull LinearLayout rightLayout,
      @NonNull RecyclerView rvHistory, @NonNull LinearLayout top, @NonNull TextView tvAddress,
      @NonNull TextView tvExternalId, @NonNull TextView tvHistoryTitle,
      @NonNull TextView tvSignboard) {
    this.rootView = rootView;
    this.btnOrder = btnOrder;
    this.historyView = historyView;
    this.ivHistoryChevron = ivHistoryChevron;
    this.progress = progress;
    this.rightLayout = rightLayout;
    this.rvHistory = rvHistory;
    this.top = top;
    this.tvAddress = tvAddress;
    this.tvExternalId = tvExternalId;
    this.tvHistoryTitle = tvHistoryTitle;
    this.tvSignboard = tvSignboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent, while
    // attaching is left to the explicit addView below; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labeled block runs the lookups in order, and each break leaves id set to the lookup that
    // failed; for example, if tv_address is absent, the seven earlier lookups succeed, id holds
    // R.id.tv_address, and control jumps to the code after the block.
    missingId: {
      id = R.id.btn_order;
      TextView btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.history_view;
      RelativeLayout historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.iv_history_chevron;
      ImageView ivHistoryChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryChevron == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_external_id;
      TextView tvExternalId = ViewBindings.findChildViewById(rootView, id);
      if (tvExternalId == null) {
        break missingId;
      }

      id = R.id.tv_history_title;
      TextView tvHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_signboard;
      TextView tvSignboard = ViewBindings.findChildViewById(rootView, id);
      if (tvSignboard == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if the given root is not a LinearLayout.
      return new ItemLocationBinding((LinearLayout) rootView, btnOrder, historyView,
          ivHistoryChevron, progress, rightLayout, rvHistory, top, tvAddress, tvExternalId,
          tvHistoryTitle, tvSignboard);
    }
    // getResourceName turns the numeric id into its full resource name, so in the example above
    // the message ends with id/tv_address instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
