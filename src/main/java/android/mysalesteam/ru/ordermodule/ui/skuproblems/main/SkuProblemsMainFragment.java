/*
 * Runs the SKU-problems screen for one target: a toolbar, a tabbed ViewPager, filter spinners with
 * a search field, an add button and a barcode scanner launch, acting as the view of
 * SkuProblemsMainPresenter. The presenter pushes filter choices in through updateFilters; user
 * changes in the spinners or search field are combined by composeFilter and sent back through
 * presenter.onNewFilter, while tab pages read filters from getFilterSource, which delegates to the
 * presenter. The presenter is created in onViewCreated, bound in onResume and unbound in onPause.
 * filterState holds back filter sending until the spinner adapters have been filled at least once.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.main;

import android.app.Activity;
import android.content.Intent;
import android.mysalesteam.ru.ordermodule.Analytics;
import android.mysalesteam.ru.ordermodule.OrderKit;
import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.Filter;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ProblemFlatHierarchy;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.ViewFilterValues;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.navigation.Screen;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsProvider;
import android.mysalesteam.ru.ordermodule.ui.BackButtonListener;
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.barcode_scanner.BarcodeScannerActivity;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.FilterProvider;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.ProblemSpinnerAdapter;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.editskuproblem.EditSkuProblemFragment;
import android.mysalesteam.ru.ordermodule.utils.KeyboardHelper;
import android.mysalesteam.ru.ordermodule.utils.ResourceProvider;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;

import java.util.ArrayList;

public class SkuProblemsMainFragment extends Fragment implements SkuProblemsMainView, FilterProvider,
        BackButtonListener, SendAllProblemsDialog.SendAllProblemsDialogListener {
    public static final String QR_CODE_TEXT_VALUE = "qr_code_text";
    public static final String INDEX = "index";
    /**
     * Extra key read from the scanner's result intent to get the scanned code.
     */
    public static final String BARCODE = "barcode";
    private SkuProblemsMainPresenter presenter;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private SearchView searchView;
    private ArrayAdapter<String> brandAdapter;
    private Spinner brandSpinner;
    private ArrayAdapter<String> categoryAdapter;
    private Spinner categorySpinner;
    private ArrayAdapter<ProblemFlatHierarchy.Item> problemAdapter;
    private Spinner problemSpinner;
    private TextView problemsTabCountTextView;
    private View filtersView;
    /**
     * Cached because the menu item can only be changed in onPrepareOptionsMenu;
     * enableSendAllButton stores it and invalidates the menu.
     */
    private boolean sendAllButtonEnabled;
    private FloatingActionButton addProblemFab;
    /**
     * Starts as EMPTY so spinner selection callbacks that fire before the first updateFilters call
     * send no filter.
     */
    private FilterState filterState = FilterState.EMPTY;
    /**
     * Registered in onViewCreated; openBarcodeActivity returns without doing anything while this
     * is still null.
     */
    private ActivityResultLauncher<Intent> barcodeResult;

    /**
     * The target is stored under Extras.TARGET, where onViewCreated reads it; a fragment built
     * without it throws there.
     */
    public static Fragment newInstance(TargetInfo target) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Extras.TARGET, target);
        SkuProblemsMainFragment fragment = new SkuProblemsMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_sku_problems_main, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TargetInfo target = getArguments().getParcelable(Extras.TARGET);
        // Fails early because the toolbar title, the tab pages and the presenter all need the
        // target.
        if (target == null) {
            throw new IllegalStateException("The target cannot be null");
        }
        setUpToolbar(view, target);
        setUpTabs(view, target);
        setUpFilters(view);
        addProblemFab = view.findViewById(R.id.add_problem_fab);
        // Applies the button visibility for the starting page, position 0, because the page
        // listener only reacts to later page changes.
        setUpFab(0);
        // Created after all views exist but not bound to them until onResume, so it must not call
        // the view before then.
        presenter = new SkuProblemsMainPresenter(
                target,
                SkuProblemsProvider.provideRepository(),
                ResourceProvider.getInstance(getContext()),
                AppSchedulerProvider.getInstance(),
                ErrorHandler.getInstance(getContext()),
                SkuProblemsProvider.provideTimeTracker()
        );
        setHasOptionsMenu(true);

        // On RESULT_OK, forwards the scanned code together with the current tab index so the
        // presenter knows which tab to search. A result without the BARCODE extra is ignored
        // silently.
        barcodeResult = this.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data.getStringExtra(SkuProblemsMainFragment.BARCODE) != null) {
                            presenter.findByBarcode(data.getStringExtra(SkuProblemsMainFragment.BARCODE), viewPager.getCurrentItem());
                        }
                    }
                });
    }

    private void setUpTabs(View view, TargetInfo target) {
        // Each tab page is built by TabPagerAdapter from the same target.
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getContext(), getChildFragmentManager(), target);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setUpFab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Hides the button while the user drags. Settling and idle both restore it from
                // the current item, which also covers a drag that ends on the same page, where
                // onPageSelected is not called.
                switch (state) {
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        addProblemFab.hide();
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        setUpFab(viewPager.getCurrentItem());
                        break;
                    case ViewPager.SCROLL_STATE_IDLE:
                        setUpFab(viewPager.getCurrentItem());
                }
            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Only the problems tab gets the custom view with a count badge. If that tab is missing,
        // problemsTabCountTextView stays null and showNotValidSkuProblemCount does nothing.
        TabLayout.Tab problemsTab = tabLayout.getTabAt(TabPagerAdapter.PROBLEMS_TAB_INDEX);
        if (problemsTab != null) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_sku_problem, null);
            problemsTabCountTextView = tabView.findViewById(R.id.count);
            problemsTab.setCustomView(tabView);
        }
    }

    private void setUpFab(int position) {
        if (position == TabPagerAdapter.PROBLEMS_TAB_INDEX) {
            addProblemFab.show();
        } else {
            addProblemFab.hide();
        }
    }

    /**
     * The host activity must be an AppCompatActivity. The toolbar becomes its action bar, the
     * navigation icon acts as a back press, the title is the signboard and the subtitle is the
     * address.
     */
    private void setUpToolbar(View view, TargetInfo target) {
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(navView -> {
            this.getActivity().onBackPressed();
        });
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(target.getSignboard());
        actionBar.setSubtitle(target.getAddress());
    }

    private void setUpFilters(View view) {
        filtersView = view.findViewById(R.id.filters);
        setUpSpinners(view);
        setUpSearchView(view);
    }

    private void setUpSpinners(View view) {
        // Brand and problem changes use the plain listener. The category spinner wraps it so the
        // presenter learns the new category before the filter is resent.
        OnItemSelectedListener onItemSelectedListener = new FilterChangeListener();
        OnItemSelectedListener onCategorySelectedListener
                = new CategoryFilterChangeListener(onItemSelectedListener);

        // Each adapter starts empty and is filled only by updateFilters; position 0 of each list
        // is treated as the "no filter" entry.
        categoryAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new ArrayList<>());
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner = view.findViewById(R.id.filter_categories);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(onCategorySelectedListener);

        brandAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new ArrayList<>());
        brandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brandSpinner = view.findViewById(R.id.filter_brands);
        brandSpinner.setAdapter(brandAdapter);
        brandSpinner.setOnItemSelectedListener(onItemSelectedListener);

        // Holds ProblemFlatHierarchy.Item values, and composeFilter finds its default entry by
        // item type rather than by position.
        problemAdapter = new ProblemSpinnerAdapter(getContext());
        problemSpinner = view.findViewById(R.id.filter_problems);
        problemSpinner.setAdapter(problemAdapter);
        problemSpinner.setOnItemSelectedListener(onItemSelectedListener);
    }


    private void setUpSearchView(View view) {
        searchView = view.findViewById(R.id.filter_search_phrase);
        // A filter is sent on every text change and again on submit; submit also hides the
        // keyboard. Returning true marks both events as handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                KeyboardHelper.getInstance().hideKeyboard(
                        SkuProblemsMainFragment.this.getContext(), searchView);

                sendNewFilter();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                sendNewFilter();
                return true;
            }
        });
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.sku_problems_main_fragment, menu);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Reapplies the cached flag each time the menu is prepared, including after
        // enableSendAllButton invalidates it.
        menu.findItem(R.id.menu_send_all_sku_problems).setEnabled(sendAllButtonEnabled);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_show_filter) {
            presenter.onShowFilterClicked();
            return true;
        }
        if (itemId == R.id.menu_send_all_sku_problems) {
            presenter.onSendAllProblemsClicked();
            return true;
        }
        // Unlike the two items above, this branch does not return true and goes on to the
        // superclass call after asking the presenter.
        if (itemId == R.id.menu_barcode) {
            presenter.openBarcodeScanner();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity is cast to Navigation, so it must implement that interface. Binding
        // here and unbinding in onPause keeps the presenter from updating a paused view.
        presenter.bindView(this, (Navigation) this.getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unbindView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, after openEditSkuProblemFragment hid it, it sets its
        // own toolbar back as the action bar and restores the back handling.
        if (!hidden) {
            ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(view -> {
                this.getActivity().onBackPressed();
            });
        }
    }

    @Override
    public Observable<Filter> getFilterSource() {
        return presenter.getFilterSource();
    }

    @Override
    public void updateFilters(ViewFilterValues filterValues) {
        // FILLING makes sendNewFilter and the category listener ignore the selection events caused
        // by the adapter changes below.
        filterState = FilterState.FILLING;

        // Notifications are paused during clear and addAll so each spinner refreshes once instead
        // of twice.
        categoryAdapter.setNotifyOnChange(false);
        categoryAdapter.clear();
        categoryAdapter.addAll(filterValues.getCategories());
        categoryAdapter.setNotifyOnChange(true);
        categoryAdapter.notifyDataSetChanged();

        brandAdapter.setNotifyOnChange(false);
        brandAdapter.clear();
        brandAdapter.addAll(filterValues.getBrands());
        brandAdapter.setNotifyOnChange(true);
        brandAdapter.notifyDataSetChanged();

        problemAdapter.setNotifyOnChange(false);
        problemAdapter.clear();
        problemAdapter.addAll(filterValues.getProblems().getItems());
        problemAdapter.setNotifyOnChange(true);
        problemAdapter.notifyDataSetChanged();

        // Resets every spinner to its default entry at index 0, which means no category, brand or
        // problem restriction.
        categorySpinner.setSelection(0);
        brandSpinner.setSelection(0);
        problemSpinner.setSelection(0);

        // Only now is the filter sent, exactly once, built from the fresh defaults and the current
        // search text.
        filterState = FilterState.READY;
        sendNewFilter();
    }

    @Override
    public void showFilters(boolean show) {
        filtersView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableSendAllButton(boolean enable) {
        sendAllButtonEnabled = enable;
        // Rebuilds the menu so onPrepareOptionsMenu applies the new flag.
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showSendAllDialog() {
        // The answer comes back through onSendAllConfirm or onSendAllCancel, which this fragment
        // implements as SendAllProblemsDialogListener.
        new SendAllProblemsDialog().show(
                getChildFragmentManager(), "send_all_dialog");
    }

    @Override
    public void showError(String message) {
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showNotValidSkuProblemCount(int notValidProblemCount) {
        // The badge exists only if the problems tab was found in setUpTabs.
        if (problemsTabCountTextView == null) {
            return;
        }
        // For example, 5 shows "5", 120 shows the max_badge_count string, and 0 or a negative
        // count hides the badge.
        if (notValidProblemCount > 0) {
            final String stringCount = notValidProblemCount > 99 ?
                    getString(R.string.max_badge_count) : String.valueOf(notValidProblemCount);
            problemsTabCountTextView.setText(stringCount);
            problemsTabCountTextView.setVisibility(View.VISIBLE);
        } else {
            problemsTabCountTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void activateProblems() {
        // Jumps straight to the problems tab without a scroll animation.
        viewPager.setCurrentItem(TabPagerAdapter.PROBLEMS_TAB_INDEX, false);
    }

    @Override
    public void openBarcodeActivity() {
        if (barcodeResult == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), BarcodeScannerActivity.class);
        barcodeResult.launch(intent);
    }

    @Override
    public void openEditSku(TargetInfo target, Sku sku) {
        openSkuProblem(target, sku);
    }

    @Override
    public void showErrorFindSkuByBarcode() {
        Snackbar.make(requireView(),
                getString(R.string.barcode_scanner_not_find_sku),
                Snackbar.LENGTH_LONG
        ).show();
    }

    @Override
    public void showErrorFindProblemByBarcode() {
        Snackbar.make(requireView(),
                getString(R.string.barcode_scanner_not_find_problem),
                Snackbar.LENGTH_LONG
        ).show();
    }

    @Override
    public void onBackPressed() {
        // Back first returns to the first tab. For example, on tab 1 one press goes to tab 0, and
        // a second press leaves the screen through Navigation.
        if (viewPager.getCurrentItem() > 0) {
            viewPager.setCurrentItem(0);
        } else {
            ((Navigation) this.getActivity())
                    .createTransaction()
                    .backward(Screen.SKU_PROBLEMS_MAIN)
                    .apply();
        }
    }

    @Override
    public void onSendAllConfirm() {
        // Logs the analytics event before the presenter handles the confirmation.
        OrderKit.getInstance().getAnalytics().logAnalyticsEvent(Analytics.SKU_PROBLEMS_SEND_ALL);
        presenter.onSendAllConfirm();
    }

    @Override
    public void onSendAllCancel() {
        presenter.onSendAllCancel();
    }


    /**
     * Opens the editor for a SKU, as openEditSku does after a barcode lookup. The overload below
     * opens an existing problem instead.
     */
    public void openSkuProblem(TargetInfo target, Sku sku) {
        openEditSkuProblemFragment(EditSkuProblemFragment.makeInstance(target, sku));
    }


    public void openSkuProblem(TargetInfo target, SkuProblem skuProblem) {
        openEditSkuProblemFragment(EditSkuProblemFragment.makeInstance(target, skuProblem));
    }

    /**
     * Opens the editor for a new problem, pre-set with the given category and brand.
     */
    public void openNewSkuProblem(TargetInfo target, String category, String brand) {
        openEditSkuProblemFragment(
                EditSkuProblemFragment.makeNewProblemInstance(target, category, brand)
        );
    }

    private void openEditSkuProblemFragment(EditSkuProblemFragment fragment) {
        // Hides this fragment rather than replacing it, so its views and filter state survive.
        // Popping the back stack shows it again and triggers onHiddenChanged(false). The parent
        // fragment manager must contain R.id.container_layout.
        getFragmentManager()
                .beginTransaction()
                .hide(this)
                .add(R.id.container_layout, fragment, EditSkuProblemFragment.class.getName())
                .addToBackStack(EditSkuProblemFragment.class.getName())
                .commit();
    }

    /**
     * Returns null both when nothing is selected and when the default entry at position 0 is
     * selected, so the presenter sees "no category" in either case.
     */
    private String getCategoryFilter() {
        int selectedPosition = categorySpinner.getSelectedItemPosition();

        if (selectedPosition == AdapterView.INVALID_POSITION
                || isDefaultCategoryValueSelected(selectedPosition)) {
            return null;
        }

        return categoryAdapter.getItem(selectedPosition);
    }

    private boolean isDefaultCategoryValueSelected(int selectedPosition) {
        return selectedPosition == 0;
    }

    private boolean isFilterReady() {
        return filterState == FilterState.READY;
    }

    /**
     * Sends nothing before the first fill, while filling, or when composeFilter finds a spinner
     * without a selection.
     */
    private void sendNewFilter() {
        if (!isFilterReady()) {
            return;
        }

        Filter filter = composeFilter();

        if (filter == null) {
            return;
        }

        presenter.onNewFilter(filter);
    }

    @Nullable
    private Filter composeFilter() {
        Filter.Builder builder = new Filter.Builder();

        boolean invalid;
        int categoryPosition = categorySpinner.getSelectedItemPosition();
        invalid = categoryPosition == AdapterView.INVALID_POSITION;

        if (invalid) {
            return null;
        }

        if (!isDefaultCategoryValueSelected(categoryPosition)) {
            builder.category(categoryAdapter.getItem(categoryPosition));
        }

        int brandPosition = brandSpinner.getSelectedItemPosition();
        boolean defaultItemSelected = brandPosition == 0;
        invalid = brandPosition == AdapterView.INVALID_POSITION;
        if (invalid) {
            return null;
        }
        if (!defaultItemSelected) {
            builder.brand(brandAdapter.getItem(brandPosition));
        }

        int problemPosition = problemSpinner.getSelectedItemPosition();
        invalid = problemPosition == AdapterView.INVALID_POSITION;
        if (invalid) {
            return null;
        }
        ProblemFlatHierarchy.Item selectedItem = problemAdapter.getItem(problemPosition);
        // Unlike category and brand, the default problem entry is recognised by its DEFAULT_VALUE
        // type, not by position 0.
        defaultItemSelected = selectedItem.getType() == ProblemFlatHierarchy.ItemType.DEFAULT_VALUE;
        if (!defaultItemSelected) {
            builder.problem(selectedItem.getProblem());
        }

        return builder.searchPhrase(searchView.getQuery().toString()).build();
    }

    /**
     * Resends the full filter on any selection change; clearing the selection sends nothing.
     */
    private class FilterChangeListener implements OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            sendNewFilter();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    // Reports the category change to the presenter, then passes the event on.
    private class CategoryFilterChangeListener implements OnItemSelectedListener {
        /**
         * The listener the event is passed to after the category is reported, which in
         * setUpSpinners is the shared FilterChangeListener.
         */
        private final OnItemSelectedListener delegate;

        CategoryFilterChangeListener(OnItemSelectedListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Reports the category only once the filters are READY; the delegate call below is
            // itself gated by sendNewFilter.
            if (isFilterReady()) {
                String categoryFilter = getCategoryFilter();
                presenter.onCategoryChanged(categoryFilter);
            }
            delegate.onItemSelected(adapterView, view, i, l);
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
            delegate.onNothingSelected(adapterView);
        }
    }

    /**
     * EMPTY before the first updateFilters call, FILLING while the adapters are being replaced,
     * and READY afterwards. Filters are sent only in READY.
     */
    private enum FilterState {
        EMPTY,
        FILLING,
        READY
    }
}
