/*
 * Shows the PIN entry screen and draws whatever state the presenter holds in a PinCodeUiModel.
 * Digit, delete, forgot and cancel presses go to the presenter, which calls render with the
 * updated model. render sets the title, subtitle, dot row and visible buttons, then finishes the
 * activity when the result state is OK, GO_TO_LOGIN or CLOSE_APP. The presenter is attached only
 * between onResume and onPause. Its model is saved as JSON with the instance state and restored in
 * onCreate. Logout runs in a Loader, and its completion is reported back to the presenter.
 */
package ru.solnotor.android.activities.pincode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.CloseAppActivity;
import ru.solnotor.android.activities.pincode.error.NotExpectedModelStateException;
import ru.solnotor.android.commonslib.view.ViewHelper;
import ru.solnotor.android.helpers.security.IPinStorage;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.providers.auth.Authorization;

public class PinCodeActivity extends AppCompatActivity implements PinCodeContract.PinCodeView {

    /**
     * The only id onCreateLoader accepts; any other id yields no loader.
     */
    private static final int LOGOUT_LOADER_ID = 1;
    /**
     * How long the fully entered first new PIN stays visible before the presenter moves on to the
     * confirmation input.
     */
    private static final long STATE_TRANSITION_DELAY_MILLIS = 300;

    private static final String STATE_UI_MODEL = "uimodel";
    private static final String EXTRA_CHANGE_MODE = "changemode";

    private PinCodePresenter presenter;

    // view references

    @BindView(R.id.title_text)
    TextView titleTextView;

    @BindView(R.id.subtitle_text)
    TextView subtitleTextView;

    @BindView(R.id.pin_container)
    View pinContainerView;

    @BindView(R.id.pindots_container)
    LinearLayoutCompat pinDotsView;

    @BindView(R.id.delete_pin_char_button)
    ImageButton deletePinCharButton;

    @BindView(R.id.forgot_button)
    Button forgotButton;

    @BindView(R.id.cancel_button)
    Button cancelButton;

    @BindView(R.id.progress)
    View progressView;

    // resources

    @BindString(R.string.pincode_enter)
    String enterPinMsg;

    @BindString(R.string.pincode_wrong)
    String wrongPinMsg;

    @BindString(R.string.pincode_invent_new)
    String inventNewPinMsg;

    @BindString(R.string.pincode_repeat_new)
    String repeatPinMsg;

    @BindString(R.string.pincode_confirmation_pin_is_wrong)
    String wrongConfirmationMsg;

    @BindString(R.string.pincode_remaining_attempts)
    String remainingAttemptMsgTemplate;

    // created objects

    private Set<View> contextualButtons;

    /**
     * Maps each dot role to its drawable. All three PinDotType values are registered in onCreate.
     */
    private Map<PinDotType, Integer> pinDotTypeToBackground;

    private LoaderManager.LoaderCallbacks<Void> logoutCallbacks;

    /**
     * This intent carries no change-mode extra, so the screen opens in DEFAULT mode.
     */
    public static Intent createIntent(Context context) {
        Intent newIntent = new Intent(context, PinCodeActivity.class);
        // CLEAR_TOP – удаляет все активити поверх запускаемой активити и доставляет интент в неё

        // SINGLE_TOP – если активити уже наверху стека, то вызывается onNewIntent(Intent intent)
        // у уже созданного объекта
        newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return newIntent;
    }

    /**
     * Sets the change-mode extra so onCreate builds the presenter in PIN_CHANGE mode. No task
     * flags are added here.
     */
    public static Intent createChangeIntent(Context context) {
        Intent newIntent = new Intent(context, PinCodeActivity.class);
        newIntent.putExtra(EXTRA_CHANGE_MODE, true);
        return newIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pin_code);
        ButterKnife.bind(this);
        // The digit listeners read the presenter field only when clicked, by which time it is
        // assigned below.
        setupPinCharButtons();

        boolean needChangePin = getIntent().getBooleanExtra(EXTRA_CHANGE_MODE, false);

