package ru.solnotor.android.adapters;

import android.content.Context;

import java.util.List;

import ru.solnotor.android.helpers.StatisticsUtils;
import ru.solnotor.android.models.json.statistics.StatisticItemJson;

/**
 * Rows of the agency and merchandiser-type breakdowns: visited points out of planned ones, or the
 * time spent in stores.
 */
public class MerchTypeAgencyAdapter extends BaseTypeAdapter {

    public MerchTypeAgencyAdapter(Context context, List<StatisticItemJson> items, RowType rowType) {
        super(context, items, rowType);
    }

    @Override
    public CharSequence getValueForPoints(int position) {
        return String.valueOf(data.get(position).getLocaFact());
    }

    @Override
    public CharSequence getPlanValueForPoints(int position) {
        return String.valueOf(data.get(position).getLocaPlanned());
    }

    @Override
    public CharSequence getValueForTime(int position) {
        return StatisticsUtils.convertDecimalToTime(context, data.get(position).getFactSalePointTimeHrs());
    }
}
