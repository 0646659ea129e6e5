/*
 * Hosts the SKU list screen: it inflates a swipe-to-refresh RecyclerView, builds a
 * SkuProblemsSkuListPresenter for the target in its arguments, and implements
 * SkuProblemsSkuListView so the presenter can drive the loading, list, empty and error states. The
 * presenter is created in onViewCreated, bound in onResume and unbound in onPause, so it only
 * updates the views while the fragment is resumed. The parent fragment must implement
 * FilterProvider and be a SkuProblemsMainFragment, and the host activity must implement
 * Navigation. A row tap goes from the adapter to onItemClick, then to the presenter, which calls
 * back one of the openSkuProblem overloads.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.skulist;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.Sku;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblemContainer;
import android.mysalesteam.ru.ordermodule.navigation.Navigation;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.ISkuProblemsRepository;
import android.mysalesteam.ru.ordermodule.repositories.skuproblems.SkuProblemsProvider;
import android.mysalesteam.ru.ordermodule.ui.ErrorHandler;
import android.mysalesteam.ru.ordermodule.ui.Extras;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.common.FilterProvider;
import android.mysalesteam.ru.ordermodule.ui.skuproblems.main.SkuProblemsMainFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

public class SkuProblemsSkuListFragment extends Fragment implements SkuProblemsSkuListView {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView skuListView;
    private View emptyView;

    private SkuProblemsSkuListPresenter presenter;
    private SkuListAdapter skuListAdapter;

    /**
     * The target is stored as a parcelable argument so it survives fragment recreation.
     * onViewCreated reads it back and fails if it is missing.
     */
    public static SkuProblemsSkuListFragment newInstance(@NonNull TargetInfo target) {
        Bundle args = new Bundle();
        args.putParcelable(Extras.TARGET, target);

        SkuProblemsSkuListFragment fragment = new SkuProblemsSkuListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sku_problems_sku_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TargetInfo target = getArguments().getParcelable(Extras.TARGET);
        // A bundle without a target stops here with an IllegalStateException rather than building
        // a presenter around null.
        if (target == null) {
            throw new IllegalStateException("The target cannot be null");
        }
        // This cast throws ClassCastException if the parent does not implement FilterProvider. A
        // missing parent yields null, which is passed on to the presenter.
        FilterProvider filterProvider = (FilterProvider) getParentFragment();
        ISkuProblemsRepository repository = SkuProblemsProvider.provideRepository();
        presenter = new SkuProblemsSkuListPresenter(
                target,
                repository,
                AppSchedulerProvider.getInstance(),
                filterProvider,
                ErrorHandler.getInstance(getContext())
        );

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh);
        // Pull-to-refresh goes straight to the presenter, which ignores it while a load is running
        // and stops the spinner when no filter is known.
        swipeRefreshLayout.setOnRefreshListener(presenter::refreshSkus);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimaryOrder));
        skuListView = view.findViewById(R.id.sku_list);
        skuListView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        skuListView.setLayoutManager(layoutManager);

        // The adapter starts empty and is filled by showSkus. isFinishingAllowed serves as the
        // ISendingChecker that every row holder uses.
        skuListAdapter = new SkuListAdapter(Collections.emptyList(), this::onItemClick, repository::isFinishingAllowed);
        skuListView.setAdapter(skuListAdapter);

        emptyView = view.findViewById(R.id.empty_view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding on every resume lets the presenter resubscribe to a filter or SKU load that was
        // still running when the fragment was paused.
        presenter.bindView(this, (Navigation) getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding clears the presenter's subscriptions so nothing touches the views while
        // paused. The presenter keeps its state for the next bind.
        presenter.unbindView();
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showSkus(List<SkuProblemContainer> skus) {
        skuListView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // The adapter does not notify itself, so this full refresh is what redraws the rows.
        skuListAdapter.setSkus(skus);
        skuListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptySkus() {
        // The adapter keeps its old rows; they are only hidden until showSkus makes the list
        // visible again.
        emptyView.setVisibility(View.VISIBLE);
        skuListView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        Snackbar.make(skuListView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void openSkuProblem(@NonNull TargetInfo target, @NonNull Sku sku) {
        SkuProblemsMainFragment skuProblemsMainFragment = (SkuProblemsMainFragment) getParentFragment();
        skuProblemsMainFragment.openSkuProblem(target, sku);
    }

    @Override
    public void openSkuProblem(@NonNull TargetInfo target, @NonNull SkuProblem problem) {
        SkuProblemsMainFragment skuProblemsMainFragment = (SkuProblemsMainFragment) getParentFragment();
        skuProblemsMainFragment.openSkuProblem(target, problem);
    }

    public void onItemClick(int position) {
        SkuProblemContainer skuProblemContainer = skuListAdapter.getItem(position);
        presenter.onItemClick(skuProblemContainer);
    }
}
