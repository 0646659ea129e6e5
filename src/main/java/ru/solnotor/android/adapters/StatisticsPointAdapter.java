/*
 * Feeds an adapter-backed list with one row per point, showing its name, its address and, when
 * enabled, its work time converted from a decimal value by StatisticsUtils. Rows are reused:
 * getView inflates a row and stores a new holder in its tag only when no recycled view is passed;
 * otherwise it takes the holder back from the tag.
 */
package ru.solnotor.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.StatisticsUtils;
import ru.solnotor.android.models.json.statistics.MerchPointJson;

public class StatisticsPointAdapter extends BaseAdapter {

    private Context context;
    private List<MerchPointJson> data;
    /**
     * Fixed at construction, so every row either shows or hides work time.
     */
    private boolean displayHours;

    public StatisticsPointAdapter(Context context, List<MerchPointJson> data, boolean displayHours) {
        this.context = context;
        this.data = data;
        this.displayHours = displayHours;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.statistic_point_row, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        MerchPointJson item = data.get(position);
        holder.title.setText(item.getName());
        holder.address.setText(item.getAddress());

        // Work time is set only when displayHours is true; otherwise the field is hidden with
        // GONE, and nothing here makes it visible again on that row.
        if (displayHours)
            holder.workTime.setText(StatisticsUtils.convertDecimalToTime(context, item.getTtWorktime()));
        else
            holder.workTime.setVisibility(View.GONE);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.workTime)
        TextView workTime;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
