/*
 * Fetches the month-by-month KPI JSON for a template and trade point between start and end, and
 * parses it as KpiMonthAnswer. It returns the summary, if present, followed by the categories,
 * with every category's period list sorted in place. Any exception is logged and gives null.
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
import ru.solnotor.android.providers.kpi.KpiMonthAnswer;
import ru.solnotor.android.view.kpi.IKpiCategory;

/**
 * Loads a trade point's KPI by month: the summary first, then each category, every period list in
 * date order. Null when the load fails.
 */
public class KpiMonthLoader extends AsyncTaskLoader<List<IKpiCategory>> {

    private final long templateId;
    private final String externalId;
    private final DateTime start;
    private final DateTime end;

    public KpiMonthLoader(Context context, long templateId, String externalId, DateTime start, DateTime end) {
        super(context);
        this.templateId = templateId;
        this.externalId = externalId;
        this.start = start;
        this.end = end;
    }

    @Override
    public List<IKpiCategory> loadInBackground() {
        try {
            // Gson maps the network answer's text to KpiMonthAnswer. A null answer leads to the
            // exception path below.
            KpiMonthAnswer answer = App.gson().fromJson(
                    App.network().kpiMonthByTradePoint(templateId, externalId, start, end), KpiMonthAnswer.class);
            List<IKpiCategory> categories = new ArrayList<>();
            // Putting the summary first means it is at index 0 whenever it is present. Otherwise
            // the first category is at index 0.
            if (answer.getSummary() != null) categories.add(answer.getSummary());
            if (answer.getCategories() != null) categories.addAll(answer.getCategories());
            // Each list is sorted by its items' natural order. Unlike the day loader, no percent
            // is set here.
            for (IKpiCategory category : categories) Collections.sort(category.getPeriodList());
            return categories;
        } catch (Exception e) {
            // A failed fetch or parse is logged, and the loader delivers null instead of a partial
            // list.
            Logger.exception(KpiMonthLoader.class, "kpi months load failed", e);
            return null;
        }
    }
}
