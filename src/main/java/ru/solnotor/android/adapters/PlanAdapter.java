package ru.solnotor.android.adapters;

import android.content.Context;

import ru.solnotor.android.database.IRepository;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.baseReport.IVisit;

/**
 * Rows of a day of the plan. Recent reports belong to today, so a target planned for another day
 * shows its planned pin.
 */
public class PlanAdapter extends NearbyAdapter {

    public PlanAdapter(Context context, IRepository repository) {
        super(context, repository);
    }

    @Override
    protected IVisit getReportForPointByDate(ITarget target) {
        if (!DateHelper.getTodayServerDateString().equals(target.getDate())) {
            return null;
        }
        return super.getReportForPointByDate(target);
    }
}
