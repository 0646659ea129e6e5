/*
 * Shows a list of subordinate entries, one row each, with the person's name and, when present,
 * their region. getView reuses recycled rows through the holder kept in the view tag and inflates
 * a fresh row only when none is given. Item ids come from each entry's employee id rather than its
 * position.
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
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;

public class StatisticsRegionAdapter extends BaseAdapter {

    /**
     * Used as given; the adapter never copies or replaces it.
     */
    private List<SubordinateStatisticsJson> subordinateJsonList;
    private Context context;

    public StatisticsRegionAdapter(List<SubordinateStatisticsJson> list, Context context) {

        this.subordinateJsonList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return subordinateJsonList.size();
    }

    @Override
    public Object getItem(int position) {
        return subordinateJsonList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return subordinateJsonList.get(position).getEmployeeId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_stat_region, parent, false);
            itemViewHolder = new ItemViewHolder(convertView);
            convertView.setTag(itemViewHolder);
        } else {
            // A non-null convertView is taken to carry the ItemViewHolder set by the inflate
            // branch above.
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        SubordinateStatisticsJson item = subordinateJsonList.get(position);

        itemViewHolder.managerName.setText(item.getName());
        // Region visibility is set in both branches because a recycled row may arrive with the
        // region hidden for an earlier entry. A null or empty region hides the view with GONE, so
        // the row takes no space for it.
        if (Strings.isNullOrEmpty(item.getRegion())) {
            itemViewHolder.region.setVisibility(View.GONE);
        } else {
            itemViewHolder.region.setVisibility(View.VISIBLE);
            itemViewHolder.region.setText(item.getRegion());
        }

        return convertView;
    }

    class ItemViewHolder {

        @BindView(R.id.region)
        TextView region;
        @BindView(R.id.managerName)
        TextView managerName;

        public ItemViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
