/*
 * Startup screen that runs the launch sequence decided by SplashContract.Presenter. onCreate
 * builds the presenter, and the presenter then tells this view which check or screen comes next.
 * Each outcome is turned back into a presenter call: a permission answer, a child activity result,
 * a dialog button or the local re-encoding broadcast. The presenter keeps a waiting-for-result
 * flag, which is saved in the instance state and restored on recreation. Because of it, a
 * recreated activity does not restart the sequence while a permission prompt or child activity is
 * still pending. The broadcast receiver is registered from onCreate to onDestroy.
 */
package ru.solnotor.android.activities.splashscreen;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.TutorActivity;
import ru.solnotor.android.activities.pincode.PinCodeActivity;
import ru.solnotor.android.helpers.GlobalRequestCodes;
import ru.solnotor.android.helpers.PermissionHelper;
import ru.solnotor.android.helpers.dialogs.CheckAgreementDialog;
import ru.solnotor.android.helpers.dialogs.CheckVersionDialog;
import ru.solnotor.android.helpers.dialogs.ConfirmReportSendListener;
import ru.solnotor.android.helpers.dialogs.SimpleInformationDialog;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.providers.AppSchedulerProvider;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.service.NetworkService;

public class SplashActivity extends AppCompatActivity implements SplashContract.View,
        CheckAgreementDialog.ConfirmAgreementListener,
        ConfirmReportSendListener {

    /**
     * Fragment tags for the two information dialogs this activity shows.
     */
    private static final String TAG_LOCATION_PERMISSION_NEED = "location_permission_need";
    private static final String TAG_REAL_DEVICE_NEED = "real_device_need";
    /**
     * Shared preferences key of the forced-update flag; SplashRepository reads and resets it under
     * this name.
     */
    public static final String APP_UPDATE_REQUIRED = "server_min_app_version";

    /**
     * Codes that route the location permission answer and the PIN screen result back to the
     * callbacks below.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 223;
    private static final int PIN_REQUEST_CODE = 222;
    public static final String EXTRA_WAITING_FOR_RESULT = "waiting_for_result";

    private SplashContract.Presenter splashPresenter;
    /**
     * Set when the permission is denied and consumed in onResumeFragments, so the dialog is added
     * only once fragments are resumed.
     */
    private boolean shouldShowLocationPermissionNeedAndFinish;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Starts the splash as the root of a fresh task: CLEAR_TASK drops any activities already in
     * it, and NEW_TASK lets a non-activity context start it.
     */
    public static void startThisActivity(Context context) {
        context.startActivity(new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Also carries an action, which showMainScreen later copies onto the main screen intent.
     */
    public static void startThisActivity(Context context, String action) {
        context.startActivity(new Intent(context, SplashActivity.class).setAction(action).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The re-encoding completion broadcast from NetworkService resumes the sequence after
        // startReEncodeService.
        localBroadcastManager.registerReceiver(broadcastReceiver, new IntentFilter(NetworkService.BROADCAST_DATA_REENCODED));

        // The presenter constructor also calls setPresenter with itself, so splashPresenter is set
        // before the lines below use it.
        setPresenter(new SplashPresenter(
                this,
                SecurityStorageProvider.provideKeyStorage(),
                App.network(), new SplashRepository(),
                AppSchedulerProvider.getInstance()));

        // Restores the flag after recreation; on a first start it is cleared, so start() runs the
        // sequence from the beginning.
        if (savedInstanceState != null) {
            splashPresenter.setWaitingForResult(savedInstanceState.getBoolean(EXTRA_WAITING_FOR_RESULT));
        } else {
            splashPresenter.setWaitingForResult(false);
        }

        // Must run before start(), which reads the emulator result first.
        splashPresenter.checkEmulatorRun();

        splashPresenter.start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag lets the recreated activity skip start()'s checks while a result is
        // still to come.
        outState.putBoolean(EXTRA_WAITING_FOR_RESULT, splashPresenter.isWaitingForResult());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
        // Cancels the presenter's background tasks so they no longer drive this destroyed view.
        splashPresenter.stop();
    }

    /**
     * Starts NetworkService with the send-agreement action; the presenter opens the PIN screen
     * right after without waiting for it.
     */
    public void startSendAgreementService() {
        App.getInstance().startService(new Intent(App.getInstance(), NetworkService.class).setAction(NetworkService.ACTION_SEND_AGREEMENT));
    }

    /**
     * With permission already held, the presenter goes on at once; otherwise the flag is set
     * before the system prompt, whose answer arrives in onRequestPermissionsResult.
     */
    public void checkLocationPermission() {
        if (PermissionHelper.isLocationPermissionGranted(this)) {
            splashPresenter.onLocationPermissionGranted();
        } else {
            splashPresenter.setWaitingForResult(true);
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (shouldShowLocationPermissionNeedAndFinish) {
            // Cleared before showing so a later resume does not add a second dialog; the dialog's
            // button finishes the activity.
            shouldShowLocationPermissionNeedAndFinish = false;
            SimpleInformationDialog simpleInformationDialog = new SimpleInformationDialog();
            simpleInformationDialog.setInstance(getString(R.string.location_permission_required_message),
                    (dialog, which) -> finish());
            simpleInformationDialog.show(getSupportFragmentManager(), TAG_LOCATION_PERMISSION_NEED);
        }
    }

    /**
     * Only records the request, since this runs from the permission result callback; the dialog
     * itself appears in onResumeFragments.
     */
    public void showLocationPermissionNeedAndFinish() {
        shouldShowLocationPermissionNeedAndFinish = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result ends the wait, whichever request it belongs to.
        splashPresenter.setWaitingForResult(false);

        switch (requestCode) {
            case PIN_REQUEST_CODE:
                // Only RESULT_OK continues to the permission check; a cancelled PIN entry closes
                // the splash.
                if (resultCode == Activity.RESULT_OK) {
                    splashPresenter.onPinCorrect();
                } else {
                    finish();
                }
                break;
            case GlobalRequestCodes.REQUEST_CHECK_PLAY_SERVICES:
                // True only for RESULT_OK; the presenter finishes on false.
                splashPresenter.onPlayServicesAvailability(resultCode == Activity.RESULT_OK);
                break;
            case GlobalRequestCodes.REQUEST_CHECK_LOCATION_SETTINGS:
                splashPresenter.onLocationSettingsChecked();
                break;
            case TutorActivity.SHOW_TUTORIAL_REQUEST_CODE:
                splashPresenter.onTutorialShowed();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        splashPresenter.setWaitingForResult(false);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // An empty result array, which the platform gives for an interrupted request,
                // counts as a denial just like a refusal.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    splashPresenter.onLocationPermissionGranted();
                } else {
                    splashPresenter.onLocationPermissionDenied();
                }
                break;
        }
    }

    /**
     * Created with the activity object, so it exists before onCreate registers it; only the
     * re-encoded action is acted on.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case NetworkService.BROADCAST_DATA_REENCODED:
                        splashPresenter.onDataReEncoded();
                }
            }
        }
    };

    @Override
    public void showEmulatorRunErrorAndFinish() {
        SimpleInformationDialog simpleInformationDialog = new SimpleInformationDialog();
        simpleInformationDialog.setInstance(getString(R.string.run_on_emulator_message),
                (dialog, which) -> finish());
        simpleInformationDialog.show(getSupportFragmentManager(), TAG_REAL_DEVICE_NEED);
    }

    @Override
    public void showLoginScreen() {
        Authorization.openLoginScreen();
    }

    @Override
    public void showPinScreen() {
        // The flag is set before launching so that recreation while the PIN screen is open does
        // not restart the sequence.
        splashPresenter.setWaitingForResult(true);
        startActivityForResult(PinCodeActivity.createIntent(this), PIN_REQUEST_CODE);
    }

    @Override
    public void showMainScreen() {
        Intent openMainScreenIntent = new Intent(this, MainActivity.class);
        // Forwards the action this activity was started with, for example one given to
        // startThisActivity(context, action).
        openMainScreenIntent.setAction(getIntent().getAction());
        startActivity(openMainScreenIntent);
    }

    @Override
    public void showAgreement() {
        CheckAgreementDialog checkAgreementDialog = new CheckAgreementDialog();
        // Not cancelable, so the dialog closes only through confirm or decline.
        checkAgreementDialog.setCancelable(false);
        checkAgreementDialog.show(getSupportFragmentManager(), "DialogSendReport");
    }

    @Override
    public void showNeedForceUpdate() {
        // The dialog reports its buttons to sendYes and sendNo of this activity.
        CheckVersionDialog.showThisDialog(getSupportFragmentManager(), this);
    }

    @Override
    public void showTutorialScreen() {
        splashPresenter.setWaitingForResult(true);
        startActivityForResult(
                new Intent(this, TutorActivity.class),
                TutorActivity.SHOW_TUTORIAL_REQUEST_CODE);
    }

    @Override
    public void checkLocationSettings() {
        // The location API reports back to the presenter's onLocationSettingsChecked, the same
        // method onActivityResult calls for REQUEST_CHECK_LOCATION_SETTINGS.
        App.getLocationApi().checkSettings(this, splashPresenter::onLocationSettingsChecked);
    }

    @Override
    public void goToGooglePlay() {
        // Tries the store app's market URI first, and falls back to the web page when no activity
        // can handle it.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=ru.solnotor.android")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=ru.solnotor.android")));
        }
    }

    public void startReEncodeService() {
        // Its completion comes back through the BROADCAST_DATA_REENCODED receiver.
        App.getInstance().startService(new Intent(App.getInstance(), NetworkService.class).setAction(NetworkService.ACTION_REENCODE_DATA));
    }

    /**
     * Button callbacks of the force-update dialog.
     */
    @Override
    public void sendYes() {
        splashPresenter.onForceUpdateClickedYes();
    }

    @Override
    public void sendNo() {
        splashPresenter.onForceUpdateClickedNo();
    }

    /**
     * Button callbacks of the agreement dialog.
     */
    @Override
    public void confirm() {
        splashPresenter.onAgreementConfirm();
    }

    @Override
    public void decline() {
        splashPresenter.onAgreementDecline();
    }

    @Override
    public void setPresenter(SplashContract.Presenter presenter) {
        splashPresenter = presenter;
    }
}
