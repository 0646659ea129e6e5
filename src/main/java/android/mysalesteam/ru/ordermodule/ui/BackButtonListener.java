package android.mysalesteam.ru.ordermodule.ui;

/**
 * A screen that handles the back press itself; Navigator hands it the press.
 */
public interface BackButtonListener {
    void onBackPressed();
}
