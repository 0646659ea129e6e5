/*
 * Shows one merchandiser's statistics for either a day or an interval. newInstance stores the
 * pager position, a MerchDateJson, a title and a view type. onCreateView inflates the layout and
 * binds the annotated views; onViewCreated then restores the values, with saved state overriding
 * arguments, and calls initLayout to fill whichever layout the view type selects. Day mode shows
 * start, finish and work times plus three point lists whose rows open a trade point's feed when
 * the feed feature is on. Interval mode shows visited, unvisited and work-time totals.
 */
package ru.solnotor.android.fragments.statistics.period;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.activities.FeedActivity;
import ru.solnotor.android.adapters.StatisticsPointAdapter;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.StatisticsUtils;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.statistics.MerchDateJson;
import ru.solnotor.android.models.json.statistics.MerchPointJson;
import ru.solnotor.android.view.ExpandableListView;

public class MerchPeriodFragment extends Fragment {

    /**
     * DAY is the VIEW_TYPE value that selects day mode. Every other value, including null, selects
     * interval mode.
     */
    public static final String DAY = "DAY";

    public static final String INTERVAL = "INTERVAL";

    public static final String VIEW_TYPE = "VIEW_TYPE";

    /**
     * Bound in onCreateView through ButterKnife, so these fields are null before then and again
     * after unbinding.
     */
    @BindView(R.id.dayLayout)
    LinearLayout dayLayout;

    @BindView(R.id.intervalLayout)
    LinearLayout intervalLayout;

    @BindView(R.id.workTimeValue)
    TextView workTimeValue;

    @BindView(R.id.startTimeValue)
    TextView startTimeValue;

    @BindView(R.id.finishTimeValue)
    TextView finishTimeValue;

    @BindView(R.id.ttVisitedValue)
    TextView ttVisitedValue;

    @BindView(R.id.ttWorkValue)
    TextView ttWorkValue;

    @BindView(R.id.ttNotVisitedValue)
    TextView ttNotVisitedValue;

    @BindView(R.id.plannedPointsList)
    ExpandableListView plannedPointsList;

    @BindView(R.id.notPlannedPointsList)
    ExpandableListView notPlannedPointsList;

    @BindView(R.id.notVisitedPointsList)
    ExpandableListView notVisitedPointsList;

    @BindView(R.id.emptyPlannedPointsLabel)
    TextView emptyPlannedPointsLabel;

    @BindView(R.id.emptyNotPlannedPointsLabel)
    TextView emptyNotPlannedPointsLabel;

    @BindView(R.id.emptyNotVisitedPointsLabel)
    TextView emptyNotVisitedPointsLabel;

    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";

    private int position;

    /**
     * Period data for this page, read from arguments or saved state in onViewCreated, so
     * initLayout must run after that read.
     */
    private MerchDateJson data;

    private String type;