        contextualButtons = new HashSet<>();
        contextualButtons.add(cancelButton);
        contextualButtons.add(forgotButton);
        contextualButtons.add(deletePinCharButton);

        pinDotTypeToBackground = new HashMap<>();
        pinDotTypeToBackground.put(PinDotType.CORRECT, R.drawable.pincode_correct_dot);
        pinDotTypeToBackground.put(PinDotType.WRONG, R.drawable.pincode_wrong_dot);
        pinDotTypeToBackground.put(PinDotType.NEUTRAL, R.drawable.pincode_neutral_dot);

        logoutCallbacks = createLogoutLoaderCallbacks();

        IPinStorage pinStorage = SecurityStorageProvider.providePinStorage();
        PinCodeRepository repository = new PinCodeRepository();

        // On a fresh start the mode comes from the intent. After recreation the presenter is
        // rebuilt from the saved JSON model, so the screen continues from its earlier state.
        if (savedInstanceState == null) {
            presenter = new PinCodePresenter(needChangePin ? Mode.PIN_CHANGE : Mode.DEFAULT, pinStorage, repository);
        } else {
            String json = savedInstanceState.getString(STATE_UI_MODEL);
            PinCodeUiModel uiModel = App.gson().fromJson(json, PinCodeUiModel.class);
            presenter = new PinCodePresenter(uiModel, pinStorage, repository);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Serialized with App.gson(), the same instance onCreate uses to read it back under
        // STATE_UI_MODEL.
        outState.putString(STATE_UI_MODEL, App.gson().toJson(presenter.getUiModel()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Renders reach this activity only while it is resumed, between this attach and the detach
        // in onPause.
        presenter.attachView(this);
    }

    @Override
    protected void onPause() {
        presenter.detachView();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen by default; the presenter decides
        // what back means.
        presenter.interrupt();
    }

    @OnClick(R.id.delete_pin_char_button)
    void deletePinChar() {
        presenter.deletePinChar();
    }

    @OnClick(R.id.forgot_button)
    void forgetPin() {
        presenter.forgetPin();
    }

    @OnClick(R.id.cancel_button)
    void cancelPin() {
        presenter.cancelPin();
    }

    @Override
    public void render(PinCodeUiModel uiModel) {
        // The input is drawn first, so even a finishing state shows its final dots before finish.
        renderInput(uiModel);

        PinCodeUiModel.ResultState resultState = uiModel.getResultState();
        if (resultState == PinCodeUiModel.ResultState.OK) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        else if (resultState == PinCodeUiModel.ResultState.GO_TO_LOGIN) {
            Authorization.openLoginScreen();
            finish();
        } else if (resultState == PinCodeUiModel.ResultState.CLOSE_APP) {
            CloseAppActivity.closeApp();
            finish();
        }
    }

    @Override
    public void runAsyncLogout(boolean forceRestart) {
        if (forceRestart) {
            // restartLoader drops any existing logout loader and starts a new one. initLoader
            // reuses a loader already running under this id, for example after recreation, so a
            // logout is not started twice.
            getSupportLoaderManager().restartLoader(LOGOUT_LOADER_ID, null, logoutCallbacks);
        } else {
            getSupportLoaderManager().initLoader(LOGOUT_LOADER_ID, null, logoutCallbacks);
        }
    }

    private LoaderManager.LoaderCallbacks<Void> createLogoutLoaderCallbacks() {
        return new LoaderManager.LoaderCallbacks<Void>() {
            @Override
            public Loader<Void> onCreateLoader(int id, Bundle args) {
                if (id == LOGOUT_LOADER_ID) {
                    return new LogoutLoader(getApplicationContext());
                }

                return null;
            }

            @Override
            public void onLoadFinished(Loader<Void> loader, Void data) {
                // The loader's data is Void; only completion matters to the presenter.
                presenter.onLogoutComplete();
            }

            @Override
            public void onLoaderReset(Loader<Void> loader) {

            }
        };
    }

    private boolean isDeletePinCharButtonNeeded(String pin) {
        // The delete button appears once at least one digit is entered.
        return pin.length() > 0;
    }

    private String createRemainingAttemptsMsg(PinCodeUiModel uiModel) {
        // Fills the template's placeholder with the model's attempt count.
        return String.format(remainingAttemptMsgTemplate, uiModel.getAttemptCount());
    }

    /**
     * Picks the title, subtitle, PIN string, dot colour and shown buttons for each InputState. An
     * unlisted state throws NotExpectedModelStateException with the mode and state.
     */
    private void renderInput(PinCodeUiModel uiModel) {
        String title;
        // Defaults to empty, so a message from an earlier render is cleared unless this state sets
        // one.
        String subtitle = "";

        PinCodeUiModel.InputState state = uiModel.getInputState();

        // Starts empty, so states that add nothing, such as CHECK_IS_PASSED and PIN_IS_CHANGED,
        // hide every contextual button.
        Set<View> visibleContextualButtons = new HashSet<>();

        if (state == PinCodeUiModel.InputState.CHECK) {
            title = enterPinMsg;

            if (uiModel.wasFailedAttempt()) {
                subtitle = createRemainingAttemptsMsg(uiModel);
            }

            renderPinDots(uiModel.getPin(), PinDotType.CORRECT, uiModel.getRequiredPinLength());

            visibleContextualButtons.add(forgotButton);

            if (isDeletePinCharButtonNeeded(uiModel.getPin())) {
                visibleContextualButtons.add(deletePinCharButton);
            }
        } else if (state == PinCodeUiModel.InputState.CHECK_IS_PASSED) {
            title = enterPinMsg;

            renderPinDots(uiModel.getPin(), PinDotType.CORRECT, uiModel.getRequiredPinLength());
        } else if (state == PinCodeUiModel.InputState.CHECK_IS_FAILED) {
            title = wrongPinMsg;
            subtitle = createRemainingAttemptsMsg(uiModel);

            // A failed check colours the entered dots as wrong and offers forgot but not delete.
            renderPinDots(uiModel.getPin(), PinDotType.WRONG, uiModel.getRequiredPinLength());

            visibleContextualButtons.add(forgotButton);

        } else if (state == PinCodeUiModel.InputState.FIRST_NEW_INPUT || state == PinCodeUiModel.InputState.FIRST_NEW_INPUT_ENTERED) {
            title = inventNewPinMsg;

            renderPinDots(uiModel.getNewPin(), PinDotType.CORRECT, uiModel.getRequiredPinLength());

            if (isDeletePinCharButtonNeeded(uiModel.getNewPin())) {
                visibleContextualButtons.add(deletePinCharButton);
            }

            if (state == PinCodeUiModel.InputState.FIRST_NEW_INPUT_ENTERED) {
                // The new Handler is created on the UI thread, so the transition runs there after
                // STATE_TRANSITION_DELAY_MILLIS.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.transitToSecondNewInput();
                    }
                }, STATE_TRANSITION_DELAY_MILLIS);
            }

        } else if (state == PinCodeUiModel.InputState.SECOND_NEW_INPUT) {
            title = repeatPinMsg;

            // After a mismatched confirmation, the dots show the first new PIN in the wrong colour
            // instead of the confirmation digits.
            if (uiModel.wasFailedAttempt()) {
                subtitle = wrongConfirmationMsg;
                renderPinDots(uiModel.getNewPin(), PinDotType.WRONG, uiModel.getRequiredPinLength());
            } else {
                renderPinDots(uiModel.getNewPinConfirmation(), PinDotType.CORRECT, uiModel.getRequiredPinLength());
            }

            visibleContextualButtons.add(cancelButton);

            // Delete visibility follows the confirmation's length even when the dots show the new
            // PIN.
            if (isDeletePinCharButtonNeeded(uiModel.getNewPinConfirmation())) {
                visibleContextualButtons.add(deletePinCharButton);
            }

        } else if (state == PinCodeUiModel.InputState.PIN_IS_CHANGED) {

            title = repeatPinMsg;

            renderPinDots(uiModel.getNewPin(), PinDotType.CORRECT, uiModel.getRequiredPinLength());

        } else {
            throw new NotExpectedModelStateException(uiModel.getMode(), state);
        }

