/*
 * Form that sends a password reset request for the entered email or phone and returns a result
 * message to the caller. onSubmit checks that the field is not empty, shows progress and locks the
 * button, then starts loader 0. onCreateLoader builds a ResetPassLoader from the field text, and
 * onLoadFinished maps the answer to a string resource. Every outcome finishes the screen with
 * RESULT_OK and the message under MstConstants.DATA.
 */
package ru.solnotor.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputLayout;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.DefaultMstAnswer;
import ru.solnotor.android.tasks.LoaderAnswer;
import ru.solnotor.android.tasks.ResetPassLoader;

public class ResetPassActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<LoaderAnswer<DefaultMstAnswer>> {
    /**
     * Request code for callers that start this screen for a result.
     */
    public final static int RESET_PASS_CODE = 100;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.email_field)
    EditText emailField;
    @BindView(R.id.layout_email_field)
    TextInputLayout layoutEmailField;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.reset_submit)
    Button button;

    private Unbinder unbinder;

    @OnClick(R.id.reset_submit)
    void onSubmit() {
        // Empty input only shows an error on the field; onEmailTextChanged clears it on the next
        // edit.
        if (Strings.isNullOrEmpty(emailField.getText().toString())) {
            layoutEmailField.setError(getString(R.string.message_enter_email_or_phone));
        } else {
            progress.setVisibility(View.VISIBLE);
            // The button is locked so a second request cannot start while one runs; it is never
            // unlocked, because every outcome closes the screen.
            button.setEnabled(false);
            button.setClickable(false);
            load();
        }
    }

    @OnTextChanged(R.id.email_field)
    void onEmailTextChanged() {
        layoutEmailField.setError(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reset_pass);

        unbinder = ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Отправляем запрос
     */
    private void load() {
        // restartLoader discards any earlier loader with id 0, so the new one reads the current
        // field text, and forceLoad starts the request at once.
        getSupportLoaderManager().restartLoader(0, null, this).forceLoad();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Возвращаем результат вызывающему экрану и закрываемся
     * @param message Сообщение о результате
     */
    private void returnToLogin(String message) {
        // The result code is always RESULT_OK; the outcome is told only by the message text.
        setResult(RESULT_OK, new Intent().putExtra(MstConstants.DATA, message));
        finish();
    }

    @NonNull
    @Override
    public Loader<LoaderAnswer<DefaultMstAnswer>> onCreateLoader(int id, @Nullable Bundle args) {
        return new ResetPassLoader(this, emailField.getText().toString());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<LoaderAnswer<DefaultMstAnswer>> loader, LoaderAnswer<DefaultMstAnswer> data) {
        // No answer, a failed load or an empty body all give the generic try-later message.
        if (data == null || data.isFailed() || data.getAnswer() == null) {
            returnToLogin(getString(R.string.error_try_later));
        } else {
            if (data.getAnswer().isOk()) {
                returnToLogin(getString(R.string.instructions_sent));
            } else {
                // Known server status texts map to specific messages; any other status falls back
                // to try-later.
                if ("wrong email address".equals(data.getAnswer().getStatus())
                        || "wrong mobile phone".equals(data.getAnswer().getStatus())) {
                    returnToLogin(getString(R.string.user_not_registered));
                } else if ("invalid :login field format".equals(data.getAnswer().getStatus())) {
                    returnToLogin(getString(R.string.wrong_login_format));
                } else {
                    returnToLogin(getString(R.string.error_try_later));
                }
            }
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<LoaderAnswer<DefaultMstAnswer>> loader) {

    }
}
