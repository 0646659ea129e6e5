/*
 * Shows the catalog screen for one target. It builds and wires the views, then passes almost every
 * CatalogView call and user event to one of three delegates (catalog, filters, developer easter
 * egg) instead of handling them itself. onCreate must run before onCreateView, because the
 * delegates and the SkuFocusHolder they share are created there, and every listener set in
 * onCreateView calls into them. The presenter is looked up by a tag made from the target's
 * external id and user, so a presenter cached in PresenterManager is reused. On resume the
 * fragment hands itself and its activity, cast to Navigation, to the catalog delegate.
 */
package android.mysalesteam.ru.ordermodule.ui.catalog;

import android.content.Context;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.skus.GetSkusTask;
import android.mysalesteam.ru.ordermodule.custom_view.FilterSpinner;
import android.mysalesteam.ru.ordermodule.custom_view.SearchEditText;
import android.mysalesteam.ru.ordermodule.db.CacheRepositoryProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.DevEasterEggDelegate;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.SkuFocusHolder;
import android.mysalesteam.ru.ordermodule.ui.server_picker.PasswordDialog;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.OrderManager;
import android.mysalesteam.ru.ordermodule.utils.PresenterManager;
import android.mysalesteam.ru.ordermodule.utils.PriceFormatter;
import android.mysalesteam.ru.ordermodule.utils.QuantityFormatter;
import android.mysalesteam.ru.ordermodule.utils.SkusHolder;
import android.mysalesteam.ru.ordermodule.utils.TagMaker;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

/**
 * Implements CatalogView for the presenter, plus the adapter's quantity and focus listeners,
 * pull-to-refresh and back handling; each implementation is a one-line forward to a delegate or
 * the focus holder.
 */
