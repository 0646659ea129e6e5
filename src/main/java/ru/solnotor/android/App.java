/*
 * Sets up process-wide services when the Android process starts and exposes them through static
 * accessors. onCreate stores the instance, then starts Firebase, file logging, the crash and Rx
 * error handlers and the ciphers. It goes on to the image loader and its display options, then
 * location, analytics and the order helpers, and ends with notification channels and alarms. Gson,
 * the default logger, demo data and the image loader are static finals ready when the class loads.
 * The other accessors read fields of the stored instance, so they need onCreate to have reached
 * their assignment. WorkManager gets its configuration from here, carrying the injected worker
 * factory.
 */
package ru.solnotor.android;

import android.content.SharedPreferences;
import android.mysalesteam.ru.ordermodule.ExternalInteractor;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dagger.hilt.android.HiltAndroidApp;

import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

import org.joda.time.DateTime;

import ru.solnotor.android.database.ReportPhotoDataBase;
import ru.solnotor.android.helpers.Analytics;
import ru.solnotor.android.helpers.CrashlyticsReporter;
import ru.solnotor.android.helpers.CustomRoundedBitmapDisplayer;
import ru.solnotor.android.helpers.GsonHelper;
import ru.solnotor.android.helpers.IAnalytics;
import ru.solnotor.android.helpers.IExceptionReporter;
import ru.solnotor.android.helpers.NotificationHelper;
import ru.solnotor.android.helpers.ServiceHelper;
import ru.solnotor.android.helpers.custom_strings.CustomStringsManager;
import ru.solnotor.android.helpers.custom_strings.ICustomStringsManager;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.location.ILocationApi;
import ru.solnotor.android.helpers.logs.DefaultLogger;
import ru.solnotor.android.helpers.logs.FileLogger;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.logs.LoggerContract;
import ru.solnotor.android.helpers.modern_locations.IUserLocationTracker;
import ru.solnotor.android.helpers.playservices.AppPlayServicesHelper;
import ru.solnotor.android.helpers.security.DataCipher;
import ru.solnotor.android.helpers.security.IDataCipher;
import ru.solnotor.android.helpers.security.SecurityCipherHelper;
import ru.solnotor.android.helpers.security.SecurityCipherV1;
import ru.solnotor.android.helpers.security.SecurityCipherV23;
import ru.solnotor.android.helpers.security.SecurityStorageProvider;
import ru.solnotor.android.interfaces.INetworkManager;
import ru.solnotor.android.models.DemoData;
import ru.solnotor.android.providers.BasePhotoDownloader;
import ru.solnotor.android.providers.LocationApiProvider;
import ru.solnotor.android.providers.UserLocationTrackerProvider;
import ru.solnotor.android.providers.fetchers.IFetcherFactory;
import ru.solnotor.android.providers.fetchers.NetworkManager;
import ru.solnotor.android.providers.order.OrderProvider;
import ru.solnotor.android.service.photo_uploader.CommonWorkerFactory;

/**
 * Extends Hilt_App, which performs the field injection; implementing Configuration.Provider lets
 * WorkManager ask this class for its configuration.
 */
@HiltAndroidApp
public class App extends Hilt_App implements Configuration.Provider {

    private Class TAG = App.class;

    /**
     * Set in onCreate; every static accessor that goes through it throws NullPointerException if
     * called before then.
     */
    private static App instance;

    /**
     * Created when the class loads, so gson() works even before onCreate.
     */
    private static final Gson gson = GsonHelper.createGson();
    private static final LoggerContract logger = new DefaultLogger();
    private static final DemoData demoData = new DemoData();
    /**
     * One shared loader for the process; it can display images only after onCreate calls init with
     * the configuration below.
     */
    private static final ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Both option fields are built in onCreate and stay null until then.
     */
    private static DisplayImageOptions roundedDisplayImageOptions;
    private static DisplayImageOptions roundedImageOptionsForAttachedPhotos;

    /**
     * Created with the App object, before onCreate runs; network() hands out its fetcher factory.
     */
    private INetworkManager networkManager = new NetworkManager();

    private ICustomStringsManager customStingsManager;
    private IAnalytics analytics;
    private IExceptionReporter reporter;
    /**
     * Both providers are assigned in onCreate, and their static accessors call provide() on every
     * request rather than caching a result.
     */
    private LocationApiProvider locationApiProvider;
    private UserLocationTrackerProvider locationTrackerProvider;

    /** WorkManager builds its workers (the photo upload) with the project's worker factory. */
    @Inject
    CommonWorkerFactory workerFactory;

    /**
     * workerFactory is filled when the App is injected during super.onCreate(); a configuration
     * requested before that would carry a null factory.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(workerFactory).build();
    }

    public static App getInstance() {
        return instance;
    }

    /**
     * Delegates to the provider each time; the provider was built with the Play Services helper
     * and the feature manager, so what it returns is decided there.
     */
    public static ILocationApi getLocationApi() {
        return instance.locationApiProvider.provide();
    }

