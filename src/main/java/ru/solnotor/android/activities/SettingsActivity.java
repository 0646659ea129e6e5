/*
 * Puts SettingsFragment into the content frame under a toolbar with an up arrow, which finishes
 * the activity through onSupportNavigateUp.
 */
package ru.solnotor.android.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.SettingsFragment;

/**
 * Hosts the settings screen where no main screen is around it (from the login screen).
 */
public class SettingsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on first creation: after recreation the fragment manager brings the fragment back
        // itself, and replace keeps the frame to one fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes the activity rather than navigating to a parent.
        finish();
        return true;
    }
}
