package ru.solnotor.android.helpers;

import android.os.SystemClock;
import android.view.View;

/**
 * Ignores clicks that come within 500 ms (inclusive) of the last accepted one. elapsedRealtime is
 * used, so wall-clock changes do not affect it.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    /**
     * Промежуток между нажатиями
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Таймстемп последнего нажатия
     */
    private long lastClickTime = 0;

    @Override
    public final void onClick(View v) {
        // Отслеживаем время
        final long currentClickTime = SystemClock.elapsedRealtime();
        // Время с последнего нажатия
        final long elapsedTime = currentClickTime - lastClickTime;

        // Интервал между нажатиями не прошел
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        // Only accepted clicks move the timestamp. Taps at 1000, 1300 and 1600 ms: the first is
        // run, the second dropped (300 ms), the third run (600 ms).
        lastClickTime = currentClickTime;

        // Действие по клику
        onSingleClick(v);
    }

    /**
     * Действие по клику
     *
     * @param v {@link View}
     */
    public abstract void onSingleClick(View v);
}
