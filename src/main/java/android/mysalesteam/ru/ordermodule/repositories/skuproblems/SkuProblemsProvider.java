/*
 * Lazily builds and hands out one shared set of sku problem objects: the problems repository, a
 * time tracker, a spent-time repository and a validator. Each provide method locks on the class
 * and calls init, so the first caller builds everything and later callers get the same instances.
 * Wiring comes from OrderKit, which must already be set up, and from the sku provider's repository
 * and local data source. One validator, one sku problems local data source and one spent-time
 * local data source are each shared among the objects built here.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.db.SkuProblemsLocalDataSource;
import android.mysalesteam.ru.ordermodule.db.SkuProblemsSpentTimeLocalDataSource;
import android.mysalesteam.ru.ordermodule.db.UuidGenerator;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemFactory;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Validator;
import android.mysalesteam.ru.ordermodule.network.SkuProblemsNetworkDataSource;
import android.mysalesteam.ru.ordermodule.network.SpentTimeNetworkDataSource;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuProvider;
import android.mysalesteam.ru.ordermodule.utils.DateProvider;

public class SkuProblemsProvider {
    /**
     * Set only at the end of init, so it stays false until every field is assigned.
     */
    private static boolean initialized;
    private static ISkuProblemsRepository repository;
    private static ISpentTimeRepository spentTimeRepository;
    private static ISkuProblemsTimeTracker timeTracker;
    private static Validator validator;

    /**
     * Every provide method is static synchronized, so they all lock on the class; the nested
     * synchronized init reenters that lock.
     */
    public static synchronized ISkuProblemsRepository provideRepository() {
        init();
        return repository;
    }

    public static synchronized ISkuProblemsTimeTracker provideTimeTracker() {
        init();
        return timeTracker;
    }

    public static synchronized ISpentTimeRepository provideSpentTimeRepository() {
        init();
        return spentTimeRepository;
    }

    public static synchronized Validator provideValidator() {
        init();
        return validator;
    }

    /**
     * Returns at once after the first full run; otherwise builds and assigns the shared instances.
     */
    private static synchronized void init() {
        if (initialized) {
            return;
        }
        // Throws if OrderKit has no instance yet, and then nothing here is assigned or flagged.
        OrderKit orderKit = OrderKit.getInstance();
        final OrderKit.OrderLogger logger = orderKit.getLogger();
        OrderKit.OrderSynchronizedDateTime dateTime = orderKit.getDateTime();
        SchedulerProvider schedulerProvider = AppSchedulerProvider.getInstance();
        OrderKit.OrderVisitIntegrator visitIntegrator = orderKit.getVisitIntegrator();
        DateProvider dateProvider = new DateProvider(dateTime);

        validator = new Validator();
        // The method reference holds this OrderKit but calls getUser only when the factory uses
        // it, so each call sees the user current at that time.
        SkuProblemFactory skuProblemFactory = new SkuProblemFactory(new UuidGenerator(), orderKit::getUser);
        // Its sku change stream comes from the sku provider's local data source.
        SkuProblemsLocalDataSource localDataSource = new SkuProblemsLocalDataSource(
                skuProblemFactory, dateProvider, logger,
                SkuProvider.INSTANCE.getLocalDataSource().getSkuChanges());

        // Gets the same local data source and factory the repository below uses.
        SkuProblemsNetworkDataSource networkDataSource = new SkuProblemsNetworkDataSource(logger, localDataSource, skuProblemFactory);
        // Passes the same validator instance that provideValidator returns.
        repository = new SkuProblemsRepository(schedulerProvider, networkDataSource, localDataSource,
                SkuProvider.INSTANCE.getRepository(), visitIntegrator, logger, validator);

        // This one local source backs both the time tracker and the spent-time repository.
        SkuProblemsSpentTimeLocalDataSource spentTimeLocalDataSource = new SkuProblemsSpentTimeLocalDataSource(dateTime, logger);
        SpentTimeNetworkDataSource timeNetworkDataSource = new SpentTimeNetworkDataSource(logger);
        timeTracker = new SkuProblemsTimeTracker(schedulerProvider, spentTimeLocalDataSource,
                visitIntegrator, dateTime, logger);
        spentTimeRepository = new SpentTimeRepository(schedulerProvider, timeNetworkDataSource,
                spentTimeLocalDataSource, visitIntegrator);

        // If any constructor above throws, this stays false and the next provide call runs init
        // again.
        initialized = true;
    }
}
