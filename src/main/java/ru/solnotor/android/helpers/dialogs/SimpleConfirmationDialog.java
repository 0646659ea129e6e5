/*
 * Extends the information dialog with a Cancel button and, when a neutral text resource was set, a
 * neutral button; all buttons share one listener, which tells them apart by which.
 */
package ru.solnotor.android.helpers.dialogs;

import androidx.appcompat.app.AlertDialog;

import ru.solnotor.android.R;

public class SimpleConfirmationDialog extends SimpleInformationDialog {

    int neutralBtnTextId;

    @Override
    protected AlertDialog.Builder getDialogBuilder() {
        AlertDialog.Builder builder = super.getDialogBuilder().setNegativeButton(R.string.cancel, onClickListener);
        if (neutralBtnTextId != 0)
            builder.setNeutralButton(neutralBtnTextId, onClickListener);
        return builder;

    }

    public void setNeutralButtonText(int neutralBtnTextId){
        this.neutralBtnTextId = neutralBtnTextId;
    }

}
