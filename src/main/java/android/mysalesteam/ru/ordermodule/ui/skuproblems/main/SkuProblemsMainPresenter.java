/*
 * Runs the main SKU problems screen: on each bind it subscribes to the repository for filter
 * values, network state, problem-change events and any send-all still in progress, and on the
 * first bind it also checks for unfilled required problems. All these subscriptions share
 * compositeDisposable, which unbindView clears, so every later bind subscribes afresh. Filters
 * picked in the view go into MainFilterProvider through onNewFilter, and the barcode lookups read
 * one value back from it to query SKUs or problems. A confirmed send-all is kept in
 * finishAllSource until it ends, so a view bound later still gets its completion or error.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.main;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ViewFilterValues;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsTimeTracker;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.NetworkState;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsChangeEvent;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler;
import android.mysalesteam.ru.ordermodule.utils.FilterHelper;
import android.mysalesteam.ru.ordermodule.utils.ResourceProvider;
import android.mysalesteam.ru.ordermodule.utils.RxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SkuProblemsMainPresenter extends BasePresenter<SkuProblemsMainView> {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final ISkuProblemsRepository repository;
    private final MainFilterProvider filterProvider;
    private final TargetInfo target;
    private final ResourceProvider resourceProvider;
    private final ErrorHandler errorHandler;
    private final SchedulerProvider schedulerProvider;
    private ViewFilterValues filters;
    private final ISkuProblemsTimeTracker timeTracker;
    /**
     * Set by onSendAllConfirm and reset to null when the send completes or fails. While it is
     * non-null, each bindView subscribes to it again.
     */
    private Completable finishAllSource;

    /**
     * Set on the first bindView and never reset, so checkRequiredSkuProblems runs once per
     * presenter instance however many times the view rebinds.
     */
    private boolean wasBound;
    /**
     * Starts false, so the first onShowFilterClicked shows the filters and the next one hides
     * them.
     */
    private boolean filterIsVisible;


    SkuProblemsMainPresenter(TargetInfo target,
                             ISkuProblemsRepository repository,
                             ResourceProvider resourceProvider,
                             SchedulerProvider schedulerProvider,
                             ErrorHandler errorHandler,
                             ISkuProblemsTimeTracker timeTracker) {
        this.target = target;
        this.repository = repository;
        this.resourceProvider = resourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.errorHandler = errorHandler;
        this.timeTracker = timeTracker;
        // Built here rather than passed in. getFilterSource and onNewFilter both go through this
        // one instance, so lookups see the filters the view pushed.
        filterProvider = new MainFilterProvider();
    }

    @Override
    public void bindView(SkuProblemsMainView view, Navigation navigation) {
        super.bindView(view, navigation);

        // addDefaultFilterValues runs before observeOn, so it runs on whatever scheduler
        // getFilters emits on, and only the view update moves to the UI thread.
        Disposable disposable = repository.getFilters(target.getExternalId())
                .map(this::addDefaultFilterValues)
                .observeOn(schedulerProvider.ui())
                .subscribe(filters -> {
                    // A rebind subscribes to the filters again. An equal result keeps the field's
                    // current instance, but the bound view is always filled.
                    if (!filters.equals(this.filters)) this.filters = filters;
                    view.updateFilters(this.filters);
                });
        compositeDisposable.add(disposable);

        observeNetworkState();
        observeSkuProblemChanges();

        // Reattaches to a send-all started during an earlier binding. If none is pending, the call
        // returns at once.
        subscribeToSendFinishedSource();

        if (!wasBound) {
            wasBound = true;
            checkRequiredSkuProblems();
        }
    }

    @Override
    public void unbindView() {
        super.unbindView();
        // clear disposes every subscription made while bound but leaves the container usable, so
        // the next bindView can add to it again.
        compositeDisposable.clear();
    }

    public Observable<Filter> getFilterSource() {
        return filterProvider.getFilterSource();
    }

    /**
     * Filters pushed here are what the barcode lookups read through getFilterSource.
     */
    public void onNewFilter(Filter value) {
        filterProvider.pullFilter(value);
    }


    /**
     * Queries SKUs once for the first filter emission, after a 500 ms delay. The first SKU
     * whose barcode matches opens for editing. No match, or a failed query, shows the not-found
     * error.
     */
    private void findSkuByBarcode(String barcode) {
        Disposable disposable = getFilterSource()
                .take(1)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMapSingle(value -> repository.getSkus(
                        target.getExternalId(),
                        target.getAddress(),
                        target.getSignboard(),
                        target.getVisitId(),
                        value))
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(skuProblemContainers -> {
                    // This first FilterHelper call only tests whether any container matches. The
                    // branch below runs the same filter again and takes element 0.
                    if(FilterHelper.INSTANCE
                            .filterSkuByBarcode(skuProblemContainers, barcode)
                            .size() > 0) {

                        Sku sku = FilterHelper.INSTANCE
                                .filterSkuByBarcode(skuProblemContainers, barcode)
                                .get(0).getSku();

                        getView().openEditSku(target, sku);
                    } else {
                        getView().showErrorFindSkuByBarcode();
                    }
                }, throwable -> {
                    getView().showErrorFindSkuByBarcode();
                });
        compositeDisposable.add(disposable);
    }

    private void findProblemByBarcode(String barcode) {
        // Same one-shot pattern as the SKU lookup but with no 500 ms delay, and it searches
        // problems under the current filter instead of SKUs.
        Disposable disposable = getFilterSource()
                .take(1)
                .flatMapSingle(value -> repository.getSkuProblems(
                        target.getExternalId(),
                        target.getVisitId(),
                        value))
                .observeOn(schedulerProvider.ui())
                .subscribeOn(schedulerProvider.io())
                .subscribe(skuProblems -> {
                    if(FilterHelper.INSTANCE
                            .filterProblemsByBarcode(skuProblems, barcode)
                            .size() > 0) {

                        // When several problems match the barcode, the SKU of the first is opened.
                        Sku sku = FilterHelper.INSTANCE
                                .filterProblemsByBarcode(skuProblems, barcode)
                                .get(0).getSku();

                        getView().openEditSku(target, sku);
                    } else {
                        getView().showErrorFindProblemByBarcode();
                    }
                }, throwable -> {
                    getView().showErrorFindProblemByBarcode();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Index 0 is the SKU tab, the same value as TabPagerAdapter's SKUS_TAB_INDEX. Every other
     * index, negatives included, searches problems.
     */
    public void findByBarcode(String barcode, int tabIndex) {
        if(tabIndex == 0) {
            findSkuByBarcode(barcode);
        } else {
            findProblemByBarcode(barcode);
        }
    }

    public void onShowFilterClicked() {
        filterIsVisible = !filterIsVisible;
        getView().showFilters(filterIsVisible);
    }

    public void onCategoryChanged(String categoryName) {
        // The returned stream is subscribed on its own and not added to compositeDisposable, so
        // unbindView does not cancel it.
        timeTracker.start(target.getVisitId(), categoryName, target.getUser(), target.getExternalId())
                .subscribe();
    }

    public void onSendAllProblemsClicked() {
        getView().showSendAllDialog();
    }

    public void openBarcodeScanner() {
        getView().openBarcodeActivity();
    }

    /**
     * Cancelling starts no send and leaves finishAllSource and the button state as they are.
     */
    public void onSendAllCancel() {
    }

    public void onSendAllConfirm() {
        // The send is stored in the field before subscribing, so that if the view unbinds before
        // it ends, the next bindView can subscribe to the same source.
        finishAllSource = repository
                .finishAllAndSend(target.getExternalId(), target.getVisitId())
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui());
        subscribeToSendFinishedSource();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void updateView() {

    }

    @Override
    protected boolean setupDone() {
        return false;
    }

    private void subscribeToSendFinishedSource() {
        // Copied to a local so the null check and the subscribe use the same instance, even though
        // the callbacks below reset the field.
        Completable source = finishAllSource;
        if (source == null) return;
        Disposable disposable = source.subscribe(
                () -> {
                    // Clearing the field stops a later bind from subscribing to a send that has
                    // already finished.
                    finishAllSource = null;
                },
                throwable -> {
                    finishAllSource = null;
                    // errorHandler turns the throwable into a message for the view bound when the
                    // error arrives.
                    errorHandler.handle(
                            throwable,
                            getView()::showError);
                });
        compositeDisposable.add(disposable);
    }


    /**
     * Prepends a default entry to each list. For example, categories [A, B] become
     * [defaultCategory, A, B], and brands work the same way. The problem hierarchy gets a default
     * item first, then the repository's problems in their order.
     */
    private ViewFilterValues addDefaultFilterValues(FilterValues values) {
        String defaultCategory = resourceProvider.getString(R.string.order_default_category_filter);
        List<String> categoriesSource = values.getCategories();
        // Sized to the source plus the one default entry, so the two adds below fill it without
        // growing.
        List<String> categories = new ArrayList<>(categoriesSource.size() + 1);
        categories.add(defaultCategory);
        categories.addAll(categoriesSource);

        String defaultBrand = resourceProvider.getString(R.string.order_default_brand_filter);
        List<String> brandsSource = values.getBrands();
        List<String> brands = new ArrayList<>(brandsSource.size() + 1);
        brands.add(defaultBrand);
        brands.addAll(brandsSource);

        List<Problem> problemsSource = values.getProblems();
        ProblemFlatHierarchy problems = new ProblemFlatHierarchy();
        problems.add(new ProblemFlatHierarchy.Item(resourceProvider.getString((R.string.order_default_problem_filter)), 0));
        problems.addAll(problemsSource);

        return new ViewFilterValues(
                categories,
                brands,
                problems);
    }

    private void observeNetworkState() {
        Disposable disposable = repository.getNetworkState()
                .observeOn(schedulerProvider.ui())
                .subscribe(state -> {
                    // Only SENDING disables the send-all button. Every other state enables it.
                    if (state == NetworkState.SENDING) {
                        getView().enableSendAllButton(false);
                    } else {
                        getView().enableSendAllButton(true);
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void observeSkuProblemChanges() {
        Disposable disposable = repository.getSkuProblemsChangeEvents()
                .startWith(SkuProblemsChangeEvent.INSTANCE)
                .flatMap(event -> repository
                        .getNotValidSkuProblemCount(
                                target.getExternalId(),
                                target.getVisitId())
                        .toObservable())
                .observeOn(schedulerProvider.ui())
                .subscribe(count -> {
                    getView().showNotValidSkuProblemCount(count);
                });
        compositeDisposable.add(disposable);
    }

    private void checkRequiredSkuProblems() {
        Disposable disposable = repository.hasNotFilledRequiredSkuProblems(target.getExternalId(), target.getVisitId())
                .observeOn(schedulerProvider.ui())
                .subscribe(hasProblems -> {
                    // A false result leaves the view untouched. This check runs only on the first
                    // bind, so later bindings never activate the problems.
                    if (hasProblems) {
                        getView().activateProblems();
                    }
                });
        compositeDisposable.add(disposable);
    }
}
