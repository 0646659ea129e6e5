package ru.solnotor.android.interfaces;

import android.view.View;

/**
 * Overloads take either text or a string resource, optionally with an action label resource,
 * its click listener and a duration.
 */
public interface ISnackBar {
    void showSnackBarMessage(String message);

    void showSnackBarMessage(String message, int actionResId, View.OnClickListener clickListener, int duration);

    void showSnackBarMessage(int messageResId);

    void showSnackBarMessage(int messageResId, int actionResId, View.OnClickListener clickListener, int duration);

    void hideSnackBar();
}
