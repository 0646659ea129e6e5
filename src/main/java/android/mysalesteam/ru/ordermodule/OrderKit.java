/*
 * Process-wide holder for the host-supplied services the order module depends on. Builder collects
 * implementations of the nested interfaces; build() validates them in the private constructor and
 * stores the result in the static sKit, replacing any earlier kit. Every other class reaches the
 * services through getInstance, which throws until build has succeeded. The OrderManager is not
 * created by build: initOrderManager has to be called separately, and getOrderManager returns null
 * until then.
 */
package android.mysalesteam.ru.ordermodule;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.db.DataBaseManager;
import android.mysalesteam.ru.ordermodule.db.ICacheRepository;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.models.OrderSession;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.mysalesteam.ru.ordermodule.utils.ServerStorage;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import io.reactivex.Completable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.joda.time.DateTime;

public class OrderKit {

    /**
     * Written only by Builder.build; a later successful build replaces it.
     */
    private static OrderKit sKit;

    private OrderRepository mRepository;
    private OrderLogger mLogger;
    private String mUser;
    private OrderAnalytics mAnalytics;
    private OrderCipher mCipher;
    private OrderCamera mCamera;
    private OrderImageLoader mImageLoader;
    private OrderPhotoHandler mPhotoHandler;
    private OrderSynchronizedDateTime mDateTime;
    private OrderVisitIntegrator mVisitIntegrator;
    private Context mContext;
    private ServerStorage mServerStorage;

    private OrderManager mOrderManager;

    /**
     * checkArguments runs before any field is copied, so a missing dependency throws here and
     * build never reaches the sKit assignment. mMstServer is only checked for null and is not
     * stored. getMstServer reads from ServerStorage instead.
     */
    private OrderKit(Builder builder) throws IllegalArgumentException {
        checkArguments(builder);

        mRepository = builder.mRepository;
        mLogger = builder.mLogger;
        mAnalytics = builder.mAnalytics;
        mCipher = builder.mCipher;
        mUser = builder.mUser;
        mContext = builder.mContext;
        mCamera = builder.mCamera;
        mImageLoader = builder.mImageLoader;
        mPhotoHandler = builder.mPhotoHandler;
        mDateTime = builder.mDateTime;
        mVisitIntegrator = builder.mVisitIntegrator;
        mServerStorage = builder.mServerStorage;

        DataBaseManager.reset(); // сбрасываем ссылку на старую БД
    }

    // Инициация дополнительных синглтонов
    public void initOrderManager(ICacheRepository cacheRepository, OrderLogger logger, TargetInfo targetInfo) {
        // Creates or fetches the OrderManager with the given cache repository and logger, then
        // starts an order for targetInfo. Until this runs, getOrderManager returns the unset
        // field.
        mOrderManager = OrderManager.getInstance(cacheRepository, logger);
        mOrderManager.initOrder(targetInfo);
    }

    /**
     * Fails fast instead of lazily creating a kit, because the kit cannot be built without the
     * host's dependencies.
     */
    public synchronized static OrderKit getInstance() {
        if (sKit == null) {
            throw new IllegalStateException("OrderKit is not initialized");
        }

        return sKit;
    }

    /**
     * The checks run in a fixed order and the first missing item throws. For example, a builder
     * missing both logger and cipher fails with the OrderLogger message. User, photo handler and
     * visit integrator are never checked, so their getters may return null.
     */
    private void checkArguments(Builder builder) throws IllegalArgumentException {
        if (builder.mRepository == null) {
            throw new IllegalArgumentException("You need to init OrderRepository");
        }

        if (builder.mAnalytics == null) {
            throw new IllegalArgumentException("You need to init OrderAnalytics");
        }

        if (builder.mLogger == null) {
            throw new IllegalArgumentException("You need to init OrderLogger");
        }

        if (builder.mCipher == null) {
            throw new IllegalArgumentException("You need to init OrderCipher");
        }

        if (builder.mMstServer == null) {
            throw new IllegalArgumentException("Invalid mst_server");
        }

        if (builder.mContext == null) {
            throw new IllegalArgumentException("Context is null");
        }

        if (builder.mServerStorage == null) {
            throw new IllegalArgumentException("ServerStorage is null");
        }

        if (builder.mCamera == null) {
            throw new IllegalArgumentException("Camera is null");
        }

        if (builder.mImageLoader == null) {
            throw new IllegalArgumentException("ImageLoader is null");
        }

        if (builder.mDateTime == null) {
            throw new IllegalArgumentException("mDateTime is null");
        }
    }

    public OrderRepository getRepository() {
        return mRepository;
    }

    public OrderLogger getLogger() {
        return mLogger;
    }

    public String getUser() {
        return mUser;
    }

    public OrderAnalytics getAnalytics() {
        return mAnalytics;
    }

    public OrderCipher getCipher() {
        return mCipher;
    }

    public OrderCamera getCamera() {
        return mCamera;
    }

    public OrderImageLoader getImageLoader() {
        return mImageLoader;
    }

    public OrderPhotoHandler getPhotoHandler() {
        return mPhotoHandler;
    }

    public OrderSynchronizedDateTime getDateTime() {
        return mDateTime;
    }

