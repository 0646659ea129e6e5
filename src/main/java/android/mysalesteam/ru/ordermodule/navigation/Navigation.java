package android.mysalesteam.ru.ordermodule.navigation;

/**
 * Implemented by the activity that hosts the module's screens.
 */
public interface Navigation {
	Transaction createTransaction();
}
