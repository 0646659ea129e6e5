/*
 * Shows a non-cancelable prompt to update now or later and forwards the answer to a
 * ConfirmReportSendListener. showThisDialog creates the fragment, sets the listener field and
 * shows it. Update calls sendYes and later calls sendNo; both then cancel the dialog.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.solnotor.android.R;

public class CheckVersionDialog extends DialogFragment {
    /**
     * Set only by showThisDialog and not saved, so it is null in a fragment the system recreates;
     * both buttons check for that.
     */
    ConfirmReportSendListener confirmReportSendListener;

    public CheckVersionDialog(){
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.message_update_from_google_play)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (confirmReportSendListener != null) {
                            confirmReportSendListener.sendYes();
                        }
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (confirmReportSendListener != null) {
                            confirmReportSendListener.sendNo();
                        }
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public static void showThisDialog(FragmentManager fragmentManager, ConfirmReportSendListener listener){
        CheckVersionDialog confirmDialog = new CheckVersionDialog();
        // With cancelable set to false, back and outside taps do not close the dialog; only the
        // two buttons do.
        confirmDialog.setCancelable(false);
        confirmDialog.confirmReportSendListener = listener;
        // Any exception thrown by show is ignored, and the dialog is then not shown.
        try {
            confirmDialog.show(fragmentManager, "DialogSendReport");
        } catch (Exception e) {
        }
    }
}
