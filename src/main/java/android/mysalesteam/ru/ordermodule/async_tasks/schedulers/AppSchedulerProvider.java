/*
 * Lazily created singleton that hands out RxJava schedulers: the shared io and computation pools,
 * the Android main thread for ui, and a new single-thread scheduler on each request.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.schedulers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public class AppSchedulerProvider implements SchedulerProvider {

    private static AppSchedulerProvider instance;

    private AppSchedulerProvider() {
    }

    /**
     * synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AppSchedulerProvider getInstance() {
        if (instance == null) {
            instance = new AppSchedulerProvider();
        }
        return instance;
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler createSingleThreadScheduler() {
        // Every call makes a new executor. Its one thread is named order-single and is a daemon,
        // so it does not keep the JVM alive.
        return Schedulers.from(Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "order-single");
            thread.setDaemon(true);
            return thread;
        }));
    }
}
