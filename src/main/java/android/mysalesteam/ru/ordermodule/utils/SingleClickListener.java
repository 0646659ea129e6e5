/*
 * Click listener base class that passes a click to onSingleClick only if more than 500 ms have
 * passed since the last accepted click.
 */
package android.mysalesteam.ru.ordermodule.utils;

import android.os.SystemClock;
import android.view.View;

public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 500;
    private long lastClickTime;

    public SingleClickListener() {
        lastClickTime = 0;
    }

    @Override
    public final void onClick(View view) {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = currentClickTime - lastClickTime;
        // Example: accepted click at 1000 ms, then 1400 (400 ≤ 500, dropped, time unchanged), then
        // 1600 (600 > 500, handled).
        if (elapsedTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentClickTime;
            onSingleClick(view);
        }
    }


    public abstract void onSingleClick(View view);
}
