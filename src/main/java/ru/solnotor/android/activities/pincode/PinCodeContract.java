/*
 * Declares the PIN screen's repository queries and the view's render and asynchronous logout
 * callbacks.
 */
package ru.solnotor.android.activities.pincode;

interface PinCodeContract {

    interface Repository {

        boolean isPinRequired();

        boolean isAuthDone();

    }

    interface PinCodeView {

        void render(PinCodeUiModel uiModel);

        void runAsyncLogout(boolean forceRestart);

    }

}