    /**
     * Reuses BaseStatisticPeriodFragment's PAGER_POSITION, PERIOD and TITLE keys, and adds
     * VIEW_TYPE for the day or interval choice.
     */
    public static MerchPeriodFragment newInstance(MerchDateJson data, int position, String title, String viewType) {
        MerchPeriodFragment fragment = new MerchPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BaseStatisticPeriodFragment.PAGER_POSITION, position);
        bundle.putParcelable(BaseStatisticPeriodFragment.PERIOD, data);
        bundle.putString(BaseStatisticPeriodFragment.TITLE, title);
        bundle.putString(VIEW_TYPE, viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_merch_period_statistics, null);
        // Binding must happen here, before onViewCreated, because initLayout writes into the bound
        // views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt(BaseStatisticPeriodFragment.PAGER_POSITION);
            data = arguments.getParcelable(BaseStatisticPeriodFragment.PERIOD);
            type = arguments.getString(VIEW_TYPE);
        }
        // Saved state is read second, so after recreation it replaces the argument values.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(BaseStatisticPeriodFragment.PAGER_POSITION);
            data = savedInstanceState.getParcelable(BaseStatisticPeriodFragment.PERIOD);
            type = savedInstanceState.getString(VIEW_TYPE);
        }
        initLayout();
    }

    private void initLayout() {
        // nullToEmpty keeps a missing type from throwing. With null the comparison fails and
        // interval mode is shown.
        if (Strings.nullToEmpty(type).equals(DAY)) {
            intervalLayout.setVisibility(View.GONE);
            // A missing start or finish time shows the empty_data string instead of a formatted
            // date.
            if (data.getStartWork() != null) {
                String startWorkFormatted = DateHelper.getDateWithoutDeviceTimezone(data.getStartWork(), DateHelper.DATE_FORMAT_TZ_TWO_LINES);
                startTimeValue.setText(startWorkFormatted);
            } else {
                startTimeValue.setText(getActivity().getString(R.string.empty_data));
            }
            if (data.getFinishWork() != null) {
                String finishTimeFormatted = DateHelper.getDateWithoutDeviceTimezone(data.getFinishWork(), DateHelper.DATE_FORMAT_TZ_TWO_LINES);
                finishTimeValue.setText(finishTimeFormatted);
            } else {
                finishTimeValue.setText(getActivity().getString(R.string.empty_data));
            }
            // Day mode always converts the work time, even when it is 0, unlike the interval
            // branch below.
            workTimeValue.setText(StatisticsUtils.convertDecimalToTime(getActivity(),
                    data.getTtWorktime()));

            initAdapters();
        } else {
            dayLayout.setVisibility(View.GONE);
            // A null visited or unvisited count, or a work time of exactly 0, shows empty_data.
            // Any other work time goes through convertDecimalToTime.
            ttVisitedValue.setText(data.getTtVisited() == null ? getActivity().getString(R.string.empty_data) : data.getTtVisited());
            ttNotVisitedValue.setText(data.getTtUnvisited() == null ? getActivity().getString(R.string.empty_data) : data.getTtUnvisited());
            ttWorkValue.setText(data.getTtWorktime() == 0 ? getActivity().getString(R.string.empty_data) : StatisticsUtils.convertDecimalToTime(getActivity(), data.getTtWorktime()));
        }

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BaseStatisticPeriodFragment.PAGER_POSITION, position);
        outState.putParcelable(BaseStatisticPeriodFragment.PERIOD, data);
        outState.putString(VIEW_TYPE, type);
    }

    /**
     * Fills the three point lists for day mode. Visited locations are split by their planned flag:
     * "1" goes to the planned list, "0" to the unplanned list, and any other value, including
     * null, to neither. Each list shows its empty label when it has no rows.
     */
    private void initAdapters() {
        // When there are no visited locations, the first two lists get no adapter and no click
        // listener. The unvisited list below is set up either way.
        if (data != null && data.getVisitedLocations() != null) {
            final List<MerchPointJson> plannedVisited = new ArrayList<>();
            final List<MerchPointJson> notPlannedVisited = new ArrayList<>();
            for (MerchPointJson location : data.getVisitedLocations()) {
                if (Strings.nullToEmpty(location.getPlanned()).equals("1")) {
                    plannedVisited.add(location);
                }
                if (Strings.nullToEmpty(location.getPlanned()).equals("0")) {
                    notPlannedVisited.add(location);
                }
            }
            StatisticsPointAdapter firstListAdapter = new StatisticsPointAdapter(getActivity(), plannedVisited, true);
            plannedPointsList.setAdapter(firstListAdapter);
            plannedPointsList.setEmptyView(emptyPlannedPointsLabel);
            // The click index is looked up in the same list given to the adapter, so row i opens
            // the point at position i in that list.
            plannedPointsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    MerchPointJson itemJson = plannedVisited.get(i);
                    openFeedByTradePoint(itemJson);
                }
            });
            StatisticsPointAdapter secondListAdapter = new StatisticsPointAdapter(getActivity(), notPlannedVisited, true);
            notPlannedPointsList.setAdapter(secondListAdapter);
            notPlannedPointsList.setEmptyView(emptyNotPlannedPointsLabel);
            notPlannedPointsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    MerchPointJson itemJson = notPlannedVisited.get(i);
                    openFeedByTradePoint(itemJson);
                }
            });
        }
        // The unvisited list is taken from data both for the adapter and inside the click
        // listener, so the row index and the lookup use the same list.
        StatisticsPointAdapter thirdListAdapter = new StatisticsPointAdapter(getActivity(), data.getUnvisitedLocations(), false);
        notVisitedPointsList.setAdapter(thirdListAdapter);
        notVisitedPointsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                MerchPointJson itemJson = data.getUnvisitedLocations().get(i);
                openFeedByTradePoint(itemJson);
            }
        });
        notVisitedPointsList.setEmptyView(emptyNotVisitedPointsLabel);
    }

    /**
     * Opens the trade point's feed only when the events or feed feature is enabled. Otherwise a
     * tap does nothing.
     */
    private void openFeedByTradePoint(MerchPointJson itemJson) {
        if (FeatureManager.getInstance().isEventsOrFeedEnabled()) {
            FeedActivity.startThisActivity(getContext(), itemJson.getLocationId(), itemJson.getLocationExtId(), itemJson.getAddress());
        }
    }


}
