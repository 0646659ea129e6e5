/*
 * Shows a message with a single button and refuses to open a new one while the last one is still
 * showing. The text and the last built Dialog are kept in static fields. showThisDialog stores the
 * text, onCreateDialog puts it into the message and remembers the Dialog, and the next
 * showThisDialog checks that Dialog.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ru.solnotor.android.helpers.logs.Logger;

// AlertDialog
public class DialogInfo extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Static, so every instance shows the text passed to the most recent showThisDialog call.
     */
    public static String text;
    private static Dialog dialogInstance;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.getActivity());
        alert.setMessage(text);
        alert.setPositiveButton(17039370, this);
        dialogInstance = alert.create();
        return dialogInstance;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the button is registered with this listener; the handled code cancels the dialog
        // and any other code is ignored.
        if (which == -1) {
            dialog.cancel();
        }

    }

    public static synchronized void showThisDialog(String text, FragmentManager fragManager) {
        // If the previous dialog is still visible, the new text is only logged and dropped.
        if (dialogInstance != null && dialogInstance.isShowing()) {
            Logger.warn(DialogInfo.class, "Диалог уже запущен: " + DialogInfo.text);
            return;
        }

        DialogInfo dialog = new DialogInfo();
        DialogInfo.text = text;

        try {
            dialog.show(fragManager, "DialogInfo");
        } catch (Exception ex) {
            // A failed show is logged with its text and exception and is not retried.
            Logger.warn(DialogInfo.class, "Не удалось показать диалог: " + text + " (" + ex + ")");
        }
    }
}
