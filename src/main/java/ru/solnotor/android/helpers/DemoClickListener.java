/*
 * Click listener that opens the demo-mode information dialog for the message resource and fragment
 * manager held since construction; each click goes to DemoDialogHelper.showDialog.
 */
package ru.solnotor.android.helpers;

import android.view.View;

import androidx.fragment.app.FragmentManager;

public class DemoClickListener implements View.OnClickListener {
    private int resId;
    private FragmentManager fragmentManager;

    public DemoClickListener(int resId, FragmentManager fragmentManager) {
        this.resId = resId;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View v) {
        showDialog(resId, fragmentManager);
    }

    private void showDialog(int resId, FragmentManager fragmentManager) {
        DemoDialogHelper.showDialog(resId, fragmentManager);
    }
}