public class CatalogFragment extends Fragment implements CatalogView,
    CatalogAdapter.OnSkuQuantityChangeListener, CatalogAdapter.OnSkuQuantityFocusChangeListener,
    SwipeRefreshLayout.OnRefreshListener, BackButtonListener {

  /**
   * These view fields are package-private, so other classes in this package can read them
   * directly; all are null until onCreateView assigns them.
   */
  CatalogAdapter mCatalogAdapter;
  RecyclerView mrvCatalog;
  View mSearchView;
  ImageView mivSearch;
  ImageButton mibClear;
  SearchEditText metSearch;
  FilterSpinner mCategoriesFilter;
  ArrayAdapter<String> mCategoriesFilterAdapter;
  View mCheckoutButton;
  TextView mtvOrderValue;
  TextView mtvMessage;
  SwipeRefreshLayout mRefreshLayout;

  /**
   * Assigned in onCreateView, not onCreate, so it is null before the view is created.
   */
  CatalogPresenter mPresenter;
  /**
   * One instance is put into both delegates' helpers, so the catalog and filter delegates share
   * the same focus state.
   */
  private SkuFocusHolder mSkuFocusHolder;
  private CatalogDelegate mCatalogDelegate;
  private DevEasterEggDelegate mEasterEggDelegate;
  private FiltersDelegate mFiltersDelegate;

  /**
   * The target travels in the arguments bundle under Extras.TARGET, so it survives re-creation of
   * the fragment; onCreateView reads it back and relies on it being there.
   */
  public static CatalogFragment newInstance(TargetInfo target) {
    final CatalogFragment fragment = new CatalogFragment();
    final Bundle args = new Bundle();
    args.putParcelable(Extras.TARGET, target);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void hideProgress() {
    mCatalogDelegate.hideProgress();
  }

  @Override
  public void showProgress() {
    mCatalogDelegate.showProgress();
  }

  @Override
  public void showSessionError() {
    mCatalogDelegate.showSessionError();
  }

  @Override
  public void showFloatingSessionError() {
    mCatalogDelegate.showFloatingSessionError();
  }

  @Override
  public void showFloatingError() {
    mCatalogDelegate.showFloatingError();
  }

  @Override
  public void onSkuQuantityChanged(final Sku sku) {
    // A quantity edit resets the developer delegate's counter before the change is forwarded;
    // onRefresh does the same.
    mEasterEggDelegate.resetCounter();
    mCatalogDelegate.onSkuQuantityChanged(sku);
  }

  @Override
  public void onSkuItemFocused(final View view) {
    mSkuFocusHolder.onSkuItemFocused(view);
  }

  @Override
  public void onSkuItemHideFocus() {
    mSkuFocusHolder.onSkuItemHideFocus();
  }

  @Override
  public void updateCheckoutButton(SpannableStringBuilder orderValue, String amount,
                                   final int skuCount) {
    mCatalogDelegate.updateCheckoutButton(orderValue, amount, skuCount);
  }

  @Override
  public void onRefresh() {
    mEasterEggDelegate.resetCounter();
    mCatalogDelegate.onRefresh();
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created first because both helper builders below copy this reference; if the order were
    // swapped, the delegates would get null.
    mSkuFocusHolder = new SkuFocusHolder(getContext(), KeyboardHelper.getInstance());
    mCatalogDelegate = new CatalogDelegate(this, getCatalogDelegateHelpers());
    mFiltersDelegate = new FiltersDelegate(this, getFiltersDelegateHelpers());
    mEasterEggDelegate = new DevEasterEggDelegate(getFragmentManager(), new PasswordDialog());
    // Called only after all three delegates exist, so the catalog delegate's setup can rely on the
    // rest of the fragment being constructed.
    mCatalogDelegate.onCreate();
  }

  private CatalogDelegate.Helpers getCatalogDelegateHelpers() {
    final CatalogDelegate.Helpers helpers = new CatalogDelegate.Helpers();
    helpers.context = getContext();
    helpers.fragmentManager = getFragmentManager();
    helpers.keyboardHelper = KeyboardHelper.getInstance();
    helpers.presenterManager = PresenterManager.getInstance();
    helpers.skuFocusHolder = mSkuFocusHolder;
    return helpers;
  }

  private FiltersDelegate.Helpers getFiltersDelegateHelpers() {
    final FiltersDelegate.Helpers helpers = new FiltersDelegate.Helpers();
    helpers.context = getContext();
    helpers.keyboardHelper = KeyboardHelper.getInstance();
    helpers.skuFocusHolder = mSkuFocusHolder;
    helpers.analytics = OrderKit.getInstance().getAnalytics();
    // mSearchWatcher is declared further down, but as a field initializer it already exists when
    // onCreate runs, so this is never null. The filters delegate receives the same watcher
    // instance that setupSearch registers on the search field.
    helpers.searchTextWatcher = mSearchWatcher;
    return helpers;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_catalog, container, false);
    // Assumes the fragment was made through newInstance; a missing target would fail in
    // getPresenter and again in setupToolbar.
    final TargetInfo targetInfo = getArguments().getParcelable(Extras.TARGET);
    mPresenter = getPresenter(targetInfo);

    final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
    mSearchView = view.findViewById(R.id.search);
    mivSearch = (ImageView) view.findViewById(R.id.iv_search);
    mibClear = (ImageButton) view.findViewById(R.id.ib_clear);
    metSearch = (SearchEditText) view.findViewById(R.id.et_search);
    mCategoriesFilter = (FilterSpinner) view.findViewById(R.id.filter_categories);
    final View buttonLayout = view.findViewById(R.id.button_layout);
    mtvOrderValue = (TextView) view.findViewById(R.id.tv_order_price);
    mCheckoutButton = view.findViewById(R.id.checkout_button);
    mtvMessage = (TextView) view.findViewById(R.id.empty);
    mrvCatalog = (RecyclerView) view.findViewById(R.id.recycler_view);
    mRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
    // Starts with no items; the list of categories reaches the screen later through setCategories.
    mCategoriesFilterAdapter =
        new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item);

    mCheckoutButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        mCatalogDelegate.onCheckoutButtonClick();
      }
    });

    // The fragment is passed twice: once as the quantity-change listener and once as the focus
    // listener.
    mCatalogAdapter = new CatalogAdapter(getActivity(), this, this);
    // Must come after the adapter is built, because this method attaches mCatalogAdapter to the
    // RecyclerView.
    setupCatalogRecyclerView();
    metSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(final View view, final boolean hasFocus) {
        mFiltersDelegate.onSearchChangedFocus(hasFocus);
      }
    });
    setupSwipeToRefresh();
    setupServerPicker(toolbar);
    setupToolbar(toolbar, targetInfo.getSignboard(), targetInfo.getAddress());
    setupCategoriesFilter();
    setupSearch();
    // Runs last, once the whole view tree is in place; the actual move is posted and happens after
    // layout.
    placeOrderButtonToBottom(view, buttonLayout);
    return view;
  }


  /**
   * Casts the activity to AppCompatActivity, so hosting this fragment in any other kind of
   * activity throws ClassCastException.
   */
  private void setupToolbar(final Toolbar toolbar, final String signboard, final String address) {
    ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getActivity().setTitle(signboard);
    ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(address);

    // Takes the toolbar's third child by index. If it is a TextView, it is ellipsized at the
    // start, so a long title or subtitle keeps its end visible; the instanceof check leaves any
    // other kind of child alone.
    final View view = toolbar.getChildAt(2);
    if (view instanceof TextView) {
      ((TextView) view).setEllipsize(TextUtils.TruncateAt.START);
    }
  }

  private void setupSwipeToRefresh() {
    mRefreshLayout.setColorSchemeResources(R.color.colorPrimaryOrder);
    mRefreshLayout.setOnRefreshListener(this);
  }

  private void setupCatalogRecyclerView() {
    mrvCatalog.setLayoutManager(new LinearLayoutManager(getActivity()));
    mrvCatalog.setAdapter(mCatalogAdapter);
    // Only scroll-state changes reach the filters delegate; the onScrolled override just calls
    // super.
    mrvCatalog.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        mFiltersDelegate.onScrollChanged();
      }

      @Override
      public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  private void setupSearch() {
    DrawableCompat
        .setTint(metSearch.getBackground(), ContextCompat.getColor(getContext(), R.color
            .order_basic_separator));
    metSearch.addTextChangedListener(mSearchWatcher);
    // Returns true for every action id, so the field consumes all editor actions; the filters
    // delegate gets the id and decides what to do.
    metSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(final TextView textView, final int i, final KeyEvent keyEvent) {
        mFiltersDelegate.onSearchEditorAction(i);
        return true;
      }
    });
    mibClear.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        mFiltersDelegate.onSearchClearClick();
      }
    });
  }

  private void setupCategoriesFilter() {
    mCategoriesFilterAdapter.setDropDownViewResource(R.layout.item_category_filter);
    mCategoriesFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                 final long id) {
        // The localized default-category label is read from resources on each selection and passed
        // along with the position.
        final String defaultCategory = getString(R.string.order_default_category_filter);
        mFiltersDelegate.onCategoryClick(defaultCategory, position);
      }

      @Override
      public void onNothingSelected(final AdapterView<?> parent) {
      }
    });
    // The listener is attached before the adapter is set.
    mCategoriesFilter.setAdapter(mCategoriesFilterAdapter);
  }

  /**
   * Get a cached presenter or create a new one.
   *
   * @param target must not be {@code null}.
   * @return the cached presenter or a new one.
   */
  private CatalogPresenter getPresenter(final TargetInfo target) {
    // The same class, external id and user always give the same tag, so reopening the catalog for
    // that target and user finds the cached presenter.
    final String tag =
        TagMaker.createTag(getClass().getSimpleName(), target.getExternalId(), target.getUser());
    CatalogPresenter presenter =
        (CatalogPresenter) PresenterManager.getInstance().restorePresenter(tag);
    // Only on a cache miss is a new presenter built, with a fresh GetSkusTask, SkusHolder and
    // QuantityFormatter, while OrderManager and PriceFormatter come from their shared getInstance
    // accessors.
    if (presenter == null) {
      // The application context is used because the presenter can be cached beyond this activity's
      // lifetime.
      final Context context = getActivity().getApplicationContext();

      final CatalogPresenter.AsyncTasks tasks = new CatalogPresenter.AsyncTasks();
      tasks.getSkusTask = new GetSkusTask();

      final CatalogPresenter.Helpers helpers = new CatalogPresenter.Helpers();
      helpers.orderManager =
          OrderManager.getInstance(CacheRepositoryProvider.getRepository(),
                                   OrderKit.getInstance().getLogger());
      helpers.priceFormatter =
          PriceFormatter.getInstance(context, PriceFormatter.Currency.RU_RUBLE);
      helpers.skusHolder = new SkusHolder(context);
      helpers.quantityFormatter = new QuantityFormatter();

      presenter = new CatalogPresenter(tasks, helpers, target);
    }
    return presenter;
  }

  /**
   * The rootView and buttonLayout wouldn't have proper height before inflating their views. You
   * should utilise a ViewTreeObserver and obtain them in the OnGlobalLayout.
   * This method just moves checkout button to the bottom, to avoid using ViewTreeObserver.
   *
   * @param rootView     RelativeLayout.
   * @param buttonLayout Checkout button layout.
   */
  private void placeOrderButtonToBottom(final View rootView, final View buttonLayout) {
    // Posting delays the measurement until after the view has been laid out. If either height is
    // still 0, nothing moves and the button stays where the layout put it.
    rootView.post(new Runnable() {
      @Override
      public void run() {
        final int rv = rootView.getHeight();
        final int bh = buttonLayout.getHeight();
        if (rv != 0 && bh != 0) {
          final RelativeLayout.LayoutParams params =
              new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                              ViewGroup.LayoutParams.WRAP_CONTENT);
          // For example, a 1920 px root and a 144 px button give a top margin of 1776, so the
          // button's bottom edge sits on the root's bottom edge.
          params.topMargin = rv - bh;
          ((ViewGroup) rootView).removeView(buttonLayout);
          ((ViewGroup) rootView).addView(buttonLayout, params);
        }
      }
    });
  }

  private void setupServerPicker(final Toolbar toolbar) {
    // Both a tap and a long press on the toolbar go only to the developer delegate.
    toolbar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View view) {
        mEasterEggDelegate.onToolbarClick();
      }
    });
    toolbar.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(final View view) {
        mEasterEggDelegate.onToolbarLongClick();
        // Returning true consumes the long press.
        return true;
      }
    });
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    // The delegate sees the item first, but the return value always comes from super, whatever the
    // delegate did.
    mCatalogDelegate.onOptionsItemSelected((AppCompatActivity) getActivity(), item);
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The hosting activity must implement Navigation, or this cast throws.
    mCatalogDelegate.onResume(this, (Navigation) getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    mCatalogDelegate.onPause();
  }

  @Override
  public void showSkus(final List<Sku> skus) {
    mCatalogDelegate.showSkus(skus);
  }

  @Override
  public void showFilters() {
    mFiltersDelegate.showFilters();
  }

  @Override
  public void hideFilters() {
    mFiltersDelegate.hideFilters();
  }

  @Override
  public void setCategories(final List<String> categories) {
    mFiltersDelegate.setCategories(categories);
  }

  @Override
  public void setInitialFilters() {
    mFiltersDelegate.setInitialFilters();
  }

  @Override
  public void setCurrentCategory(final String category) {
    mFiltersDelegate.setCurrentCategory(category);
  }

  @Override
  public void setSearchPhrase(final String phrase) {
    mFiltersDelegate.setSearchPhrase(phrase);
  }

  @Override
  public void showEmpty() {
    mCatalogDelegate.showEmpty();
  }

  @Override
  public void showError() {
    mCatalogDelegate.showError();
  }

  @Override
  public void resetFocus() {
    mCatalogDelegate.resetFocus();
  }

  /**
   * Only onTextChanged does work: each change to the search text, including one made in code,
   * notifies the filters delegate.
   */
  private final TextWatcher mSearchWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                  final int after) {
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
                              final int count) {
      mFiltersDelegate.onSearchTextChanged();
    }

    @Override
    public void afterTextChanged(final Editable s) {
    }
  };

  @Override
  public void onBackPressed() {
    mCatalogDelegate.onBackPressed();
  }


}
