/*
 * Keeps the PIN screen's logic as a state machine over a PinCodeUiModel: the constructor picks the
 * starting input or result from the mode, the session and the stored PIN, and the view's key,
 * delete, cancel and back events move the input state, the typed strings and the attempt count.
 * Public actions that change the model end in render, which hands the whole model to the attached
 * view, if any; with no view the model still changes and is shown on the next attachView. Logout
 * is asked of the view and ended by onLogoutComplete, and while it runs, key input and back are
 * ignored.
 */
package ru.solnotor.android.activities.pincode;

import ru.solnotor.android.activities.pincode.error.NotExpectedModeException;
import ru.solnotor.android.helpers.security.IPinStorage;

/**
 * Rules of the PIN screen. In DEFAULT mode a set PIN is checked and a missing one is created when
 * the session requires it (a PIN entered within the PIN session is not asked again); in PIN_CHANGE mode the current PIN is checked before a new one is
 * entered twice. Wrong PINs use up the attempts, and the last one (or "forgot PIN") logs out.
 */
class PinCodePresenter {

    /**
     * A PIN is complete at PIN_LENGTH chars. With MAX_ATTEMPTS 5, each wrong PIN lowers the count
     * by one, and the fifth brings it to 0 and starts logout.
     */
    static final int PIN_LENGTH = 4;
    static final int MAX_ATTEMPTS = 5;

    private final PinCodeUiModel uiModel;
    private final IPinStorage pinStorage;
    private PinCodeContract.PinCodeView view;

    PinCodePresenter(Mode mode, IPinStorage pinStorage, PinCodeRepository repository) {
        this(new PinCodeUiModel(mode, PinCodeUiModel.InputState.CHECK, PIN_LENGTH, MAX_ATTEMPTS), pinStorage, repository);
        // Checks run in this order and the first match wins; a stored PIN whose session has
        // expired matches none, so the screen stays in CHECK.
        if (mode == Mode.DEFAULT) {
            if (!repository.isAuthDone()) {
                uiModel.setResultState(PinCodeUiModel.ResultState.GO_TO_LOGIN);
            } else if (!repository.isPinRequired()) {
                uiModel.setResultState(PinCodeUiModel.ResultState.OK);
            } else if (!pinStorage.hasPin()) {
                uiModel.setInputState(PinCodeUiModel.InputState.FIRST_NEW_INPUT);
            } else if (!pinStorage.isPinSessionExpired()) {
                // entered a moment ago (e.g. on the splash screen)
                uiModel.setResultState(PinCodeUiModel.ResultState.OK);
            }
        } else if (mode == Mode.PIN_CHANGE) {
            // Without a stored PIN there is nothing to check, so the change starts at choosing the
            // new PIN.
            if (!pinStorage.hasPin()) {
                uiModel.setInputState(PinCodeUiModel.InputState.FIRST_NEW_INPUT);
            }
        } else {
            throw new NotExpectedModeException(mode);
        }
    }

    /**
     * Uses the given model as it is; no start state is decided here.
     */
    PinCodePresenter(PinCodeUiModel uiModel, IPinStorage pinStorage, PinCodeRepository repository) {
        this.uiModel = uiModel;
        this.pinStorage = pinStorage;
    }

    PinCodeUiModel getUiModel() {
        return uiModel;
    }

    /**
     * The current model is pushed to the new view at once.
     */
    void attachView(PinCodeContract.PinCodeView view) {
        this.view = view;
        if (uiModel.isLoggingOut()) {
            // A logout started before recreation is picked up, not started again.
            view.runAsyncLogout(false);
        }
        render();
    }

    void detachView() {
        view = null;
    }

    /**
     * Back: the PIN check can't be skipped, so it closes the app; a PIN change is left unchanged.
     */
    void interrupt() {
        // Once a result is set or a logout is running, back changes nothing, so a result is never
        // overwritten.
        if (uiModel.isLoggingOut() || uiModel.getResultState() != null) {
            return;
        }
        uiModel.setResultState(uiModel.getMode() == Mode.PIN_CHANGE
                ? PinCodeUiModel.ResultState.OK : PinCodeUiModel.ResultState.CLOSE_APP);
        render();
    }

