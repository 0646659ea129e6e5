/*
 * Screen for one historical order's SKUs, its total, and a button that creates a new order from
 * it. newInstance stores the target and order id as arguments; onCreateView reads them back,
 * restores or builds an OrderDetailPresenter, finds the views and creates the delegate. Every
 * OrderDetailView, refresh and back call is forwarded to OrderDetailDelegate. The delegate also
 * ties the presenter to the lifecycle: it is bound in onResume, unbound in onPause and saved in
 * onDestroyView.
 */
package android.mysalesteam.ru.ordermodule.ui.history;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.history.CreateOrderFromDraftTask;
import android.mysalesteam.ru.ordermodule.async_tasks.locations.GetOrderSkusTask;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

public class OrderDetailFragment extends Fragment implements
        OrderDetailView,
        SwipeRefreshLayout.OnRefreshListener,
        BackButtonListener {
    /**
     * Package-private so OrderDetailDelegate can reach these directly; all are set in onCreateView
     * and replaced when the view is recreated, though the presenter may be the same restored
     * instance.
     */
    OrderDetailPresenter mPresenter;
    OrderDetailAdapter mAdapter;
    RecyclerView mrvSku;
    TextView mtvMessage;
    SwipeRefreshLayout mRefreshLayout;
    TextView mtvOrderPrice;
    View mButtonLayout;
    View mButtonCreateOrder;
    ProgressBar mCreateOrderProgress;
    View mOrderInfo;

    private OrderDetailDelegate mHistoryDelegate;

    /**
     * Arguments survive fragment recreation, unlike constructor parameters; onCreateView reads
     * both keys back.
     */
    public static OrderDetailFragment newInstance(TargetInfo targetInfo, long orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.TARGET, targetInfo);
        bundle.putLong(Extras.ORDER_ID, orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showError() {
        mHistoryDelegate.showError();
    }

    @Override
    public void showFloatingError() {
        mHistoryDelegate.showFloatingError();
    }

    @Override
    public void showSessionError() {
        mHistoryDelegate.showSessionError();
    }

    @Override
    public void showFloatingSessionError() {
        mHistoryDelegate.showFloatingSessionError();
    }

    @Override
    public void showEmpty() {
        mHistoryDelegate.showEmpty();
    }

    @Override
    public void showProgress() {
        mHistoryDelegate.showProgress();
    }

    @Override
    public void hideProgress() {
        mHistoryDelegate.hideProgress();
    }

    @Override
    public void showSkus(List<Sku> skus) {
        mHistoryDelegate.showHistory(skus);
    }

    @Override
    public void onRefresh() {
        mHistoryDelegate.onRefresh();
    }

    @Override
    public void setOrderData(SpannableStringBuilder valueFormatted) {
        mHistoryDelegate.setOrderData(valueFormatted);
    }

    @Override
    public void showCreationOrderProgress() {
        mHistoryDelegate.showCreationOrderProgress();
    }

    @Override
    public void hideCreationOrderProgress() {
        mHistoryDelegate.hideCreationOrderProgress();
    }

    @Override
    public void showCreationOrderError() {
        mHistoryDelegate.showCreationOrderError();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets onOptionsItemSelected receive the toolbar's home button.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hitory_detail, container, false);

        // getArguments is not null-checked, so the fragment must be created through newInstance.
        TargetInfo targetInfo = getArguments().getParcelable(Extras.TARGET);
        long orderId = getArguments().getLong(Extras.ORDER_ID);

        // The delegate is created last, but the click listener only reads mHistoryDelegate when
        // clicked, after onCreateView has finished.
        mPresenter = getPresenter(targetInfo, orderId);

        mrvSku = (RecyclerView)view.findViewById(R.id.rv_sku);
        mtvMessage = (TextView)view.findViewById(R.id.tv_message);
        mRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_layout);
        Toolbar toolbar = (Toolbar)view.findViewById(R.id.toolbar);
        mtvOrderPrice = (TextView)view.findViewById(R.id.tv_order_price);
        mButtonLayout = view.findViewById(R.id.button_layout);
        mCreateOrderProgress = (ProgressBar)view.findViewById(R.id.create_order_progress);
        mOrderInfo = view.findViewById(R.id.order_info);
        mButtonCreateOrder = view.findViewById(R.id.button_new_order);
        mButtonCreateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHistoryDelegate.onButtonCreateOrderClick();
            }
        });

        // The activity title becomes the order label built from the order id, then a comma and the
        // signboard; the address becomes the subtitle.
        setupToolbar(toolbar, targetInfo.getSignboard(), targetInfo.getAddress(), "\u2116" + orderId);

        setupRefreshLayout();

        setupRVSku();

        createDelegate();

        return view;
    }

    private void setupRefreshLayout() {
        mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryOrder);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void createDelegate() {
        OrderDetailDelegate.Helpers helpers = new OrderDetailDelegate.Helpers();
        helpers.presenterManager = PresenterManager.getInstance();

        mHistoryDelegate = new OrderDetailDelegate(this, helpers);
    }

    private void setupRVSku() {
        mrvSku.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new OrderDetailAdapter(getContext());
        mrvSku.setAdapter(mAdapter);
    }

    private OrderDetailPresenter getPresenter(TargetInfo targetInfo, long orderId) {
        String tag = TagMaker.createTag(getClass().getSimpleName(),
                targetInfo.getExternalId(),
                targetInfo.getUser(),
                String.valueOf(orderId));

        // A presenter saved by an earlier view for the same target, user and order is reused with
        // its loaded order; otherwise a new one is built with fresh tasks and a ruble price
        // formatter.
        OrderDetailPresenter presenter = (OrderDetailPresenter) PresenterManager.getInstance().restorePresenter(tag);

        if (presenter == null) {
            OrderDetailPresenter.AsyncTasks tasks = new OrderDetailPresenter.AsyncTasks();
            tasks.createOrderFromDraftTask = new CreateOrderFromDraftTask();
            tasks.getOrderSkusTask = new GetOrderSkusTask();

            OrderDetailPresenter.Helpers helpers = new OrderDetailPresenter.Helpers();
            helpers.priceFormatter = PriceFormatter.getInstance(getContext(), PriceFormatter.Currency.RU_RUBLE);

            presenter = new OrderDetailPresenter(targetInfo, orderId, helpers, tasks);
        }

        return presenter;
    }

    private void setupToolbar(Toolbar toolbar, String title, String subtitle, String name) {
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle(name + ", " + title);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setSubtitle(subtitle);
        // Only the third toolbar child is touched, and only if it is a TextView; TruncateAt.START
        // cuts long text from the left so its end stays visible.
        View view = toolbar.getChildAt(2);
        if (view instanceof TextView)
            ((TextView)view).setEllipsize(TextUtils.TruncateAt.START);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Between onPause and onResume the presenter has no view bound.
        mHistoryDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        mHistoryDelegate.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stores the presenter in PresenterManager each time the view is destroyed, ready for the
        // next onCreateView of the same order.
        mHistoryDelegate.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow is routed to the activity's back handling, and the base class
        // result is still returned.
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hands off to the presenter, which navigates backward from the order detail screen with
        // the same target.
        mHistoryDelegate.onBackPressed();
    }
}
