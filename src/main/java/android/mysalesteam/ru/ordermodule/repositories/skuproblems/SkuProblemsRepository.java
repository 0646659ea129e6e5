/*
 * Coordinates SKU problem reports between a network data source, a local data source and the SKU
 * repository, returning RxJava streams that are subscribed on the IO scheduler. Read paths first
 * refresh the cached problem catalog, the store's SKUs and its predefined problems, then answer
 * from local storage. A refresh happens either because of a force flag or because the local source
 * reports its data as not actual. Local writes publish a change event on a shared subject. Sending
 * finishes problems locally, sends each body and then its photos, and deletes a problem once
 * everything is delivered. A concurrent map of in-flight UUIDs stops two overlapping batches from
 * sending the same problem, and a replayed stream reports the network state.
 */
package android.mysalesteam.ru.ordermodule.repositories.skuproblems;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Photo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Status;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Validator;
import android.mysalesteam.ru.ordermodule.repositories.skus.SkuRepository;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Package-private constructor plus public repository methods; every public method except
 * bindSkuProblemsWithVisit, getSkuProblemsChangeEvents, getNetworkState and isFinishingAllowed
 * applies subscribeOn(io), so subscribing from the main thread does not block it.
 */
public class SkuProblemsRepository implements ISkuProblemsRepository {
    private static final Class<SkuProblemsRepository> TAG = SkuProblemsRepository.class;

    private final SchedulerProvider schedulerProvider;

    private final ISkuProblemsNetworkDataSource networkDataSource;
    private final ISkuProblemsLocalDataSource localDataSource;

    /**
     * Hot stream with no replay: a subscriber only sees changes made after it subscribed. It is
     * serialized because onNext is called from doOnComplete and doOnSuccess callbacks running on
     * IO threads, possibly several at once.
     */
    private final Subject<SkuProblemsChangeEvent> skuProblemsChangeSubject;
    private final Subject<NetworkState> networkStateSubject;
    /**
     * Shared stream of network states that late subscribers also read: it always holds the last
     * state emitted.
     */
    private final Observable<NetworkState> networkStateObservable;

    /**
     * Used as a concurrent set of UUIDs whose send is in progress; the Boolean value is always
     * true and is never read, only key presence matters.
     */
    private final ConcurrentMap<String, Boolean> sendingProblemUuids;

    private final OrderKit.OrderVisitIntegrator visitIntegrator;

    private final OrderKit.OrderLogger logger;
    private final SkuRepository skuRepository;
    private final Validator validator;

    /**
     * All dependencies are required; the subjects and the in-flight UUID map are created here and
     * live as long as the repository.
     */
    SkuProblemsRepository(@NonNull SchedulerProvider schedulerProvider,
                          @NonNull ISkuProblemsNetworkDataSource networkDataSource,
                          @NonNull ISkuProblemsLocalDataSource localDataSource,
                          @NonNull SkuRepository skuRepository,
                          @NonNull OrderKit.OrderVisitIntegrator visitIntegrator,
                          @NonNull OrderKit.OrderLogger logger,
                          @NonNull Validator validator) {
        this.schedulerProvider = schedulerProvider;

        this.networkDataSource = networkDataSource;
        this.localDataSource = localDataSource;
        this.skuRepository = skuRepository;

        this.visitIntegrator = visitIntegrator;
        this.logger = logger;
        this.validator = validator;

        // toSerialized makes concurrent onNext calls from different IO threads safe for the
        // underlying PublishSubject.
        skuProblemsChangeSubject = PublishSubject.<SkuProblemsChangeEvent>create().toSerialized();

        networkStateSubject = PublishSubject.<NetworkState>create().toSerialized();
        // The current state is computed once, when the first subscriber triggers autoConnect;
        // replay(1) then caches the latest value. For example, if SENDING was the last emission, a
        // subscriber arriving afterwards receives SENDING at once instead of a fresh query.
        networkStateObservable =
            networkStateSubject.startWith(Observable.fromCallable(this::getCurrentNetworkState))
                               .replay(1)
                               .autoConnect();

        sendingProblemUuids = new ConcurrentHashMap<>();
    }

