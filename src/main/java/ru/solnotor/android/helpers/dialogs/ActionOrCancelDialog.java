/*
 * A retained DialogFragment that shows a message, a title, an action button and a cancel button.
 * newInstance creates it and sets the texts and a single click listener on fields, not in
 * arguments. onCreateDialog builds an AlertDialog from getDialogBuilder, which subclasses can
 * extend. Because the fields are not in arguments, they last through configuration changes only
 * while the instance is retained.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ru.solnotor.android.R;

public class ActionOrCancelDialog extends DialogFragment {
    protected String dlgTitle;
    protected String dlgMessage;
    protected String actionBtnName;
    protected DialogInterface.OnClickListener onClickListener;

    public static ActionOrCancelDialog newInstance(Context context,
                                                   final String message,
                                                   final String title,
                                                   final String actionBtnName,
                                                   final DialogInterface.OnClickListener onClickListener) {
        // Fragment.instantiate calls the public no-argument constructor; the values are then set
        // directly on the instance.
        ActionOrCancelDialog d = (ActionOrCancelDialog) Fragment.instantiate(context, ActionOrCancelDialog.class.getName());
        d.setInstance(message, title, actionBtnName, onClickListener);
        return d;
    }

    private void setInstance(String message, String title, String actionBtnName, DialogInterface.OnClickListener onClickListener) {
        this.actionBtnName = actionBtnName;
        this.dlgMessage = message;
        this.onClickListener = onClickListener;
        this.dlgTitle = title;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return getDialogBuilder().create();
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument:
     * BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    protected AlertDialog.Builder getDialogBuilder() {
        return new AlertDialog.Builder(getActivity())
                .setMessage(dlgMessage)
                .setTitle(dlgTitle)
                .setPositiveButton(actionBtnName, onClickListener)
                .setNegativeButton(R.string.cancel, onClickListener);
    }

    /**
     * Replaces the listener; the new one is used by any dialog built after this call.
     */
    public void setListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain dialog on orientation change
        setRetainInstance(true);
    }

    /**
     * A retained fragment's dialog is dismissed when its view is torn down; clearing the dismiss
     * message keeps that from dismissing the fragment itself.
     */
    @Override public void onDestroyView() {
        // Need to manually handle retain instance on orientation change
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }
}
