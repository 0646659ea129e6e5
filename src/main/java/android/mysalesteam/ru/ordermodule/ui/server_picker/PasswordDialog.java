/*
 * Shows a themed password prompt and, when the entered text matches a fixed constant ignoring
 * case, opens ServerDialog so the server can be switched; any other input only shows a short
 * toast. The check runs inside the positive button listener, after which the alert dialog closes
 * either way, so a wrong attempt needs the prompt reopened.
 */
package android.mysalesteam.ru.ordermodule.ui.server_picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class PasswordDialog extends DialogFragment {

    private static final String MAGIC_PASS = "PLACEHOLDER_PASSWORD";


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialogMatrixStyle);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated with a null parent because the view is attached later through setView on the
        // builder.
        View view = inflater.inflate(R.layout.dialog_password, null);
        final EditText password = view.findViewById(R.id.et_password);
        builder.setView(view);
        builder.setTitle(R.string.order_password)
                .setPositiveButton(R.string.order_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (password.getText().toString().equalsIgnoreCase(MAGIC_PASS)) {
                            // Opened as a separate fragment tagged "server" rather than by
                            // replacing this dialog's content.
                            new ServerDialog().show(getFragmentManager(), "server");
                        } else {
                            Toast.makeText(getActivity(), R.string.order_very_nagative, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        return builder.create();
    }
}
