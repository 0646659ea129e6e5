/*
 * Keeps at most one history view open. Opening another hides the previous one first, and closing
 * hides the given view and clears the tracked one.
 */
package android.mysalesteam.ru.ordermodule.ui;

import android.view.View;

public class HistoryVisibilityHolder {
    private View mOpenedHistory;

    public void onHistoryOpen(View history) {
        if (mOpenedHistory != null) {
            mOpenedHistory.setVisibility(View.GONE);
        }

        mOpenedHistory = history;
        mOpenedHistory.setVisibility(View.VISIBLE);
    }

    public void onHistoryClose(View history) {
        history.setVisibility(View.GONE);
        mOpenedHistory = null;
    }
}
