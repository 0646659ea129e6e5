/*
 * Supplies the login presenter with stored state: the last username from the default shared
 * preferences, auth flags from Authorization and NetworkService, and visit data from the report
 * database.
 */
package ru.solnotor.android.activities.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.solnotor.android.App;
import ru.solnotor.android.database.ReportDataBaseKtx;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.NetworkService;

class LoginRepository implements LoginContract.Repository {

    private SharedPreferences sharedPreferences;

    private final ReportDataBaseKtx reportDataBase;


    LoginRepository() {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        this.reportDataBase = new ReportDataBaseKtx();
    }

    @Override
    public String getUsername() {
        // A missing key reads as "", and a demo username is also returned as "", so callers treat
        // both as no saved user.
        String username = sharedPreferences.getString("username", "");
        return App.getDemoData().isDemoUser(username) ? "" : username;
    }

    @Override
    public boolean isAuthDone() {
        return Authorization.isAuthDone();
    }

    @Override
    public boolean isAuthInProgress() {
        return NetworkService.isAuthInProgress();
    }

    @Override
    public boolean hasNotFinishedVisits() {
        return reportDataBase.hasNotFinishedVisits();
    }

    @Override
    public void clearPreviousUserVisits() {
        reportDataBase.clearAllVisits();
    }
}
