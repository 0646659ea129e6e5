/*
 * Connects MerchPeriodFragment's view fields to views in its inflated layout, and clears them
 * again. The constructor looks up each of the fourteen ids under source and assigns the typed view
 * to the matching field of target. unbind sets every one of those fields to null and drops its own
 * reference to target. As a result, the fragment's view fields are valid only between construction
 * and unbind.
 */
package ru.solnotor.android.fragments.statistics.period;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.solnotor.android.R;
import ru.solnotor.android.view.ExpandableListView;

public class MerchPeriodFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills. It becomes null once unbind has run, which
     * marks the binding as cleared.
     */
    private MerchPeriodFragment target;

    public MerchPeriodFragment_ViewBinding(MerchPeriodFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted field description in its message, when
        // the id is missing from source or the view has another type. A layout change therefore
        // fails here rather than as a later null field.
        target.dayLayout = Utils.findRequiredViewAsType(source, R.id.dayLayout, "field 'dayLayout'", LinearLayout.class);
        target.intervalLayout = Utils.findRequiredViewAsType(source, R.id.intervalLayout, "field 'intervalLayout'", LinearLayout.class);
        target.workTimeValue = Utils.findRequiredViewAsType(source, R.id.workTimeValue, "field 'workTimeValue'", TextView.class);
        target.startTimeValue = Utils.findRequiredViewAsType(source, R.id.startTimeValue, "field 'startTimeValue'", TextView.class);
        target.finishTimeValue = Utils.findRequiredViewAsType(source, R.id.finishTimeValue, "field 'finishTimeValue'", TextView.class);
        target.ttVisitedValue = Utils.findRequiredViewAsType(source, R.id.ttVisitedValue, "field 'ttVisitedValue'", TextView.class);
        target.ttWorkValue = Utils.findRequiredViewAsType(source, R.id.ttWorkValue, "field 'ttWorkValue'", TextView.class);
        target.ttNotVisitedValue = Utils.findRequiredViewAsType(source, R.id.ttNotVisitedValue, "field 'ttNotVisitedValue'", TextView.class);
        target.plannedPointsList = Utils.findRequiredViewAsType(source, R.id.plannedPointsList, "field 'plannedPointsList'", ExpandableListView.class);
        target.notPlannedPointsList = Utils.findRequiredViewAsType(source, R.id.notPlannedPointsList, "field 'notPlannedPointsList'", ExpandableListView.class);
        target.notVisitedPointsList = Utils.findRequiredViewAsType(source, R.id.notVisitedPointsList, "field 'notVisitedPointsList'", ExpandableListView.class);
        target.emptyPlannedPointsLabel = Utils.findRequiredViewAsType(source, R.id.emptyPlannedPointsLabel, "field 'emptyPlannedPointsLabel'", TextView.class);
        target.emptyNotPlannedPointsLabel = Utils.findRequiredViewAsType(source, R.id.emptyNotPlannedPointsLabel, "field 'emptyNotPlannedPointsLabel'", TextView.class);
        target.emptyNotVisitedPointsLabel = Utils.findRequiredViewAsType(source, R.id.emptyNotVisitedPointsLabel, "field 'emptyNotVisitedPointsLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        MerchPeriodFragment target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment outlive its view without keeping references to the
        // destroyed views.
        target.dayLayout = null;
        target.intervalLayout = null;
        target.workTimeValue = null;
        target.startTimeValue = null;
        target.finishTimeValue = null;
        target.ttVisitedValue = null;
        target.ttWorkValue = null;
        target.ttNotVisitedValue = null;
        target.plannedPointsList = null;
        target.notPlannedPointsList = null;
        target.notVisitedPointsList = null;
        target.emptyPlannedPointsLabel = null;
        target.emptyNotPlannedPointsLabel = null;
        target.emptyNotVisitedPointsLabel = null;
    }
}
