/*
 * Declares the three roles of the splash screen's MVP setup. The View shows screens and runs
 * platform checks. The Presenter receives the outcome of every check and chooses the next step.
 * The repository supplies the stored state the presenter decides on.
 */
package ru.solnotor.android.activities.splashscreen;

import ru.solnotor.android.models.json.Session;
import ru.solnotor.android.mvp.BasePresenter;
import ru.solnotor.android.mvp.BaseView;

public interface SplashContract {

    /**
     * Each method starts one step; its outcome returns through a Presenter callback.
     */
    interface View extends BaseView<Presenter> {
        void startSendAgreementService();
        void checkLocationPermission();
        void showLocationPermissionNeedAndFinish();
        void checkLocationSettings();

        void showEmulatorRunErrorAndFinish();

        void goToGooglePlay();
        void showLoginScreen();
        void showPinScreen();
        void showMainScreen();
        void showAgreement();
        void showNeedForceUpdate();
        void showTutorialScreen();

        void startReEncodeService();
        void finish();
    }

    interface Presenter extends BasePresenter {
        void checkEmulatorRun();

        /**
         * Lets the view mark that a prompt or child activity result is pending, and keep that mark
         * across recreation.
         */
        boolean isWaitingForResult();
        void setWaitingForResult(boolean isWaitingForResult);
        void onPinCorrect();

        void onPlayServicesAvailability(boolean isAvailable);

        void onLocationSettingsChecked();
        void onLocationPermissionGranted();
        void onLocationPermissionDenied();
        void onDataReEncoded();
        void onForceUpdateClickedYes();
        void onForceUpdateClickedNo();
        void onAgreementConfirm();
        void onAgreementDecline();
        void onTutorialShowed();
    }

    /**
     * Read by the presenter for update, session, agreement and tutorial decisions.
     */
    interface ISplashRepository {
        boolean isUpdateRequired();
        boolean isAuthDone();
        Session getLastCachedSession();
        void clearAuthorization();
        boolean isAgreementConfirmed(Session session);
        boolean needToShowTutorial(Session session);
        void setTutorialShowed();
    }
}
