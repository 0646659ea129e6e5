/*
 * Fetches the day-by-day KPI JSON for a template and trade point between start and end, and parses
 * it as KpiDayAnswer. It builds one list with the summary first, then the categories. In each
 * category it sorts the days, finds the largest day value and passes it to every day's setPercent.
 * Any exception along the way is logged and the result is null.
 */
package ru.solnotor.android.tasks.kpi;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.kpi.KpiDayAnswer;
import ru.solnotor.android.view.kpi.IKpiCategory;
import ru.solnotor.android.view.kpi.IKpiPeriodData;

/**
 * Loads a trade point's KPI by day: the summary first, then each category, every period list in
 * date order. Days have no plan, so each day's percent is its value against the category's best
 * day. Null when the load fails.
 */
public class KpiDayLoader extends AsyncTaskLoader<List<IKpiCategory>> {

    private final long templateId;
    private final String externalId;
    private final DateTime start;
    private final DateTime end;

    public KpiDayLoader(Context context, long templateId, String externalId, DateTime start, DateTime end) {
        super(context);
        this.templateId = templateId;
        this.externalId = externalId;
        this.start = start;
        this.end = end;
    }

    @Override
    public List<IKpiCategory> loadInBackground() {
        try {
            KpiDayAnswer answer = App.gson().fromJson(
                    App.network().kpiDayByTradePoint(templateId, externalId, start, end), KpiDayAnswer.class);
            List<IKpiCategory> categories = new ArrayList<>();
            // The summary goes in at index 0 only when present. Without it, the first category
            // comes first.
            if (answer.getSummary() != null) categories.add(answer.getSummary());
            if (answer.getCategories() != null) categories.addAll(answer.getCategories());
            for (IKpiCategory category : categories) {
                List<? extends IKpiPeriodData> days = category.getPeriodList();
                // The category's own list is sorted in place, using the natural order of its
                // period items.
                Collections.sort(days);
                // max starts at 0, so a category with no days, or with no value above 0, gives
                // every day setPercent(0).
                int max = 0;
                // getValue and setPercent belong to KpiDayAnswer.PeriodData, hence the cast. For
                // values 3, 6 and 12 this loop gives max = 12.
                for (IKpiPeriodData day : days) max = Math.max(max, ((KpiDayAnswer.PeriodData) day).getValue());
                // This second pass needs the finished max from the first. With the values above,
                // each of the three days gets setPercent(12).
                for (IKpiPeriodData day : days) ((KpiDayAnswer.PeriodData) day).setPercent(max);
            }
            return categories;
        } catch (Exception e) {
            Logger.exception(KpiDayLoader.class, "kpi days load failed", e);
            return null;
        }
    }
}
