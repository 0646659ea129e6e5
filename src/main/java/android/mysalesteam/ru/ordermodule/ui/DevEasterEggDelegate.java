/*
 * Counts toolbar taps and shows the password dialog only when a long press comes after exactly
 * five taps. Any long press, or resetCounter, sets the count back to zero.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.mysalesteam.ru.ordermodule.ui.server_picker.PasswordDialog;

import androidx.fragment.app.FragmentManager;

public class DevEasterEggDelegate {

    private FragmentManager mFragmentManager;
    private PasswordDialog mPasswordDialog;

    private int mMagicCounter = 0;

    public DevEasterEggDelegate(FragmentManager fragmentManager, PasswordDialog passwordDialog) {
        mFragmentManager = fragmentManager;
        mPasswordDialog = passwordDialog;
    }

    public void onToolbarClick() {
        mMagicCounter++;
    }

    public void onToolbarLongClick() {
        // Exactly five taps are needed, so six or more taps followed by a long press show nothing.
        if (mMagicCounter == 5)
            mPasswordDialog.show(mFragmentManager, "password");
        mMagicCounter = 0;
    }

    public void resetCounter() {
        mMagicCounter = 0;
    }
}