    public OrderVisitIntegrator getVisitIntegrator() {
        return mVisitIntegrator;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Server addresses are not cached in the kit. Each call asks ServerStorage, so changeServer
     * takes effect on the next getServer.
     */
    public String getServer() {
        return mServerStorage.getOrderServer();
    }

    public void changeServer(String server) {
        mServerStorage.changeCurrentServer(server);
    }

    public String getMstServer() {
        return mServerStorage.getMstServer();
    }

    /**
     * Calls the static ServerStorage.empty rather than the stored instance and leaves sKit set.
     * getInstance keeps returning this kit afterwards.
     */
    public void exit() {
        ServerStorage.empty();
    }

    public OrderManager getOrderManager() {
        return mOrderManager;
    }

    /**
     * Hard-coded version string, logged by MainOrderActivity each time the module starts.
     */
    public static String getModuleVersion() {
        return "2.0.26";
    }

    /**
     * Setters only store values and return this for chaining. Nothing is validated until build,
     * and a second call to the same setter overwrites the first.
     */
    public static class Builder {

        private OrderRepository mRepository;
        private OrderLogger mLogger;
        private String mUser;
        private OrderAnalytics mAnalytics;
        private MstServer mMstServer;
        private OrderCipher mCipher;
        private Context mContext;
        private ServerStorage mServerStorage;
        private OrderCamera mCamera;
        private OrderImageLoader mImageLoader;
        private OrderPhotoHandler mPhotoHandler;
        private OrderSynchronizedDateTime mDateTime;
        private OrderVisitIntegrator mVisitIntegrator;

        public Builder() {
        }

        public Builder user(String user) {
            mUser = user;
            return this;
        }

        public Builder repository(OrderRepository repository) {
            mRepository = repository;
            return this;
        }

        public Builder logger(OrderLogger orderLogger) {
            mLogger = orderLogger;
            return this;
        }

        public Builder analytics(OrderAnalytics analytics) {
            mAnalytics = analytics;
            return this;
        }

        public Builder mstServer(MstServer server) {
            mMstServer = server;
            return this;
        }

        public Builder cipher(OrderCipher cipher) {
            mCipher = cipher;
            return this;
        }

        public Builder context(Context context) {
            mContext = context;
            return this;
        }

        public Builder serverStorage(ServerStorage serverStorage) {
            mServerStorage = serverStorage;
            return this;
        }

        public Builder camera(OrderCamera camera) {
            mCamera = camera;
            return this;
        }

        public Builder imageLoader(OrderImageLoader imageLoader) {
            mImageLoader = imageLoader;
            return this;
        }

        public Builder photoHandler(OrderPhotoHandler photoHandler) {
            mPhotoHandler = photoHandler;
            return this;
        }

        public Builder dateTime(OrderSynchronizedDateTime dateTime) {
            mDateTime = dateTime;
            return this;
        }

        public Builder visitIntegrator(OrderVisitIntegrator visitIntegrator) {
            mVisitIntegrator = visitIntegrator;
            return this;
        }

        /**
         * The assignment to sKit runs only after the constructor returns. A build that throws
         * IllegalArgumentException leaves the previous kit, or none, in place.
         */
        public OrderKit build() throws IllegalArgumentException {
            OrderKit kit = new OrderKit(this);
            sKit = kit;
            return sKit;
        }
    }

    /**
     * The Class argument tags each message with its source; ExternalInteractor and
     * MainOrderActivity pass their own class.
     */
    public interface OrderLogger {
        void logInfo(Class clazz, String message);

        void logWarn(Class clazz, String message);

        void logError(Class clazz, String message);

        void logException(Class clazz, Throwable exception);

        void logException(Class clazz, String message, Throwable exception);
    }

    /**
     * Supplies the OrderSession; reopenSession is the way to get a fresh session object instead of
     * the current one.
     */
    public interface OrderRepository {
        OrderSession getSession();

        OrderSession reopenSession();
    }

    public interface OrderAnalytics {
        void logAnalyticsEvent(String event);

        void logAnalyticsEvent(String event, AnalyticsAttributes params);
    }

    /**
     * Works string to string. ExternalInteractor.onEncryptionKeyChanged passes an old and a new
     * implementation together so the cache can be decrypted with one and re-encrypted with the
     * other.
     */
    public interface OrderCipher {
        String encrypt(String toEncrypt);

        String decrypt(String toDecrypt);
    }

    /**
     * Required by checkArguments. Both start methods take the calling fragment and a requestCode
     * that tags the camera result.
     */
    public interface OrderCamera {
        void startBuildInCameraForResult(Fragment fragment, TargetInfo info, int requestCode);

        void startMultiPhotoCamera(Fragment fragment, List<MultiPhotoItem> items, TargetInfo targetInfo, int requestCode);

        String getCameraErrorMsg();
    }

    public interface OrderImageLoader {
        void displayImage(String path, ImageView imageView);

        void displayImage(String path, ImageView imageView, int defaultImgRes);
    }

    /**
     * Optional in the builder, so getPhotoHandler may return null. savePhoto and
     * processPhotoAndSaveWithStamp return Completables that the caller must subscribe to.
     */
    public interface OrderPhotoHandler {
        File getNewPhotoFile();

         Completable processPhotoAndSaveWithStamp(File photoFile, TargetInfo targetInfo);

        Completable savePhoto(File file, byte[] bytes);
    }

    /**
     * Required by checkArguments; offers the current time both as epoch milliseconds and as a Joda
     * DateTime.
     */
    public interface OrderSynchronizedDateTime {
        long nowMillis();

        DateTime now();
    }

    /**
     * Optional in the builder. provideVisitServerId declares IOException, so callers must handle a
     * failed lookup of the visit's server id.
     */
    public interface OrderVisitIntegrator {
        long provideVisitServerId(long visitClientId) throws IOException;

        long provideVisitStartOrResumeTime(long visitClientId);
    }
}
