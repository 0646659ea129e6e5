/*
 * Alert dialog tied to a target fragment. onAttach takes that fragment as its
 * FinishReportCallback, and onCreate reads the visit and the intermediate-step flag from the
 * arguments. onCreateDialog then builds an alert whose only button is Cancel, which just logs the
 * press.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.baseReport.IVisit;

public class FinishReportDialog extends DialogFragment {
    public static final String INTERMEDIATE_STEP = "intermediate_step";

    private boolean isIntermediateStep;
    private FinishReportCallback confirmReportSendListener;
    private IVisit report;

    public FinishReportDialog() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // onAttach runs before onCreate, so the callback is set before the arguments are read.
            // A target of another type makes the cast fail with the message below, while a missing
            // target leaves the field null because casting null succeeds.
            confirmReportSendListener = (FinishReportCallback)getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("targetFragment must implement FinishReportCallback");
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null here, or this line throws NullPointerException.
        this.report = getArguments().getParcelable("VISIT");
        String line = String.valueOf(this.getArguments());
        Logger.info(FinishReportDialog.class, "getArguments() " + line);
        // A bundle without INTERMEDIATE_STEP yields false.
        this.isIntermediateStep = getArguments().getBoolean(INTERMEDIATE_STEP);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setNegativeButton(R.string.cancel,
                                  new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick(DialogInterface dialog, int which) {
                                          Logger.info(FinishReportDialog.class, "cancel is pressed");
                                      }
                                  });
        builder.setCancelable(false);
        return builder.create();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public interface FinishReportCallback {
        void onSendReport();
    }
}
