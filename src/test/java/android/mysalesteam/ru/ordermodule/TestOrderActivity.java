package android.mysalesteam.ru.ordermodule;

/** The host of the module's screens, as the app's OrderActivity is. */
public class TestOrderActivity extends MainOrderActivity {
}
