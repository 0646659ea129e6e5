/*
 * Shows the number of reports waiting for upload as a badge on one navigation menu item, and
 * drives the drawer toggle. The count is read from a Repository when the toggle is built and again
 * each time the drawer finishes opening. While the drawer is being dragged it hides the soft
 * keyboard for whichever view has focus.
 */
package ru.solnotor.android.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.KeyboardHelper;

public class UnsentReportDrawerToggle extends ActionBarDrawerToggle {

    private final Menu menu;
    private final int sendReportActionId;
    /**
     * Kept in order to read the current focus and hide the keyboard.
     */
    private Activity activity;

    public UnsentReportDrawerToggle (Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes, Menu menu, int sendReportActionId) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.menu = menu;
        this.activity = activity;
        this.sendReportActionId = sendReportActionId;
        updateUndeliveredReportBadge(menu);
    }

    @Override
    public void onDrawerOpened (View drawerView) {
        super.onDrawerOpened(drawerView);
        updateUndeliveredReportBadge(menu);
    }

    @Override
    public void onDrawerSlide (View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        // Called repeatedly during a drag; hideKeyboard does nothing when no view has focus.
        hideKeyboard();
    }

    private void updateUndeliveredReportBadge (Menu menu) {
        int numberOfNotSentReports = new Repository().getReportsToUploadCount();
        // The item's action view must be a TextView, or this cast throws.
        TextView navActionView = (TextView) MenuItemCompat.getActionView(menu.findItem(sendReportActionId));
        // A count of zero yields null text, which clears the badge instead of showing "0".
        String undelivered = numberOfNotSentReports == 0 ? null : String.valueOf(numberOfNotSentReports);
        navActionView.setGravity(Gravity.CENTER_VERTICAL);
        navActionView.setTypeface(null, Typeface.BOLD);
        navActionView.setText(undelivered);
    }

    private void hideKeyboard () {
        final View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            KeyboardHelper.hideKeyboard(activity, currentFocus);
            currentFocus.clearFocus();
        }
    }
}
