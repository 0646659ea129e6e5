package ru.solnotor.android.interfaces;

import ru.solnotor.android.models.Target;

/**
 * Called when the user retries, with the location setting and the target.
 */
public interface OnSchemaTryAgainListener {
    void onConfirm(boolean enabledLocation, Target target);
}