    @Override
    public Completable updateData(final @NonNull String storeId,
                                  final @NonNull String storeAddress,
                                  final @Nullable String storeSignboard,
                                  final @Nullable Long visitId,
                                  final boolean force) {
        // A null visit is stored under Constants.EMPTY_VISIT_ID, the same id
        // convertRequiredSkusToProblems uses for required SKUs.
        final long performanceVisitId = visitId != null ? visitId : Constants.EMPTY_VISIT_ID;

        // Each refresh logs and swallows its own error so that one failure, such as no network,
        // does not cancel the others; updateData therefore always completes, even when every step
        // failed.
        final Completable problemsCompletable =
            updateCachedProblems(force).doOnError(e -> logger.logException(TAG, e))
                                       .onErrorComplete();
        final Completable predefinedProblems =
            updatePredefinedSkuProblems(storeId,
                                        storeAddress,
                                        storeSignboard,
                                        performanceVisitId,
                                        force).doOnError(e -> logger.logException(TAG, e))
                                              .toCompletable()
                                              .onErrorComplete();

        // The SKU cache is invalidated before the update and again if the update fails, so
        // invalidation also runs on the failure path.
        final Completable skusCompletable =
            Completable.fromRunnable(() -> invalidateSkus(storeId))
                       .andThen(skuRepository.updateCachedSkus(storeId, force))
                       .doOnError(e -> {
                           logger.logException(TAG, e);
                           invalidateSkus(storeId);
                       })
                       .onErrorComplete();

        final Completable requiredCompletable =
            convertRequiredSkusToProblems(storeId, storeAddress, storeSignboard)
                .doOnError(e -> logger.logException(TAG, e))
                .onErrorComplete();

        // The three refreshes run concurrently through mergeArray; the conversion of required SKUs
        // starts only after all three have finished, because it reads the store's SKUs from
        // skuRepository.
        return Completable.mergeArray(problemsCompletable, skusCompletable, predefinedProblems)
                          .andThen(requiredCompletable)
                          .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<List<SkuProblemContainer>> getSkus(final @NonNull String storeId,
                                                     final @NonNull String storeAddress,
                                                     final @Nullable String storeSignboard,
                                                     final long visitId,
                                                     final @Nullable Filter filter) {
        // This is a non-forced refresh: SKUs and predefined problems are fetched only when they
        // are not actual. A predefined-problem failure is swallowed, but a SKU update failure
        // falls through to the fallback below.
        return skuRepository.updateCachedSkus(storeId, false)
                            .andThen(updatePredefinedSkuProblems(storeId,
                                                                 storeAddress,
                                                                 storeSignboard,
                                                                 visitId,
                                                                 false)
                                         .doOnSuccess(isUpdated -> {
                                             // isUpdated is true only when predefined problems
                                             // were loaded from the network, so listeners are not
                                             // woken when the local copy was already actual.
                                             if (isUpdated) {
                                                 notifySkuProblemsChanged();
                                             }
                                         })
                                         .doOnError(e -> logger.logException(TAG, e))
                                         .toCompletable()
                                         .onErrorComplete())
                            .andThen(localDataSource.getSkus(storeId, visitId, filter))
                            .doOnError(e -> logger.logException(TAG, e))
                            .onErrorResumeNext(throwable -> {
                                // The fallback re-reads the local data: cached rows are returned
                                // despite the error, while an empty result re-raises the original
                                // error. For example, when offline with 12 cached containers the
                                // caller gets those 12; when offline with none, the caller gets
                                // the network error.
                                return localDataSource.getSkus(storeId, visitId, filter)
                                                      .flatMap(containers -> {
                                                          if (containers.isEmpty()) {
                                                              return Single.error(throwable);
                                                          } else {
                                                              return Single.just(containers);
                                                          }
                                                      });
                            })
                            .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<List<SkuProblemContainer>> refreshSkus(final @NonNull String storeId,
                                                         final @NonNull String storeAddress,
                                                         final @Nullable String storeSignboard,
                                                         final long visitId,
                                                         final @Nullable Filter filter) {
        // Unlike getSkus, every step here is forced and no error is swallowed, so any network or
        // save failure fails the Single. Because a forced update always goes through
        // loadPredefinedSkuProblemsFromNetwork, which maps success to true, a successful refresh
        // always emits a change event.
        return updateCachedProblems(true)
            .andThen(skuRepository.updateCachedSkus(storeId, true))
            .andThen(updatePredefinedSkuProblems(storeId,
                                                 storeAddress,
                                                 storeSignboard,
                                                 visitId,
                                                 true).doOnSuccess(isUpdated -> {
                if (isUpdated) {
                    notifySkuProblemsChanged();
                }
            }))
            .flatMap(isUpdated -> localDataSource.getSkus(storeId, visitId, filter))
            .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Observable<FilterValues> getFilters(final @NonNull String storeId) {
        // Makes sure the problem catalog is cached before reading filter values; with a non-forced
        // update a network failure is logged and the existing cache is used.
        return updateCachedProblems(false)
            .andThen(localDataSource.getFilters(storeId))
            .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable saveSkuProblem(final @NonNull SkuProblem skuProblem) {
        // The change event is emitted only after the local save completes; on error no event is
        // sent.
        return localDataSource.saveSkuProblem(skuProblem)
                              .doOnComplete(this::notifySkuProblemsChanged)
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable deleteSkuProblem(final @NonNull SkuProblem skuProblem) {
        // Same contract as saveSkuProblem: the event fires only on successful deletion.
        return localDataSource.deleteSkuProblem(skuProblem)
                              .doOnComplete(this::notifySkuProblemsChanged)
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable clearSkuProblems(final @NonNull String storeId, final long visitId) {
        // Same contract: a change event fires once the clear completes.
        return localDataSource.clearSkuProblems(storeId, visitId)
                              .doOnComplete(this::notifySkuProblemsChanged)
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<List<SkuProblem>> getSkuProblems(final @NonNull String storeId,
                                                   final long visitId,
                                                   final @Nullable Filter filter) {
        // Pure local read with no refresh.
        return localDataSource.getSkuProblems(storeId, visitId, filter)
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<SkuProblem> createNewSkuProblem(final @NonNull String storeId,
                                                  final @NonNull String storeAddress,
                                                  final @Nullable String storeSignboard,
                                                  final long visitId,
                                                  final @NonNull String category,
                                                  final @Nullable String brand) {
        // The catalog is refreshed (non-forced) first so that the new problem is created against
        // current problem definitions.
        return updateCachedProblems(false).andThen(
            localDataSource.createNewSkuProblem(storeId,
                                                storeAddress,
                                                storeSignboard,
                                                visitId,
                                                category,
                                                brand)).subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<SkuProblem> findSkuProblem(final @NonNull String storeId,
                                             final long visitId,
                                             final @NonNull String skuProblemUuid) {
        return localDataSource.findSkuProblem(storeId, visitId, skuProblemUuid)
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<SkuProblem> getCurrentSkuProblem(final @NonNull String storeId,
                                                   final @NonNull String storeAddress,
                                                   final @Nullable String storeSignboard,
                                                   final long visitId,
                                                   final @NonNull String skuExternalId) {
        // SkuProblem.NO_VALUE is a sentinel compared by identity; when nothing exists for the SKU,
        // a new problem is created after a catalog refresh and returned. That problem is not saved
        // by this method.
        return localDataSource.getCurrentSkuProblem(storeId, visitId, skuExternalId).flatMap(
            skuProblem -> {
                if (skuProblem == SkuProblem.NO_VALUE) {
                    return updateCachedProblems(false).andThen(
                        localDataSource.createNewSkuProblem(storeId,
                                                            storeAddress,
                                                            storeSignboard,
                                                            visitId,
                                                            skuExternalId));
                } else {
                    return Single.just(skuProblem);
                }
            }).subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable bindSkuProblemsWithVisit(final @NonNull String storeId,
                                                final long visitId) {
        // No subscribeOn here, so the work runs on whatever scheduler the caller subscribes on.
        return localDataSource.bindSkuProblemsWithVisit(storeId, visitId);
    }

    @Override
    public Observable<SkuProblemsChangeEvent> getSkuProblemsChangeEvents() {
        // The subject itself is returned, so callers receive only events emitted after they
        // subscribe.
        return skuProblemsChangeSubject;
    }

    @Override
    public Completable finishAndSend(final @NonNull List<SkuProblem> skuProblems) {
        // Problems are finished locally first; SENDING is published only after that succeeds.
        // flatMapCompletable then sends all problems concurrently. doOnEvent runs on both
        // completion and error, so the change event and a recomputed network state are published
        // either way.
        return localDataSource.finish(skuProblems).doOnComplete(() -> {
            notifySkuProblemsChanged();
            notifyNetworkStateChanged(NetworkState.SENDING);
        }).andThen(Observable.fromIterable(skuProblems)
                             .flatMapCompletable(this::sendSkuProblem))
                              .doOnEvent(e -> notifyAfterSend())
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable finishAllAndSend(final @NonNull String storeId, final long visitId) {
        // Finishes the valid in-work problems of this store and visit, then sends the finished
        // problems fetched by getFinishedSkuProblemsToSend with no store or visit argument.
        return finishAllProblems(storeId, visitId).doOnComplete(() -> {
            notifySkuProblemsChanged();
            notifyNetworkStateChanged(NetworkState.SENDING);
        }).andThen(localDataSource.getFinishedSkuProblemsToSend())
                                .flatMapObservable(Observable::fromIterable)
                                .flatMapCompletable(this::sendSkuProblem)
                                .doOnEvent(e -> notifyAfterSend())
                                .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable finishAll(final @NonNull String storeId, final long visitId) {
        // Finishes without sending; the problems stay finished locally until one of the send
        // methods picks them up.
        return finishAllProblems(storeId, visitId).doOnComplete(this::notifySkuProblemsChanged)
                                                  .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable sendAllFinished() {
        // SENDING is published at subscription, before the list of finished problems has loaded,
        // and it is replaced by a recomputed state when the batch ends.
        return localDataSource.getFinishedSkuProblemsToSend()
                              .doOnSubscribe(d -> notifyNetworkStateChanged(NetworkState.SENDING))
                              .flatMapObservable(Observable::fromIterable)
                              .flatMapCompletable(this::sendSkuProblem)
                              .doOnEvent(e -> notifyAfterSend())
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Completable sendProblemsByVisit(@NonNull final String storeId,
                                           final long visitId,
                                           final boolean withPhotos) {
        // With withPhotos false, only bodies are sent. Those problems then move to body-delivered
        // status, and since their photos are still undelivered they are not deleted; a later send
        // with photos finishes them.
        return localDataSource.getFinishedSkuProblemsToSend(storeId, visitId)
                              .doOnSubscribe(d -> notifyNetworkStateChanged(NetworkState.SENDING))
                              .flatMapObservable(Observable::fromIterable)
                              .flatMapCompletable(problem -> sendSkuProblem(problem, withPhotos))
                              .doOnEvent(e -> notifyAfterSend())
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Observable<NetworkState> getNetworkState() {
        return networkStateObservable;
    }

    @Override
    public boolean isFinishingAllowed(final @NonNull SkuProblem skuProblem) {
        // Synchronous check with no IO; the validator alone decides.
        return validator.validate(skuProblem).isValid();
    }

    @Override
    public Single<Integer> getNotValidSkuProblemCount(final @NonNull String storeId,
                                                      final long visitId) {
        // The predicate accepts every problem; duplicates sharing a predefined id are collapsed
        // before validation. For example, three problems where two share predefined id A leave
        // two; if one of those fails validation the result is 1.
        return localDataSource.getAllSkuProblems(storeId, visitId, component -> true)
                              .map(this::filteringDuplicates)
                              .flatMapObservable(Observable::fromIterable)
                              .map(validator::validate)
                              .map(result -> !result.isValid())
                              .filter(b -> b)
                              .count()
                              .map(Long::intValue)
                              .subscribeOn(schedulerProvider.io());
    }

    @Override
    public Single<Boolean> hasNotFilledRequiredSkuProblems(final @NonNull String storeId,
                                                           final long visitId) {
        // Only predefined problems or problems whose SKU is required are checked. A problem with
        // no SKU counts as not required.
        return localDataSource.getAllSkuProblems(storeId, visitId, component -> {
            final boolean isPredefined = component.isPredefined();
            final boolean isSkuRequired = component.getSku() == null
                                          ? false
                                          : component.getSku().isRequired();
            // The non-short-circuit | is harmless here because both booleans are already computed
            // plain values.
            return isPredefined | isSkuRequired;
        }).flatMapObservable(Observable::fromIterable)
              .map(validator::validate)
              .filter(result -> !result.isValid())
              .map(result -> true)
              .take(1)
              .first(false)
              .subscribeOn(schedulerProvider.io());
    }

    /**
     * The last problem seen for a predefined id wins because put overwrites earlier entries. The
     * result follows HashMap order, not input order. Every problem with a null predefined id
     * collapses into a single entry, since HashMap keeps one null key.
     */
    private List<SkuProblem> filteringDuplicates(final @NonNull List<SkuProblem> problems) {
        final Map<String, SkuProblem> grouped = new HashMap<>();
        for (final SkuProblem problem : problems) {
            grouped.put(problem.getPredefinedId(), problem);
        }
        return new ArrayList<>(grouped.values());
    }

    /**
     * Forced: the network is always queried and its error is propagated. Not forced: the network
     * is queried only when the local catalog is not actual, and a network failure is logged and
     * swallowed so the stale catalog is used.
     */
    private Completable updateCachedProblems(boolean forceUpdate) {
        if (forceUpdate) {
            return cacheProblemsFromNetwork();
        }

        return localDataSource.areProblemsActual().flatMapCompletable(areProblemsActual -> {
            if (areProblemsActual) {
                return Completable.complete();
            } else {
                return cacheProblemsFromNetwork().doOnError(e -> logger.logException(TAG, e))
                                                 .onErrorComplete();
            }
        });
    }

    private Completable cacheProblemsFromNetwork() {
        // The fetched catalog is written to local storage as a side effect and then dropped; the
        // Completable only reports whether the fetch and save succeeded.
        return networkDataSource.getProblems()
                                .doOnSuccess(localDataSource::saveProblems)
                                .toCompletable();
    }

    /**
     * Emits true when predefined problems were just loaded from the network and false when the
     * local copy was actual; callers use it to decide whether to publish a change event.
     */
    private Single<Boolean> updatePredefinedSkuProblems(final @NonNull String storeId,
                                                        final @NonNull String storeAddress,
                                                        final @Nullable String storeSignboard,
                                                        final long visitId,
                                                        final boolean force) {
        if (force) {
            return loadPredefinedSkuProblemsFromNetwork(storeId,
                                                        storeAddress,
                                                        storeSignboard,
                                                        visitId);
        } else {
            return localDataSource.arePredefinedSkuProblemsActual(storeId).flatMap(isActual -> {
                if (isActual) {
                    return Single.just(false);
                } else {
                    return loadPredefinedSkuProblemsFromNetwork(storeId,
                                                                storeAddress,
                                                                storeSignboard,
                                                                visitId);
                }
            });
        }
    }

    private Single<Boolean> loadPredefinedSkuProblemsFromNetwork(final @NonNull String storeId,
                                                                 final @NonNull String storeAddress,
                                                                 final @Nullable String storeSignboard,
                                                                 final long visitId) {
        // On success the predefined problems are saved locally for this store and visit, then the
        // value is mapped to true; a network error propagates unchanged.
        return networkDataSource.getPredefinedSkuProblems(storeId,
                                                          storeAddress,
                                                          storeSignboard,
                                                          visitId)
                                .doOnSuccess(predefinedSkuProblems -> localDataSource.savePredefinedSkuProblems(
                                    storeId,
                                    visitId,
                                    predefinedSkuProblems))
                                .map(i -> true);
    }

    private void invalidateSkus(String storeId) {
        skuRepository.invalidateSkus(storeId);
    }

    /**
     * Synchronous local query; it runs once when the network state stream first connects and again
     * after every send batch through notifyCurrentNetworkState.
     */
    private NetworkState getCurrentNetworkState() {
        return localDataSource.hasSkuProblemToSend()
               ? NetworkState.HAS_PROBLEM_TO_SEND
               : NetworkState.NO_PROBLEM_TO_SEND;
    }

    /**
     * The filtered list is handed to localDataSource.finish in a single call; finish is still
     * called when no problem matches, with an empty list.
     */
    private Completable finishAllProblems(@NonNull String storeId, long visitId) {
        // Only problems with status 0 that pass validation get finished
        return localDataSource.getAllSkuProblems(storeId,
                                                 visitId,
                                                 component -> component.getStatus() == Status.PROBLEM_IN_WORK
                                                               && isFinishingAllowed(component))
                              .flatMapCompletable(localDataSource::finish);
    }

    /**
     * Batch sends default to including photos.
     */
    private Completable sendSkuProblem(final @NonNull SkuProblem skuProblem) {
        return sendSkuProblem(skuProblem, true);
    }

    /**
     * The UUID is reserved when this method is called, not when the result is subscribed;
     * flatMapCompletable subscribes immediately, and doFinally below releases it when the stream
     * terminates or is disposed.
     */
    private Completable sendSkuProblem(@NonNull SkuProblem skuProblem, boolean withPhotos) {
        final String skuProblemUuid = skuProblem.getUuid();
        final boolean isUniqueValue =
            sendingProblemUuids.putIfAbsent(skuProblemUuid, true) == null;

        // A problem already being sent, whether by this batch or an overlapping one, is skipped
        // and counts as completed, so it is never sent twice at once.
        if (!isUniqueValue) {
            return Completable.complete();
        }

        final int status = skuProblem.getStatus();
        final Completable sendCompletable;

        // Status 1: data not sent yet; status 2: data sent, photos may remain
        if (status == Status.PROBLEM_FINISHED) {
            // The server visit id is resolved inside fromCallable, so the lookup runs on
            // subscription and any exception becomes a stream error. On success the passed object
            // itself is updated to body-delivered with its server id and then saved.
            final Completable sendDataCompletable =
                Single.fromCallable(() -> visitIntegrator.provideVisitServerId(skuProblem.getVisitId()))
                      .flatMap(serverVisitId -> networkDataSource.sendSkuProblem(skuProblem, serverVisitId))
                      .flatMapCompletable(serverId -> {
                          skuProblem.setStatus(Status.PROBLEM_BODY_DELIVERED);
                          skuProblem.setServerId(serverId);
                          return localDataSource.saveSkuProblem(skuProblem);
                      });

            if (withPhotos) {
                // Photos are sent only after the body was delivered and saved; a body failure
                // means no photos are attempted.
                sendCompletable = sendDataCompletable.andThen(sendPhotos(skuProblem));
            } else {
                sendCompletable = sendDataCompletable;
            }

        } else if (status == Status.PROBLEM_BODY_DELIVERED) {
            // The body was delivered earlier, so only the remaining photos are sent; without
            // photos there is nothing left to do for this problem.
            if (withPhotos) {
                sendCompletable = sendPhotos(skuProblem);
            } else {
                sendCompletable = Completable.complete();
            }
        } else {
            // Released by hand because doFinally below is never attached on this path.
            sendingProblemUuids.remove(skuProblemUuid);
            // Inside flatMapCompletable this exception is caught by RxJava and delivered as an
            // error to the whole batch.
            throw new IllegalStateException(
                String.format("Illegal status %s of %s", status, skuProblem));
        }

        // Deletion is attempted only after everything succeeded. doFinally frees the UUID on
        // success, error and disposal so a later batch can retry.
        return sendCompletable.andThen(deleteSkuProblemIfFullySent(skuProblem))
                              .doFinally(() -> sendingProblemUuids.remove(skuProblemUuid));
    }

    /**
     * Photos are addressed by index in the problem's list, and those still not delivered are sent
     * concurrently. For example, with statuses [delivered, not delivered, not delivered], indices
     * 1 and 2 are sent. Each success marks that photo delivered and saves the whole problem; defer
     * keeps the status change from happening before the upload completes.
     */
    private Completable sendPhotos(@NonNull final SkuProblem problem) {
        // Photo status 0: not sent, 1: sent
        return Observable.range(0, problem.getPhotos().size())
                         .filter(index -> problem.getPhotos().get(index).getStatus() == Status.PHOTO_NOT_DELIVERED)
                         .flatMapCompletable(index -> {
                             return networkDataSource.sendSkuProblemPhoto(problem, index)
                                                     .andThen(Completable.defer(() -> {
                                                         problem.getPhotos()
                                                                .get(index)
                                                                .setStatus(Status.PHOTO_DELIVERED);
                                                         return localDataSource.saveSkuProblem(
                                                             problem);
                                                     }));
                         });
    }

    /**
     * Deletes the problem from local storage only when its body is delivered and all of its photos
     * are delivered; otherwise it completes and leaves the row. The check reads statuses from the
     * in-memory problem updated by sendSkuProblem and sendPhotos.
     */
    private Completable deleteSkuProblemIfFullySent(final @NonNull SkuProblem problem) {
        return localDataSource.findSkuProblem(problem.getStoreId(),
                                              problem.getVisitId(),
                                              problem.getUuid()).flatMapCompletable(skuProblem -> {
            final boolean isDataSent = problem.getStatus() == Status.PROBLEM_BODY_DELIVERED;
            if (!isDataSent) {
                return Completable.complete();
            }

            // A problem with zero photos counts as fully sent, so it is deleted as soon as its
            // body is delivered.
            boolean isAllPhotosSent = true;
            for (int i = 0; i < problem.getPhotos().size(); i++) {
                final Photo photoToSend = problem.getPhotos().get(i);
                if (photoToSend.getStatus() != Status.PHOTO_DELIVERED) {
                    isAllPhotosSent = false;
                    break;
                }
            }

            if (!isAllPhotosSent) {
                return Completable.complete();
            }

            return localDataSource.deleteSkuProblem(problem);
        });
    }

    private void notifySkuProblemsChanged() {
        // The event carries no data; listeners are expected to re-query.
        skuProblemsChangeSubject.onNext(SkuProblemsChangeEvent.INSTANCE);
    }

    private void notifyNetworkStateChanged(NetworkState networkState) {
        networkStateSubject.onNext(networkState);
    }

    /**
     * Recomputes the state from local storage instead of assuming the batch cleared everything, so
     * partially failed batches still report HAS_PROBLEM_TO_SEND.
     */
    private void notifyCurrentNetworkState() {
        networkStateSubject.onNext(getCurrentNetworkState());
    }

    /**
     * Each required SKU of the store is matched to its current problem under EMPTY_VISIT_ID; one
     * is created and saved only if none exists. The SKUs are processed concurrently, and a lookup
     * error is logged and fails the stream (updateData swallows it).
     */
    private Completable convertRequiredSkusToProblems(final @NonNull String storeId,
                                                      final @NonNull String storeAddress,
                                                      final @Nullable String storeSignboard) {
        return skuRepository.getSkus(storeId)
                            .flatMapObservable(skus -> Observable.fromIterable(skus))
                            .filter(Sku::isRequired)
                            .flatMapCompletable(sku -> {

                                return localDataSource
                                    .getCurrentSkuProblem(storeId, Constants.EMPTY_VISIT_ID, sku
                                        .getExternalId())
                                    .doOnError(e -> logger.logException(TAG, e))
                                    .flatMapCompletable(skuProblem -> {
                                        if (skuProblem == SkuProblem.NO_VALUE) {
                                            return createNewSkuProblem(storeId,
                                                                       storeAddress,
                                                                       storeSignboard,
                                                                       Constants.EMPTY_VISIT_ID,
                                                                       sku.getExternalId());
                                        }
                                        return Completable.complete();
                                    });
                            });
    }

    /**
     * The save is started fire-and-forget inside doOnSuccess, so the returned Completable
     * completes without waiting for it. A save error is only logged, and a successful save
     * publishes a change event through saveSkuProblem.
     */
    private Completable createNewSkuProblem(final @NonNull String storeId,
                                            final @NonNull String storeAddress,
                                            final @Nullable String storeSignboard,
                                            final long visitId,
                                            final @NonNull String skuExternalId) {
        return localDataSource.createNewSkuProblem(storeId,
                                                   storeAddress,
                                                   storeSignboard,
                                                   visitId,
                                                   skuExternalId)
                              .doOnSuccess(skuProblem -> {
                                  saveSkuProblem(skuProblem)
                                      .doOnError(e -> logger.logException(TAG, e))
                                      .subscribe();
                              })
                              .doOnError(e -> logger.logException(TAG, e))
                              .toCompletable();
    }

    /**
     * Runs after every send batch, success or failure, so listeners refresh both the list and the
     * network state.
     */
    private void notifyAfterSend() {
        notifySkuProblemsChanged();
        notifyCurrentNetworkState();
    }
}
