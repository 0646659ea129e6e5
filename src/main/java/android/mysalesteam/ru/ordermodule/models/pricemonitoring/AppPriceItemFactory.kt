package android.mysalesteam.ru.ordermodule.models.pricemonitoring

import android.mysalesteam.ru.ordermodule.db.IUuidGenerator

/**
 * Each call draws a fresh UUID and reads the user anew. New items always start as DRAFT and not in
 * single mode.
 */
class AppPriceItemFactory(
    private val uuidGenerator: IUuidGenerator, // Handles UUID generation for DB writing
    private val userProvider: () -> String // Provides the user creating the price item
) : PriceItemFactory {

    override fun create(
        storeId: String,
        visitId: Long
    ): PriceItem {
        val uuid = uuidGenerator.generate()
        val user = userProvider.invoke()
        return PriceItem(uuid = uuid, visitId = visitId, storeId = storeId, user = user, singleMode = false)
    }

}
