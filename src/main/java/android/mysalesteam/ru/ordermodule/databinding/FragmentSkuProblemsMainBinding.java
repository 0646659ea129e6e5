/*
 * Binds the SKU problems main layout to typed references. The CoordinatorLayout root holds a
 * floating add button, an app bar, a toolbar and tabs. It also holds a filters container with
 * three spinners and a search view, and a view pager. bind finds all ten child views by id in a
 * fixed order and exposes them as final public fields. If any id is not found, no holder is made
 * and a NullPointerException names the first missing view.
 */
package android.mysalesteam.ru.ordermodule.databinding;

import android.mysalesteam.ru.ordermodule.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class FragmentSkuProblemsMainBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FloatingActionButton addProblemFab;

    @NonNull
    public final AppBarLayout appBar;

    /**
     * The three filter spinners are each found under their own id; bind sets no adapter or
     * selection on them, so the caller must do that.
     */
    @NonNull
    public final Spinner filterBrands;

    @NonNull
    public final Spinner filterCategories;

    @NonNull
    public final Spinner filterProblems;

    @NonNull
    public final SearchView filterSearchPhrase;

    @NonNull
    public final LinearLayout filters;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ViewPager viewpager;

    /**
     * Takes eleven parameters in the order bind passes them; swapping two of the same type, such
     * as the three Spinner ones, would still compile and silently mix up the filters.
     */
    private FragmentSkuProblemsMainBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FloatingActionButton addProblemFab, @NonNull AppBarLayout appBar,
            @NonNull Spinner filterBrands, @NonNull Spinner filterCategories,
            @NonNull Spinner filterProblems, @NonNull SearchView filterSearchPhrase,
            @NonNull LinearLayout filters, @NonNull TabLayout tabs,
            @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.addProblemFab = addProblemFab;
        this.appBar = appBar;
        this.filterBrands = filterBrands;
        this.filterCategories = filterCategories;
        this.filterProblems = filterProblems;
        this.filterSearchPhrase = filterSearchPhrase;
        this.filters = filters;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSkuProblemsMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root comes back detached and without layout
        // parameters from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSkuProblemsMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates without attaching, so the view passed to bind is the layout root and not
        // the parent.
        View root = inflater.inflate(R.layout.fragment_sku_problems_main, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSkuProblemsMainBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        // The ten lookups run in the order add_problem_fab, appBar, filter_brands,
        // filter_categories, filter_problems, filter_search_phrase, filters, tabs, toolbar,
        // viewpager; the first null skips all the rest.
        missingId: {
            id = R.id.add_problem_fab;
            FloatingActionButton addProblemFab = ViewBindings.findChildViewById(rootView, id);
            if (addProblemFab == null) {
                break missingId;
            }

            // This id is appBar, not app_bar as in the price monitoring list layout, so the two
            // layouts keep their app bars under different ids even though both fields are named
            // appBar.
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.filter_brands;
            // findChildViewById returns the view cast to the variable's type, so a view of another
            // class under this id fails with ClassCastException instead of the missing-view error.
            Spinner filterBrands = ViewBindings.findChildViewById(rootView, id);
            if (filterBrands == null) {
                break missingId;
            }

            id = R.id.filter_categories;
            Spinner filterCategories = ViewBindings.findChildViewById(rootView, id);
            if (filterCategories == null) {
                break missingId;
            }

            id = R.id.filter_problems;
            Spinner filterProblems = ViewBindings.findChildViewById(rootView, id);
            if (filterProblems == null) {
                break missingId;
            }

            id = R.id.filter_search_phrase;
            SearchView filterSearchPhrase = ViewBindings.findChildViewById(rootView, id);
            if (filterSearchPhrase == null) {
                break missingId;
            }

            id = R.id.filters;
            LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
            if (filters == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
            return new FragmentSkuProblemsMainBinding((CoordinatorLayout) rootView, addProblemFab,
                    appBar, filterBrands, filterCategories, filterProblems, filterSearchPhrase,
                    filters, tabs, toolbar, viewpager);
        }
        // The message carries the full resource name of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
