/*
 * Retained alert dialog showing a message, an optional title and an OK button. Callers fill the
 * fields through setInstance or setListener before it is shown. onCreateDialog builds from
 * getDialogBuilder, the hook that subclasses extend with more buttons. Because the fields are not
 * kept in arguments, retention is what preserves them across configuration changes.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.App;
import ru.solnotor.android.R;

public class SimpleInformationDialog extends DialogFragment {


    protected String dlgMessage;
    protected String dlgTitle;
    protected DialogInterface.OnClickListener onClickListener;

    public void setInstance(String dlgMessage, DialogInterface.OnClickListener onClickListener) {
        this.dlgMessage = dlgMessage;
        this.onClickListener = onClickListener;
    }

    /**
     * The title is set after delegating to the two-argument form, which on its own leaves any
     * earlier title in place.
     */
    public void setInstance(String dlgMessage, String dlgTitle,
                            DialogInterface.OnClickListener onClickListener) {
        setInstance(dlgMessage, onClickListener);
        this.dlgTitle = dlgTitle;
    }

    public void setInstance(int dlgMessageId, int dlgTitleId,
                            DialogInterface.OnClickListener onClickListener) {
        // Resource ids are turned into strings at once through the App instance's getString.
        setInstance(App.getInstance().getString(dlgMessageId), onClickListener);
        this.dlgTitle = App.getInstance().getString(dlgTitleId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = getDialogBuilder();

        // Create the AlertDialog object and return it
        return builder.create();
    }


    protected AlertDialog.Builder getDialogBuilder() {
        // OK passes DialogInterface.BUTTON_POSITIVE as which to onClickListener; with a null
        // listener the button still closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(dlgMessage)
                .setTitle(dlgTitle)
                .setPositiveButton(R.string.ok, onClickListener);
        return builder;
    }

    public void setListener(DialogInterface.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // retain this fragment
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // keep a retained dialog from being dismissed when its view is destroyed
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
