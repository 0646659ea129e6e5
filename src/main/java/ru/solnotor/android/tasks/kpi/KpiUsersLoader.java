package ru.solnotor.android.tasks.kpi;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.Collections;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.kpi.KpiUsersAnswer;

/**
 * Loads the users under userId (-1: under the signed-in user) with their KPI values for one
 * template, sorted by name. Null when the load fails.
 */
public class KpiUsersLoader extends AsyncTaskLoader<KpiUsersAnswer> {

    private final long templateId;
    private final long userId;

    public KpiUsersLoader(Context context, long templateId, long userId) {
        super(context);
        this.templateId = templateId;
        this.userId = userId;
    }

    @Override
    public KpiUsersAnswer loadInBackground() {
        try {
            KpiUsersAnswer answer = App.gson().fromJson(App.network().kpiUsers(templateId, userId), KpiUsersAnswer.class);
            Collections.sort(answer.getUsers());
            return answer;
        } catch (Exception e) {
            Logger.exception(KpiUsersLoader.class, "kpi users load failed", e);
            return null;
        }
    }
}
