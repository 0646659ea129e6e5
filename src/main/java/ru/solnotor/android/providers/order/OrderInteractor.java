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

/**
 * Constructing this also builds the OrderKit configuration. App.getInstance() and the key storage
 * must therefore be ready before construction.
 */
public class OrderInteractor implements IOrderInteractor {

    private final ExternalInteractor src;

    /**
     * Package-private. OrderProvider.init creates it, and each call rebuilds OrderKit.
     */
    OrderInteractor(ExternalInteractor src) {
        this.src = src;
        initOrderKit();
    }

    private void initOrderKit() {
        final App app = App.getInstance();
        // An empty string is used when no username is stored, so OrderKit never gets null here.
        final String username = PreferenceManager.getDefaultSharedPreferences(app).getString("username", "");
        // The cipher is built from the key current at construction time. A later key change is not
        // seen by this cipher unless the interactor is created again.
        final String key = SecurityStorageProvider.provideKeyStorage().getCurrentSecretKey();
        // Computed once so that mstServer and ServerStorage both point at the same environment.
        final MstServer mstServer = getMstServer();
        // The kit returned by build() is not stored in this class.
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
     * Any non-production configuration maps to STAGING.
     */
    private MstServer getMstServer() {
        return ServerHelper.INSTANCE.isProduction() ? MstServer.PRODUCTION : MstServer.STAGING;
    }

    /**
     * All overrides below return src's result as is. No scheduling, retry or error mapping is
     * added in this class.
     */
    @Override
    public boolean onEncryptionKeyChanged(ICacheRepository repository,
                                          OrderKit.OrderCipher oldCipher,
                                          OrderKit.OrderCipher newCipher) {
        return src.onEncryptionKeyChanged(repository, oldCipher, newCipher);
    }

    @Override
    public Completable finishAllSkuProblems(String reportTag, long visitId) {
        return src.finishAllSkuProblems(reportTag, visitId);
    }

    @Override
    public Completable sendSkuProblems(String reportTag, long visitId, boolean finishVisit) {
        return src.sendSkuProblems(reportTag, visitId, finishVisit);
    }

    @Override
    public Completable clearSkuProblems(String reportTag, long visitId) {
        return src.clearSkuProblems(reportTag, visitId);
    }

    @Override
    public Completable stopTimeTracking() {
        return src.stopTimeTracking();
    }

    @Override
    public Completable sendSpentTime(long serverVisitId, Calendar dateTime) {
        return src.sendSpentTime(serverVisitId, dateTime);
    }

    @Override
    public Single<Integer> getNotValidSkuProblemCount(String reportTag, long visitId) {
        return src.getNotValidSkuProblemCount(reportTag, visitId);
    }

    @Override
    public Single<Boolean> hasNotFilledRequiredSkuProblems(String reportTag, long visitId) {
        return src.hasNotFilledRequiredSkuProblems(reportTag, visitId);
    }

    @Override
    public Completable updateSkuProblemsData(String skuId, String problemId, String problemComment, Long problemPhotoMosId, boolean valid) {
        return src.updateSkuProblemsData(skuId, problemId, problemComment, problemPhotoMosId, valid);
    }

    @Override
    public Completable bindSkuProblemsWithVisit(String onlineReportType, long serverVisitId) {
        return src.bindSkuProblemsWithVisit(onlineReportType, serverVisitId);
    }

    @Override
    public Completable sendPriceMonitoring(String reportTag, long serverVisitId, boolean finishVisit) {
        return src.sendPriceMonitoring(reportTag, serverVisitId, finishVisit);
    }

    @Override
    public Completable clearPriceMonitoring(String reportTag, long visitId) {
        return src.clearPriceMonitoring(reportTag, visitId);
    }

    @Override
    public Completable updatePriceMonitoringData() {
        return src.updatePriceMonitoringData();
    }
}
