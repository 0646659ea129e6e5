/*
 * Loads the order history for one target and tells an OrdersHistoryView what to display. loadData
 * runs GetLocationHistoryTask with this presenter as its callback. The task's start and finish
 * callbacks toggle the progress spinner. A result is stored in mHistory and then shown as a list,
 * an empty state or an error. Errors appear as a snackbar when a non-empty list is already on
 * screen, and as a full-screen message otherwise. mHistory stays in the presenter, so a presenter
 * restored for a new view already holds the last loaded list.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationHistoryParams;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetLocationHistoryTask;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;

import androidx.annotation.NonNull;

import java.util.List;

public class OrdersHistoryPresenter extends BasePresenter<OrdersHistoryView> implements AsyncTasker.DownloadCallback<List<HistoricalOrder>> {
    /**
     * null until the first successful load. null means nothing has loaded, and an empty list means
     * the load succeeded with no orders.
     */
    private List<HistoricalOrder> mHistory;

    private TargetInfo mTarget;
    private GetLocationHistoryTask mGetLocationHistoryTask;

    public OrdersHistoryPresenter(TargetInfo target, @NonNull GetLocationHistoryTask getLocationHistoryTask) {
        mTarget = target;
        mGetLocationHistoryTask = getLocationHistoryTask;
    }

    // region DATA
    @Override
    protected boolean setupDone() {
        // true only when a view is bound and a result has been loaded at least once, even an empty
        // one.
        return getView() != null && mHistory != null;
    }

    @Override
    protected void loadData() {
        // Passes this presenter as the callback, so the task's results arrive in the TASK CALLBACK
        // methods below.
        mGetLocationHistoryTask.execute(this, new GetLocationHistoryParams(mTarget.getExternalId(), 100));
    }

    /**
     * For example, 3 orders lead to showHistory, an empty list to showEmpty, and a null mHistory
     * to showError. Nothing happens when no view is bound.
     */
    @Override
    protected void updateView() {
        if (viewIsNotNull()) {
            if (mHistory != null) {
                if (!mHistory.isEmpty()) {
                    getView().showHistory(mHistory);
                } else {
                    getView().showEmpty();
                }
            } else {
                getView().showError();
            }
        }
    }
    // endregion

    // region ACTION
    public void onOrderClick(HistoricalOrder order) {
        // Without a navigation binding the tap is ignored. Otherwise it moves forward to the order
        // detail screen, passing the target and the order's id.
        if (navigationIsNotNull()) {
            getNavigation().createTransaction().forward(Screen.ORDER_DETAIL)
                    .targetInfo(mTarget)
                    .data(order.getId()).apply();
        }
    }

    /**
     * Used, together with getUser, to build the tag under which this presenter is saved.
     */
    public String getExternalId() {
        return mTarget.getExternalId();
    }

    public String getUser() {
        return mTarget.getUser();
    }
    // endregion

    // region NAVIGATION
    public void onBackPressed() {
        // Moves backward from the orders history screen and keeps the target. Nothing happens when
        // no navigation is bound.
        if (navigationIsNotNull()) {
            getNavigation().createTransaction()
                    .backward(Screen.ORDERS_HISTORY)
                    .targetInfo(mTarget)
                    .apply();
        }
    }
    // endregion

    // region TASK CALLBACK
    @Override
    public void onStartAsyncTask() {
        if (viewIsNotNull()) {
            getView().showProgress();
        }
    }

    @Override
    public void onFinishAsyncTask() {
        if (viewIsNotNull()) {
            getView().hideProgress();
        }
    }

    @Override
    public void onAsyncTaskSuccess(List<HistoricalOrder> orders) {
        // Stored before updateView so the result survives even if no view is bound yet.
        mHistory = orders;
        updateView();
    }

    /**
     * Only codes 0 and 2 change the view, and any other code is ignored. For example, if 5 orders
     * are already loaded, code 0 shows a snackbar and leaves the list visible. With nothing loaded
     * it shows the full-screen error.
     */
    @Override
    public void onAsyncTaskError(int error) {
        if (viewIsNotNull()) {
            switch (error) {
                case 0:
                    if (mHistory != null && !mHistory.isEmpty()) {
                        getView().showFloatingError();
                    } else {
                        getView().showError();
                    }
                    break;

                case 2:
                    if (mHistory != null && !mHistory.isEmpty()) {
                        getView().showFloatingSessionError();
                    } else {
                        getView().showSessionError();
                    }
                    break;
            }
        }
    }
    // endregion
}
