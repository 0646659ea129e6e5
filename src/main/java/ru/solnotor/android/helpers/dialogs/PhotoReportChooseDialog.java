/*
 * Asks the user whether a visit's report is photos only or a filled-in report. The visit and
 * target travel in the arguments and the listener is the target fragment. The chosen list row is
 * handed back to that fragment together with both parcelables.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.R;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

public class PhotoReportChooseDialog extends DialogFragment {

    IVisit report;
    ITarget target;
    PhotoReportChooseListener mListener;

    public PhotoReportChooseDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys "VISIT" and "target_extra" must match those the arguments bundle was built
        // with. A missing key leaves the field null, and that null is then passed to the listener.
        this.report = getArguments().getParcelable("VISIT");
        this.target = getArguments().getParcelable("target_extra");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (PhotoReportChooseListener)getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement PhotoReportChooseListener interface");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.choose_report_type)
                    .setItems(new CharSequence[]{getActivity().getString(R.string.only_photo), getActivity().getString(R.string.fill_report)}, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // which is the row index in the items array: 0 is the photo-only entry and
                    // passes true, 1 is the fill-report entry and passes false; with two rows no
                    // other value arrives.
                    switch(which) {
                        case 0:
                            mListener.onPhotoReport(true, report, target);
                            break;
                        case 1:
                            mListener.onPhotoReport(false, report, target);
                            break;
                    }

                }
            });
        return builder.create();
    }

    public interface PhotoReportChooseListener {
        void onPhotoReport(boolean onlyPhoto, IVisit visit, ITarget target);
    }
}
