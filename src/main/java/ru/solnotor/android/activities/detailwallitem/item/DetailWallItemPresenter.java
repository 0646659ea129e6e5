/*
 * Loads one wall item, passes it to a shared view model, and reports loading state and errors to
 * an optional attached view. attachView starts the load on first use, and while a load is still
 * running it subscribes again to the stored request rather than making a new one. detachView drops
 * the view and clears all subscriptions, so results that arrive while detached are lost. Results
 * that still need the view therefore go through viewModel. Rating updates go through the same
 * interactor, and after a first rating a countdown for further edits is computed from server
 * timestamps.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.mysalesteam.ru.ordermodule.utils.RxUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.detailwallitem.WallItemViewModel;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.LoggerContract;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItem;
import ru.solnotor.android.models.json.detailwallitem.DetailWallItemAnswer;
import ru.solnotor.android.providers.MstServerException;
import ru.solnotor.android.providers.SchedulerProvider;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.wall.IWallInteractor;

public class DetailWallItemPresenter {

    /**
     * Length in minutes of the edit window after a rating; calculateRemindTime converts it to
     * 600000 ms.
     */
    public final static long MAX_MINUTES_CHANGE = 10;
    /**
     * HTTP status that handleError maps to the access-denied message instead of the generic one.
     */
    private final static int ACCESS_DENIED_ERROR_CODE = 401;
    /**
     * HTTP status that updateRate maps to the rate-time-is-over error.
     */
    private final static int RATE_TIME_IS_LEFT_CODE = 403;
    private final IWallInteractor wallInteractor;
    private final SchedulerProvider schedulerProvider;
    private final LoggerContract logger;
    private final long itemId;
    private final WallItemViewModel viewModel;
    private final boolean shouldOpenGallery;
    private final int rateFeature;
    private final long questionaryId;
    private final String screenKey;
    private final String questionKey;
    private final long reportPhotoId;
    /**
     * clear() is used rather than dispose(), so the container stays usable for subscriptions added
     * after a re-attach.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set only by loadData on the network path; attachView reuses it while state is LOADING.
     */
    private Single<DetailWallItemAnswer> dataSource;
    /**
     * Starts as EMPTY so the first attachView triggers a load; READY and LOADING_ERROR make later
     * attaches do nothing.
     */
    private State state = State.EMPTY;
    private DetailWallItemView view;

    DetailWallItemPresenter(IWallInteractor wallInteractor,
                            SchedulerProvider schedulerProvider, LoggerContract logger,
                            long itemId, boolean shouldOpenGallery,
                            WallItemViewModel model, int rateFeature,
                            long questionaryId, String screenKey,
                            String questionKey, long reportPhotoId) {
        this.wallInteractor = wallInteractor;
        this.schedulerProvider = schedulerProvider;
        this.logger = logger;
        this.itemId = itemId;
        this.shouldOpenGallery = shouldOpenGallery;
        this.viewModel = model;
        this.rateFeature = rateFeature;
        this.questionaryId = questionaryId;
        this.screenKey = screenKey;
        this.questionKey = questionKey;
        this.reportPhotoId = reportPhotoId;
    }

    /**
     * Must be called before results can reach the view. A presenter in READY or LOADING_ERROR
     * state does not reload, so only the view model keeps the data on screen after re-attach.
     */
    void attachView(DetailWallItemView view) {
        this.view = view;
        if (state == State.EMPTY) {
            loadData();
        } else if (state == State.LOADING) {
            subscribeToDataSource(dataSource);
        }
    }

    /**
     * Pending requests are dropped here; if state is still LOADING, the next attachView
     * resubscribes.
     */
    void detachView() {
        this.view = null;
        compositeDisposable.clear();
    }

    /**
     * In demo mode the item is parsed from bundled JSON and state stays EMPTY, so every attachView
     * repeats this local load and shows no spinner.
     */
    public void loadData() {
        if (FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS)) {
            DetailWallItem item = App.gson().fromJson(App.getDemoData().getDetailedJson(itemId), DetailWallItemAnswer.class).getItem();
            viewModel.setData(item, getVisibleReports(item), shouldOpenGallery, questionaryId, screenKey, questionKey, reportPhotoId);
            return;
        }
        state = State.LOADING;
        dataSource = wallInteractor.getWallItem(itemId)
                .compose(RxUtils::makeHot)
                .observeOn(schedulerProvider.ui());
        subscribeToDataSource(dataSource);
    }

    /**
     * Shows the spinner only when a view is attached, and hides it on both success and error, so
     * the two calls stay paired.
     */
    private void subscribeToDataSource(Single<DetailWallItemAnswer> dataSource) {
        if (view != null) {
            view.showLoading();
        }
        Disposable disposable = dataSource.subscribe(answer -> {
            state = State.READY;
            DetailWallItem item = answer.getItem();
            viewModel.setData(item, getVisibleReports(item), shouldOpenGallery, questionaryId, screenKey, questionKey, reportPhotoId);
            // The countdown is started only when the item has a rate report, rateFeature equals 3,
            // and the report's actor is the user of the cached session.
            if (item.getRateReport() != null && rateFeature == 3) {
                if (Authorization.getLastCachedSession().getUserId() == answer.getItem().getRateReport().getActor().getId()) {
                    calculateRemindTime(item.getRateReport().getRated_at(), answer.getServerTime());
                }
            }
            if (view != null) {
                view.hideLoading();
            }
        }, e -> {
            state = State.LOADING_ERROR;
            logger.exception(DetailWallItemPresenter.class, e);
            // The log entry is written first, so the error is recorded even if showing it fails.
            handleError(e);
            if (view != null) {
                view.hideLoading();
            }
        });
        compositeDisposable.add(disposable);
    }

    // Photo reports are not shown in the reports list
    private List<DetailWallItem.Report> getVisibleReports(DetailWallItem item) {
        List<DetailWallItem.Report> updatedList = new ArrayList<>();
        List<DetailWallItem.Report> list = item.getReports();
        for (DetailWallItem.Report report : list) {
            if (!report.isPhotoReport()) {
                updatedList.add(report);
            }
        }
        return updatedList;
    }

    /**
     * lastRateValue 0 is treated as a first rating: only then is the edit countdown started and
     * the rate stored in the view model. Any failure restores lastRateValue so the bar shows the
     * value the server still holds, and a 403 from the server shows the time-over message instead
     * of the generic error.
     */
    public void updateRate(long reportId, int rate, int lastRateValue) {
        Disposable disposable = wallInteractor.updateReportRate(rate, reportId)
                .observeOn(schedulerProvider.ui())
                .subscribe(answer -> {
                    if (lastRateValue == 0) {
                        calculateRemindTime(answer.getRate().getRated_at(), answer.getCurrent_time());
                        viewModel.setRateAnswer(answer.getRate());
                    }
                    view.rateWasEdited(answer.getRate());
                }, e -> {
                    if (e instanceof MstServerException) {
                        if (((MstServerException) e).getDefaultMstAnswer().getHTTPCode() == RATE_TIME_IS_LEFT_CODE) {
                            view.showRateTimeIsLeftError();
                        } else {
                            view.showErrorUpdateRate();
                        }
                    } else {
                        view.showErrorUpdateRate();
                    }
                    viewModel.setRateValue(lastRateValue);
                });
        compositeDisposable.add(disposable);
    }

    /**
     * The value passed to setTimeRemind is in milliseconds, clamped at 0. Example: rated
     * 12:00:00, server time 12:04:30, so 600000 - 270000 = 330000 ms. Past 10 minutes it passes 0.
     */
    private void calculateRemindTime(String ratedAt, String serverTime) {
        DateTime editTime = DateHelper.parseDateTimeFromServer(ratedAt);
        DateTime currentTime = DateHelper.parseDateTimeFromServer(serverTime);
        long diffTime = MAX_MINUTES_CHANGE * 60 * 1000 - (currentTime.getMillis() - editTime.getMillis());
        if (diffTime > 0) {
            viewModel.setTimeRemind(diffTime);
        } else {
            viewModel.setTimeRemind(0L);
        }
    }

    /**
     * Only a server error with HTTP 401 gets the access-denied text; network failures and any
     * other status code fall back to error_try_later.
     */
    private void handleError(Throwable e) {
        int messageId;
        if (e instanceof MstServerException) {
            messageId = ((MstServerException) e).getDefaultMstAnswer().getHTTPCode() == ACCESS_DENIED_ERROR_CODE
                    ? R.string.detail_report_access_denied_error : R.string.error_try_later;
        } else {
            messageId = R.string.error_try_later;
        }
        view.showError(messageId);
    }

    /**
     * EMPTY moves to LOADING when a request starts, then to READY or LOADING_ERROR, and neither of
     * these leads back to a load.
     */
    private enum State {
        EMPTY,
        LOADING,
        READY,
        LOADING_ERROR
    }

}
