/*
 * Base activity that shows and hides a Snackbar for its subclasses. Each show method builds a new
 * Snackbar on the first child of the content frame and stores it in one field, so hideSnackBar
 * dismisses only the most recent one. The two-argument overloads add an action button with a
 * caller-chosen duration; the one-argument overloads show a long message with no action.
 */
package ru.solnotor.android.activities;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import moxy.MvpAppCompatActivity;

import ru.solnotor.android.interfaces.ISnackBar;

public abstract class SnackBarActivity extends MvpAppCompatActivity implements ISnackBar {

    /**
     * Only the last Snackbar shown is kept; building a new one replaces the reference without
     * dismissing the old one here.
     */
    private Snackbar snackbar;

    private View getParentView() {
        // Anchors on the layout's root view under android.R.id.content, so a content view must
        // already be set before any show call.
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }

    @Override
    public void showSnackBarMessage(String message, @StringRes int action, View.OnClickListener listener, int duration) {
        snackbar = Snackbar.make(getParentView(), message, duration);
        snackbar.setAction(action, listener);
        snackbar.show();
    }

    @Override
    public void showSnackBarMessage(@StringRes int message, @StringRes int action, View.OnClickListener listener, int duration) {
        snackbar = Snackbar.make(getParentView(), message, duration);
        snackbar.setAction(action, listener);
        snackbar.show();
    }

    @Override
    public void showSnackBarMessage(@StringRes int message) {
        snackbar = Snackbar.make(getParentView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showSnackBarMessage(String message) {
        snackbar = Snackbar.make(getParentView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void hideSnackBar() {
        // Does nothing if no message has been shown yet.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
