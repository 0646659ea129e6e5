/*
 * Lets the user pick a server from a list for one of two service types and passes the choice back
 * to a target fragment. showThisDialog puts the ServiceType into the arguments and sets the target
 * fragment. onAttach casts that target to ChoosingDoneInterface, onCreate reads the type back, and
 * onCreateDialog fills the list from ServerHelper for that type. Tapping an item calls
 * choosingDone with the type and the chosen server name.
 */
package ru.solnotor.android.helpers.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.solnotor.android.helpers.ServerHelper;

/**
 * Является диалогом смены сервера.
 * </p>
 */
public class DialogChangeServer extends DialogFragment {

    public static void showThisDialog(FragmentManager manager, Fragment targetFragment, ServiceType type) {
        Bundle b = new Bundle();
        b.putSerializable("type", type);
        DialogChangeServer dialog = new DialogChangeServer();
        dialog.setArguments(b);
        dialog.setTargetFragment(targetFragment, 0);
        // Any exception thrown by show is swallowed, so the caller gets no sign that the dialog
        // did not appear.
        try {
            dialog.show(manager, "DialogChangeServer");
        } catch (Exception e) {
        }
    }

    //-----------------------------------------------------------------------------------------------------------------

    public interface ChoosingDoneInterface {
        void choosingDone(ServiceType type, String serverName);
    }

    public enum ServiceType {
        MAIN, ANALYTICS
    }

    private ServiceType type;
    private ChoosingDoneInterface listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The target fragment must implement ChoosingDoneInterface; if it does not, this cast
        // throws ClassCastException when the dialog attaches.
        this.listener = (ChoosingDoneInterface) getTargetFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.type = (ServiceType) getArguments().getSerializable("type");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final String[] servers;

        // type comes from the arguments read in onCreate, which runs before onCreateDialog, so it
        // is already set here.
        switch (type) {
            case MAIN:
                servers = ServerHelper.INSTANCE.getMainServers();
                break;

            case ANALYTICS:
                servers = ServerHelper.INSTANCE.getAnalyticsServers();
                break;

            default: throw new IllegalArgumentException("Wrong service type");
        }

        builder.setTitle("Выберите сервер").setItems(servers, (dialog, which) -> {
            // which is the index of the tapped row, so it selects the same entry of servers that
            // is shown in that row.
            String server = servers[which];
            listener.choosingDone(type, server);
        });
        // Create the AlertDialog object and return it
        return builder.create();
    }
}
