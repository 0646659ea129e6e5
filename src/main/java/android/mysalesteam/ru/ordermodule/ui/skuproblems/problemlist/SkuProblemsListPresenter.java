/*
 * Drives the SKU problem list through a small state machine. It waits for the first filter from
 * the filter provider, loads the problems for it, then reloads whenever the filter or the
 * repository's data changes. Each in-flight request is stored in a field, so bindView, called on
 * every resume, can subscribe again to whatever is still pending, while unbindView drops all
 * subscriptions. Finishing a problem removes it from the list shared with the adapter. The
 * send-finished button and the loading indicator follow the repository's network state.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.problemlist;

import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.NetworkState;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.FilterProvider;
import android.mysalesteam.ru.ordermodule.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuProblemsListPresenter extends BasePresenter<SkuProblemsListView> {

    private final TargetInfo target;
    private final ISkuProblemsRepository repository;
    private final SchedulerProvider schedulerProvider;
    private final FilterProvider filterProvider;
    private final ErrorHandler errorHandler;

    /**
     * Holds every subscription made while bound. clear() in unbindView disposes them but keeps the
     * container usable for the next bind.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Goes from EMPTY to FILTER_LOADING to READY, then between READY and SKU_PROBLEMS_LOADING for
     * each load. It is kept across unbind so bindView knows which step to resume.
     */
    private State state = State.EMPTY;
    private List<SkuProblem> allSkuProblems = Collections.emptyList();

    /**
     * filter is the latest filter received, and skuProblemsFilter is the one the current or last
     * load used. Comparing them detects a filter change that arrived mid-load.
     */
    private Observable<Filter> filterSource;
    private Filter filter;
    private Filter skuProblemsFilter;
    private Single<List<SkuProblem>> skuProblemsSource;
    private Completable finishSource;
    private Completable sendFinishedSource;

    private NetworkState lastNetworkState = NetworkState.NO_PROBLEM_TO_SEND;

    SkuProblemsListPresenter(
            TargetInfo target,
            ISkuProblemsRepository repository,
            SchedulerProvider schedulerProvider,
            FilterProvider filterProvider,
            ErrorHandler errorHandler
    ) {
        this.target = target;
        this.repository = repository;
        this.schedulerProvider = schedulerProvider;
        this.filterProvider = filterProvider;
        this.errorHandler = errorHandler;
    }

    @Override
    protected void updateView() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void bindView(SkuProblemsListView view, Navigation navigation) {
        super.bindView(view, navigation);
        // Each state resumes its own step. EMPTY starts from scratch, FILTER_LOADING waits for the
        // first filter again, SKU_PROBLEMS_LOADING re-subscribes to the pending load and to filter
        // changes, and READY only watches filter changes.
        if (state == State.EMPTY) {
            loadFilters();
        } else if (state == State.FILTER_LOADING) {
            subscribeToFilterSource(filterSource);
        } else if (state == State.SKU_PROBLEMS_LOADING) {
            subscribeToSkuProblemsSource(skuProblemsSource);
            observeFilterSource(filterSource);
        } else {
            observeFilterSource(filterSource);
        }
        // These run in every state; the finish and send sources are re-subscribed only if still
        // pending.
        observeSkuProblemChanges();
        observeNetworkState();
        subsrcibeToFinishSource();
        subscribeToSendFinishedSource();
    }

    @Override
    protected boolean setupDone() {
        return false;
    }

    @Override
    public void unbindView() {
        super.unbindView();
        compositeDisposable.clear();
    }

    public void onSkuProblemClick(SkuProblem skuProblem) {
        if (state == State.READY) {
            getView().openSkuProblem(target, skuProblem);
        }
    }

    public void onCreateProblemClick() {
        if (state == State.READY) {
            // Guarded by READY, which is reached only once a filter has been received, so its
            // category and brand can preset the new problem.
            getView().openNewSkuProblem(target, filter.getCategory(), filter.getBrand());
        }
    }

    public void sendFinished() {
        // Stored so that a rebind re-subscribes while the send is pending; the field returns to
        // null once the send completes or fails.
        sendFinishedSource = repository.sendAllFinished()
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui());
        subscribeToSendFinishedSource();
    }

    public void finishSkuProblem(int position) {
        // position comes from the adapter and indexes this list, which is the same instance the
        // adapter shows.
        SkuProblem skuProblem = allSkuProblems.get(position);
        // This is the same repository check the row's send button uses, so a tap on a problem that
        // may not be finished does nothing.
        if (isFinishingAllowed(skuProblem)) {
            finishSource = repository.finishAndSend(Collections.singletonList(skuProblem))
                    .compose(RxUtils::makeHot)
                    .observeOn(schedulerProvider.ui());
            subsrcibeToFinishSource();
            // Removing the item from the shared list and then notifying the view keeps the
            // adapter's data and its rows in step without a reload.
            allSkuProblems.remove(position);
            getView().onItemDeleted(position);
        }
    }

    /**
     * Every state change refreshes the send-finished button, because its visibility depends on the
     * state as well as on the network state.
     */
    private void transitToState(State state) {
        this.state = state;
        setUpSendFinishedButton();
    }

    private void loadFilters() {
        if (state != State.EMPTY) {
            return;
        }
        transitToState(State.FILTER_LOADING);
        // replay(1).autoConnect() makes one upstream subscription on the first subscribe and
        // replays the latest filter to later subscribers, so a rebind or observeFilterSource gets
        // the current filter at once.
        filterSource = filterProvider.getFilterSource()
                .replay(1)
                .autoConnect();
        subscribeToFilterSource(filterSource);
    }

    private void loadSkuProblems(Filter filter) {
        // Only READY may start a load. Change events that arrive mid-load do not start another
        // one; a filter change mid-load is loaded when the current load finishes.
        if (state != State.READY) {
            return;
        }
        transitToState(State.SKU_PROBLEMS_LOADING);
        // Recorded so the success handler can see whether the filter moved on during this load.
        skuProblemsFilter = filter;
        skuProblemsSource = repository.getSkuProblems(target.getExternalId(), target.getVisitId(), filter)
                .map(this::filteringDuplicates)
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui());
        subscribeToSkuProblemsSource(skuProblemsSource);
    }

    // Keeps one problem per predefined id, then sorts by SKU name with SKU-less problems last.
    private List<SkuProblem> filteringDuplicates(List<SkuProblem> skuProblems) {
        Map<Object, SkuProblem> predefinedSkuProblems = new HashMap<>();
        List<SkuProblem> otherProblems = new ArrayList<>();

        for (SkuProblem skuProblem : skuProblems) {
            if (skuProblem.getPredefinedId() != null) {
                // put overwrites, so of several problems with one predefined id, the last in the
                // input wins. For example, predefined ids 7, 7 and null keep the second 7 and the
                // null-id problem.
                predefinedSkuProblems.put(skuProblem.getPredefinedId(), skuProblem);
                continue;
            }
            otherProblems.add(skuProblem);
        }

        List<SkuProblem> result = new ArrayList<>(predefinedSkuProblems.values());
        result.addAll(otherProblems);

        // A problem without an SKU sorts after every problem that has one. Two such problems
        // compare equal and, since Collections.sort is stable, keep their relative order.
        Collections.sort(result, (o1, o2) -> {
            if (o1.getSku() == null && o2.getSku() == null) {
                return 0;
            } else if (o1.getSku() == null) {
                return 1;
            } else if (o2.getSku() == null) {
                return -1;
            }
            String name1 = o1.getSku().getName();
            String name2 = o2.getSku().getName();
            return name1.compareTo(name2);
        });

        return result;
    }

    private void subscribeToFilterSource(Observable<Filter> filterSource) {
        // Only the first filter is taken here. READY must be set before loadSkuProblems, which
        // ignores calls in other states, and later filters arrive through observeFilterSource.
        Disposable disposable = filterSource.firstOrError().subscribe(filter -> {
            transitToState(State.READY);
            this.filter = filter;
            loadSkuProblems(filter);
            observeFilterSource(filterSource);
        });
        compositeDisposable.add(disposable);
    }

    private void subscribeToSkuProblemsSource(Single<List<SkuProblem>> source) {
        // The view is captured at subscribe time. This subscription is disposed on unbind, so
        // results reach only the view that was bound when it was made.
        SkuProblemsListView view = getView();
        Disposable disposable = source.subscribe(
                allSkuProblems -> {
                    transitToState(State.READY);
                    this.allSkuProblems = allSkuProblems;
                    if (allSkuProblems.isEmpty()) {
                        view.showEmptySkuProblems();
                    } else {
                        view.showSkuProblems(allSkuProblems);
                    }
                    // Example: a load starts with filter A and filter B arrives mid-load.
                    // observeFilterSource stores B, but loadSkuProblems returns without loading,
                    // so here B differs from A and B is loaded.
                    if (!this.filter.equals(skuProblemsFilter)) {
                        loadSkuProblems(this.filter);
                    }
                },
                error -> {
                    // The state returns to READY on failure too, so later filter or change events
                    // can start a load.
                    transitToState(State.READY);
                    errorHandler.handle(error, view::showError);
                }
        );
        compositeDisposable.add(disposable);
    }

    private void subsrcibeToFinishSource() {
        if (finishSource == null) {
            return;
        }
        Disposable disposable = finishSource
                .subscribe(
                        () -> finishSource = null,
                        error -> {
                            finishSource = null;
                            errorHandler.handle(error, getView()::showError);
                        }
                );
        compositeDisposable.add(disposable);
    }

    private void subscribeToSendFinishedSource() {
        if (sendFinishedSource == null) {
            return;
        }
        Disposable disposable = sendFinishedSource
                .subscribe(
                        () -> sendFinishedSource = null,
                        error -> {
                            sendFinishedSource = null;
                            errorHandler.handle(error, getView()::showError);
                        }
                );
        compositeDisposable.add(disposable);
    }

    private void observeFilterSource(Observable<Filter> filterSource) {
        Disposable disposable = filterSource
                .subscribe(
                        filter -> {
                            // Because of the replay, the first value here is the filter already
                            // held when subscribing from READY; it compares equal and starts no
                            // extra load.
                            Filter oldFilter = this.filter;
                            this.filter = filter;
                            if (!filter.equals(oldFilter)) {
                                loadSkuProblems(filter);
                            }
                        }
                );
        compositeDisposable.add(disposable);
    }

    private void observeSkuProblemChanges() {
        Disposable disposable = repository.getSkuProblemsChangeEvents()
                .observeOn(schedulerProvider.ui())
                .subscribe(event -> loadSkuProblems(filter));
        compositeDisposable.add(disposable);
    }

    private void observeNetworkState() {
        Disposable disposable = repository.getNetworkState()
                .observeOn(schedulerProvider.ui())
                .subscribe(networkState -> {
                    lastNetworkState = networkState;
                    setUpSendFinishedButton();
                    if (networkState == NetworkState.SENDING) {
                        getView().showLoading();
                    } else {
                        getView().hideLoading();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void setUpSendFinishedButton() {
        // The button is shown only in READY with HAS_PROBLEM_TO_SEND. It is hidden while sending,
        // when there is nothing to send and outside READY, and any other network state throws.
        if (state == State.READY) {
            if (lastNetworkState == NetworkState.NO_PROBLEM_TO_SEND
                    || lastNetworkState == NetworkState.SENDING) {
                getView().hideSendFinishedButton();
            } else if (lastNetworkState == NetworkState.HAS_PROBLEM_TO_SEND) {
                getView().showSendFinishedButton();
            } else {
                throw new IllegalArgumentException("The unknown state " + lastNetworkState);
            }
        } else {
            getView().hideSendFinishedButton();
        }
    }

    private boolean isFinishingAllowed(SkuProblem skuProblem) {
        return repository.isFinishingAllowed(skuProblem);
    }

    private enum State {
        EMPTY, FILTER_LOADING, SKU_PROBLEMS_LOADING, READY
    }

}
