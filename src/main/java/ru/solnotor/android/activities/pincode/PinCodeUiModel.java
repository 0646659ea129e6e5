package ru.solnotor.android.activities.pincode;

/**
 * State of the PIN screen: what is being entered, what has been entered and how it ended. The
 * activity saves it as JSON across recreation, so it holds only plain fields.
 */
public class PinCodeUiModel {

    public enum ResultState {
        OK,
        GO_TO_LOGIN,
        CLOSE_APP
    }

    public enum InputState {
        CHECK,
        CHECK_IS_PASSED,
        CHECK_IS_FAILED,
        FIRST_NEW_INPUT,
        FIRST_NEW_INPUT_ENTERED,
        SECOND_NEW_INPUT,
        PIN_IS_CHANGED
    }

    private Mode mode;
    private InputState inputState;
    private ResultState resultState;
    private String pin = "";
    private String newPin = "";
    private String newPinConfirmation = "";
    private int requiredPinLength;
    private int attemptCount;
    private boolean failedAttempt;
    private boolean loggingOut;

    PinCodeUiModel(Mode mode, InputState inputState, int requiredPinLength, int attemptCount) {
        this.mode = mode;
        this.inputState = inputState;
        this.requiredPinLength = requiredPinLength;
        this.attemptCount = attemptCount;
    }

    public Mode getMode() {
        return mode;
    }

    public InputState getInputState() {
        return inputState;
    }

    void setInputState(InputState inputState) {
        this.inputState = inputState;
    }

    /**
     * Null while the screen is still waiting for input.
     */
    public ResultState getResultState() {
        return resultState;
    }

    void setResultState(ResultState resultState) {
        this.resultState = resultState;
    }

    public String getPin() {
        return pin;
    }

    void setPin(String pin) {
        this.pin = pin;
    }

    public String getNewPin() {
        return newPin;
    }

    void setNewPin(String newPin) {
        this.newPin = newPin;
    }

    public String getNewPinConfirmation() {
        return newPinConfirmation;
    }

    void setNewPinConfirmation(String newPinConfirmation) {
        this.newPinConfirmation = newPinConfirmation;
    }

    public int getRequiredPinLength() {
        return requiredPinLength;
    }

    /**
     * Attempts left before a wrong PIN logs the user out.
     */
    public int getAttemptCount() {
        return attemptCount;
    }

    void setAttemptCount(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public boolean wasFailedAttempt() {
        return failedAttempt;
    }

    void setFailedAttempt(boolean failedAttempt) {
        this.failedAttempt = failedAttempt;
    }

    public boolean isLoggingOut() {
        return loggingOut;
    }

    void setLoggingOut(boolean loggingOut) {
        this.loggingOut = loggingOut;
    }
}
