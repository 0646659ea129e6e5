/*
 * Asks the user to confirm sending a report and passes the answer to the hosting context. onAttach
 * casts the context to ConfirmReportSendListener. onCreateDialog builds the dialog with title,
 * message and confirm label from CustomResourcesHelper and a cancel button from resources. onClick
 * calls sendYes or sendNo according to the pressed button and then closes the dialog.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;

// AlertDialog
public class DialogSendReport extends DialogFragment implements DialogInterface.OnClickListener {

    ConfirmReportSendListener confirmReportSendListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement ConfirmReportSendListener; if it does not, this cast throws
        // ClassCastException.
        confirmReportSendListener = (ConfirmReportSendListener) context;

        try {
            confirmReportSendListener = (ConfirmReportSendListener) context;
        } catch (final ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement ConfirmReportSendListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setTitle(CustomResourcesHelper.Companion.sendReportConfirmationTitle());
        alert.setMessage(CustomResourcesHelper.Companion.sendReportConfirmationDescription());
        alert.setPositiveButton(CustomResourcesHelper.Companion.sendReportConfirmationPositive(), this);
        alert.setNegativeButton(R.string.cancel, this);
        alert.setCancelable(false);
        return alert.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both buttons use this listener. Each handled code first calls its matching listener
        // method, sendNo for one and sendYes for the other, and then cancels the dialog; any other
        // code does nothing.
        switch (which) {
            case -2:
                confirmReportSendListener.sendNo();

                dialog.cancel();
                break;

            case -1:
                confirmReportSendListener.sendYes();

                dialog.cancel();
                break;
        }

    }

    public static void showThisDialog(FragmentManager fragManager) {
        DialogSendReport dialog = new DialogSendReport();

        // Exceptions from show are swallowed, so a failed show leaves the host with no sendYes or
        // sendNo call.
        try {
            dialog.show(fragManager, "DialogSendReport");
        } catch (Exception ex) {
        }
    }
}
