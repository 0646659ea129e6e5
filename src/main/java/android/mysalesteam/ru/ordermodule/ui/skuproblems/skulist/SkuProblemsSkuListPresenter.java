/*
 * Loads the SKU list for one target under the filter supplied by a FilterProvider, and reloads it
 * when the filter changes, on pull-to-refresh, or when the repository reports SKU problem changes.
 * A State value records how far loading has got. It, the stored filterSource and the stored
 * skuSource all outlive unbindView, so bindView can resubscribe to whatever step was in progress.
 * Each loaded list is cut down to the newest matrix, deduplicated by Sku and sorted by name before
 * it reaches the view.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.skulist;

import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.FilterProvider;
import android.mysalesteam.ru.ordermodule.utils.RxUtils;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class SkuProblemsSkuListPresenter extends BasePresenter<SkuProblemsSkuListView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final TargetInfo target;
    private final ISkuProblemsRepository repository;
    private final SchedulerProvider schedulerProvider;
    private final FilterProvider filterProvider;
    private final ErrorHandler errorHandler;
    /**
     * The state only moves from EMPTY to FILTER_LOADING to READY and then alternates between
     * SKU_LOADING and READY. It is never reset, so a rebind never repeats the filter setup.
     */
    private State state = State.EMPTY;
    private Observable<Filter> filterSource;
    /**
     * filter is the newest filter received, and loadedFilter is the one last passed to loadSkus. A
     * mismatch between them after a load triggers another load.
     */
    private Filter filter;
    private Filter loadedFilter;
    private Single<List<SkuProblemContainer>> skuSource;

    SkuProblemsSkuListPresenter(
            @NonNull TargetInfo target,
            @NonNull ISkuProblemsRepository repository,
            @NonNull SchedulerProvider schedulerProvider,
            @NonNull FilterProvider filterProvider,
            @NonNull ErrorHandler errorHandler
    ) {
        this.target = target;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        this.filterProvider = filterProvider;
        this.errorHandler = errorHandler;
    }

    @Override
    public void bindView(@NonNull SkuProblemsSkuListView view, @NonNull Navigation navigation) {
        super.bindView(view, navigation);
        // EMPTY means this is the first bind. FILTER_LOADING resubscribes to the cached filter
        // source, and its first value starts the SKU load. SKU_LOADING resubscribes to the pending
        // load and to filter updates. READY only listens for filters, and the replayed latest
        // filter reloads the list if it changed while unbound.
        if (state == State.EMPTY) {
            loadFilters();
        } else if (state == State.FILTER_LOADING) {
            subscribeToFilterSource(filterSource);
        } else if (state == State.SKU_LOADING) {
            subscribeToSkuSource(skuSource);
            observeFilterSource(filterSource);
        } else {
            observeFilterSource(filterSource);
        }

        observeSkuProblemChanges();
    }

    @Override
    public void unbindView() {
        super.unbindView();
        compositeDisposable.clear();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean setupDone() {
        return false;
    }

    @Override
    protected void updateView() {
    }

    /**
     * This returns while any load is running, because that load's callbacks will hide the spinner.
     * Without a filter, the spinner started by the swipe is stopped and nothing is fetched.
     */
    public void refreshSkus() {
        if (state != State.READY) {
            return;
        }
        if (filter == null) {
            getView().hideLoading();
            return;
        }
        state = State.SKU_LOADING;
        skuSource = repository
                .refreshSkus(target.getExternalId(), target.getAddress(), target.getSignboard(), target.getVisitId(), filter)
                .map(this::filteringNotActualSkus)
                .map(this::filteringDuplicates)
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui());
        subscribeToSkuSource(skuSource);
    }

    public void onItemClick(SkuProblemContainer skuProblemContainer) {
        if (skuProblemContainer.hasSkuProblem()) {
            getView().openSkuProblem(target, skuProblemContainer.getSkuProblem());
        } else {
            getView().openSkuProblem(target, skuProblemContainer.getSku());
        }
    }

    // Keeps only the entries that belong to the newest matrix.
    private List<SkuProblemContainer> filteringNotActualSkus(List<SkuProblemContainer> skus) {
        List<SkuProblemContainer> newSkus = new ArrayList<>();
        // Collections.max throws NoSuchElementException on an empty collection, so the empty case
        // returns early.
        if (skus.isEmpty()) {
            return newSkus;
        }

        // The comparator orders by the int value of each matrix id, and the entries kept are those
        // whose id is at least the maximum's. For ids 3, 5 and 5 the maximum is 5, so both entries
        // with 5 are kept.
        SkuProblemContainer skuProblemContainerWithNewestVersion = Collections.max(skus, (o1, o2) -> {
            Long id1 = o1.getSku().getMatrixId();
            Long id2 = o2.getSku().getMatrixId();
            if (id1.intValue() == id2.intValue()) {
                return 0;
            } else if (id1.intValue() < id2.intValue()) {
                return -1;
            } else if (id1.intValue() > id2.intValue()) {
                return 1;
            }
            return 0;
        });

        for (SkuProblemContainer skuProblemContainer : skus) {
            if (skuProblemContainer.getSku().getMatrixId() >= skuProblemContainerWithNewestVersion.getSku().getMatrixId()) {
                newSkus.add(skuProblemContainer);
            }
        }

        return newSkus;
    }

    private List<SkuProblemContainer> filteringDuplicates(List<SkuProblemContainer> skuProblemContainers) {
        // Entries are keyed by Sku, so entries whose Skus are equal collapse to one and the later
        // entry wins. For A1, B, A2, where A1 and A2 share a Sku, A2 and B remain.
        Map<Sku, SkuProblemContainer> skuProblemContainerMap = new HashMap<>();
        for (SkuProblemContainer skuProblemContainer : skuProblemContainers) {
            skuProblemContainerMap.put(skuProblemContainer.getSku(), skuProblemContainer);
        }

        List<SkuProblemContainer> skuProblemContainersWithoutDuplicates = new ArrayList<>(skuProblemContainerMap.values());
        // HashMap values come in no defined order, so the list is sorted by SKU name to keep the
        // rows stable.
        Collections.sort(skuProblemContainersWithoutDuplicates, (o1, o2) -> o1.getSku().getName().compareTo(o2.getSku().getName()));
        return skuProblemContainersWithoutDuplicates;
    }

    private void loadFilters() {
        if (state != State.EMPTY) {
            return;
        }
        state = State.FILTER_LOADING;
        // replay(1).autoConnect() connects upstream once, on the first subscriber, and hands the
        // latest filter to every later subscriber, including those made on a rebind.
        filterSource = filterProvider.getFilterSource().replay(1).autoConnect();

        subscribeToFilterSource(filterSource);
    }

    private void subscribeToFilterSource(Observable<Filter> filterSource) {
        getView().showLoading();
        // firstOrError takes only the first filter, which starts the first load.
        // observeFilterSource then follows later filters, and the replayed first value equals the
        // stored filter, so it causes no second load.
        Disposable disposable = filterSource
                .firstOrError()
                .subscribe(filter -> {
                    state = State.READY;
                    this.filter = filter;
                    loadSkus(filter);

                    observeFilterSource(filterSource);
                });
        compositeDisposable.add(disposable);
    }

    private void observeFilterSource(Observable<Filter> filterSource) {
        Disposable disposable = filterSource
                .subscribe(filter -> {
                    Filter previous = this.filter;
                    this.filter = filter;
                    if (!filter.equals(previous)) {
                        // loadSkus returns unless the state is READY. A filter that arrives during
                        // a load is stored and loaded once that load finishes.
                        loadSkus(filter);
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void loadSkus(Filter filter) {
        if (state != State.READY) {
            return;
        }
        // loadedFilter records which filter this load used, for the check made after the load
        // ends.
        state = State.SKU_LOADING;
        loadedFilter = filter;
        skuSource = repository
                .getSkus(target.getExternalId(), target.getAddress(), target.getSignboard(), target.getVisitId(), filter)
                .map(this::filteringNotActualSkus)
                .map(this::filteringDuplicates)
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui());

        subscribeToSkuSource(skuSource);
    }

    private void subscribeToSkuSource(Single<List<SkuProblemContainer>> skuSource) {
        SkuProblemsSkuListView view = getView();
        view.showLoading();
        Disposable disposable = skuSource
                .subscribe(skuProblemContainers -> {
                    state = State.READY;
                    view.hideLoading();
                    if (skuProblemContainers.isEmpty()) {
                        view.showEmptySkus();
                    } else {
                        view.showSkus(skuProblemContainers);
                    }
                    if (filter != null && !filter.equals(loadedFilter)) {
                        loadSkus(filter);
                    }
                }, e -> {
                    // Errors also end the load: the state returns to READY so later loads can run,
                    // and the message reaches showError through the error handler.
                    state = State.READY;
                    view.hideLoading();
                    errorHandler.handle(e, view::showError);
                    if (filter != null && !filter.equals(loadedFilter)) {
                        loadSkus(filter);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Each change event reloads with the current filter, but loadSkus drops the event while a load
     * is running or before the first filter has arrived.
     */
    private void observeSkuProblemChanges() {
        Disposable disposable = repository
                .getSkuProblemsChangeEvents()
                .observeOn(schedulerProvider.ui())
                .subscribe(v -> loadSkus(filter));
        compositeDisposable.add(disposable);
    }

    private enum State {
        EMPTY,
        FILTER_LOADING,
        SKU_LOADING,
        READY
    }
}
