/*
 * Shows an alert whose title and message are passed in through fragment arguments, with an OK
 * button that closes it. newInstance stores both strings in a Bundle so they come back if the
 * fragment is recreated, and onCreateDialog reads them from there.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.R;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ErrorDialog extends DialogFragment {
    private static final String ARG_TITLE = "error_title";
    private static final String ARG_MESSAGE = "error_message";

    /**
     * Build the dialog through this factory: onCreateDialog reads the arguments with no null
     * check, so a dialog made with the bare constructor would throw there.
     */
    public static ErrorDialog newInstance(String title, String message) {
        ErrorDialog dialog = new ErrorDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.order_ok, new DialogInterface.OnClickListener() {
                    // Left empty because the positive button already dismisses the alert.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        return builder.create();
    }
}
