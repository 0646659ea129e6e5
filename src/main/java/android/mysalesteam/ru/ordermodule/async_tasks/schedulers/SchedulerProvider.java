/*
 * Gives access to the io, computation and main-thread RxJava schedulers, plus one new
 * single-thread scheduler, through one interface.
 */
package android.mysalesteam.ru.ordermodule.async_tasks.schedulers;

import io.reactivex.Scheduler;

/**
 * Интерофейс для Schedulers.io(), Schedulers.computation(), AndroidSchedulers.mainThread()
 */

public interface SchedulerProvider {
    Scheduler io();
    Scheduler computation();
    Scheduler ui();
    Scheduler createSingleThreadScheduler();
}
