/*
 * Drives the screen that edits one SKU problem: it loads or creates the problem through the
 * repository, pairs it with category and brand filter values, and hands both to the bound view. A
 * state machine (EMPTY, SKU_PROBLEM_LOADING, READY) gates several user actions until loading
 * finishes, and lets a view rebound mid-load reattach to the same pending source. Each edit to
 * photos, selected problems, comment, stock, category or brand changes the shared skuProblem,
 * saves it without waiting for the result, and revalidates. Comment and stock text arrive through
 * debounced subjects. setInitBy or setInitByNew must run before the first bindView.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem;

import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.SchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.MultiPhotoItem;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.FilterValues;
import android.mysalesteam.ru.ordermodule.models.skuproblems.MvpProblems;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Photo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Problem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Validator;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.MultipleProblemSelector;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.NotSelectableRootProblemSelector;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.ProblemSelector;
import android.mysalesteam.ru.ordermodule.models.skuproblems.selector.SingleProblemSelector;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsTimeTracker;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.utils.ResourceProvider;
import android.mysalesteam.ru.ordermodule.utils.RxUtils;

import androidx.core.util.Pair;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class EditSkuProblemPresenter extends BasePresenter<EditSkuProblemView> {
    /**
     * Passed as the tag on every logger call.
     */
    private static final Class<EditSkuProblemPresenter> TAG = EditSkuProblemPresenter.class;

    private final ISkuProblemsRepository repository;
    private final ResourceProvider resourceProvider;
    private final TargetInfo target;
    private final SchedulerProvider schedulerProvider;
    private final ISkuProblemsTimeTracker timeTracker;
    private final Validator validator;

    /**
     * Kept so that a view rebound while loading is still in progress subscribes to the same
     * pending load instead of starting a second repository query.
     */
    private Single<Pair<SkuProblem, FilterValues>> problemSource;

    /**
     * Null until the problem source emits; the methods that read it assume loading has finished.
     */
    private SkuProblem skuProblem;
    private ProblemSelector problemSelector;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PublishSubject<String> commentSubject;
    private PublishSubject<String> stockSubject;
    /**
     * The nested problem whose selection enables the stock field; null when the owner is not an
     * SKU or the problem tree lacks it.
     */
    private Problem stockProblem;
    private State state = State.EMPTY;

    /**
     * Set by setInitBy or setInitByNew and read once in loadSkuProblem to pick the repository
     * call.
     */
    private InitBy initBy;
    private String initId;
    private String initCategory;
    private String initBrand;
    private String delayedNewPhoto;
    private OrderKit.OrderLogger logger = OrderKit.getInstance().getLogger();

    EditSkuProblemPresenter(TargetInfo target,
                            ISkuProblemsRepository repository,
                            ResourceProvider resourceProvider,
                            SchedulerProvider schedulerProvider,
                            ISkuProblemsTimeTracker timeTracker,
                            Validator validator) {
        this.target = target;
        this.repository = repository;
        this.resourceProvider = resourceProvider;
        this.schedulerProvider = schedulerProvider;
        this.timeTracker = timeTracker;
        this.validator = validator;
        // The subjects are created once here, not on each bind, so they outlive view rebinds;
        // values emitted while no subscriber is attached are dropped.
        commentSubject = PublishSubject.create();
        stockSubject = PublishSubject.create();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void updateView() {

    }

    @Override
    public void bindView(EditSkuProblemView view, Navigation navigation) {
        super.bindView(view, navigation);
        // The first bind starts loading, and a bind during loading reattaches to problemSource;
        // once READY no load runs.
        if (state == State.EMPTY) {
            loadSkuProblem();
        } else if (state == State.SKU_PROBLEM_LOADING) {
            subscribeToProblemSource(problemSource);
        }
        // Comment and stock subscriptions are recreated on every bind because unbindView clears
        // them.
        subscribeToComment();
        subscribeToStock();
    }

    @Override
    protected boolean setupDone() {
        return false;
    }

    @Override
    public void unbindView() {
        super.unbindView();
        // clear, unlike dispose, leaves the container usable for the subscriptions added on the
        // next bind.
        compositeDisposable.clear();
    }

    public void onBackPressed() {
        closeScreen();
    }

    public void onCommentChanged(String comment) {
        logger.logInfo(TAG, "Comment changed: " + comment);
        commentSubject.onNext(comment);
    }

    public void onStockChanged(String stock) {
        stockSubject.onNext(stock);
    }

    public void onCategoryChanged(String category) {
        // Category and brand can only be edited for problems not owned by an SKU; a call for an
        // SKU-owned problem throws.
        if (skuProblem.getOwnerType() == SkuProblem.OwnerType.SKU) {
            throw new IllegalStateException();
        }
        skuProblem.setCategory(category);
        handleOwnerChange();
        // Only a category change restarts time tracking; brand changes do not.
        trackCategoryTime();
    }

    public void onBrandChanged(String brand) {
        if (skuProblem.getOwnerType() == SkuProblem.OwnerType.SKU) {
            throw new IllegalStateException();
        }
        skuProblem.setBrand(brand);
        handleOwnerChange();
    }

    public void onAddPhotoClick() {
        // Ignored until the problem has loaded.
        if (state != State.READY) {
            return;
        }
        getView().openCamera();
    }

    public void onPhotoMade(List<MultiPhotoItem> photos) {
        if (state != State.READY) {
            return;
        }
        // addPhotos returns the index the view uses to show the new photo; the save happens before
        // the view update.
        int index = skuProblem.addPhotos(photos);
        saveSkuProblem();
        getView().displayNewPhoto(index);
        validate();
    }

    public void deletePhoto(int index) {
        Photo photo = skuProblem.getPhotos().get(index);
        new File(photo.getFilePath()).delete();
        skuProblem.removePhoto(index);
        saveSkuProblem();
        getView().invalidateDeletedPhoto(index);
        validate();
    }

    /**
     * Applies the selection through the current selector, then compares stock availability before
     * and after. Example: if the stock problem was selected and is now cleared, wasAvailable is
     * true and isAvailable false, so the stock is set to null before saving and the stock field is
     * redrawn disabled; selecting it again redraws the field enabled but keeps the null stock.
     */
    public void selectProblem(Problem problem, boolean selected) {
        boolean wasAvailable = isStockAvailable(skuProblem);
        boolean stockProblemSelectionChanged;
        if (selected) {
            problemSelector.selectProblem(skuProblem, problem);
        } else {
            problemSelector.unselectProblem(skuProblem, problem);
        }
        boolean isAvailable = isStockAvailable(skuProblem);
        stockProblemSelectionChanged = wasAvailable != isAvailable;
        boolean resetStock = stockProblemSelectionChanged && !isAvailable;
        if (resetStock) {
            skuProblem.setStock(null);
        }
        saveSkuProblem();
        getView().updateProblems(skuProblem, problemSelector);
        validate();
        if (stockProblemSelectionChanged) {
            setupStockView();
        }
    }

    public void deleteSelf() {
        if (state != State.READY) {
            return;
        }
        // The delete runs without being awaited; the screen closes at once.
        repository.deleteSkuProblem(skuProblem).subscribe();
        closeScreen();
    }

    public void sendProblem() {
        // Does nothing and keeps the screen open unless the problem is loaded and the repository
        // allows finishing; send errors are absorbed by onErrorComplete.
        if (state == State.READY && repository.isFinishingAllowed(skuProblem)) {
            repository.finishAndSend(Collections.singletonList(skuProblem))
                    .onErrorComplete()
                    .subscribe();
            closeScreen();
        }
    }

    public void sendProblemLater() {
        closeScreen();
    }

    /**
     * Must be called before the first bindView; initId becomes the last argument of the repository
     * lookup chosen by initBy.
     */
    public void setInitBy(InitBy initBy, String initId) {
        this.initBy = initBy;
        this.initId = initId;
    }

    /**
     * Alternative to setInitBy for a new problem; category and brand go to createNewSkuProblem.
     */
    public void setInitByNew(String category, String brand) {
        initBy = InitBy.NEW;
        initCategory = category;
        initBrand = brand;
    }

    private void loadSkuProblem() {
        logger.logInfo(TAG, "load sku problems, state = " + state);
        // Guards against starting a second load; bindView only calls this in EMPTY.
        if (state != State.EMPTY) {
            throw new IllegalStateException(state.toString());
        }
        state = State.SKU_PROBLEM_LOADING;
        String storeId = target.getExternalId();
        String address = target.getAddress();
        String signboard = target.getSignboard();
        long visitId = target.getVisitId();
        Single<Pair<SkuProblem, FilterValues>> source;
        Single<SkuProblem> skuProblemSource;
        if (initBy == InitBy.SKU) {
            skuProblemSource = repository.getCurrentSkuProblem(storeId, address, signboard, visitId, initId);
        } else if (initBy == InitBy.SKU_PROBLEM_UUID) {
            skuProblemSource = repository.findSkuProblem(storeId, visitId, initId);
        } else if (initBy == InitBy.NEW) {
            skuProblemSource = repository.createNewSkuProblem(storeId, address, signboard, visitId, initCategory, initBrand);
        } else {
            throw new IllegalStateException("An initBy hasn't been set");
        }
        // Owner type 1 gets empty filter values without querying the repository. Other types take
        // the first filter emission for the store, with defaults prepended. The result is
        // delivered on the UI scheduler.
        source = skuProblemSource.flatMap(sp -> {
            if (sp.getOwnerType() == SkuProblem.OwnerType.SKU) {
                FilterValues filterValues = new FilterValues.Builder().build();
                return Single.just(Pair.create(sp, filterValues));
            } else {
                return repository.getFilters(storeId)
                        .firstOrError()
                        .map(this::addDefaultFilterValues)
                        .map(fv -> new Pair<>(sp, fv));
            }
        }).compose(RxUtils::makeHot).observeOn(schedulerProvider.ui());
        // Stored before subscribing so a rebind during loading can reuse it.
        problemSource = source;
        subscribeToProblemSource(source);
    }

    private void subscribeToProblemSource(Single<Pair<SkuProblem, FilterValues>> source) {
        EditSkuProblemView view = getView();
        view.showLoading();
        Disposable disposable = source
                .subscribe(pair -> {
                    // READY is set first; from here the state-checking action methods stop
                    // ignoring input.
                    state = State.READY;
                    SkuProblem skuProblem = pair.first;
                    FilterValues filterValues = pair.second;
                    logger.logInfo(TAG, "problem loaded: " + skuProblem.toString());
                    ProblemSelector problemSelector;
                    if (this.delayedNewPhoto != null) {
                        skuProblem.addPhoto(this.delayedNewPhoto);
                    }
                    // Predefined problems allow one choice under a root that cannot itself be
                    // selected; other problems allow several selections.
                    if (skuProblem.isPredefined()) {
                        problemSelector = new NotSelectableRootProblemSelector(new SingleProblemSelector());
                    } else {
                        problemSelector = new MultipleProblemSelector();
                    }
                    this.skuProblem = skuProblem;
                    this.problemSelector = problemSelector;
                    trackCategoryTime();

                    // Must be found before setupStockView, which depends on isStockAvailable.
                    stockProblem = findStockProblem(skuProblem);
                    view.showSkuProblem(skuProblem, filterValues, problemSelector);
                    setupStockView();
                    validate();
                    view.hideLoading();
                    if (this.delayedNewPhoto != null) {
                        this.delayedNewPhoto = null;
                        saveSkuProblem();
                    }
                }, e -> logger.logException(TAG, e));
        compositeDisposable.add(disposable);
    }

    private void subscribeToComment() {
        Disposable disposable = commentSubject
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.ui())
                .subscribe(comment -> {
                    logger.logInfo(TAG, "subscribe to comment: " + comment);
                    // Skipping unchanged text avoids redundant saves and validations.
                    if (!comment.equals(skuProblem.getComment())) {
                        skuProblem.setComment(comment);
                        saveSkuProblem();
                        validate();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void subscribeToStock() {
        Disposable disposable = stockSubject
                .debounce(50, TimeUnit.MILLISECONDS)
                .observeOn(schedulerProvider.ui())
                .subscribe(stock -> {
                    // Stock input is ignored unless the stock problem is selected.
                    if (!isStockAvailable(skuProblem)) {
                        return;
                    }
                    if (!stock.equals(skuProblem.getStock())) {
                        skuProblem.setStock(stock);
                        saveSkuProblem();
                        validate();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void saveSkuProblem() {
        logger.logInfo(TAG, "save sku problem");
        // The save is not awaited; its result and errors are not observed here.
        repository.saveSkuProblem(skuProblem).subscribe();
    }

    private void trackCategoryTime() {
        String category;
        // The tracked category comes from the SKU for SKU-owned problems, from the problem itself
        // for category/brand owners, and is empty otherwise.
        switch (skuProblem.getOwnerType()) {
            case SkuProblem.OwnerType.SKU:
                category = skuProblem.getSku().getCategory();
                break;
            case SkuProblem.OwnerType.CATEGORY_BRAND:
                category = skuProblem.getCategory();
                break;
            default:
                category = "";
        }
        timeTracker.start(skuProblem.getVisitId(), category, target.getUser(), target.getExternalId()).subscribe();
    }

    private void closeScreen() {
        // Without bound navigation, closing does nothing.
        if (navigationIsNotNull()) {
            getNavigation().createTransaction()
                    .backward(Screen.SKU_PROBLEM)
                    .apply();
        }
    }

    /**
     * Builds new lists with the default entry first; categories [A, B] become [default, A, B], and
     * brands likewise. The input lists are not modified.
     */
    private FilterValues addDefaultFilterValues(FilterValues filterValues) {
        FilterValues.Builder builder = new FilterValues.Builder();
        String defaultCategory = resourceProvider.getString(R.string.order_category_default_value);
        List<String> categories = filterValues.getCategories();
        List<String> newCategories = new ArrayList<>(categories.size() + 1);
        newCategories.add(defaultCategory);
        newCategories.addAll(categories);
        builder.categories(newCategories);
        String defaultBrand = resourceProvider.getString(R.string.order_brand_default_value);
        List<String> brands = filterValues.getBrands();
        List<String> newBrands = new ArrayList<>(brands.size() + 1);
        newBrands.add(defaultBrand);
        newBrands.addAll(brands);
        builder.brands(newBrands);
        return builder.build();
    }

    private void handleOwnerChange() {
        // After a category or brand change the selected problems are rechecked before the save,
        // then the title, problem list and validation are refreshed.
        skuProblem.checkSelectedProblems();
        saveSkuProblem();
        getView().updateTitle(skuProblem);
        getView().updateProblems(skuProblem, problemSelector);
        validate();
    }

    private void validate() {
        Validator.Result validation = validator.validate(skuProblem);
        getView().showValidationResult(validation);
    }

    private void setupStockView() {
        boolean enabled = isStockAvailable(skuProblem);
        getView().showStock(enabled, skuProblem.getStock());
    }

    /**
     * True only when a stock problem exists and is selected in the given problem.
     */
    private boolean isStockAvailable(SkuProblem skuProblem) {
        return stockProblem != null && skuProblem.isSelected(stockProblem);
    }

    /**
     * Looks for the VIRTUAL_STOCK top-level problem, then its ERASED_VIRTUAL_STOCK child; returns
     * null if the owner is not an SKU or either is absent, which keeps stock disabled.
     */
    private Problem findStockProblem(SkuProblem skuProblem) {
        if (skuProblem.getOwnerType() != SkuProblem.OwnerType.SKU) {
            return null;
        }
        Problem riskProblem = findProblemByName(skuProblem.getProblems(), MvpProblems.VIRTUAL_STOCK);
        if (riskProblem == null) {
            return null;
        }
        return findProblemByName(riskProblem.getChildren(), MvpProblems.ERASED_VIRTUAL_STOCK);
    }

    /**
     * Case-insensitive match returning the first hit, or null if none matches; a problem with a
     * null name never matches.
     */
    private Problem findProblemByName(List<Problem> problems, String name) {
        for (Problem problem : problems) {
            if (name.equalsIgnoreCase(problem.getName())) {
                return problem;
            }
        }
        return null;
    }

    /**
     * Chooses which repository call loadSkuProblem uses: findSkuProblem, getCurrentSkuProblem or
     * createNewSkuProblem.
     */
    enum InitBy {
        SKU_PROBLEM_UUID,
        SKU,
        NEW
    }

    /**
     * Moves only forward: EMPTY to SKU_PROBLEM_LOADING in loadSkuProblem, then to READY when the
     * source emits.
     */
    private enum State {EMPTY, SKU_PROBLEM_LOADING, READY}
}
