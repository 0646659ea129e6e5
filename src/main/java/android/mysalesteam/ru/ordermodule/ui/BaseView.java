package android.mysalesteam.ru.ordermodule.ui;

/**
 * Marker for the views that presenters drive.
 */
public interface BaseView {
}
