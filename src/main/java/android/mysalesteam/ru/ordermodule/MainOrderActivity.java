/*
 * Base activity that hosts every screen of the order module and is subclassed by the host app.
 * Four static launchers each pack user, outlet and visit data plus an ORDER_MODE into an Intent
 * and start the given subclass. onCreate reads the same extras back, builds a Navigator for that
 * mode, and on first open applies a transaction that shows the first screen with a TargetInfo.
 * Back presses and new transactions are then delegated to that navigator, so createNavigator must
 * run before either is used.
 */
package android.mysalesteam.ru.ordermodule;

import android.content.Context;
import android.content.Intent;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.FragmentCreator;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.navigation.Navigator;
import android.mysalesteam.ru.ordermodule.navigation.ScreenOperator;
import android.mysalesteam.ru.ordermodule.navigation.Transaction;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class MainOrderActivity extends AppCompatActivity implements Navigation {

    /**
     * Assigned only in createNavigator during onCreate; onBackPressed and createTransaction assume
     * it is already set.
     */
    private Navigator mNavigator;

    /**
     * Visit mode sends a timezone but no visit id, so onCreate falls back to 0L for the visit.
     */
    public static <T extends MainOrderActivity> void openModuleForVisit(Context context, Class<T> targetActivity,
                                                                        String username, String externalId, String address, String signboard, String timezone) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(Extras.USER, username);
        intent.putExtra(Extras.EXTERNAL_ID, externalId);
        intent.putExtra(Extras.ADDRESS, address);
        intent.putExtra(Extras.SIGNBOARD, signboard);
        intent.putExtra(Extras.ORDER_MODE, Navigator.ORDER_MODE_VISIT);
        intent.putExtra(Extras.TIMEZONE, timezone);

        context.startActivity(intent);
    }

    /**
     * Route mode sends only the user and mode. In onCreate the other string extras read as null
     * and visitId as 0, and the TargetInfo is built from those values.
     */
    public static <T extends MainOrderActivity> void openModuleForRoute(Context context, Class<T> targetActivity,
                                                                        String username) {
        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(Extras.USER, username);
        intent.putExtra(Extras.ORDER_MODE, Navigator.ORDER_MODE_ROUTE);

        context.startActivity(intent);
    }

    /**
     * Logs the open event through OrderKit before starting the activity, so OrderKit must already
     * be built. No timezone extra is sent, so the TargetInfo timezone ends up null.
     */
    public static <T extends MainOrderActivity> void openSkuProblemsForVisit(Context context, Class<T> targetActivity,
                                                                             String username, String externalId, long visitId, String address, String signboard) {
        OrderKit.getInstance().getAnalytics().logAnalyticsEvent(Analytics.SKU_PROBLEMS_OPEN);

        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(Extras.USER, username);
        intent.putExtra(Extras.EXTERNAL_ID, externalId);
        intent.putExtra(Extras.VISIT_ID, visitId);
        intent.putExtra(Extras.ADDRESS, address);
        intent.putExtra(Extras.SIGNBOARD, signboard);
        intent.putExtra(Extras.ORDER_MODE, Navigator.ORDER_MODE_SKU_PROBLEMS);

        context.startActivity(intent);
    }

    /**
     * Sends the same extras as visit mode plus the visit id, and logs the camera-open event before
     * launch.
     */
    public static <T extends MainOrderActivity> void openPriceMonitoringForVisit(Context context, Class<T> targetActivity,
                                                                                 String username, String externalId, long visitId, String address, String signboard, String timezone) {
        OrderKit.getInstance().getAnalytics().logAnalyticsEvent(Analytics.PRICE_MONITORING_OPEN_CAMERA);

        Intent intent = new Intent(context, targetActivity);
        intent.putExtra(Extras.USER, username);
        intent.putExtra(Extras.EXTERNAL_ID, externalId);
        intent.putExtra(Extras.VISIT_ID, visitId);
        intent.putExtra(Extras.ADDRESS, address);
        intent.putExtra(Extras.SIGNBOARD, signboard);
        intent.putExtra(Extras.ORDER_MODE, Navigator.ORDER_MODE_PRICE_MONITORING);
        intent.putExtra(Extras.TIMEZONE, timezone);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before any extras are read, so the navigator's FragmentManager works
        // against this layout.
        setContentView(R.layout.activity_main_order);

        Intent intent = getIntent();
        if (intent == null) {
            throw new RuntimeException("Intent must not be null");
        }

        String externalId = intent.getStringExtra(Extras.EXTERNAL_ID);
        String address = intent.getStringExtra(Extras.ADDRESS);
        String orgName = intent.getStringExtra(Extras.SIGNBOARD);
        String externalName = intent.getStringExtra(Extras.USER);
        String orderMode = intent.getStringExtra(Extras.ORDER_MODE);
        String timezone = intent.getStringExtra(Extras.TIMEZONE);
        // 0L is the default for modes that do not send VISIT_ID, such as visit and route.
        long visitId = intent.getLongExtra(Extras.VISIT_ID, 0L);

        OrderKit.OrderLogger logger = OrderKit.getInstance().getLogger();
        String version = OrderKit.getModuleVersion();
        // getLogger and getModuleVersion are called on the OrderKit singleton, so onCreate throws
        // if the kit was not built.
        logger.logInfo(MainOrderActivity.class, "Start order module: version " + version + "; Mode " + orderMode);


        // Must come before the isFirstOpen check, because that check dereferences the navigator
        // assigned here.
        createNavigator(orderMode);

        // The first screen and its TargetInfo are applied only when the navigator reports a first
        // open; otherwise onCreate pushes no screen.
        if (mNavigator.isFirstOpen()) {
            createTransaction()
                    .showFirstScreen()
                    .targetInfo(new TargetInfo(externalId, address, orgName, externalName, timezone, visitId))
                    .apply();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether the activity finishes is left entirely to
        // the Navigator.
        mNavigator.onBackPressed();
    }

    @Override
    public Transaction createTransaction() {
        return mNavigator.createTransaction();
    }

    /**
     * The ScreenOperator and the Navigator both get the same support FragmentManager. The
     * ScreenOperator also gets this activity as its last argument. mode is the raw ORDER_MODE
     * extra and may be null.
     */
    private void createNavigator(String mode) {
        ScreenOperator screenOperator = new ScreenOperator(getSupportFragmentManager(),
                OrderKit.getInstance(),
                new FragmentCreator(), PresenterManager.getInstance(), this);
        mNavigator = new Navigator(getSupportFragmentManager(),
                OrderKit.getInstance().getLogger(), screenOperator, mode);
    }
}
