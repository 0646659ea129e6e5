/*
 * Keeps price monitoring items in a local store, uploads them to the server and caches categories
 * fetched from the network. An item is uploaded in up to three steps: its body if its status is
 * FINISHED, then its price tag photo, then its barcode photo. After each step the updated copy is
 * saved locally and emitted as a change. A shared counter of running uploads, together with the
 * store's pending items, decides the delivering state, and the latest state is replayed to
 * subscribers. A map of uuids stops overlapping uploads of the same item.
 */
package android.mysalesteam.ru.ordermodule.repositories.pricemonitoring

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.ALL_DATA_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.BODY_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.Category
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.FINISHED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PHOTO_DELIVERED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PHOTO_NO_NEEDED
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PhotoType
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItem
import android.mysalesteam.ru.ordermodule.models.pricemonitoring.PriceItemPhoto
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

internal class AppPriceMonitoringRepository(private val schedulerProvider: SchedulerProvider,
                                            private val localDataSource: PriceMonitoringLocalDataSource,
                                            private val networkDataSource: PriceMonitoringNetworkDataSource,
                                            private val visitIntegrator: OrderKit.OrderVisitIntegrator,
                                            private val logger: OrderKit.OrderLogger) : PriceMonitoringRepository {

    /**
     * Statuses that still need delivery: FINISHED means the body is not yet sent, and
     * BODY_DELIVERED means photos remain.
     */
    private val statusesToDeliver = listOf(FINISHED, BODY_DELIVERED)

    /**
     * Every upload chain is subscribed on this one thread, so uploads start one after another
     * rather than in parallel.
     */
    private val uploadScheduler: Scheduler = schedulerProvider.createSingleThreadScheduler()

    /**
     * Serialized because onNext is called from both io and upload threads.
     */
    private val priceItemsChangeSubject = PublishSubject.create<PriceItem>().toSerialized()
    private val deliveringStateSubject = PublishSubject.create<DeliveringState>().toSerialized()
    /**
     * Written by invalidateDeliveringState on several threads and read in savePriceItem, so writes
     * must be visible across threads.
     */
    @Volatile private var deliveringState: DeliveringState = DeliveringState.NO_PRICE_ITEMS_TO_SEND
    /**
     * The first subscriber triggers fromCallable, which computes the current state from the
     * counter and the store. replay(1).autoConnect shares one connection and hands the latest
     * state to later subscribers.
     */
    private val deliveringStateObservable: Observable<DeliveringState> = deliveringStateSubject
            .startWith(Observable.fromCallable {
                this.invalidateDeliveringState()
                this.deliveringState
            })
            .replay(1)
            .autoConnect()

    /**
     * Number of upload chains now running; any value above zero means SENDING.
     */
    private val progressStateCounter = AtomicInteger()
    /**
     * Used as a set of uuids being sent; the Boolean value is never read.
     */
    private val sendingPriceItemUuids = ConcurrentHashMap<String, Boolean>()

    override fun getOrCreateDraft(storeId: String, visitId: Long): Single<PriceItem> {
        return localDataSource.getOrCreateDraft(storeId, visitId)
                .subscribeOn(schedulerProvider.io())
    }

    override fun getPriceItems(storeId: String, visitId: Long, statuses: List<Int>, order: SortOrder): Single<List<PriceItem>> {
        return localDataSource.getPriceItems(storeId, visitId, statuses, order)
                .subscribeOn(schedulerProvider.io())
    }

    override fun savePriceItem(priceItem: PriceItem): Completable {
        return localDataSource.savePriceItem(priceItem)
                .doOnComplete {
                    // While SENDING the state is left alone, because endProgress recomputes it
                    // when the upload ends. When idle, saving a FINISHED item switches the state
                    // to HAS_PRICE_ITEMS_TO_SEND.
                    if (deliveringState != DeliveringState.SENDING) {
                        invalidateDeliveringState()
                        notifyDeliveringState()
                    }
                }
                .subscribeOn(schedulerProvider.io())
    }

    override fun deletePriceItem(priceItem: PriceItem): Completable {
        return localDataSource.deletePriceItem(priceItem)
                .subscribeOn(schedulerProvider.io())
    }

    override fun deletePriceItemPhoto(photo: PriceItemPhoto): Completable {
        return localDataSource.deletePriceItemPhoto(photo)
                .subscribeOn(schedulerProvider.io())
    }

    override fun deletePriceItems(storeId: String, visitId: Long): Completable {
        return localDataSource.deletePriceItems(storeId, visitId)
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Fire-and-forget. Progress starts on subscribe and ends on completion or error, and errors
     * are only logged.
     */
    override fun sendPriceItemAsync(priceItem: PriceItem) {
        sendSinglePriceItem(priceItem, true)
                .doOnSubscribe { startProgress() }
                .doOnEvent { endProgress() }
                .subscribeOn(uploadScheduler)
                .subscribe({}, { logger.logException(tag, it) })
    }

    /**
     * The caller owns this subscription and receives any error, unlike the async variant below.
     */
    override fun sendPriceItems(storeId: String, visitId: Long, withPhotos: Boolean): Completable {
        return sendItems(storeId, visitId, withPhotos)
                .subscribeOn(uploadScheduler)
    }

    override fun sendPriceItemsAsync(storeId: String, visitId: Long, withPhotos: Boolean) {
        sendItems(storeId, visitId, withPhotos)
                .subscribeOn(uploadScheduler)
                .subscribe({}, { logger.logException(tag, it) })
    }

    override fun getPriceItemChanges(): Observable<PriceItem> {
        return priceItemsChangeSubject
    }

    override fun getDeliveringState(): Observable<DeliveringState> {
        return deliveringStateObservable
    }

    /**
     * The error is logged and still passed on to the subscriber.
     */
    override fun updateData(): Completable {
        return updateCachedCategories(false)
                .doOnError { logger.logException(tag, it) }
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Hits the network only when the local store reports its categories are not actual.
     */
    override fun getCategories(): Single<List<Category>> {
        return updateCachedCategories(false)
                .andThen(localDataSource.getCategories())
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Always refetches from the network before reading the store.
     */
    override fun refreshCategories(): Single<List<Category>> {
        return updateCachedCategories(true)
                .andThen(localDataSource.getCategories())
                .subscribeOn(schedulerProvider.io())
    }

    private fun sendItems(storeId: String, visitId: Long, withPhotos: Boolean): Completable {
        // Each pending item gets its own send chain, and the chains are merged. The first error
        // fails the whole Completable.
        return localDataSource.getPriceItems(storeId, visitId, statusesToDeliver, SortOrder.ASC)
                .doOnSubscribe { startProgress() }
                .flatMapObservable { Observable.fromIterable(it) }
                .flatMapCompletable { sendSinglePriceItem(it, withPhotos) }
                .doFinally { endProgress() }
    }

    /**
     * putIfAbsent returns null only for the first caller. If two calls for the same uuid overlap,
     * the second gets a non-null value and completes without sending.
     */
    private fun sendSinglePriceItem(priceItem: PriceItem, withPhotos: Boolean): Completable {
        // items that are already being sent are skipped
        return Single.fromCallable { sendingPriceItemUuids.putIfAbsent(priceItem.uuid, true) == null }
                .flatMapCompletable { lockIsAcquired ->
                    if (!lockIsAcquired) {
                        Completable.complete()
                    } else {
                        // Only FINISHED needs the body sent. BODY_DELIVERED goes straight to the
                        // photo step.
                        Single.fromCallable { priceItem.status == FINISHED }
                                .flatMap { bodyIsNotDelivered ->
                                    if (bodyIsNotDelivered) {
                                        sendPriceItemBody(priceItem)
                                    } else {
                                        Single.just(priceItem)
                                    }
                                }
                                .flatMapCompletable { if (withPhotos) sendPhotos(it) else Completable.complete() }
                    }
                }
                .doFinally { sendingPriceItemUuids.remove(priceItem.uuid) }
    }

    /**
     * Resolves the visit's server id, posts the body and stores the returned server id with status
     * BODY_DELIVERED. That save happens before any photo is sent, so a failed photo upload leaves
     * the item pending with its body already marked as sent.
     */
    private fun sendPriceItemBody(priceItem: PriceItem): Single<PriceItem> {
        return Single.fromCallable { visitIntegrator.provideVisitServerId(priceItem.visitId) }
                .flatMap { visitServerId -> networkDataSource.sendPriceItem(priceItem, visitServerId) }
                .map { priceItemServerId -> priceItem.copy(status = BODY_DELIVERED, serverId = priceItemServerId) }
                .doOnSuccess {
                    localDataSource.blockingSavePriceItem(it)
                    priceItemsChangeSubject.onNext(it)
                }
    }

    private fun sendPhotos(priceItem: PriceItem): Completable {
        // A null price tag photo raises inside fromCallable, so it fails this chain instead of
        // throwing to the caller.
        return Single.fromCallable { isPhotoDelivered(priceItem.priceTagPhoto!!) }
                .flatMap { priceTagPhotoDelivered ->
                    if (priceTagPhotoDelivered) {
                        Single.just(priceItem)
                    } else {
                        networkDataSource.sendPriceItemPhoto(priceItem, priceItem.priceTagPhoto!!, PhotoType.PRICE_TAG)
                                .toSingle { priceItem.copy(priceTagPhoto = priceItem.priceTagPhoto!!.copy(status = PHOTO_DELIVERED)) }
                                .doOnSuccess {
                                    // The price tag upload is saved at once, so a retry after a
                                    // barcode failure does not send it again.
                                    localDataSource.blockingSavePriceItem(it)
                                    priceItemsChangeSubject.onNext(it)
                                }
                    }
                }
                .flatMap { modifiedPriceItem ->
                    if (modifiedPriceItem.singleMode) {
                        // In single mode no barcode is sent. Its status is set to PHOTO_NO_NEEDED
                        // only on this copy, which is saved in the final step, and a null barcode
                        // stays null.
                        Single.just(modifiedPriceItem.copy(barcodePhoto = modifiedPriceItem.barcodePhoto?.copy(status = PHOTO_NO_NEEDED)))
                    } else {
                        val barcodePhoto = modifiedPriceItem.barcodePhoto!!
                        if (isPhotoDelivered(barcodePhoto)) {
                            Single.just(modifiedPriceItem)
                        } else {
                            // Unlike the price tag, the barcode's new status is not saved here. It
                            // is stored only with the final ALL_DATA_DELIVERED copy.
                            networkDataSource.sendPriceItemPhoto(modifiedPriceItem, barcodePhoto, PhotoType.BARCODE)
                                    .toSingle { modifiedPriceItem.copy(barcodePhoto = modifiedPriceItem.barcodePhoto?.copy(status = PHOTO_DELIVERED)) }
                        }
                    }
                }
                .doOnSuccess {
                    // ALL_DATA_DELIVERED is outside statusesToDeliver, so hasPriceItem stops
                    // counting this item.
                    val modifiedItem = it.copy(status = ALL_DATA_DELIVERED)
                    localDataSource.blockingSavePriceItem(modifiedItem)
                    priceItemsChangeSubject.onNext(modifiedItem)
                }
                .toCompletable()
    }

    private fun isPhotoDelivered(priceItemPhoto: PriceItemPhoto): Boolean {
        return priceItemPhoto.status == PHOTO_DELIVERED
    }

    private fun startProgress() {
        // With two overlapping uploads the counter reaches 2, and the state stays SENDING until
        // both have ended.
        progressStateCounter.incrementAndGet()
        invalidateDeliveringState()
        notifyDeliveringState()
    }

    private fun endProgress() {
        // When the count drops to 0, the state falls back to HAS_PRICE_ITEMS_TO_SEND or
        // NO_PRICE_ITEMS_TO_SEND, depending on what is left in the store.
        progressStateCounter.decrementAndGet()
        invalidateDeliveringState()
        notifyDeliveringState()
    }

    private fun invalidateDeliveringState() {
        // Checked in priority order: running uploads first, then pending items in the store.
        when {
            progressStateCounter.get() > 0 -> deliveringState = DeliveringState.SENDING
            localDataSource.hasPriceItem(statusesToDeliver) -> deliveringState = DeliveringState.HAS_PRICE_ITEMS_TO_SEND
            else -> deliveringState = DeliveringState.NO_PRICE_ITEMS_TO_SEND
        }
    }

    private fun notifyDeliveringState() {
        deliveringStateSubject.onNext(deliveringState)
    }

    private fun updateCachedCategories(forceUpdate: Boolean): Completable {
        // A forced update skips the actuality check.
        if (forceUpdate) {
            return cacheCategoriesFromNetwork()
        }
        return localDataSource.areCategoriesActual()
                .flatMapCompletable { actual ->
                    if (actual) {
                        Completable.complete()
                    } else {
                        cacheCategoriesFromNetwork()
                    }
                }
    }

    private fun cacheCategoriesFromNetwork(): Completable {
        // Categories are saved blocking in doOnSuccess, before completion, so a following
        // andThen(getCategories) reads the fresh data.
        return networkDataSource.getCategories()
                .doOnSuccess { localDataSource.blockingSaveCategories(it) }
                .toCompletable()
    }

    /**
     * Class object passed to the logger as the tag for logged exceptions.
     */
    private val tag = AppPriceMonitoringRepository::class.java
}
