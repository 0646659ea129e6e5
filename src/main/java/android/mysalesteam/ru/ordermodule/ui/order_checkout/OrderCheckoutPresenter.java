/*
 * Holds the checkout state for one target across view rebinding, as a two-step flow that starts on
 * the SKU list and moves to a detail form. All order data is read from and written to
 * OrderManager. The Next button opens the detail screen from the list, and sends the order from
 * the detail screen through SendOrderTask. The task reports back through the DownloadCallback
 * methods, which toggle progress and show success or errors. View calls are guarded by
 * viewIsNotNull, so events that arrive while no view is bound update no UI.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.mysalesteam.ru.ordermodule.async_tasks.AsyncTasker;
import android.mysalesteam.ru.ordermodule.async_tasks.send_order.SendOrderParams;
import android.mysalesteam.ru.ordermodule.async_tasks.send_order.SendOrderTask;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.navigation.Transaction;
import android.mysalesteam.ru.ordermodule.ui.BasePresenter;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;

import java.util.ArrayList;
import java.util.Calendar;

public class OrderCheckoutPresenter extends BasePresenter<OrderCheckoutView> implements
        AsyncTasker.DownloadCallback<Object> {

    private enum ScreenMode {SKUS, DETAIL}

    private OrderManager mOrderManager;
    private SendOrderTask mSendOrderTask;
    private TargetInfo mTarget;
    /**
     * Changed only by showDetailScreen and showSkusScreen, and only while a view is bound, so it
     * records the last screen actually shown.
     */
    private ScreenMode mCurrentScreenMode;

    public OrderCheckoutPresenter(SendOrderTask sendOrderTask,
                                  OrderManager orderManager,
                                  TargetInfo target) {
        this.mTarget = target;
        this.mOrderManager = orderManager;
        this.mSendOrderTask = sendOrderTask;
        this.mCurrentScreenMode = ScreenMode.SKUS;
    }

    @Override
    public void bindView(OrderCheckoutView view, Navigation navigation) {
        super.bindView(view, navigation);
        // Null entries are removed from the order on every bind.
        mOrderManager.removeNulls();
    }

    @Override
    public void unbindView() {
        super.unbindView();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void updateView() {
        if (viewIsNotNull()) {
            if (mOrderManager.isEmpty()) {
                getView().showEmpty();
            } else {
                getView().setSkus(new ArrayList<>(mOrderManager.getSkus()));
                getView().setOrderData(mOrderManager.getValue(),
                        mOrderManager.getSkuCount(),
                        mOrderManager.getSkuAmountByCategories(),
                        mOrderManager.getOrderCommentary(),
                        mOrderManager.getDeliveryDate());
            }

            switch (mCurrentScreenMode) {
                case SKUS:
                    showSkusScreen(false);
                    break;
                case DETAIL:
                    showDetailScreen(false);
                    break;
            }
        }
    }

    @Override
    protected boolean setupDone() {
        return getView() != null;
    }

    // Callbacks  ------------------------------------------------------------------------------

    public void onSkuQuantityChanged(Sku sku) {
        mOrderManager.onSkuQuantityChanged(sku, false);
        updateData();
    }

    private void sendOrder() {
        // removeNulls runs before getOrder, so the parameters are built after null entries are
        // removed.
        mOrderManager.removeNulls();
        mSendOrderTask.execute(this,
                new SendOrderParams(mOrderManager.getOrder()));
    }

    /**
     * For example, on SKUS the first click only switches to the detail screen; a second click, now
     * in DETAIL, sends the order.
     */
    public void onButtonNextClick() {
        switch (mCurrentScreenMode) {
            case SKUS: showDetailScreen(true); break;
            case DETAIL: sendOrder(); break;
        }
    }

    private void showDetailScreen(boolean animated) {
        if (viewIsNotNull()) {
            getView().showDetailScreen(animated);
            mCurrentScreenMode = ScreenMode.DETAIL;
        }
    }

    private void showSkusScreen(boolean animated) {
        if (viewIsNotNull()) {
            getView().showSkusScreen(animated);
            mCurrentScreenMode = ScreenMode.SKUS;
        }
    }

    public void onOrderCommentaryUpdate(String orderCommentary) {
        mOrderManager.onOrderCommentaryUpdate(orderCommentary);
    }

    /**
     * With finishOrdering, the ordering flow is ended for the target. Otherwise, on SKUS the app
     * navigates backward from the checkout screen, and on DETAIL it only returns to the SKU list
     * with animation. A transaction is created in every case but is applied only by the first two.
     */
    public void onBackPressed(boolean finishOrdering) {
        Transaction transaction = getNavigation().createTransaction();
        if (finishOrdering) {
            transaction.finishOrdering().targetInfo(mTarget).apply();
        } else {
            switch (mCurrentScreenMode) {
                case SKUS:
                    transaction.backward(Screen.CHECKOUT).targetInfo(mTarget).apply();
                    break;
                case DETAIL:
                    showSkusScreen(true);
                    break;
            }
        }
    }

    public void onItemRemove(Sku item) {
        // Removal is modelled as quantity zero on the same Sku object, then handled like any
        // quantity change.
        item.setQuantity(0.0f);
        onSkuQuantityChanged(item);
    }

    public String getExternalId() {
        return mTarget.getExternalId();
    }

    public String getUser() {
        return mTarget.getUser();
    }

    public void onDeliveryDateChanged(Calendar date) {
        // The manager is updated before the view, so the new date is kept even when no view is
        // bound.
        mOrderManager.onDeliveryDateChanged(date);
        if (viewIsNotNull()) {
            getView().updateDeliveryDate(date);
        }
    }

    public void onDeliveryDateClick() {
        if (viewIsNotNull()) {
            getView().showDeliveryDatePicker(mOrderManager.getDeliveryDate());
        }
    }

    // Services  ------------------------------------------------------

    private void updateData() {
        // Refreshes only the totals and category counts, not the list. If the order is now empty
        // or holds only nulls, for example after the last item drops to zero, the empty state is
        // shown as well.
        if (viewIsNotNull()) {
            getView().updateOrderData(
                    mOrderManager.getValue(),
                    mOrderManager.getSkuCount(),
                    mOrderManager.getSkuAmountByCategories()
            );
            if (mOrderManager.isEmptyOrNulls()) {
                getView().showEmpty();
            }
        }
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
    public void onAsyncTaskSuccess(Object result) {
        if (viewIsNotNull()) {
            // Returns to the SKU screen without animation, then shows the success state.
            showSkusScreen(false);
            getView().showSuccess();
        }
    }

    @Override
    public void onAsyncTaskError(int errorCode) {
        if (viewIsNotNull()) {
            // Re-renders the whole view first. An error code of 0 then shows the general error, 2
            // shows the session error, and any other code only re-renders.
            updateView();
            switch (errorCode) {
                case 0 :
                    getView().showError(); break;
                case 2 :
                    getView().showSessionError(); break;
            }
        }
    }
}