        renderTitle(title);
        renderSubtitle(subtitle);

        ViewHelper.remainVisibleViews(contextualButtons, visibleContextualButtons, View.INVISIBLE);

        // The PIN container and the progress view are switched in opposite directions by the
        // logging-out flag.
        boolean isLogoutInProgress = uiModel.isLoggingOut();

        ViewHelper.showView(pinContainerView, !isLogoutInProgress, View.INVISIBLE);
        ViewHelper.showView(progressView, isLogoutInProgress, View.INVISIBLE);
    }

    private void renderTitle(String title) {
        titleTextView.setText(title);
    }

    private void renderSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    /**
     * Rebuilds the dot views only when their count differs from requiredLength, then recolours
     * every dot. With requiredLength 4 and pin "12", dots 0 and 1 get pinDotType and dots 2 and 3
     * get NEUTRAL.
     */
    private void renderPinDots(String pin, PinDotType pinDotType, int requiredLength) {
        if (pinDotsView.getChildCount() != requiredLength) {
            pinDotsView.removeAllViews();

            int dotDiameter = getResources().getDimensionPixelSize(R.dimen.pincode_dot_diameter);
            int dotMarginRight = getResources().getDimensionPixelSize(R.dimen.pincode_dot_margin);

            for (int i = 0; i < requiredLength; i++) {
                // The last dot gets no right margin, so the row has no trailing gap.
                boolean isLast = i == requiredLength - 1;

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dotDiameter, dotDiameter);

                if (!isLast) {
                    layoutParams.rightMargin = dotMarginRight;
                }

                View dotView = new View(this);
                dotView.setLayoutParams(layoutParams);
                pinDotsView.addView(dotView);
            }
        }

        int pinLength = pin.length();

        for (int i = 0; i < requiredLength; i++) {
            // True for positions at or past the typed length. An empty pin gives pinLength - 1 =
            // -1, so every dot is neutral. Characters beyond requiredLength are not drawn.
            boolean isConditionFalse = i > (pinLength - 1);
            PinDotType calculatedPinDotType = isConditionFalse ? PinDotType.NEUTRAL : pinDotType;

            int background = getPinDotBackground(calculatedPinDotType);

            View dotView = pinDotsView.getChildAt(i);
            dotView.setBackgroundResource(background);
        }
    }

    private int getPinDotBackground(PinDotType pinDotType) {
        // Throws only for a type missing from the map filled in onCreate.
        if (!pinDotTypeToBackground.containsKey(pinDotType)) {
            throw new RuntimeException("Unknown pin dot type " + pinDotType);
        }

        return pinDotTypeToBackground.get(pinDotType);
    }

    private void setupPinCharButtons() {
        // Array position i must hold the button for digit i, because the loop sends
        // String.valueOf(i) for buttonIds[i].
        int[] buttonIds = new int[]{R.id.pin_button_0, R.id.pin_button_1, R.id.pin_button_2, R.id.pin_button_3,
                                    R.id.pin_button_4, R.id.pin_button_5, R.id.pin_button_6, R.id.pin_button_7,
                                    R.id.pin_button_8, R.id.pin_button_9};

        for (int i = 0; i < 10; i++) {
            int buttonId = buttonIds[i];
            final String pinChar = String.valueOf(i);
            Button button = findViewById(buttonId);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.handlePinCharInput(pinChar);
                }
            });

        }
    }

    /**
     * The colour role of a single dot. NEUTRAL marks positions not yet typed.
     */
    private enum PinDotType {
        CORRECT,
        WRONG,
        NEUTRAL
    }
}
