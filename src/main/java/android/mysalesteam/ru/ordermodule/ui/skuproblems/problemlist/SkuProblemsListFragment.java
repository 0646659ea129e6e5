/*
 * Hosts the SKU problem list screen as a passive view: it builds the presenter and adapter,
 * forwards taps to the presenter and applies the presenter's show and hide calls to its views. The
 * presenter is created in onViewCreated, bound in onResume and unbound in onPause, so its
 * subscriptions run only while the fragment is resumed. The casts require the parent fragment to
 * be a SkuProblemsMainFragment that also implements FilterProvider, and the activity to implement
 * Navigation.
 */
package android.mysalesteam.ru.ordermodule.ui.skuproblems.problemlist;

import android.mysalesteam.ru.ordermodule.R;
import android.mysalesteam.ru.ordermodule.async_tasks.schedulers.AppSchedulerProvider;
import android.mysalesteam.ru.ordermodule.models.TargetInfo;
import android.mysalesteam.ru.ordermodule.models.skuproblems.SkuProblem;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

public class SkuProblemsListFragment extends Fragment implements SkuProblemsListView {

    private View progress;
    private View sendFinishedButton;
    private View emptyView;
    private RecyclerView listView;
    private SkuProblemsListPresenter presenter;
    private SkuProblemsListAdapter listAdapter;

    /**
     * Row taps are resolved to an item through the adapter. Send taps pass the raw position, which
     * the presenter uses to index its own list, the same instance the adapter shows.
     */
    private SkuProblemsListAdapter.OnItemClickListener onItemClickListener = new SkuProblemsListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            SkuProblem skuProblem = listAdapter.getSkuProblem(position);
            presenter.onSkuProblemClick(skuProblem);
        }

        @Override
        public void onSendClick(int position) {
            presenter.finishSkuProblem(position);
        }
    };

    /**
     * The target travels as a parcelable argument, so it is restored with the fragment;
     * onViewCreated refuses to run without it.
     */
    public static SkuProblemsListFragment newInstance(TargetInfo target) {
        Bundle args = new Bundle();
        args.putParcelable(Extras.TARGET, target);
        SkuProblemsListFragment fragment = new SkuProblemsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sku_problems_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TargetInfo target = getArguments().getParcelable(Extras.TARGET);
        if (target == null) {
            throw new IllegalStateException("The target cannot be null");
        }
        // The same repository feeds the presenter and, through setUpList, the adapter's finishing
        // check, so both decide whether sending is available in the same way.
        ISkuProblemsRepository repository = SkuProblemsProvider.provideRepository();
        // A new presenter is built for each created view, so it starts in its initial state and
        // loads filters again on the first bind.
        presenter = new SkuProblemsListPresenter(
                target,
                repository,
                AppSchedulerProvider.getInstance(),
                (FilterProvider) getParentFragment(),
                ErrorHandler.getInstance(getContext())
        );
        emptyView = view.findViewById(R.id.empty_view);
        progress = view.findViewById(R.id.progress);
        setUpList(view, repository);
        sendFinishedButton = view.findViewById(R.id.send_finished_button);
        sendFinishedButton.setOnClickListener(v -> presenter.sendFinished());
        // The add button is looked up from the root view because it lives outside this fragment's
        // own layout.
        FloatingActionButton addProblem = view.getRootView().findViewById(R.id.add_problem_fab);
        addProblem.setOnClickListener(v -> presenter.onCreateProblemClick());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding starts the presenter's filter, data-change and network subscriptions, and picks
        // up any send still pending.
        presenter.bindView(this, (Navigation) getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinding disposes those subscriptions; work the presenter still holds is resumed on the
        // next onResume.
        presenter.unbindView();
    }

    @Override
    public void showEmptySkuProblems() {
        emptyView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    @Override
    public void showSkuProblems(List<SkuProblem> skuProblems) {
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // The adapter keeps this reference, which is the presenter's own list, and setSkuProblems
        // does not notify, hence the full refresh.
        listAdapter.setSkuProblems(skuProblems);
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String error) {
        // The list view serves as the Snackbar's anchor.
        Snackbar.make(listView, error, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void openSkuProblem(TargetInfo target, SkuProblem skuProblem) {
        SkuProblemsMainFragment parent = (SkuProblemsMainFragment) getParentFragment();
        parent.openSkuProblem(target, skuProblem);
    }

    @Override
    public void openNewSkuProblem(TargetInfo target, String category, String brand) {
        SkuProblemsMainFragment parent = (SkuProblemsMainFragment) getParentFragment();
        parent.openNewSkuProblem(target, category, brand);
    }

    @Override
    public void hideSendFinishedButton() {
        sendFinishedButton.setVisibility(View.GONE);
    }

    @Override
    public void onItemDeleted(int position) {
        // Only notifies; the presenter has already removed the item from the shared list.
        listAdapter.notifyItemRemoved(position);
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void showSendFinishedButton() {
        sendFinishedButton.setVisibility(View.VISIBLE);
    }

    private void setUpList(View view, ISkuProblemsRepository repository) {
        listView = view.findViewById(R.id.sku_problem_list);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        listView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        // Starts with an empty list until the presenter delivers data. The method reference adapts
        // the repository's check to the ISendingChecker that the view holders use.
        listAdapter = new SkuProblemsListAdapter(
                Collections.emptyList(),
                onItemClickListener,
                getContext(),
                repository::isFinishingAllowed
        );
        listView.setAdapter(listAdapter);
    }

}
