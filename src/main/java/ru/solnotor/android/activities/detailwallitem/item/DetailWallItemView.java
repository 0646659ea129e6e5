/*
 * Callbacks through which the presenter drives loading, errors and rating results on the detail
 * screen.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import ru.solnotor.android.models.json.wallitem.RateReport;

public interface DetailWallItemView {

    void showLoading();

    void hideLoading();

    void showError(int messageId);

    void showErrorUpdateRate();

    void showRateTimeIsLeftError();

    void rateWasEdited(RateReport rate);

    void taskWasChanged();
}