    void handlePinCharInput(String pinChar) {
        if (uiModel.isLoggingOut() || uiModel.getResultState() != null) {
            return;
        }
        switch (uiModel.getInputState()) {
            // After a wrong check, the wrong PIN stays on screen until the next char, which clears
            // it and restarts entry.
            case CHECK_IS_FAILED:
                uiModel.setPin("");
                uiModel.setInputState(PinCodeUiModel.InputState.CHECK);
                // fall through: the char starts a new entry
            case CHECK:
                uiModel.setPin(uiModel.getPin() + pinChar);
                // With length 4, the fourth char triggers the check.
                if (isFull(uiModel.getPin())) {
                    checkPin();
                }
                break;
            case FIRST_NEW_INPUT:
                // A full first entry only marks it entered; the view must call
                // transitToSecondNewInput to ask for the confirmation.
                uiModel.setNewPin(uiModel.getNewPin() + pinChar);
                if (isFull(uiModel.getNewPin())) {
                    uiModel.setInputState(PinCodeUiModel.InputState.FIRST_NEW_INPUT_ENTERED);
                }
                break;
            case SECOND_NEW_INPUT:
                // After a mismatch, the wrong confirmation stays until the next char replaces it.
                if (uiModel.wasFailedAttempt()) {
                    uiModel.setFailedAttempt(false);
                    uiModel.setNewPinConfirmation("");
                }
                uiModel.setNewPinConfirmation(uiModel.getNewPinConfirmation() + pinChar);
                if (isFull(uiModel.getNewPinConfirmation())) {
                    confirmNewPin();
                }
                break;
            default:
                // the other states take no input
                return;
        }
        render();
    }

    void deletePinChar() {
        // Deletion applies only while a string is being typed; dropLast leaves an empty string
        // empty, and other states return without rendering.
        switch (uiModel.getInputState()) {
            case CHECK:
                uiModel.setPin(dropLast(uiModel.getPin()));
                break;
            case FIRST_NEW_INPUT:
                uiModel.setNewPin(dropLast(uiModel.getNewPin()));
                break;
            case SECOND_NEW_INPUT:
                uiModel.setNewPinConfirmation(dropLast(uiModel.getNewPinConfirmation()));
                break;
            default:
                return;
        }
        render();
    }

    void transitToSecondNewInput() {
        // Ignored unless the first new PIN is complete.
        if (uiModel.getInputState() != PinCodeUiModel.InputState.FIRST_NEW_INPUT_ENTERED) {
            return;
        }
        uiModel.setInputState(PinCodeUiModel.InputState.SECOND_NEW_INPUT);
        uiModel.setFailedAttempt(false);
        uiModel.setNewPinConfirmation("");
        render();
    }

    /**
     * Starts the new PIN over.
     */
    void cancelPin() {
        uiModel.setInputState(PinCodeUiModel.InputState.FIRST_NEW_INPUT);
        uiModel.setFailedAttempt(false);
        uiModel.setNewPin("");
        uiModel.setNewPinConfirmation("");
        render();
    }

    /**
     * A forgotten PIN can only be replaced after signing in again.
     */
    void forgetPin() {
        startLogout();
        render();
    }

    void onLogoutComplete() {
        if (!uiModel.isLoggingOut()) {
            return;
        }
        uiModel.setLoggingOut(false);
        uiModel.setResultState(PinCodeUiModel.ResultState.GO_TO_LOGIN);
        render();
    }

    private void checkPin() {
        // A correct PIN starts the PIN session, which lets a DEFAULT screen opened soon after skip
        // the check. In PIN_CHANGE mode CHECK_IS_PASSED is replaced at once by FIRST_NEW_INPUT; in
        // DEFAULT it stays, with result OK.
        if (pinStorage.checkPin(uiModel.getPin())) {
            pinStorage.startPinSession();
            uiModel.setFailedAttempt(false);
            uiModel.setInputState(PinCodeUiModel.InputState.CHECK_IS_PASSED);
            if (uiModel.getMode() == Mode.PIN_CHANGE) {
                uiModel.setInputState(PinCodeUiModel.InputState.FIRST_NEW_INPUT);
            } else {
                uiModel.setResultState(PinCodeUiModel.ResultState.OK);
            }
        } else {
            uiModel.setAttemptCount(uiModel.getAttemptCount() - 1);
            uiModel.setFailedAttempt(true);
            uiModel.setInputState(PinCodeUiModel.InputState.CHECK_IS_FAILED);
            if (uiModel.getAttemptCount() <= 0) {
                startLogout();
            }
        }
    }

    private void confirmNewPin() {
        // A match saves the PIN and ends with OK; a mismatch keeps the first PIN, stays in
        // SECOND_NEW_INPUT and sets failedAttempt.
        if (uiModel.getNewPin().equals(uiModel.getNewPinConfirmation())) {
            pinStorage.setPin(uiModel.getNewPin());
            uiModel.setInputState(PinCodeUiModel.InputState.PIN_IS_CHANGED);
            uiModel.setResultState(PinCodeUiModel.ResultState.OK);
        } else {
            uiModel.setFailedAttempt(true);
        }
    }

    private void startLogout() {
        // Logout starts at most once, whether from forgetPin or from running out of attempts.
        if (uiModel.isLoggingOut()) {
            return;
        }
        uiModel.setLoggingOut(true);
        // Without a view only the flag is set; attachView starts the logout when a view arrives.
        if (view != null) {
            view.runAsyncLogout(true);
        }
    }

    private boolean isFull(String pin) {
        return pin.length() >= uiModel.getRequiredPinLength();
    }

    private static String dropLast(String pin) {
        return pin.isEmpty() ? pin : pin.substring(0, pin.length() - 1);
    }

    private void render() {
        if (view != null) {
            view.render(uiModel);
        }
    }
}
