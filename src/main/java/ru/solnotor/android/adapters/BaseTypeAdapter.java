/*
 * Abstract ListView adapter that shows statistic rows in one of two forms, chosen once by RowType.
 * getView inflates a row only when no recycled view is offered, keeps its holder in the view's
 * tag, sets the title from the item, and asks the subclass for the displayed text. POINT rows get
 * a fact value and a plan value. TIME rows get a single value, with the slash and second value
 * hidden. The item list is kept by reference, so the owner's changes to it appear after the
 * adapter is notified.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.models.json.statistics.StatisticItemJson;

public abstract class BaseTypeAdapter extends BaseAdapter {

    /**
     * POINT selects the merch-type layout with two values; TIME selects the agency layout with one
     * value.
     */
    public enum RowType { POINT, TIME }

    List<StatisticItemJson> data;
    Context context;
    RowType rowType;

    public BaseTypeAdapter(Context context, List<StatisticItemJson> items, RowType rowType)
    {
        data = items;
        this.context = context;
        this.rowType = rowType;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The id is just the position, so ids do not stay with items when the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemViewHolder holder;
        // A recycled view already carries its holder in its tag, so inflation and view lookup
        // happen only for newly created rows.
        if (convertView == null)
        {
            // Recycled views are reused without checking their layout; this works because rowType
            // is fixed for the adapter, so every row has the same layout.
            if(rowType.equals(RowType.POINT))
                convertView = LayoutInflater.from(context).inflate(R.layout.list_merchtype, parent, false);
            else
                convertView = LayoutInflater.from(context).inflate(R.layout.list_agency, parent, false);

            holder = new ItemViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemViewHolder) convertView.getTag();
        }

        StatisticItemJson item = data.get(position);

        holder.title.setText(item.getDimensionMerchTypeOrAgencyName());


        // The fact and time values get different colors, resolved once per holder from the row's
        // context.
        if(rowType.equals(RowType.POINT)) {
            CharSequence value1 = getValueForPoints(position);
            CharSequence value2 = getPlanValueForPoints(position);
            holder.value.setText(value1);
            holder.value.setTextColor(holder.statFactColor);
            holder.value2.setText(value2);
        }
        else{
            CharSequence value = getValueForTime(position);
            holder.value.setText(value);
            holder.value.setTextColor(holder.statTimeColor);
            // Views hidden here are never made visible again, which holds only because one adapter
            // never mixes row types.
            holder.slash.setVisibility(View.GONE);
            holder.value2.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Subclasses produce the text by position, so they must read the same list the adapter holds;
     * each is called on every bind of a row of its type.
     */
    public abstract CharSequence getValueForPoints(int position);
    public abstract CharSequence getPlanValueForPoints(int position);
    public abstract CharSequence getValueForTime(int position);

    /**
     * ButterKnife.bind fills these fields from the row view; the binding throws if any of the five
     * ids is missing from the inflated layout.
     */
    class ItemViewHolder {

        @BindView(R.id.title) TextView title;
        @BindView(R.id.value) TextView value;
        @BindView(R.id.slash) TextView slash;
        @BindView(R.id.value2) TextView value2;
        @BindView(R.id.valueLayout) LinearLayout valueLayout;

        @BindColor(R.color.stat_fact_color) int statFactColor;
        @BindColor(R.color.stat_time_color) int statTimeColor;

        public ItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
