/*
 * Error dialog for a failed send, built on ActionOrCancelDialog with a message, an action button
 * name and a click listener. Its title is set separately before each show.
 */
package ru.solnotor.android.fragments.feedback;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import ru.solnotor.android.helpers.dialogs.ActionOrCancelDialog;

public class SendingFeedbackErrorDialog extends ActionOrCancelDialog {

    public static SendingFeedbackErrorDialog newInstance(Context context,
                                                         String dlgMessage,
                                                         String actionBtnName,
                                                         DialogInterface.OnClickListener onClickListener) {

        // Created through Fragment.instantiate by class name, which uses the public no-argument
        // constructor. The instance is then filled through the base dialog's fields.
        SendingFeedbackErrorDialog instance = (SendingFeedbackErrorDialog) Fragment.instantiate(
                context,
                SendingFeedbackErrorDialog.class.getName()
        );
        instance.setInstance(dlgMessage, actionBtnName, onClickListener);
        return instance;
    }

    private void setInstance(String dlgMessage,
                             String actionBtnName,
                             DialogInterface.OnClickListener onClickListener) {
        this.actionBtnName = actionBtnName;
        this.dlgMessage = dlgMessage;
        this.onClickListener = onClickListener;
    }

    /**
     * Stores the title in the base dialog's field. The fragment calls this just before each show,
     * passing the error's reason message.
     */
    public void setTitle(String reasonMessage) {
        dlgTitle = reasonMessage;
    }
}
