/*
 * Shared base for login screens that links a presenter to NetworkService through local broadcasts.
 * While the screen is started, it listens for session-opened and second-factor-required broadcasts
 * and passes their contents to the presenter. Between onStop and the next onStart nothing is
 * delivered. The presenter drives the UI back through the show methods here, which display snack
 * bar errors, start the service with credentials, open the two-factor or main screen, or show a
 * forced-update dialog. Subclasses supply the presenter through getPresenter, which must return a
 * non-null value by the time onStart runs.
 */
package ru.solnotor.android.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.SnackBarActivity;
import ru.solnotor.android.activities.twofactorauth.TwoFactorActivity;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.dialogs.CheckVersionDialog;
import ru.solnotor.android.helpers.dialogs.ConfirmReportSendListener;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.SecondFactorParams;
import ru.solnotor.android.service.NetworkService;

public abstract class AbstractLoginActivity<T extends LoginContract.BaseLoginPresenter>
        extends SnackBarActivity implements LoginContract.BaseLoginView<T> {

    /**
     * One receiver instance serves both broadcast actions, and keeping it in a field lets onStop
     * unregister exactly what onStart registered.
     */
    private AuthBroadcastReceiver broadcastReceiver = new AuthBroadcastReceiver();
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate so it exists before onStart uses it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so results that arrive while the
        // screen is hidden never reach the presenter.
        localBroadcastManager.registerReceiver(broadcastReceiver,
                new IntentFilter(NetworkService.BROADCAST_SESSION_OPENED));
        // The same receiver is registered under two filters, and the single unregisterReceiver
        // call in onStop removes both registrations.
        localBroadcastManager.registerReceiver(broadcastReceiver,
                new IntentFilter(NetworkService.BROADCAST_SECOND_FACTOR_AUTH_REQUIRED));
        // The presenter starts only after both receivers are registered.
        getPresenter().start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getPresenter().stop();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void showServerConnectionError() {
        showSnackBarMessage(R.string.wtf_error);
    }

    @Override
    public void showServerNotFoundError() {
        showSnackBarMessage(R.string.server_not_found);
    }

    @Override
    public void showInvalidCredentialsError() {
        showSnackBarMessage(R.string.cred_incorrect);
    }

    @Override
    public void showIllegalAccessError() {
        showSnackBarMessage(R.string.illegal_access);
    }

    @Override
    public void startLoginService(String userName, String pwd) {
        // Nothing is returned here. This activity learns about NetworkService outcomes only
        // through the broadcasts registered in onStart.
        Intent openSession = new Intent(this, NetworkService.class);
        openSession.putExtra(NetworkService.EXTRA_USERNAME, userName)
                .putExtra(NetworkService.EXTRA_PASSWORD, pwd)
                .setAction(NetworkService.ACTION_SESSION_OPEN);
        startService(openSession);
    }

    @Override
    public void showGooglePlay(int result) {
        Authorization.showGooglePlay(this, result);
    }

    @Override
    public void showForceUpdateDialog() {
        // Both dialog buttons are forwarded to the presenter, which decides what each choice does.
        CheckVersionDialog.showThisDialog(
                getSupportFragmentManager(),
                new ConfirmReportSendListener() {
                    @Override
                    public void sendYes() {
                        getPresenter().onForceUpdateClickedYes();
                    }

                    @Override
                    public void sendNo() {
                        getPresenter().onForceUpdateClickedNo();
                    }
                });
    }

    @Override
    public void showSecondFactorScreen(SecondFactorParams params, String userName, String pwd) {
        Intent intent = TwoFactorActivity.createIntent(this, params, userName, pwd);
        startActivity(intent);
    }

    @Override
    public void showNextScreen() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        // Copies the action of the intent that opened the login screen, so the main screen sees
        // the same action.
        mainActivity.setAction(getIntent().getAction());
        // CLEAR_TASK together with NEW_TASK makes the main screen the only activity of a new task,
        // so Back does not return to login.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainActivity);
    }

    @Override
    public void finishScreen() {
        finish();
    }

    private class AuthBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                Logger.debug(getClass(), "Получено оповещение: " + intent.getAction());
                Bundle extras = intent.getExtras();
                switch (intent.getAction()) {
                    case NetworkService.BROADCAST_SESSION_OPENED:
                        // With no extras, or nothing under DATA, the presenter gets a null error.
                        // A non-null value is cast to Exception.
                        Exception error = null;
                        if (extras != null) {
                            error = (Exception) extras.getSerializable(MstConstants.DATA);
                        }
                        getPresenter().onLoginDone(error);
                        break;
                    case NetworkService.BROADCAST_SECOND_FACTOR_AUTH_REQUIRED:
                        // Each absent extra throws a RuntimeException instead of calling the
                        // presenter with partial data.
                        if (extras == null) {
                            throw new RuntimeException("An extra is expected");
                        }
                        if (!extras.containsKey(NetworkService.EXTRA_SECOND_FACTOR_PARAMS)) {
                            throw new RuntimeException("A repeate timeout extra is expected");
                        }
                        if (!extras.containsKey(NetworkService.EXTRA_USERNAME)) {
                            throw new RuntimeException("A username extra is expected");
                        }
                        if (!extras.containsKey(NetworkService.EXTRA_PASSWORD)) {
                            throw new RuntimeException("A password extra is expected");
                        }
                        // The second-factor parameters arrive as a JSON string and are parsed into
                        // SecondFactorParams with the app's shared Gson.
                        SecondFactorParams params = App.gson().fromJson(
                                extras.getString(NetworkService.EXTRA_SECOND_FACTOR_PARAMS),
                                SecondFactorParams.class
                        );
                        String userName = extras.getString(NetworkService.EXTRA_USERNAME);
                        String pwd = extras.getString(NetworkService.EXTRA_PASSWORD);
                        getPresenter().onSecondFactorRequired(params, userName, pwd);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
