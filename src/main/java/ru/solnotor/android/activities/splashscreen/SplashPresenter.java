/*
 * Orders the launch steps for the splash view: location settings, forced-update check, cached
 * session, agreement, PIN, location permission, secret key version, then the main screen. Each
 * step asks the view to act, and the view reports back through a presenter callback, so the
 * sequence advances one callback at a time. Two AsyncTasks run blocking work off the main thread:
 * one reads the session and one fetches the server key. stop() cancels both. A waiting flag set by
 * the view keeps start() from rerunning the sequence after recreation.
 */
package ru.solnotor.android.activities.splashscreen;

import android.os.AsyncTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import ru.solnotor.android.App;
import ru.solnotor.android.helpers.security.IKeyStorage;
import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.models.json.security.EncryptionKeyAnswer;
import ru.solnotor.android.providers.SchedulerProvider;
import ru.solnotor.android.providers.fetchers.IFetcherFactory;

public class SplashPresenter implements SplashContract.Presenter {

    private static final long FEATURES_GET_TIMEOUT = 5000;

    private final SplashContract.View splashView;
    private final IFetcherFactory network;
    /**
     * Kept so stop() can cancel them; null until first started.
     */
    private SessionAsyncTask sessionAsyncTask;
    private final IKeyStorage securityStorage;
    private final SplashContract.ISplashRepository mSplashRepository;
    private boolean isEmulatorRun;
    /**
     * Set by the view while a prompt or child activity is pending; while true, start() does
     * nothing.
     */
    private boolean isWaitingForResult;
    private SecretKeyAsyncTask secretKeyAsyncTask;
    private SchedulerProvider schedulerProvider;

    public SplashPresenter(
            SplashContract.View splashView,
            IKeyStorage securityStorage,
            IFetcherFactory network,
            SplashContract.ISplashRepository splashRepository,
            SchedulerProvider schedulerProvider) {
        this.securityStorage = securityStorage;
        this.splashView = splashView;
        this.network = network;
        this.mSplashRepository = splashRepository;
        this.schedulerProvider = schedulerProvider;
        // Registers itself with the view, so the view holds this presenter wherever it was built.
        splashView.setPresenter(this);
    }

    public boolean appRunOnEmulator() {
        return App.isEmulator();
    }

    @Override
    public void onPinCorrect() {
        splashView.checkLocationPermission();
    }

    @Override
    public void onForceUpdateClickedYes() {
        // Opens the store page, then closes the splash.
        splashView.goToGooglePlay();
        splashView.finish();
    }

    @Override
    public void onForceUpdateClickedNo() {
        splashView.finish();
    }

    @Override
    public void onAgreementConfirm() {
        splashView.startSendAgreementService();
        splashView.showPinScreen();
    }

    @Override
    public void onAgreementDecline() {
        splashView.finish();
    }

    @Override
    public void onTutorialShowed() {
        splashView.showMainScreen();
        splashView.finish();
    }

    @Override
    public void onDataReEncoded() {
        showNextScreen();
    }

    @Override
    public void onPlayServicesAvailability(boolean isAvailable) {
        // Without Play services the launch ends.
        if (isAvailable) {
            splashView.checkLocationSettings();
        } else {
            splashView.finish();
        }
    }

    @Override
    public void onLocationSettingsChecked() {
        // The forced-update dialog comes before the session lookup; its buttons lead to
        // onForceUpdateClickedYes or onForceUpdateClickedNo.
        if (mSplashRepository.isUpdateRequired()) {
            splashView.showNeedForceUpdate();
        } else {
            // A new task each time, since an AsyncTask instance can execute only once.
            sessionAsyncTask = new SessionAsyncTask();
            sessionAsyncTask.execute();
        }
    }

    /**
     * Reached when key versions match, after re-encoding, or after a failed key fetch. Both
     * branches open the main screen and finish; when the tutorial flag is unset, it is set first.
     */
    private void showNextScreen() {
        if (mSplashRepository.needToShowTutorial(mSplashRepository.getLastCachedSession())) {
            mSplashRepository.setTutorialShowed();
            splashView.showMainScreen();
            splashView.finish();
        } else {
            updateFeaturesAndStartMainScreen();
        }
    }

    @Override
    public void setWaitingForResult(boolean isWaitingForResult) {
        this.isWaitingForResult = isWaitingForResult;
    }

    @Override
    public boolean isWaitingForResult() {
        return this.isWaitingForResult;
    }

    @Override
    public void onLocationPermissionGranted() {
        // Equal versions, say 3 and 3, go straight on; 3 against 4 fetches the key of version 4
        // first.
        if (securityStorage.getCurrentSecretKeyVersion() == securityStorage.getServerSecretKeyVersion()) {
            showNextScreen();
        } else {
            secretKeyAsyncTask = new SecretKeyAsyncTask();
            secretKeyAsyncTask.execute();
        }
    }

    @Override
    public void onLocationPermissionDenied() {
        splashView.showLocationPermissionNeedAndFinish();
    }

    @Override
    public void checkEmulatorRun() {
        isEmulatorRun = appRunOnEmulator();
    }

    void setEmulatorRun(boolean emulatorRun) {
        isEmulatorRun = emulatorRun;
    }

    @Override
    public void start() {
        if (isEmulatorRun) {
            splashView.showEmulatorRunErrorAndFinish();
        } else if (isWaitingForResult) {
            return;
        } else {
            splashView.checkLocationSettings();
        }
    }

    @Override
    public void stop() {
        // cancel(false) does not interrupt a running doInBackground, but AsyncTask then skips
        // onPostExecute, so no view calls follow.
        if (sessionAsyncTask != null) {
            sessionAsyncTask.cancel(false);
        } if (secretKeyAsyncTask != null) {
            secretKeyAsyncTask.cancel(false);
        }
    }

    private void updateFeaturesAndStartMainScreen() {
        splashView.showMainScreen();
        splashView.finish();
    }

    /**
     * Reads the cached session off the main thread; any exception clears stored authorization and
     * yields null, which leads to the login screen.
     */
    private class SessionAsyncTask extends AsyncTask<Void, Void, Session> {
        @Override
        protected Session doInBackground(Void... params) {
            try {
                return mSplashRepository.getLastCachedSession();
            } catch (Exception e) {
                mSplashRepository.clearAuthorization();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Session session) {
            super.onPostExecute(session);
            if (session == null) {
                splashView.showLoginScreen();
                splashView.finish();
            } else {
                // A confirmed agreement goes on to PIN entry; otherwise the agreement dialog asks
                // first.
                if (mSplashRepository.isAgreementConfirmed(session)) {
                    splashView.showPinScreen();
                } else {
                    splashView.showAgreement();
                }
            }
        }
    }

    private class SecretKeyAsyncTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... params) {
            // The server's key of its version, for the re-encoding; without it the next screen opens.
            try {
                // runBlocking waits on this background thread for the suspending fetch; errors are
                // rethrown unchecked and become false in the outer catch.
                String json = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
                    try {
                        return network.encryptionKey(securityStorage.getServerSecretKeyVersion(), continuation);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                });
                // The JSON answer is parsed and only its key is stored.
                securityStorage.setServerSecretKey(App.gson().fromJson(json, EncryptionKeyAnswer.class).getEncryptionKey());
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success the next screen waits for the re-encoding broadcast, which reaches
            // onDataReEncoded.
            if (result) {
                splashView.startReEncodeService();
            } else {
                showNextScreen();
            }
        }
    }
}
