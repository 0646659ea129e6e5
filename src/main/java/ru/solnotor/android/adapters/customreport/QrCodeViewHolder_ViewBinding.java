/*
 * Adds the QR scanner button and its label to the non-editable bindings. super binds stubEdit and
 * the base views before these two, and unbind clears these two before passing on to super.
 */
package ru.solnotor.android.adapters.customreport;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import ru.solnotor.android.R;

public final class QrCodeViewHolder_ViewBinding extends NonEditableViewHolder_ViewBinding {
    private QrCodeViewHolder target;

    public QrCodeViewHolder_ViewBinding(QrCodeViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.qrCodeBtn = Utils.findRequiredViewAsType(source, R.id.qr_code_scanner_btn,
                "field 'qrCodeBtn'", ImageButton.class);
        target.labelQr = Utils.findRequiredViewAsType(source, R.id.label_qr, "field 'labelQr'",
                TextView.class);
    }

    @Override
    public void unbind() {
        QrCodeViewHolder target = this.target;
        // Clearing target before anything else makes a second unbind throw before super is
        // reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeBtn = null;
        target.labelQr = null;

        super.unbind();
    }
}
