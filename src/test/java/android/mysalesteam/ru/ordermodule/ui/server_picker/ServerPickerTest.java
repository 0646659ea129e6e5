/*
 * Runs one Robolectric scenario against OrderActivity opened for trade point TP-001 and follows
 * the picker through two dialogs. The test reaches each dialog through the fragment manager by its
 * tag: "password" first, then "server", which appears only after the password dialog's positive
 * button. It reads the outcome back from two places, the module's private preferences and the
 * OrderKit singleton, so both must hold the same chosen URL.
 */
package android.mysalesteam.ru.ordermodule.ui.server_picker;

import static android.mysalesteam.ru.ordermodule.OrderTestKit.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.OrderTestKit;
import android.mysalesteam.ru.ordermodule.R;
import ru.solnotor.android.activities.OrderActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The hidden server picker: five taps and a long press on the catalog's toolbar, the password, a server; it is stored. */
@RunWith(RobolectricTestRunner.class)
public class ServerPickerTest {

    @Test
    public void storesTheChosenServer() {
        // The kit is built before the activity and then dropped, so only what its constructor sets
        // up matters here.
        new OrderTestKit();
        FragmentActivity activity = Robolectric.buildActivity(OrderActivity.class,
                OrderTestKit.visitIntent("TP-001")).setup().get();
        // The toolbar may not be in the view tree right after setup, so the test polls for it
        // before clicking.
        waitFor(() -> activity.findViewById(R.id.toolbar) != null);
        View toolbar = activity.findViewById(R.id.toolbar);
        // The five plain clicks come before the long click, in the order the class comment gives
        // for the gesture.
        for (int i = 0; i < 5; i++) toolbar.performClick();
        toolbar.performLongClick();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("password") != null);
        // The fragment's dialog is cast to AlertDialog to reach the password field and the
        // positive button.
        AlertDialog password = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("password")).getDialog();
        ((EditText) password.findViewById(R.id.et_password)).setText("placeholder_password");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("server") != null);
        ListView servers = ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("server")).getDialog()).getListView();
        // performItemClick needs a row view, so the adapter builds one for position 3. Position
        // and id are both passed as 3; that entry is the one expected to resolve to the URL
        // asserted below.
        servers.performItemClick(servers.getAdapter().getView(3, null, servers), 3, 3);

        // The persisted copy in the module's preferences is checked first; the next assert checks
        // the value OrderKit holds in memory.
        assertEquals("https://order.lab.example", activity.getSharedPreferences("ORDER_MODULE_PREFERENCES", Context.MODE_PRIVATE)
                .getString("order_current_server", null));
        assertEquals("https://order.lab.example", OrderKit.getInstance().getServer());
    }
}
