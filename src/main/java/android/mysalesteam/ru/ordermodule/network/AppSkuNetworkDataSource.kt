/*
 * Wraps the SKU and SKU-version requests as deferred Rx sources fetched through the repository
 * from RepositoryFactory. The single-store and version calls make one blocking request on
 * subscription and unwrap the answer. The multi-store call instead streams one response through
 * Flowable.generate. Its initial state holds the open ResponseBody, and each generator step reads
 * and emits the next SKU answer on downstream demand. The disposer closes the body however the
 * stream ends.
 */
package android.mysalesteam.ru.ordermodule.network

import android.mysalesteam.ru.ordermodule.OrderKit
import android.mysalesteam.ru.ordermodule.network.requests.SkusGet
import android.mysalesteam.ru.ordermodule.network.requests.SkusVersionGet
import android.mysalesteam.ru.ordermodule.network.requests.SkusVersionsPost
import android.mysalesteam.ru.ordermodule.network.requests.StoreSkusPost
import android.mysalesteam.ru.ordermodule.network.responses.SkusAnswer
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuNetworkDataSource
import android.mysalesteam.ru.ordermodule.utils.JsonParser

import com.google.gson.stream.JsonReader

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import java.util.concurrent.Callable

import okhttp3.ResponseBody

class AppSkuNetworkDataSource(private val logger: OrderKit.OrderLogger) : SkuNetworkDataSource {

    override fun getSkus(storeId: String): Single<SkusAnswer> {
        return Single.fromCallable {
            RepositoryFactory.getRepository().getSkus(SkusGet(logger, storeId))
        }
    }

    override fun getSkus(storeIds: List<String>): Flowable<SkusAnswer> {
        return Flowable.generate<SkusAnswer, Pair<ResponseBody, JsonReader?>>(
                Callable {
                    // Runs once per subscription; the reader is left null so that it is created
                    // lazily on the first generator step.
                    val responseBody =
                            RepositoryFactory.getRepository().getStoreSkus(StoreSkusPost(logger, storeIds))
                    Pair(responseBody, null)
                },
                BiFunction { (responseBody, jsonReader), emitter ->
                    // Ответ читается потоково: за каждый вызов из массива берётся один объект
                    val reader = jsonReader ?: try {
                        // Enters the top-level object and steps into the value of its first field,
                        // whatever its name, which must be an array.
                        JsonReader(responseBody.charStream()).apply {
                            beginObject()
                            nextName()
                            beginArray()
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                        // onError ends the stream, so this state is not used again; the disposer
                        // still closes the body.
                        return@BiFunction Pair(responseBody, null)
                    }

                    try {
                        // Each step holds a single answer in memory at a time; an empty array
                        // completes at once without emitting anything.
                        if (reader.hasNext()) {
                            val answer: SkusAnswer =
                                    JsonParser.getParser().fromJson<SkusAnswer>(reader, SkusAnswer::class.java)
                            answer.fillSkuMatrices()
                            emitter.onNext(answer)
                        } else {
                            emitter.onComplete()
                        }
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }

                    // Returning the reader carries its position into the next step; generate calls
                    // the step again only after downstream requests more.
                    return@BiFunction  Pair(responseBody, reader)
                },
                Consumer { (responseBody, _) -> responseBody.close() }
        )
    }

    override fun getSkusVersion(storeId: String): Single<String> {
        return Single.fromCallable {
            RepositoryFactory.getRepository().getSkusVersion(SkusVersionGet(logger, storeId))
        }.map { it.version }
    }

    override fun getSkusVersions(storeIds: List<String>): Single<Map<String, String>> {
        return Single.fromCallable {
            RepositoryFactory.getRepository().getSkusVersions(SkusVersionsPost(logger, storeIds))
        }.map { it.versions }
    }
}
