/*
 * Binds an item layout whose root is a CardView to six typed children: four ImageViews and two
 * TextViews. Inflating through either overload ends in bind, which finds the children in a fixed
 * order and casts the root to CardView. Any absent child stops binding with a NullPointerException
 * that names its id.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPriceMonitoringBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot hands callers the card without a further cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView barcodeDelivered;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView number;

  @NonNull
  public final ImageView priceTagDelivered;

  @NonNull
  public final ImageView priceTagImage;

  @NonNull
  public final TextView time;

  private ItemPriceMonitoringBinding(@NonNull CardView rootView,
      @NonNull ImageView barcodeDelivered, @NonNull ImageView barcodeImage, @NonNull TextView number,
      @NonNull ImageView priceTagDelivered, @NonNull ImageView priceTagImage,
      @NonNull TextView time) {
    this.rootView = rootView;
    this.barcodeDelivered = barcodeDelivered;
    this.barcodeImage = barcodeImage;
    this.number = number;
    this.priceTagDelivered = priceTagDelivered;
    this.priceTagImage = priceTagImage;
    this.time = time;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params only; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.item_price_monitoring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceMonitoringBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // For example, if number is missing, barcode_delivered and barcode_image resolve first, id is
    // R.id.number at the break, and the message names number.
    missingId: {
      id = R.id.barcode_delivered;
      ImageView barcodeDelivered = ViewBindings.findChildViewById(rootView, id);
      if (barcodeDelivered == null) {
        break missingId;
      }

      id = R.id.barcode_image;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.price_tag_delivered;
      ImageView priceTagDelivered = ViewBindings.findChildViewById(rootView, id);
      if (priceTagDelivered == null) {
        break missingId;
      }

      id = R.id.price_tag_image;
      ImageView priceTagImage = ViewBindings.findChildViewById(rootView, id);
      if (priceTagImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; a root that is not a CardView throws
      // ClassCastException here.
      return new ItemPriceMonitoringBinding((CardView) rootView, barcodeDelivered, barcodeImage,
          number, priceTagDelivered, priceTagImage, time);
    }
    // The numeric id is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
