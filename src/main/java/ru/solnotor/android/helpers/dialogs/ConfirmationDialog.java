/*
 * A confirm-or-cancel dialog set up entirely through its arguments bundle: a tag string, string
 * resource ids for the message and the positive button, and an optional int extra. onCreate reads
 * and checks these values, and onCreateDialog builds a non-cancelable AlertDialog. The positive
 * button passes the tag and extra to the listener set through setConfirmListener.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.interfaces.ConfirmActionListener;

public class ConfirmationDialog extends DialogFragment implements DialogInterface.OnClickListener {
    public final static String ARG_MSG = "confirm_message_id";
    public final static String ARG_POS = "confirm_positive_id";
    public final static String ARG_TAG = "confirm_tag";
    public final static String ARG_EXTRA = "confirm_extra";

    /**
     * Default for a missing extra, and the value getArgument treats as a missing required id.
     */
    public final static int INVALID_EXTRA = -1;

    private ConfirmActionListener actionsListener;

    private String tag;
    private int messageId;
    private int positiveId;
    private int extra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, because every read below goes through it.
        Logger.info(getClass(), "getArguments() " + getArguments());
        // Достаем тэг, по которому потом разберемся какой диалог использовался
        tag = getTag(ARG_TAG);
        messageId = getArgument(ARG_MSG);
        positiveId = getArgument(ARG_POS);
        // The extra is optional; without it, onConfirm receives -1.
        extra = getArguments().getInt(ARG_EXTRA, INVALID_EXTRA);
    }

    /**
     * Must be called before the positive button is pressed; the listener is not kept in the
     * arguments, so a recreated dialog has none until it is set again.
     */
    public void setConfirmListener(final ConfirmActionListener onConfirmListener) {
        this.actionsListener = onConfirmListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(messageId)
                .setPositiveButton(positiveId, this)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, this)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE: {
                actionsListener.onConfirm(tag, extra);
                break;
            }
            case DialogInterface.BUTTON_NEGATIVE: {
                // Negative only cancels the dialog; the listener is not told about it.
                dialog.cancel();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the required tag from the arguments; it is separate from Fragment.getTag(), which
     * returns the fragment manager tag.
     */
    private String getTag(@NonNull final String param) {
        final String tag = getArguments().getString(param);
        if (tag == null) {
            throw new IllegalArgumentException("Dialog must contain argument: " + param);
        }
        return tag;
    }

    private int getArgument(@NonNull final String param) {
        // A stored -1 counts as missing, the same as an absent key.
        final int arg = getArguments().getInt(param, INVALID_EXTRA);
        if (arg == INVALID_EXTRA) {
            throw new IllegalArgumentException("Dialog must contain argument: " + param);
        }
        return arg;
    }
}
