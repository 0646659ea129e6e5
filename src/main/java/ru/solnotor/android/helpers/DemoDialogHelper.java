/*
 * Shows a SimpleInformationDialog built from the given string resource and R.string.demo_mode,
 * with a click listener that does nothing, under the fragment tag "demo".
 */
package ru.solnotor.android.helpers;

import androidx.fragment.app.FragmentManager;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.dialogs.SimpleInformationDialog;

public class DemoDialogHelper {
    public static void showDialog(int resId, FragmentManager fragmentManager) {
        SimpleInformationDialog dialog = new SimpleInformationDialog();
        dialog.setInstance(resId, R.string.demo_mode, (dialog1, which) -> {
            // do nothing
        });
        dialog.show(fragmentManager, "demo");
    }
}
