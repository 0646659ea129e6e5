/*
 * Alert telling the user that saving a SKU failed, with an OK button that just closes it. Title
 * and message come from fixed string resources, so every instance shows the same text. newInstance
 * attaches an empty argument bundle.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.R;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class SavingSkuErrorDialog extends DialogFragment {
    private static final String ARG_SKU_NAME = "error sku name";

    public static SavingSkuErrorDialog newInstance() {
        SavingSkuErrorDialog dialog = new SavingSkuErrorDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.order_saving_sku_error_title)
                .setMessage(getString(R.string.order_saving_sku_error_message))
                .setPositiveButton(R.string.order_ok, new DialogInterface.OnClickListener() {
                    // Left empty because the positive button closes the dialog on its own.
                    public void onClick(DialogInterface dialog, int id) {

                    }
                });
        return builder.create();
    }
}
