package ru.solnotor.android.providers;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's schedulers: RxJava's computation and io pools, and the main thread for the UI.
 */
public class AppSchedulerProvider implements SchedulerProvider {

    private static final AppSchedulerProvider instance = new AppSchedulerProvider();

    public static AppSchedulerProvider getInstance() {
        return instance;
    }

    @Override
    public Scheduler computation() {
        return Schedulers.computation();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }

    @Override
    public Scheduler ui() {
        return AndroidSchedulers.mainThread();
    }
}