    public static Gson gson() {
        return gson;
    }

    public static LoggerContract logger() { return logger; }

    public static IFetcherFactory network() { return instance.networkManager.getFetcherFactory(); }

    public static IUserLocationTracker locationTracker() {
        return instance.locationTrackerProvider.provide();
    }

    /**
     * Combines the shared default display options with a weak-reference memory cache limited to 20
     * * 1024 * 1024 = 20,971,520 bytes, and a disk cache limited both to 250 MiB and to 200 files.
     * Images are fetched through BasePhotoDownloader.
     */
    private ImageLoaderConfiguration getImageLoaderConfig() {

        DisplayImageOptions defaultOptions = getDefaultImageLoaderDisplayOptions().build();

        return new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(20 * 1024 * 1024) // 20 MiB
                .diskCacheSize(250 * 1024 * 1024) // 250 MiB
                .diskCacheFileCount(200)
                .imageDownloader(new BasePhotoDownloader(getApplicationContext()))
                .build();

    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static DisplayImageOptions getRoundedDisplayImageOptions() {
        return roundedDisplayImageOptions;
    }

    public static DisplayImageOptions getRoundedImageOptionsForAttachedPhotos() {
        return roundedImageOptionsForAttachedPhotos;
    }

    @Override
    public void onCreate() {

        // Must come first: it triggers the injection of workerFactory.
        super.onCreate();
        // Stored before any other step, so code reached from the steps below can use the static
        // accessors.
        instance = this;

        // Builds FirebaseApp from the google_app_id and related string resources. Where Firebase's
        // init provider already built it, the existing app is returned.
        FirebaseApp.initializeApp(this);
        // Kept in a static field read by getFirebaseAnalytics, which returns null until this line
        // has run.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Configured before the first Logger.info calls below.
        FileLogger.configure(this);
        // Replaces the JVM-wide handler for uncaught exceptions on every thread.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
        // Errors that RxJava cannot deliver to a subscriber go to this handler instead of RxJava's
        // default handling.
        RxJavaPlugins.setErrorHandler(new RxJavaUndeliverableExceptionHandler()::handle);
        // Ciphers exist before anything below can ask for them; an unknown stored cipher type
        // makes this throw and stops onCreate.
        configureCipher();

        Logger.info(TAG, "\n\n### Приложение запущено " + new DateTime());
        // Logs 1 when developer options are on, and 0 when they are off or the setting is missing.
        Logger.info(TAG, "development mode is enabled : " + checkDevelopmentMode());

        // The loader has to be initialized before any view asks it to display an image.
        imageLoader.init(getImageLoaderConfig());

        // Both option sets read resources, so they are built here rather than in static
        // initializers.
        roundedDisplayImageOptions = createRoundedDisplayImageOptions();
        roundedImageOptionsForAttachedPhotos = displayImageOptionsForAttachedPhotos();

        locationApiProvider = new LocationApiProvider(new AppPlayServicesHelper(), FeatureManager.getInstance());

        analytics = new Analytics();
        reporter = new CrashlyticsReporter();
        locationTrackerProvider = new UserLocationTrackerProvider();
        customStingsManager = new CustomStringsManager();

        NotificationHelper.createNotificationChannels(this);

        OrderProvider.init(new ExternalInteractor());

        ReportPhotoDataBase.resetSendingStatus();

        /* Отправляем все фотоотчеты, если версия ОС ниже Nougat */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ServiceHelper.createSentReportAlarm(this, 20000L);
        }

        // Scheduled on every API level, unlike the alarm above.
        ServiceHelper.createCleanerServiceAlarm(this, 60000L);
    }

    public static IAnalytics getAnalytics() {
        return instance.analytics;
    }

    public static IExceptionReporter getExceptionReporter() {
        return instance.reporter;
    }

