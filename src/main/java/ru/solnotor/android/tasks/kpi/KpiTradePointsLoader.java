package ru.solnotor.android.tasks.kpi;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.Collections;
import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.providers.kpi.KpiTradePointsListAnswer;

/**
 * Loads the trade points of userId (-1: of the signed-in user) with their KPI values for one
 * template, sorted by name. Null when the load fails.
 */
public class KpiTradePointsLoader extends AsyncTaskLoader<List<KpiTradePointsListAnswer.TradePoint>> {

    private final long templateId;
    private final long userId;

    public KpiTradePointsLoader(Context context, long templateId, long userId) {
        super(context);
        this.templateId = templateId;
        this.userId = userId;
    }

    @Override
    public List<KpiTradePointsListAnswer.TradePoint> loadInBackground() {
        try {
            List<KpiTradePointsListAnswer.TradePoint> points = App.gson().fromJson(
                    App.network().kpiTradePoints(templateId, userId), KpiTradePointsListAnswer.class).getTradePoints();
            Collections.sort(points);
            return points;
        } catch (Exception e) {
            Logger.exception(KpiTradePointsLoader.class, "kpi trade points load failed", e);
            return null;
        }
    }
}
