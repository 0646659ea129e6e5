/*
 * Drives the order checkout screen for one target, which the fragment receives through its
 * arguments. The fragment inflates the layout and finds its views. It forwards adapter callbacks,
 * OrderCheckoutView calls from the presenter, date picker results and lifecycle events to three
 * delegates (SKU list, detail info, navigation), which share one SkuFocusHolder. onCreate builds
 * the focus holder before the delegates, because the navigation and SKU helpers take it.
 * onCreateView builds the adapter, restores or creates the presenter by a tag, and only then binds
 * the navigation views, since that bundle carries the presenter.
 */
package android.mysalesteam.ru.ordermodule.ui.order_checkout;

import android.content.DialogInterface;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.send_order.SendOrderTask;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.CategoryCounter;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.ErrorDialog;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.SkuFocusHolder;
import android.mysalesteam.ru.ordermodule.ui.order_checkout.date_picker.DatePickerDialog;
import android.mysalesteam.ru.ordermodule.utils.DeliveryDateFormatter;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OrderCheckoutFragment extends Fragment implements
        OrderCheckoutAdapter.OnSkuQuantityChangeListener,
        OrderCheckoutAdapter.OnSkuQuantityFocusChangeListener,
        OrderCheckoutAdapter.OnItemRemoveListener,
        OrderCheckoutView,
        BackButtonListener,
        DatePickerDialog.OnDataPickerActionClickListener {

    /**
     * Created first in onCreate and passed into the navigation and SKU delegate helpers, so all of
     * them share the same focus state.
     */
    private SkuFocusHolder mFocusHolder;
    private SkusCheckoutDelegate mSkusCheckoutDelegate;
    private NavigationDelegate mNavigationDelegate;
    private OrderDetailInfoDelegate mDetailInfoDelegate;
    /**
     * View fields below are set in onCreateView and stay null until it runs.
     */
    RecyclerView mrvSkus;
    OrderCheckoutAdapter mAdapter;
    TextView mtvEmpty;
    TextView mtvDeliveryDate;
    TextView mtvOrderValue;
    TextView mtvOrderSkuQuantity;
    View mOrderInfo;
    View mRootScrollView;
    TextView mtvSuccess;
    View mDetailInfo;
    Button mbtnNext;
    EditText metCommentary;
    /**
     * Assigned by getPresenter; it may be an instance restored from PresenterManager rather than a
     * new one.
     */
    OrderCheckoutPresenter mPresenter;
    LinearLayout mMainviewCategoryCounter;
    ProgressBar mProgressBar;
    View mCheckoutView;

    /**
     * The target is stored in the arguments because onCreateView reads it back with getParcelable
     * and dereferences it. A fragment built without this TARGET entry fails there with a
     * NullPointerException.
     */
    public static OrderCheckoutFragment newInstance(TargetInfo targetInfo) {
        OrderCheckoutFragment fragment = new OrderCheckoutFragment();
        Bundle args = new Bundle();
        args.putParcelable(Extras.TARGET, targetInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Listener fields are created with the fragment, but they touch the delegates only on click,
     * which can happen only after onCreate has built them.
     */
    View.OnClickListener mNextButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mNavigationDelegate.onBtnNextClick();
        }
    };

    View.OnClickListener mDeliveryDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mDetailInfoDelegate.onDeliveryDateClick();
        }
    };

    /**
     * Only onTextChanged does work: each edit passes the whole current text of the comment field
     * to the detail delegate, not the changed span.
     */
    TextWatcher mOrderInfoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mDetailInfoDelegate.onOrderCommentChanged(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    // Adapter Callbacks ------------------------------------------------------------------------

    @Override
    public void onSkuQuantityChanged(Sku sku) {
        mSkusCheckoutDelegate.onSkuQuantityChanged(sku);
    }

    @Override
    public void onSkuItemFocused(View view) {
        mFocusHolder.onSkuItemFocused(view);
    }

    @Override
    public void onSkuItemHideFocus() {
        mFocusHolder.onSkuItemHideFocus();
    }

    /**
     * Builds a confirmation dialog and hands it to the SKU delegate, which decides how it is
     * shown. The position is captured now and used when the user confirms. The negative button
     * does nothing.
     */
    @Override
    public void onItemRemove(final int position) {
        mSkusCheckoutDelegate.onItemRemove(new AlertDialog.Builder(getActivity())
                .setTitle(R.string.order_remove_title)
                .setMessage(R.string.order_remove_message)
                .setPositiveButton(R.string.order_positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The presenter must get the item before removeSku runs, because
                        // getItem(position) reads whatever row sits at that index. After removal,
                        // a later row would shift into it. The presenter sets the item's quantity
                        // to zero and recalculates the totals.
                        mPresenter.onItemRemove(mAdapter.getItem(position));
                        mAdapter.removeSku(position);
                    }
                })
                .setNegativeButton(R.string.order_negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .create()
        );

    }

    //OrderCheckoutView Impl  ----------------------------------------------------------------

    @Override
    public void setSkus(List<Sku> skus) {
        mSkusCheckoutDelegate.setSkus(skus);
    }

    @Override
    public void setOrderData(float orderValue,
                             int orderSkuQuantity,
                             List<CategoryCounter> orderSkuAmountCategories,
                             String orderCommentary,
                             Calendar deliveryDate) {
        // The device default locale is passed so the delegate can format values for it.
        mDetailInfoDelegate.setOrderData(
                Locale.getDefault(),
                orderValue,
                orderSkuQuantity,
                orderSkuAmountCategories,
                orderCommentary,
                deliveryDate);
    }

    @Override
    public void showEmpty() {
        mSkusCheckoutDelegate.showEmpty();
    }

    @Override
    public void showError() {
        // The error dialog title and message come from string resources, and the delegate is left
        // to show it.
        mSkusCheckoutDelegate.showError(ErrorDialog.newInstance(getString(R.string.order_error),
                getString(R.string.order_send_order_error)));
    }

    @Override
    public void hideProgress() {
        mSkusCheckoutDelegate.hideProgress();
    }

    @Override
    public void showProgress() {
        mSkusCheckoutDelegate.showProgress();
    }

    @Override
    public void showSuccess() {
        mSkusCheckoutDelegate.showSuccess();
    }

    @Override
    public void showSessionError() {
        mSkusCheckoutDelegate.showSessionError(ErrorDialog.newInstance(
                getString(R.string.order_error),
                getString(R.string.order_session_error_message)));
    }

    @Override
    public void updateOrderData(float orderValue,
                                int orderSkuQuantity,
                                List<CategoryCounter> orderSkuAmountCategories) {
        mDetailInfoDelegate.updateOrderData(orderValue,
                orderSkuQuantity,
                orderSkuAmountCategories);
    }

    @Override
    public void showDetailScreen(boolean animated) {
        // Assumes the host activity is an AppCompatActivity; any other host throws
        // ClassCastException here.
        mNavigationDelegate.showDetailScreen((AppCompatActivity) getActivity(), animated);
    }

    @Override
    public void showSkusScreen(boolean animated) {
        mNavigationDelegate.showSkusScreen((AppCompatActivity) getActivity(), animated);
    }

    @Override
    public void showDeliveryDatePicker(Calendar date) {
        // A new dialog and an empty Bundle are made for each call. Passing this fragment as the
        // listener routes the result back to onDateSelected or onClearDate.
        mDetailInfoDelegate.showDeliveryDatePicker(new DatePickerDialog(), date, this, new Bundle());
    }

    @Override
    public void updateDeliveryDate(Calendar date) {
        mDetailInfoDelegate.updateOrderDate(date, Locale.getDefault());
    }

    // DatePickerDialog Callbacks --------------------------------------------------------------------

    @Override
    public void onDateSelected(Calendar date) {
        mDetailInfoDelegate.onDeliveryDateSelected(date);
    }

    /**
     * Cancelling leaves the stored delivery date unchanged.
     */
    @Override
    public void onCancelDatePicker() {

    }

    @Override
    public void onClearDate() {
        // Clearing the date is reported to the delegate as a cancelled delivery date.
        mDetailInfoDelegate.onDeliveryDateCanceled();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFocusHolder = new SkuFocusHolder(
                getContext(),
                KeyboardHelper.getInstance());

        mNavigationDelegate = new NavigationDelegate(getNavigationDelegateHelpers());

        mSkusCheckoutDelegate = new SkusCheckoutDelegate(this,
                getSkusCheckoutDelegateHelpers());

        mDetailInfoDelegate = new OrderDetailInfoDelegate(this,
                getOrderDetailInfoDelegateHelpers());

        // Called only after all three delegates exist.
        mSkusCheckoutDelegate.onCreate();
    }

    private OrderDetailInfoDelegate.Helpers getOrderDetailInfoDelegateHelpers() {
        OrderDetailInfoDelegate.Helpers helpers = new OrderDetailInfoDelegate.Helpers();
        helpers.context = getContext();
        helpers.deliveryDateFormatter = new DeliveryDateFormatter();
        helpers.fragmentManager = getFragmentManager();
        // The price currency is fixed to RU_RUBLE, whatever the device locale is.
        helpers.priceFormatter = PriceFormatter.getInstance(
                getContext(), PriceFormatter.Currency.RU_RUBLE);
        return helpers;
    }

    private NavigationDelegate.Helpers getNavigationDelegateHelpers() {
        NavigationDelegate.Helpers helpers = new NavigationDelegate.Helpers();
        helpers.focusHolder = mFocusHolder;
        helpers.context = getContext();
        helpers.keyboardHelper = KeyboardHelper.getInstance();
        return helpers;
    }

    private SkusCheckoutDelegate.Helpers getSkusCheckoutDelegateHelpers() {
        SkusCheckoutDelegate.Helpers helpers = new SkusCheckoutDelegate.Helpers();
        helpers.focusHolder = mFocusHolder;
        helpers.fragmentManager = getFragmentManager();
        helpers.presenterManager = PresenterManager.getInstance();
        return helpers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_order_checkout,container, false);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        mrvSkus = view.findViewById(R.id.recycler_view);
        mtvEmpty = view.findViewById(R.id.empty);
        mtvOrderValue = view.findViewById(R.id.tv_order_price);
        mtvOrderSkuQuantity = view.findViewById(R.id.order_sku_quantity);
        mOrderInfo = view.findViewById(R.id.order_info);
        mRootScrollView = view.findViewById(R.id.root_layout);
        mtvSuccess = view.findViewById(R.id.tv_success);
        mbtnNext = view.findViewById(R.id.btn_next);
        mProgressBar = view.findViewById(R.id.progress);
        mDetailInfo = view.findViewById(R.id.detail_form);
        metCommentary = view.findViewById(R.id.et_commentary);
        metCommentary.addTextChangedListener(mOrderInfoWatcher);
        mbtnNext.setOnClickListener(mNextButtonListener);
        mCheckoutView = view.findViewById(R.id.checkout_view);
        mtvDeliveryDate = view.findViewById(R.id.tv_delivery_date);
        mtvDeliveryDate.setOnClickListener(mDeliveryDateClickListener);
        mMainviewCategoryCounter = view.findViewById(R.id.category_counter);

        // Must follow the findViewById calls, since it configures mrvSkus.
        initRecycler();

        // The arguments must contain TARGET (see newInstance); targetInfo is dereferenced on the
        // next lines.
        TargetInfo targetInfo = getArguments().getParcelable(Extras.TARGET);
        // Must run before getNavigationDelegateViews, which copies mPresenter into the views
        // bundle.
        getPresenter(targetInfo);

        setupToolbar(toolbar, targetInfo.getSignboard(), targetInfo.getAddress());

        mNavigationDelegate.bindView(getNavigationDelegateViews());

        return view;
    }

    /**
     * Rebuilds the category rows from scratch: it clears the container, then inflates one row for
     * each counter with a nonzero quantity. Quantities use three decimals with Locale.US, so 2.5
     * shows as "2.500" with a point as the separator on any device.
     */
    public void createSubviewsCategoryCounter(List<CategoryCounter> orderSkuAmountCategories) {
        mMainviewCategoryCounter.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());

        for (CategoryCounter counter : orderSkuAmountCategories) {
            // This is an exact float comparison, so only a true zero is skipped; 0.0001 still gets
            // a row and displays as "0.000".
            if (counter.getQuantity() == 0.0f) continue;
            View count = layoutInflater.inflate(R.layout.category_counter_layout, null);
            TextView tvCategory = count.findViewById(R.id.tv_category);
            tvCategory.setText(counter.getCategory(getContext()));
            TextView tvSkuQuantity = count.findViewById(R.id.tv_sku_count);
            tvSkuQuantity.setText(String.format(Locale.US, "%.3f", counter.getQuantity()));

            mMainviewCategoryCounter.addView(count);
        }

    }

    /**
     * The tag is built from this class's simple name, the target's external id and the user. The
     * presenter, with its screen mode and order state, therefore survives view recreation for the
     * same target and user. When nothing is stored under the tag, a new presenter is built with a
     * new SendOrderTask and the shared OrderManager.
     */
    private void getPresenter(TargetInfo target) {
        String tag = TagMaker.createTag(getClass().getSimpleName(),
                target.getExternalId(),
                target.getUser()
        );

        mPresenter = (OrderCheckoutPresenter) PresenterManager.getInstance().restorePresenter(tag);
        if (mPresenter == null) {
            mPresenter = new OrderCheckoutPresenter(
                    new SendOrderTask(),
                    OrderManager.getInstance(
                            CacheRepositoryProvider.getRepository(),
                            OrderKit.getInstance().getLogger()),
                    target);
        }
    }

    /**
     * Makes the toolbar the action bar with an up button, the signboard as the title and the
     * address as the subtitle.
     */
    private void setupToolbar(final Toolbar toolbar, String signboard, String address) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle(signboard);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(address);
        // The toolbar child at index 2 is changed only if it is a TextView: it is set to truncate
        // from the start, so overlong text keeps its ending.
        View childAt = toolbar.getChildAt(2);
        if (childAt instanceof TextView) {
            TextView textView = (TextView) childAt;
            textView.setEllipsize(TextUtils.TruncateAt.START);
        }
    }

    /**
     * Bundles the views and the presenter for the navigation delegate, so mPresenter must already
     * be set.
     */
    private NavigationDelegate.Views getNavigationDelegateViews() {
        NavigationDelegate.Views views = new NavigationDelegate.Views();
        views.rvSkus = mrvSkus;
        views.btnNext = mbtnNext;
        views.tvSuccess = mtvSuccess;
        views.detailInfo = mDetailInfo;
        views.etCommentary = metCommentary;
        views.checkoutView = mCheckoutView;
        views.presenter = mPresenter;
        views.mainviewCategoryCounter = mMainviewCategoryCounter;
        return views;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity must implement Navigation, or this cast throws ClassCastException.
        mSkusCheckoutDelegate.onResume(this, (Navigation) getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        mSkusCheckoutDelegate.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The class simple name passed here is the same prefix getPresenter uses when building the
        // presenter tag.
        mSkusCheckoutDelegate.onDestroyView(this.getClass().getSimpleName());
    }

    private void initRecycler() {
        // The fragment serves as each listener the adapter takes: quantity change, focus change
        // and item removal.
        mAdapter = new OrderCheckoutAdapter(getActivity(),
                this,
                this,
                this);
        mrvSkus.setLayoutManager(new LinearLayoutManager(getActivity()));
        mrvSkus.setAdapter(mAdapter);

        mrvSkus.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change is reported to the delegate; onScrolled adds nothing
                // beyond the default.
                mSkusCheckoutDelegate.onScrollChanged();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The delegate sees the item first. The result is always whatever the superclass returns,
        // so the item is never marked handled here.
        mSkusCheckoutDelegate.onOptionsItemSelected((AppCompatActivity) getActivity(), item);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the navigation delegate, not straight to the presenter.
        mNavigationDelegate.onBackPressed();
    }
}
