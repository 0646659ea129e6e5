/*
 * Runs the second login step. The intent carries the credentials and the server's
 * SecondFactorParams as JSON; submit sends them with the typed code through AuthInteractor, and
 * success replaces the task with MainActivity. resend asks for a new code and takes the returned
 * params, which drive a countdown on the resend button ticking through a main-looper handler. Each
 * request's subscription goes into one CompositeDisposable and is observed on the main thread, and
 * onDestroy clears both, so no callback reaches a destroyed activity. onError turns failures into
 * field errors or snack bar messages.
 */
package ru.solnotor.android.activities.twofactorauth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.SnackBarActivity;
import ru.solnotor.android.helpers.NetworkStatusHelper;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.providers.MstServerException;
import ru.solnotor.android.providers.auth.AuthInteractor;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.auth.SecondFactorParams;
import ru.solnotor.android.providers.auth.errors.TwoFactorAuthDisabledException;

/**
 * Second step of the login: the code the server sent is entered and the login is repeated with
 * it. A new code may be requested once the server's repeat timeout has passed.
 */
public class TwoFactorActivity extends SnackBarActivity {

    private static final String EXTRA_SECOND_FACTOR_PARAMS = "EXTRA_SECOND_FACTOR_PARAMS";
    private static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    private static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private EditText codeField;
    private TextInputLayout codeLayout;
    private Button submitButton;
    private Button resendButton;
    private View progress;

    private String userName;
    private String pwd;
    private SecondFactorParams params;

    /**
     * The params travel as a JSON string made with the app's Gson; onCreate parses them back with
     * the same Gson.
     */
    public static Intent createIntent(Context context, SecondFactorParams params, String userName, String pwd) {
        return new Intent(context, TwoFactorActivity.class)
                .putExtra(EXTRA_SECOND_FACTOR_PARAMS, App.gson().toJson(params))
                .putExtra(EXTRA_USERNAME, userName)
                .putExtra(EXTRA_PASSWORD, pwd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_factor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        codeField = findViewById(R.id.code_field);
        codeLayout = findViewById(R.id.layout_code_field);
        submitButton = findViewById(R.id.code_submit);
        resendButton = findViewById(R.id.code_resend);
        progress = findViewById(R.id.progress);

        userName = getIntent().getStringExtra(EXTRA_USERNAME);
        pwd = getIntent().getStringExtra(EXTRA_PASSWORD);
        params = App.gson().fromJson(getIntent().getStringExtra(EXTRA_SECOND_FACTOR_PARAMS), SecondFactorParams.class);

        submitButton.setOnClickListener(v -> submit());
        resendButton.setOnClickListener(v -> resend());
        // Starts with progress hidden and submit enabled, and begins the resend countdown from the
        // received params.
        showProgress(false);
        updateResendButton();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removing the handler's callbacks stops the countdown; clearing the disposables drops any
        // pending login or resend result.
        handler.removeCallbacksAndMessages(null);
        disposables.clear();
        super.onDestroy();
    }

    private void submit() {
        String code = codeField.getText().toString().trim();
        // A code that is empty after trimming shows a field error and sends no request.
        if (code.isEmpty()) {
            codeLayout.setError(getString(R.string.two_factor_code_empty));
            return;
        }
        codeLayout.setError(null);
        showProgress(true);
        // Progress stays shown until showNextScreen leaves the screen or onError hides it.
        disposables.add(AuthInteractor.getInstance().loginWith2Factor(userName, pwd, code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showNextScreen, this::onError));
    }

    private void resend() {
        // showProgress disables only the submit button; the resend button keeps its state during
        // the request.
        showProgress(true);
        disposables.add(AuthInteractor.getInstance().requestSecondFactor(userName, pwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newParams -> {
                    showProgress(false);
                    // The new params restart the countdown, and the old code is cleared from the
                    // field.
                    params = newParams;
                    codeField.setText("");
                    showSnackBarMessage(R.string.two_factor_code_sent);
                    updateResendButton();
                }, this::onError));
    }

    private void showNextScreen() {
        Intent mainActivity = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK empties the task, so back from the main screen does not return
        // to the login screens.
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainActivity);
        finish();
    }

    /**
     * Server answers carry the second-factor error codes; without a connection the request fails
     * with an IOException.
     */
    private void onError(Throwable e) {
        Logger.exception(TwoFactorActivity.class, e);
        showProgress(false);
        if (e instanceof MstServerException) {
            DefaultMstAnswer answer = ((MstServerException) e).getDefaultMstAnswer();
            // Codes not handled in the switch fall through to the generic error message below it.
            switch (answer.getErrorCode()) {
                case Authorization.INVALID_SECOND_FACTOR_ERROR_CODE:
                    codeLayout.setError(getString(R.string.two_factor_code_wrong));
                    return;
                case Authorization.EXPIRED_SECOND_FACTOR_ERROR_CODE:
                case Authorization.NO_MORE_SECOND_FACTOR_CHECKS_ERROR_CODE:
                    codeLayout.setError(getString(R.string.two_factor_code_request_new));
                    return;
                case Authorization.SECOND_FACTOR_REQUEST_LIMIT_EXCEEDED_ERROR_CODE:
                    // Params are rebuilt from the error with the current time, so the countdown
                    // shows how long to wait before the next request.
                    params = SecondFactorParams.createFromError((MstServerException) e, App.gson(), System::currentTimeMillis);
                    updateResendButton();
                    return;
                case Authorization.INVALID_CREDENTIALS_ERROR_CODE:
                    showSnackBarMessage(R.string.cred_incorrect);
                    return;
            }
            showSnackBarMessage(R.string.wtf_error);
        } else if (e instanceof TwoFactorAuthDisabledException) {
            showSnackBarMessage(R.string.two_factor_disabled);
        } else if (e instanceof IOException && !new NetworkStatusHelper(this).isConnected()) {
            showSnackBarMessage(R.string.server_not_found);
        } else {
            showSnackBarMessage(R.string.wtf_error);
        }
    }

    private void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        submitButton.setEnabled(!show);
    }

    /**
     * The button counts down the seconds left before a new code may be requested.
     */
    private void updateResendButton() {
        // Dropping pending ticks first keeps a single countdown chain when this is called again
        // from resend or onError.
        handler.removeCallbacksAndMessages(null);
        // 1000L keeps the sum in long arithmetic. Example: a 60 s timeout with the request 2.5 s
        // ago gives left = 57500 ms, the label shows (57500 + 999) / 1000 = 58, and the next tick
        // comes in 1000 ms; at left = 300 the label shows 1 and the next tick, 300 ms later,
        // enables the button.
        long left = params.getPreviousRequestTime() + params.getRepeatTimeoutSec() * 1000L - System.currentTimeMillis();
        if (left > 0) {
            resendButton.setEnabled(false);
            resendButton.setText(getString(R.string.two_factor_resend_in, (left + 999) / 1000));
            handler.postDelayed(this::updateResendButton, Math.min(left, 1000));
        } else {
            resendButton.setEnabled(true);
            resendButton.setText(R.string.two_factor_resend);
        }
    }
}
