package ru.solnotor.android.interfaces;

import android.view.View;

/**
 * Overloads take either text or a string resource, optionally with an icon, click action and
 * duration.
 */
public interface ISnackBar {
    void showSnackBarMessage(String message);

    void showSnackBarMessage(String message, int actionResId, View.OnClickListener clickListener, int duration);

    void showSnackBarMessage(int messageResId);

    void showSnackBarMessage(int messageResId, int actionResId, View.OnClickListener clickListener, int duration);

    void hideSnackBar();
}
