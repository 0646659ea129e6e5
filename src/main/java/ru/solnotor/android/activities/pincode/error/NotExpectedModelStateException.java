/*
 * Unchecked error for a pin code model whose input state does not fit the current mode, with both
 * values in its message.
 */
package ru.solnotor.android.activities.pincode.error;

import ru.solnotor.android.activities.pincode.Mode;
import ru.solnotor.android.activities.pincode.PinCodeUiModel;

public class NotExpectedModelStateException extends RuntimeException {
    public NotExpectedModelStateException(Mode mode, PinCodeUiModel.InputState inputState) {
        super(String.format("Not expected inputState: %s, mode: %s", inputState, mode));
    }
}