    //FireBase instance
    private static FirebaseAnalytics mFirebaseAnalytics;

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return mFirebaseAnalytics;
    }

    public static DemoData getDemoData() {
        return demoData;
    }

    /**
     * Reads the developer-options flag from Settings.Global on API 17 and later, and from
     * Settings.Secure below that. Returns the stored int, or 0 if the setting is absent.
     */
    int checkDevelopmentMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        } else {
            return Settings.Secure.getInt(getContentResolver(), Settings.Secure.DEVELOPMENT_SETTINGS_ENABLED, 0);
        }
    }

    /**
     * volatile so that a cipher replaced by resetDataCipher on one thread is seen by
     * getDataCipher, which reads without locking, on other threads.
     */
    private volatile IDataCipher dataCipher;
    /**
     * Chosen in configureCipher from the stored type and read through the synchronized getter.
     */
    private IDataCipher securityCipher;

    public IDataCipher getDataCipher() {
        return dataCipher;
    }

    /**
     * Builds a new DataCipher from the key storage's current secret key and replaces the previous
     * instance. Each call replaces it again.
     */
    public synchronized void resetDataCipher() {
        String secretKey =
            SecurityStorageProvider.provideKeyStorage().getCurrentSecretKey();

        dataCipher = new DataCipher(secretKey);
    }

    public synchronized IDataCipher getSecurityCipher() {
        return securityCipher;
    }

    /**
     * Replaces the data cipher directly, bypassing the key storage; a later resetDataCipher or
     * configureCipher overwrites it.
     */
    void injectDataCipher(IDataCipher dataCipher) {
        this.dataCipher = dataCipher;
    }

    void injectSecurityCipher(IDataCipher securityCipher) {
        this.securityCipher = securityCipher;
    }

    /**
     * The cipher type is fixed on first launch and stored under "security_cipher", so later
     * launches reuse it even after an OS update. Example: a first run on API 26 stores the V23
     * type, while a device that first ran on API 22 keeps V1 after upgrading to API 26.
     */
    void configureCipher() {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        String securityCipherType = sp.getString("security_cipher", "");

        if (securityCipherType.isEmpty()) {

            securityCipherType =
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    ? SecurityCipherHelper.SECURITY_CIPHER_TYPE_V23
                    : SecurityCipherHelper.SECURITY_CIPHER_TYPE_V1;

            // apply() writes to disk asynchronously, but the in-memory preference value is updated
            // at once.
            sp.edit().putString("security_cipher", securityCipherType)
                .apply();
        }

        securityCipher = createSecurityCipher(securityCipherType);

        // Each configuration also replaces the data cipher with one built from the current key.
        resetDataCipher();
    }

    /**
     * Maps a stored type string to a cipher; any value other than the V23 or V1 constant throws
     * IllegalArgumentException.
     */
    private static IDataCipher createSecurityCipher(String securityCipherType) {

        if (securityCipherType.equals(SecurityCipherHelper.SECURITY_CIPHER_TYPE_V23)) {
            return new SecurityCipherV23();
        } else {
            if (securityCipherType.equals(SecurityCipherHelper.SECURITY_CIPHER_TYPE_V1)) {
                return new SecurityCipherV1();
            } else {
                throw new IllegalArgumentException(
                    String.format("Unknown security cipher type: %s", securityCipherType));
            }
        }
    }

    /**
     * Returns a builder rather than built options, so callers can override fields; a later setter
     * replaces an earlier one, as the rounded variants do with the fallback images. Images are
     * cached on disk only, decoded at a power-of-two downscale (1, 2, 4 ...) and rotated by their
     * EXIF orientation.
     */
    public static DisplayImageOptions.Builder getDefaultImageLoaderDisplayOptions() {

        return new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(false)
            .showImageForEmptyUri(R.drawable.ic_add_photo)
            .showImageOnFail(R.drawable.ic_add_photo)
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .considerExifParams(true);
    }

    /**
     * The radius comes from a dimension resource converted to whole pixels. The gray placeholder
     * replaces ic_add_photo for the empty, loading and failed states.
     */
    private DisplayImageOptions createRoundedDisplayImageOptions() {

        int radiusPixels = getResources().getDimensionPixelSize(R.dimen.rounded_image_radius);

        return getDefaultImageLoaderDisplayOptions()
            .displayer(new RoundedBitmapDisplayer(radiusPixels))
            .showImageForEmptyUri(R.drawable.image_placeholder_rounded_gray)
            .showImageOnLoading(R.drawable.image_placeholder_rounded_gray)
            .showImageOnFail(R.drawable.image_placeholder_rounded_gray)
            .build();
    }

    /**
     * Uses the same layering as the rounded options, but with CustomRoundedBitmapDisplayer and its
     * own radius resource.
     */
    private DisplayImageOptions displayImageOptionsForAttachedPhotos() {

        int radiusPixels = getResources()
            .getDimensionPixelSize(R.dimen.rounded_image_radius_attached_photos);

        return getDefaultImageLoaderDisplayOptions()
            .displayer(new CustomRoundedBitmapDisplayer(radiusPixels))
            .showImageForEmptyUri(R.drawable.image_placeholder_rounded_gray)
            .showImageOnLoading(R.drawable.image_placeholder_rounded_gray)
            .showImageOnFail(R.drawable.image_placeholder_rounded_gray)
            .build();
    }

    public ICustomStringsManager getCustomStingsManager() {
        return customStingsManager;
    }

    /**
     * Treats a radio version that is present but empty as an emulator; a null radio version gives
     * false.
     */
    public static boolean isEmulator() {
        return Build.getRadioVersion() != null && Build.getRadioVersion().length() == 0;
    }

    public static boolean isRelease() {
        return true;
    }
}
