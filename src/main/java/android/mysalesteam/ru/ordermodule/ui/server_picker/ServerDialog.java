/*
 * Lists a fixed set of five server URLs under a title that names the server OrderKit currently
 * uses. A tap passes the chosen URL to OrderKit.changeServer and echoes it in a long toast. The
 * title is built once, when the dialog is created, so it names the server in effect before the
 * choice.
 */
package android.mysalesteam.ru.ordermodule.ui.server_picker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class ServerDialog extends DialogFragment {

    /**
     * The order here is the order shown, and the tapped index maps straight back into this array.
     */
    private static final String[] servers = new String[]{
            "http://203.0.113.32:3000",
            "https://myorder.example",
            "https://mordor.example",
            "https://order.lab.example",
            "https://ordertest.example"
    };

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.alertDialogMatrixStyle);
        builder.setTitle(getString(R.string.order_server_dialog_title, OrderKit.getInstance().getServer()))
                .setItems(servers, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String server = servers[which];
                        OrderKit.getInstance().changeServer(server);
                        Toast.makeText(getActivity(), server, Toast.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(R.string.order_cancel, new DialogInterface.OnClickListener() {
                    // Cancel needs no work of its own, because the alert dialog dismisses itself
                    // on any button or list tap.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        return builder.create();

    }
}
