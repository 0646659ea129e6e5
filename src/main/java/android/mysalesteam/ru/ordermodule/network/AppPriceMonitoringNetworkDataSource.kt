/*
 * Sends finished price monitoring items and their photos, and fetches the category list, each as a
 * deferred Rx source whose request runs on the subscribing thread only once subscribed. Each
 * method logs, checks the item's status where an item is involved, builds a request object and
 * hands it to the repository from RepositoryFactory. The two send methods demand different
 * statuses, FINISHED for the item and BODY_DELIVERED for its photos, so the status must change
 * between the two calls.
 */
package android.mysalesteam.ru.ordermodule.network

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.BODY_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.FINISHED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.NetworkPriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PhotoType
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import android.mysalesteam.ru.ordermodule.network.requests.PriceItemPhotoPost
import android.mysalesteam.ru.ordermodule.network.requests.PriceItemPost
import android.mysalesteam.ru.ordermodule.network.requests.PriceMonitoringCategoriesGet
import android.mysalesteam.ru.ordermodule.network.requests.TYPE_BARCODE
import android.mysalesteam.ru.ordermodule.network.requests.TYPE_PRICE_TAG
import android.mysalesteam.ru.ordermodule.network.responses.PriceMonitoringCategoriesAnswer
import android.mysalesteam.ru.ordermodule.repositories.pricemonitoring.PriceMonitoringNetworkDataSource
import android.mysalesteam.ru.ordermodule.utils.JsonParser

import io.reactivex.Completable
import io.reactivex.Single

import java.io.File

class AppPriceMonitoringNetworkDataSource(private val logger: OrderKit.OrderLogger) : PriceMonitoringNetworkDataSource {

    /**
     * The class object itself, not a string, is passed as the log tag to every logInfo call.
     */
    private val tag = AppPriceMonitoringNetworkDataSource::class.java

    override fun sendPriceItem(priceItem: PriceItem, visitServerId: Long): Single<String?> {
        return Single.fromCallable {
            logger.logInfo(tag, "Sending priceItem $priceItem, visitServerId $visitServerId")
            // The check runs inside the callable, so a wrong status reaches subscribers as onError
            // rather than being thrown to the caller of sendPriceItem.
            if (priceItem.status != FINISHED) {
                throw IllegalStateException("Illegal status ${priceItem.status} of $priceItem")
            }
            // finishedAt must be set on a finished item; a null fails with NullPointerException,
            // also delivered through onError.
            val item = NetworkPriceItem(priceItem.uuid, priceItem.storeId, visitServerId, priceItem.finishedAt!!,
                    priceItem.user, priceItem.singleMode)
            val jsonData = JsonParser.getParser().toJson(item)
            RepositoryFactory.getRepository().postPriceItem(PriceItemPost(logger, jsonData))
        }
    }

    override fun sendPriceItemPhoto(priceItem: PriceItem, priceItemPhoto: PriceItemPhoto, type: PhotoType): Completable {
        return Completable.fromAction {
            logger.logInfo(tag, "Sending photo $type, ${priceItemPhoto.filePath}, $priceItem")
            if (priceItem.status != BODY_DELIVERED) {
                throw IllegalStateException("Illegal status ${priceItem.status} of $priceItem")
            }
            // The when is an expression, so it must cover every PhotoType; a new constant will not
            // compile until it is mapped to a request type string here.
            val typeStr = when (type) {
                PhotoType.BARCODE -> TYPE_BARCODE
                PhotoType.PRICE_TAG -> TYPE_PRICE_TAG
            }
            // The path is not checked here; the File is handed on as it is.
            val file = File(priceItemPhoto.filePath)
            RepositoryFactory.getRepository().postPriceItemPhoto(PriceItemPhotoPost(priceItem, file, typeStr))
        }
    }

    override fun getCategories(): Single<List<Category>> {
        return Single.fromCallable {
            logger.logInfo(tag, "Getting price monitoring categories")
            RepositoryFactory.getRepository().getPriceMonitoringCategories(PriceMonitoringCategoriesGet(logger))
        }.map(::convertNetworkCategoriesToLocal)
    }

    /**
     * Keeps only each category's name and children; it runs in map after the request returns, so
     * an empty categories list gives an empty list, not an error.
     */
    private fun convertNetworkCategoriesToLocal(answer: PriceMonitoringCategoriesAnswer): List<Category> {
        return answer.categories.map { Category(it.name, it.children) }
    }
}
