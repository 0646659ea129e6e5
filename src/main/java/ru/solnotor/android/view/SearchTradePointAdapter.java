/*
 * A list adapter that shows searched trade points. update swaps in a new list and tells the list
 * view to refresh. getView inflates a row only when it has no recycled one, and stores a
 * ViewHolder in the row's tag so later calls can reuse it. The holder's bind fills the texts,
 * tints the distance by status, and formats the distance in metres or kilometres.
 */
package ru.solnotor.android.view;

import android.graphics.LightingColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.helpers.map.SearchedTradePoint;

public class SearchTradePointAdapter extends BaseAdapter {


    /**
     * update stores the caller's list as is; a null list is allowed and getCount then reports 0.
     */
    List<SearchedTradePoint> data = new ArrayList<>();

    public void update (List<SearchedTradePoint> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount () {
        return (data == null) ? 0 : data.size();
    }

    @Override
    public SearchedTradePoint getItem (int i) {
        //noinspection ConstantConditions
        return (data == null) ? null : data.get(i);
    }

    @Override
    public long getItemId (int i) {
        // The trade point's id is used as the row id.
        return data.get(i).tradePointId;
    }

    @Override
    public View getView (int i, View view, ViewGroup viewGroup) {
        final SearchTradePointAdapter.ViewHolder holder;
        if (view == null) {

            // The parent is passed so the row gets suitable layout params, but the row is not
            // attached; the list view adds it itself.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_item_search, viewGroup, false);
            holder = new SearchTradePointAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            // A recycled row already carries its holder in its tag.
            holder = (SearchTradePointAdapter.ViewHolder) view.getTag();
        }
        holder.bind(data.get(i));

        return view;
    }

    class ViewHolder {
        @BindView (R.id.external_id)
        TextView externalId;
        @BindView (R.id.title)
        TextView title;
        @BindView (R.id.address)
        TextView address;
        @BindView (R.id.distance)
        TextView distance;
        @BindView (R.id.icon_distance)
        ImageView iconDistance;
        @BindString (R.string.distance_meters)
        String distanceM;
        @BindString (R.string.distance_km)
        String distanceKm;
        @BindColor (R.color.pin_red)
        int colorPinRed;
        @BindColor (R.color.pin_yellow)
        int colorPinYellow;
        /**
         * A single format object per holder; bind resets its fraction digits and suffix before
         * each use, so one row's settings do not leak into the next.
         */
        private DecimalFormat distanceFormat = new DecimalFormat("0");

        public ViewHolder (View view) {
            ButterKnife.bind(this, view);
        }

        void bind (SearchedTradePoint tp) {
            externalId.setText(tp.externalId);
            title.setText(tp.name);
            address.setText(tp.address);
            // Status 0 selects red; any other value selects yellow.
            if (tp.status == 0) {
                distance.setTextColor(colorPinRed);
                // The multiply value zeroes the RGB channels and the add value sets them to the
                // pin colour, so the icon becomes a solid pin colour with its own alpha kept.
                iconDistance.setColorFilter(new LightingColorFilter(0xFF000000, colorPinRed));
            } else {
                distance.setTextColor(colorPinYellow);
                iconDistance.setColorFilter(new LightingColorFilter(0xFF000000, colorPinYellow));
            }
            // A NaN distance hides the field; VISIBLE is set again below so recycled rows
            // reappear.
            if (Float.isNaN(tp.distance)) {
                distance.setVisibility(View.GONE);
            } else {
                String units;
                float dist;
                distance.setVisibility(View.VISIBLE);
                // Examples: 850 shows as "850" with metres; 2345 becomes 2.345 km, shown as "2.3";
                // 15600 becomes "16" in km.
                if (tp.distance < 1000) {
                    distanceFormat.setMaximumFractionDigits(0);
                    units = distanceM;
                    dist = tp.distance;
                } else if (tp.distance < 10000) {
                    distanceFormat.setMaximumFractionDigits(1);
                    dist = tp.distance / 1000;
                    units = distanceKm;
                } else {
                    distanceFormat.setMaximumFractionDigits(0);
                    dist = tp.distance / 1000;
                    units = distanceKm;
                }
                // The unit string is added verbatim after the number, so any space must come from
                // the string resource.
                distanceFormat.setPositiveSuffix(units);
                distance.setText(distanceFormat.format(dist));
            }
        }
    }
}
