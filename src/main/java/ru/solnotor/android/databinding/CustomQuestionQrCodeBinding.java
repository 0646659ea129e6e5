/*
 * Binds the custom_question_qr_code layout to typed fields for its card, a label, an image button
 * and an edit field. Callers inflate through one of the inflate overloads or bind an existing
 * view, and both paths end in bind, which resolves every child by id. bind throws on the first
 * absent child, so a returned object has every field set.
 */
package ru.solnotor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.solnotor.android.R;

/**
 * Instances exist only after bind has found all four children, so callers can use every field
 * without null checks.
 */
public final class CustomQuestionQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView labelQr;

  @NonNull
  public final AppCompatImageButton qrCodeScannerBtn;

  @NonNull
  public final EditText stubEdit;

  private CustomQuestionQrCodeBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextView labelQr, @NonNull AppCompatImageButton qrCodeScannerBtn,
      @NonNull EditText stubEdit) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.labelQr = labelQr;
    this.qrCodeScannerBtn = qrCodeScannerBtn;
    this.stubEdit = stubEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomQuestionQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomQuestionQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false applies its layout params; addView then
    // attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_question_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomQuestionQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups stop at the first failure, leaving id on that child; if label_qr is absent, neither
    // qr_code_scanner_btn nor stub_edit is looked up.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.label_qr;
      TextView labelQr = ViewBindings.findChildViewById(rootView, id);
      if (labelQr == null) {
        break missingId;
      }

      // The lookup casts to AppCompatImageButton, so a view with this id of a different type
      // throws ClassCastException rather than being reported as absent.
      id = R.id.qr_code_scanner_btn;
      AppCompatImageButton qrCodeScannerBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeScannerBtn == null) {
        break missingId;
      }

      id = R.id.stub_edit;
      EditText stubEdit = ViewBindings.findChildViewById(rootView, id);
      if (stubEdit == null) {
        break missingId;
      }

      // All four children were found; the layout root has to be a LinearLayout for this cast.
      return new CustomQuestionQrCodeBinding((LinearLayout) rootView, cardView, labelQr,
          qrCodeScannerBtn, stubEdit);
    }
    // getResourceName turns the failed id into its package:type/entry name, such as one ending in
    // id/label_qr for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
