/*
 * Adapts the order module's ExternalInteractor to IOrderInteractor, and configures the order
 * module once at construction. The constructor stores the delegate, then builds an OrderKit from
 * app-wide state. That state is the saved username, the current secret key, the chosen production
 * or staging server, and the app's own repository, visit integrator, camera, logger, image and
 * time helpers. Every interface method passes its arguments unchanged to the delegate and returns
 * its result, so results, threading and errors come from the order module.
 */
package ru.solnotor.android.providers.order;

import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.mysalesteam.ru.ordermodule.MstServer;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.db.ICacheRepository;
import android.mysalesteam.ru.ordermodule.utils.ServerStorage;
import android.preference.PreferenceManager;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.Calendar;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.ImageFileUtils;
import ru.solnotor.android.helpers.OrderAnalytics;
import ru.solnotor.android.helpers.OrderCamera;
import ru.solnotor.android.helpers.OrderImageLoader;
import ru.solnotor.android.helpers.OrderLogger;
import ru.solnotor.android.helpers.OrderPhotoHandler;
import ru.solnotor.android.helpers.OrderTimeProvider;
import ru.solnotor.android.helpers.ServerHelper;
import ru.solnotor.android.helpers.security.OrderCipher;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;

public class OrderInteractor implements IOrderInteractor {

    /**
     * Delegate that receives every IOrderInteractor call.
     */
    private final ExternalInteractor src;

    /**
     * Package-private, and OrderProvider.init is the caller shown; each new instance builds a
     * fresh OrderKit, so creating one again picks up the username and key current at that moment.
     */
    OrderInteractor(ExternalInteractor src) {
        this.src = src;
        initOrderKit();
    }

    /**
     * The username and key are read once and passed in as plain strings, so a later change to
     * either does not reach this kit until it is built again.
     */
    private void initOrderKit() {
        final App app = App.getInstance();
        // Falls back to an empty username when none is saved in default preferences.
        final String username = PreferenceManager.getDefaultSharedPreferences(app).getString("username", "");
        final String key = SecurityStorageProvider.provideKeyStorage().getCurrentSecretKey();
        // Computed once so that mstServer and ServerStorage are built for the same server.
        final MstServer mstServer = getMstServer();
        new OrderKit.Builder()
                .user(username)
                .repository(new OrderRepository())
                .analytics(new OrderAnalytics())
                .logger(new OrderLogger())
                .cipher(new OrderCipher(key))
                .camera(new OrderCamera())
                .imageLoader(new OrderImageLoader())
                .photoHandler(new OrderPhotoHandler(app, new ImageFileUtils(app)))
                .dateTime(new OrderTimeProvider())
                .visitIntegrator(new OrderVisitIntegrator())
                .mstServer(mstServer)
                .context(app)
                .serverStorage(ServerStorage.getInstance(app, mstServer))
                .build();
    }

    /**
     * Returns PRODUCTION when ServerHelper reports production, and STAGING in every other case.
     */
    private MstServer getMstServer() {
        return ServerHelper.INSTANCE.isProduction() ? MstServer.PRODUCTION : MstServer.STAGING;
    }

    @Override
    public boolean onEncryptionKeyChanged(ICacheRepository repository,
                                          OrderKit.OrderCipher oldCipher,
                                          OrderKit.OrderCipher newCipher) {
        // The boolean is whatever the delegate returns; nothing is added or checked here.
        return src.onEncryptionKeyChanged(repository, oldCipher, newCipher);
    }

    @Override
    public Completable finishAllSkuProblems(String externalId, long visitId) {
        return src.finishAllSkuProblems(externalId, visitId);
    }

    @Override
    public Completable sendSkuProblems(String externalId, long visitId, boolean withPhotos) {
        return src.sendSkuProblems(externalId, visitId, withPhotos);
    }

    @Override
    public Completable clearSkuProblems(String externalId, long visitId) {
        return src.clearSkuProblems(externalId, visitId);
    }

    @Override
    public Completable stopTimeTracking() {
        return src.stopTimeTracking();
    }

    @Override
    public Completable sendSpentTime(long visitId, Calendar dateTime) {
        return src.sendSpentTime(visitId, dateTime);
    }

    @Override
    public Single<Integer> getNotValidSkuProblemCount(String externalId, long visitId) {
        return src.getNotValidSkuProblemCount(externalId, visitId);
    }

    @Override
    public Single<Boolean> hasNotFilledRequiredSkuProblems(String externalId, long visitId) {
        return src.hasNotFilledRequiredSkuProblems(externalId, visitId);
    }

    @Override
    public Completable updateSkuProblemsData(String externalId, String address, String signboard, Long visitId, boolean autoConfirm) {
        return src.updateSkuProblemsData(externalId, address, signboard, visitId, autoConfirm);
    }

    @Override
    public Completable bindSkuProblemsWithVisit(String externalId, long visitId) {
        return src.bindSkuProblemsWithVisit(externalId, visitId);
    }

    @Override
    public Completable sendPriceMonitoring(String externalId, long visitId, boolean withPhotos) {
        return src.sendPriceMonitoring(externalId, visitId, withPhotos);
    }

    @Override
    public Completable clearPriceMonitoring(String externalId, long visitId) {
        return src.clearPriceMonitoring(externalId, visitId);
    }

    @Override
    public Completable updatePriceMonitoringData() {
        return src.updatePriceMonitoringData();
    }
}
