/*
 * Two answer callbacks: CheckVersionDialog calls sendYes for update and sendNo for later.
 */
package ru.solnotor.android.helpers.dialogs;

public interface ConfirmReportSendListener {
    void sendYes();
    void sendNo();
}
