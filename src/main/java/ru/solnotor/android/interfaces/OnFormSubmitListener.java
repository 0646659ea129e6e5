/*
 * Callback run on form submit with a callback URL and success message.
 */
package ru.solnotor.android.interfaces;

public interface OnFormSubmitListener {
    void onSubmit(String urlCallback, String messageSuccess);
}
