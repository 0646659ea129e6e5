package ru.solnotor.android.interfaces;

/**
 * Called with the tag and position of the confirmed item.
 */
public interface ConfirmActionListener {
    void onConfirm(String tag, int position);
}
