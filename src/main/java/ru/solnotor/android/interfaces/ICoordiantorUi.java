/*
 * Host screen contract that adds the selected tab index and access to the floating action button
 * on top of snackbar messages.
 */
package ru.solnotor.android.interfaces;

import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public interface ICoordiantorUi extends ISnackBar {
    int getCurrentSelectedTab();

    FloatingActionButton getFab();

    void setFabClickListener(View.OnClickListener listener);
}
