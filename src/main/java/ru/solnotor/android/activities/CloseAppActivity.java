/*
 * Uses a preference flag to tell the launch made by closeApp apart from later launches of this
 * activity. closeApp clears the flag and starts the activity in a new, cleared task. The first
 * onCreate then sets the flag and finishes, leaving the task empty. A later onCreate that finds
 * the flag already set opens MainActivity instead.
 */
package ru.solnotor.android.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import ru.solnotor.android.App;

public class CloseAppActivity extends AppCompatActivity {
	
	public static void closeApp() {
		resetShowStatus();
		
		final Intent closeAppIntent = new Intent(App.getInstance(), CloseAppActivity.class);
		// CLEAR_TASK together with NEW_TASK removes the task's other activities before this one
		// starts. NEW_TASK is also required because the start comes from the application context.
		closeAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		App.getInstance().startActivity(closeAppIntent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        boolean isAlreadyShown = isAlreadyShown();
        if (isAlreadyShown) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            startActivity(mainIntent);
        } else {
            writeAlreadyShown();
        }
		// Runs on both branches, so this activity never stays on screen.
		finish();
	}
	
    private static boolean isAlreadyShown() {
        return getPreferences().getBoolean("close_app_activity_shown", false);
    }
    
    private static void writeAlreadyShown() {
        getPreferences().edit().putBoolean("close_app_activity_shown", true).apply();
    }

    private static void resetShowStatus() {
        getPreferences().edit().remove("close_app_activity_shown").apply();
    }
    
    private static SharedPreferences getPreferences() {
    	return PreferenceManager.getDefaultSharedPreferences(App.getInstance());
    }
}
