/*
 * Base for plan-list fragments. The full target list is read from the arguments, or from saved
 * state when there are no arguments. It is shown in a divided RecyclerView, and a text view covers
 * the blank, error and no-results states. Subclasses supply only the adapter. Later changes arrive
 * through the pager adapter's listener: a search string filters the full list by name or address,
 * and a single visit update is passed straight to the adapter. The full list is written back into
 * saved state, so filtering never loses it.
 */
package ru.solnotor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.PlanAdapter;
import ru.solnotor.android.adapters.TabPlanFragmentPagerAdapter;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.view.RecyclerDividerItemDecoration;

public abstract class BaseDayPlanFragment extends MstFragment implements TabPlanFragmentPagerAdapter.OnPlanUpdateListener {

    @BindView(R.id.day_plan_recycler)
    RecyclerView recyclerView;

    @BindView(android.R.id.empty)
    TextView empty;

    private PlanAdapter adapter;

    /**
     * The full, unfiltered list. Search results are always computed from this list, never from
     * what is currently displayed.
     */
    private ArrayList<ITarget> unfiltered;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments take precedence over saved state, so a fragment created with arguments keeps
        // reading its original list after being recreated.
        Bundle target = getArguments() != null ? getArguments() : savedInstanceState;
        unfiltered = target.getParcelableArrayList(MstConstants.LIST);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_plan, container, false);
    }

    /**
     * Before onViewCreated the adapter does not exist yet, and any update made then is dropped
     * without effect.
     */
    void updateDataset(List<ITarget> list) {
        if (adapter != null)
            adapter.update(list);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = createAdapter();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.ItemDecoration dividerDecoration = new RecyclerDividerItemDecoration(getContext());
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setAdapter(adapter);

        // A first creation before the plan is loaded stays blank with no message; content then
        // comes through updateDataset, onSearchStringChanged or onUpdateItem.
        if (savedInstanceState == null && unfiltered == null) {
            empty.setText(null);
            return;
        }
        // Reached after a restore that carried no list, which is shown as a retry-later error
        // instead of a blank screen.
        if (unfiltered == null) {
            empty.setText(R.string.error_try_later);
            return;
        }
        if (unfiltered.isEmpty()) {
            empty.setText(R.string.planed_target_not_found);
            return;
        }

        // The message view is hidden only here, once there are items to show. The earlier branches
        // leave it visible with their text.
        empty.setVisibility(View.GONE);
        adapter.update(unfiltered);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the unfiltered list, not the filtered one, means a restore brings back the full
        // plan with no search applied.
        outState.putParcelableArrayList(MstConstants.LIST, unfiltered);
    }

    protected abstract PlanAdapter createAdapter();

    /**
     * Case-insensitive substring match on name or address, using the default locale for
     * lowercasing. For example, the constraint "Len" becomes "len" and matches an address such as
     * "ul. Lenina 5". An empty constraint matches every item.
     */
    List<ITarget> performSearch(String constraint) {
        constraint = constraint.toLowerCase();
        ArrayList<ITarget> result = new ArrayList<>();
        for (ITarget item : unfiltered)
            if (item.getName().toLowerCase().contains(constraint) || item.getAddress().toLowerCase().contains(constraint))
                result.add(item);
        return result;
    }

    @Override
    public void onSearchStringChanged(String constraint) {
        // With nothing loaded there is nothing to filter, and the message set in onViewCreated is
        // left untouched.
        if (unfiltered == null || unfiltered.isEmpty())
            return;

        List<ITarget> targets = performSearch(constraint);
        // The no-match message is made visible again here, because an earlier successful load or
        // search may have hidden it.
        if (targets.isEmpty()) {
            empty.setText(getString(R.string.filter_no_suggesions));
            empty.setVisibility(View.VISIBLE);
        } else
            empty.setVisibility(View.GONE);
        updateDataset(targets);
    }

    @Override
    public void onUpdateItem(IVisit item) {
        if (adapter != null)
            adapter.update(item);
    }
}
