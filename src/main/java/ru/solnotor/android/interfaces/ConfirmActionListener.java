package ru.solnotor.android.interfaces;

/**
 * Called with the tab and position of the confirmed item.
 */
public interface ConfirmActionListener {
    void onConfirm(String tab, int position);
}
