package ru.solnotor.android.fragments.tasks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.ShellKit;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.testing.TestServer;

/**
 * What the task tests share: a user signed in against the stand-in server on a device the app
 * accepts, Main opened, the looper and started services run, waits, and views found by their text.
 */
final class TaskKit {

    private TaskKit() {
    }

    static MainActivity main(String user, String password) throws Exception {
        signIn(user, password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShellKit.idle();
        return main;
    }

    static void signIn(String user, String password) throws Exception {
        TestServer.get();
        ShadowBuild.setRadioVersion("1.0");
        shadowOf((Application) ApplicationProvider.getApplicationContext())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Authorization.open(user, password);
        assertNotNull(Authorization.getLastCachedSession());
    }

    /** Taps the list row that shows the text. */
    static void clickRow(Activity activity, String text) {
        tap(row(activity, text));
    }

    /** The list row (the child of a RecyclerView) that shows the text. */
    static View row(Activity activity, String text) {
        View v = withText(activity, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps the view a second after the last tap (the app drops taps that follow within a second). */
    static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        ShellKit.idle();
    }

    /** Marks the open task not possible through its menu, giving the cause in the dialog that asks for it. */
    static void markNotPossible(FragmentActivity activity, String cause) {
        activity.getSupportFragmentManager().findFragmentByTag("Task").onOptionsItemSelected(new RoboMenuItem(R.id.not_possible));
        ShellKit.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.cause_description)).setText(cause);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    static boolean shows(Activity activity, String text) {
        return withText(activity, text) != null;
    }

    /** The visible view under the activity's window showing exactly the text, or null. */
    static TextView withText(Activity activity, String text) {
        return withText(activity.getWindow().getDecorView(), text);
    }

    private static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
