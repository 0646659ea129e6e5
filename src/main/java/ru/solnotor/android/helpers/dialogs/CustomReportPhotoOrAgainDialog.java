/*
 * Offers two choices after a report could not be downloaded and sends the choice to the target
 * fragment, along with the report target from arguments. onCreate reads the parcelable under
 * target_extra and casts the target fragment to OnSchemaTryAgainListener. Tapping a list item
 * calls onConfirm with true for the first item and false for the second.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.R;
import ru.solnotor.android.interfaces.OnSchemaTryAgainListener;
import ru.solnotor.android.models.Target;

/**
 * Этот диалог - "выбор, скачать фотографию, или повторить"
 */
public class CustomReportPhotoOrAgainDialog extends DialogFragment {
    OnSchemaTryAgainListener mListener;
    Target target;

    public CustomReportPhotoOrAgainDialog(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        target = getArguments().getParcelable("target_extra");
        // The target fragment must implement the interface, or this cast throws
        // ClassCastException; if no target fragment was set, mListener is null.
        mListener = (OnSchemaTryAgainListener) getTargetFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.couldnt_download_report)

                .setItems(new CharSequence[]{
                        getActivity().getString(R.string.only_photo),
                        getActivity().getString(R.string.try_download_again)
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping a list item also dismisses the dialog, so each choice is made
                        // only once.
                        switch (which){
                            case 0: { // download only photo
                                mListener.onConfirm(true, target);
                                break;
                            }
                            case 1: { // download again
                                mListener.onConfirm(false, target);
                                break;
                            }
                        }
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
