/*
 * Asks the user to accept agreement terms before going on and reports the choice to the host
 * activity. onAttach requires the activity to implement ConfirmAgreementListener. The dialog view
 * holds three links to bundled HTML pages, a checkbox and a hidden hint. Accept calls confirm only
 * when the box is checked and otherwise shows the hint; decline dismisses the dialog and calls
 * decline.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.AgreementActivity;

public class CheckAgreementDialog extends DialogFragment {
    public CheckAgreementDialog() {
    }

    public interface ConfirmAgreementListener {
        void confirm();
        void decline();
    }

    ConfirmAgreementListener confirmAgreementListener;

    /**
     * Fails with a ClassCastException naming the activity if it does not implement the listener,
     * so confirm and decline are later called without a null check.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            confirmAgreementListener = (ConfirmAgreementListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ConfirmAgreementListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_agreement, null);

        TextView txtAgreement = (TextView) view.findViewById(R.id.agreementLink);
        TextView politicText = (TextView) view.findViewById(R.id.politicLink);
        TextView conditionText = (TextView) view.findViewById(R.id.conditionLink);
        final TextView agreeHint = (TextView) view.findViewById(R.id.agreeHint);
        final CheckBox agreeCheckBox = (CheckBox) view.findViewById(R.id.checkboxAgree);

        // Each label keeps its layout text as the link text and opens its asset page in
        // AgreementActivity.
        createLink(txtAgreement, txtAgreement.getText().toString(), "file:///android_asset/soglasie.html");
        createLink(politicText, politicText.getText().toString(), "file:///android_asset/politics.html");
        createLink(conditionText, conditionText.getText().toString(), "file:///android_asset/conditions.html");

        // The accept button gets no listener here; the listener is set in onShow so that pressing
        // accept does not close the dialog on its own.
        builder.setView(view)
                .setPositiveButton(R.string.accept, null)
                .setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismiss();
                        confirmAgreementListener.decline();
                    }
                });

        final AlertDialog dialog = builder.create();
        // getButton returns the button only once the dialog is shown, so the listener is attached
        // in onShow.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialogInterface) {

                Button acceptButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                acceptButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // With the box unchecked, the dialog stays open and the hint becomes
                        // visible; confirm is called only when the box is checked.
                        if (agreeCheckBox.isChecked()) {
                            confirmAgreementListener.confirm();
                            dialog.dismiss();
                        } else {
                            agreeHint.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        return dialog;
    }

    private void createLink(TextView textView, String linkText, final String link) {
        // The anchor only styles the text; clicks are handled by the listener below, which opens
        // the page in AgreementActivity.
        textView.setText(Html.fromHtml("<b><a href='" + link + "'>" + linkText + "</a><b>"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The page URL and the link text are passed as the URL and TITLE extras.
                Intent agreementIntent = new Intent(getActivity(), AgreementActivity.class);
                Bundle agreementBundle = new Bundle();
                agreementBundle.putString("URL", link);
                agreementBundle.putString("TITLE", linkText);
                agreementIntent.putExtras(agreementBundle);
                getActivity().startActivity(agreementIntent);
            }
        });
    }
}
