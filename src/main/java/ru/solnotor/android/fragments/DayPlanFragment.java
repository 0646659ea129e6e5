/*
 * Plan list fragment that receives its targets through newInstance arguments. It builds a
 * PlanAdapter backed by a new Repository. Item clicks go to the parent fragment, which is cast to
 * OnTargetClickListener when this fragment is attached.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import ru.solnotor.android.adapters.PlanAdapter;
import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.ITarget;

public class DayPlanFragment extends BaseDayPlanFragment {

    private OnTargetClickListener listener;

    public static DayPlanFragment newInstance(ArrayList<ITarget> planedTargets) {
        final Bundle arguments = new Bundle();
        arguments.putParcelableArrayList(MstConstants.LIST, planedTargets);
        DayPlanFragment fragment = new DayPlanFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnTargetClickListener; any other parent type makes
        // this cast throw when the fragment is attached.
        listener = (OnTargetClickListener) getParentFragment();
    }

    @Override
    protected PlanAdapter createAdapter() {
        PlanAdapter result = new PlanAdapter(getContext(), new Repository());
        // This method reference captures the listener set in onAttach, which always runs before
        // onViewCreated creates the adapter.
        result.setOnItemClickListener(listener::onTargetClick);
        return result;
    }

    public interface OnTargetClickListener {
        void onTargetClick(ITarget target);
    }
}
