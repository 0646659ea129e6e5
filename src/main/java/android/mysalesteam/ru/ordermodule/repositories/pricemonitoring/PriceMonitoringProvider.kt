/*
 * Holds one shared repository and one settings object, wired from OrderKit's schedulers, logger,
 * visit integrator, context, user and date time. Both are built in the object's initializer on
 * first access to either, so OrderKit.getInstance() must already be usable by then.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider
import android.mysalesteam.ru.ordermodule.db.AppPriceMonitoringLocalDataSource
import android.mysalesteam.ru.ordermodule.db.UuidGenerator
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.AppPriceItemFactory
import android.mysalesteam.ru.ordermodule.network.AppPriceMonitoringNetworkDataSource
import android.mysalesteam.ru.ordermodule.utils.DateProvider

object PriceMonitoringProvider {
    val repository: PriceMonitoringRepository = AppPriceMonitoringRepository(
        AppSchedulerProvider.getInstance(),
        AppPriceMonitoringLocalDataSource(
            AppPriceItemFactory(
                UuidGenerator(),
                OrderKit.getInstance()::getUser
            ),
            DateProvider(OrderKit.getInstance().dateTime)
        ),
        AppPriceMonitoringNetworkDataSource(OrderKit.getInstance().logger),
        OrderKit.getInstance().visitIntegrator,
        OrderKit.getInstance().logger
    )

    val settings: PriceMonitoringSettings = AppPriceMonitoringSettings(OrderKit.getInstance().context)
}
