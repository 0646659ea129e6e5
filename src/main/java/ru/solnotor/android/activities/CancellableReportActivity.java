/*
 * Base activity that keeps a report start time in milliseconds across recreation. It writes the
 * value to the saved-state bundle and reads it back in onCreate. On a fresh start there is no
 * bundle, so the field stays 0.
 */
package ru.solnotor.android.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CancellableReportActivity extends AppCompatActivity {
    private static final String START_TIME = "start_time";
    private long reportStartMilisec;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            reportStartMilisec = savedInstanceState.getLong(START_TIME);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong(START_TIME, reportStartMilisec);
    }
}
