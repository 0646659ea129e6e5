package ru.solnotor.android.commonslib.view;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.solnotor.android.R;

/** The build's resources reach the project's own views: AlertView inflates its layout and shows its text. */
@RunWith(RobolectricTestRunner.class)
public class AlertViewTest {

    @Test
    public void showsTextInItsInflatedLabel() {
        AlertView alert = new AlertView(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        alert.setText("No connection");
        assertEquals("No connection", ((TextView) alert.findViewById(R.id.label)).getText().toString());
    }
}
