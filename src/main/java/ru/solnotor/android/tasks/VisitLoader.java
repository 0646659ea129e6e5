package ru.solnotor.android.tasks;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import ru.solnotor.android.database.Repository;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.VisitInfo;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.Visit;
import ru.solnotor.android.models.baseReport.VisitUtils;
import ru.solnotor.android.providers.auth.Authorization;

/**
 * Builds a new visit of the trade point from the cached visit info: its questionaries (schemas,
 * plan values, earlier answers) and planograms, sorted and with the features of the config.
 * Answers null when a schema is not cached.
 */
public class VisitLoader extends AsyncTaskLoader<IVisit> {

    private final ITarget target;
    private final VisitInfo info;

    public VisitLoader(Context context, ITarget target, VisitInfo info) {
        super(context);
        this.target = target;
        this.info = info;
    }

    @Override
    public IVisit loadInBackground() {
        IVisit visit = new Visit(target, Authorization.getLastCachedSession().getId());
        try {
            VisitUtils.composeVisitFromCache(new Repository(), visit, info);
        } catch (IllegalStateException e) {
            Logger.exception(VisitLoader.class, "visit can't be composed", e);
            return null;
        }
        VisitUtils.sortQuestionariesForVisit(visit);
        VisitUtils.enableFeatures(visit);
        return visit;
    }
}
