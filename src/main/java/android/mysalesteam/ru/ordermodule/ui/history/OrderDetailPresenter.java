/*
 * Loads one historical order and drives OrderDetailView from it. loadData runs GetOrderSkusTask
 * with this presenter as the callback. Its start and finish toggle the refresh spinner, success
 * stores the order and calls updateView, and errors choose between a full-screen message and a
 * Snackbar. onButtonCreateOrderClick runs CreateOrderFromDraftTask with the loaded SKUs and, on
 * success, navigates forward to the catalog for the same target.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.history.CreateOrderFromDraftParams;
import android.mysalesteam.ru.ordermodule.async_tasks.history.CreateOrderFromDraftTask;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetOrderSkusParams;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetOrderSkusTask;
import android.mysalesteam.ru.ordermodule.models.HistoricalOrder;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.text.SpannableStringBuilder;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView>
        implements AsyncTasker.DownloadCallback<HistoricalOrder> {
    private TargetInfo mTarget;
    private long mOrderId;
    /**
     * Null until the first successful load; it stays set while the view is unbound and rebound.
     */
    private HistoricalOrder mOrder;
    private GetOrderSkusTask mGetOrderSkusTask;
    private CreateOrderFromDraftTask mCreateOrderFromDraftTask;
    private PriceFormatter mPriceFormatter;

    public static class Helpers {
        public PriceFormatter priceFormatter;
    }

    public static class AsyncTasks {
        public GetOrderSkusTask getOrderSkusTask;
        public CreateOrderFromDraftTask createOrderFromDraftTask;
    }

    public OrderDetailPresenter(TargetInfo targetInfo, long orderId, Helpers helpers, AsyncTasks asyncTasks) {
        mPriceFormatter = helpers.priceFormatter;
        mTarget = targetInfo;
        mOrderId = orderId;
        mGetOrderSkusTask = asyncTasks.getOrderSkusTask;
        mCreateOrderFromDraftTask = asyncTasks.createOrderFromDraftTask;
    }

    @Override
    protected void updateView() {
        if (viewIsNotNull()) {
            // A null order or null SKU list is treated as a load error and an empty list as no
            // data; only a non-empty list shows the SKUs followed by the total.
            if (mOrder != null && mOrder.getSkus() != null) {
                if (!mOrder.getSkus().isEmpty()) {
                    getView().showSkus(mOrder.getSkus());

                    SpannableStringBuilder valueFormatted = mPriceFormatter.format(mOrder.getValue());
                    // Coming after showSkus, this also reveals the button layout, so the
                    // create-order button appears only for an order with at least one SKU.
                    getView().setOrderData(valueFormatted);
                }
                else {
                    getView().showEmpty();
                }
            }
            else {
                getView().showError();
            }
        }
    }

    @Override
    protected void loadData() {
        mGetOrderSkusTask.execute(this, new GetOrderSkusParams(mOrderId));
    }

    @Override
    protected boolean setupDone() {
        // True only once a view is bound and an order has loaded.
        boolean viewIsNotNull = (getView() != null);
        boolean getOrderSuccess = (mOrder != null);

        return (viewIsNotNull && getOrderSuccess);
    }

    public void onButtonCreateOrderClick() {
        // mOrder.getSkus() is read without a null check, so this must only run after a successful
        // load. The button is made visible only by setOrderData, which updateView calls only when
        // mOrder has SKUs.
        mCreateOrderFromDraftTask.execute(new AsyncTasker.DownloadCallback<Void>() {
            @Override
            public void onStartAsyncTask() {
                if (viewIsNotNull()) {
                    getView().showCreationOrderProgress();
                }
            }

            @Override
            public void onFinishAsyncTask() {
                if (viewIsNotNull()) {
                    getView().hideCreationOrderProgress();
                }
            }

            @Override
            public void onAsyncTaskSuccess(Void aVoid) {
                if (navigationIsNotNull()) {
                    // The forward transition carries the same target, so the catalog opens for
                    // that target.
                    getNavigation().createTransaction()
                            .forward(Screen.CATALOG)
                            .targetInfo(mTarget)
                            .apply();
                }
            }

            @Override
            public void onAsyncTaskError(int i) {
                if (viewIsNotNull()) {
                    getView().showCreationOrderError();
                }
            }
        }, new CreateOrderFromDraftParams(mTarget, mOrder.getSkus()));
    }

    public void onBackPressed() {
        // Skipped when no navigation is bound.
        if (navigationIsNotNull()) {
            getNavigation().createTransaction()
                    .backward(Screen.ORDER_DETAIL)
                    .targetInfo(mTarget)
                    .apply();
        }
    }

    /**
     * These three values, with the fragment's class name, form the PresenterManager tag.
     */
    public String getExternalId() {
        return mTarget.getExternalId();
    }

    public String getUser() {
        return mTarget.getUser();
    }

    public long getOrderId() {
        return mOrderId;
    }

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
    public void onAsyncTaskSuccess(HistoricalOrder historicalOrder) {
        mOrder = historicalOrder;

        updateView();
    }

    @Override
    public void onAsyncTaskError(int code) {
        if (viewIsNotNull()) {
            // 0 - general loading error, 2 - session error
            switch (code) {
                case 0:
                    // If the loaded order already has SKUs, a Snackbar leaves them visible; with
                    // no order yet, the full-screen message replaces the list. Codes other than 0
                    // and 2 change nothing on screen.
                    if (mOrder != null && !mOrder.getSkus().isEmpty()) {
                        getView().showFloatingError();
                    } else {
                        getView().showError();
                    }
                    break;
                case 2:
                    if (mOrder != null && !mOrder.getSkus().isEmpty()) {
                        getView().showFloatingSessionError();
                    } else {
                        getView().showSessionError();
                    }
                    break;
            }
        }
    }
}
