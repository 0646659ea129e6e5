/*
 * Lazily wires the SKU repository to its app data sources when the object is first accessed.
 * Initialization calls OrderKit.getInstance() for the logger, so OrderKit must be usable by then.
 * The exposed local data source is the same instance the repository writes to.
 */
package android.mysalesteam.ru.ordermodule.repositories.skus

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.db.AppSkuLocalDataSource
import android.mysalesteam.ru.ordermodule.network.AppSkuNetworkDataSource

object SkuProvider {

    val localDataSource: SkuLocalDataSource

    val repository: SkuRepository

    init {
        val orderKit = OrderKit.getInstance()
        localDataSource = AppSkuLocalDataSource()
        var networkDataSource: SkuNetworkDataSource = AppSkuNetworkDataSource(orderKit.logger)

        repository =
            AppSkuRepository(localDataSource, networkDataSource, orderKit.logger)
    }
}
