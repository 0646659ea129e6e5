/*
 * Asks the user to confirm sending all problems and reports the answer to the parent fragment.
 * That parent must implement SendAllProblemsDialogListener, or the cast in getListener throws. The
 * positive button leads to onSendAllConfirm, while the negative button and cancelling lead to
 * onSendAllCancel.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.R;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SendAllProblemsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.order_dialog_send_all_problems_title)
                .setMessage(R.string.order_dialog_send_all_problems_message)
                .setPositiveButton(R.string.order_send_single_problem, (dialog, which) -> getListener().onSendAllConfirm())
                .setNegativeButton(R.string.order_cancel, (dialog, which) -> getListener().onSendAllCancel())
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back press or a tap outside cancels without going through the negative button, so the
        // cancel is reported here too.
        getListener().onSendAllCancel();
    }

    private SendAllProblemsDialogListener getListener() {
        return (SendAllProblemsDialogListener) getParentFragment();
    }

    public interface SendAllProblemsDialogListener {
        void onSendAllConfirm();
        void onSendAllCancel();
    }
}
