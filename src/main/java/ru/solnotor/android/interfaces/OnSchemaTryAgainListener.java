package ru.solnotor.android.interfaces;

import ru.solnotor.android.models.Target;

/**
 * Called with the user's choice, true for photo only and false to retry the download, and the
 * target.
 */
public interface OnSchemaTryAgainListener {
    void onConfirm(boolean onlyPhoto, Target target);
}
