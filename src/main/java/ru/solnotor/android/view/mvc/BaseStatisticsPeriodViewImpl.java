/*
 * Inflates the period statistics layout, binds its views and colours, and fills them on request.
 * Legend methods write coloured label rows through customizeView. Diagram methods turn ratios into
 * percentages or angles and start animations lasting DURATION_MILLIS. List methods set adapters,
 * or hide titles when the data is empty. The subordinate list forwards item clicks to the listener
 * set by setListener, which is read at click time. After unbind the bound fields are cleared, so
 * no other method may be called.
 */
package ru.solnotor.android.view.mvc;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.BaseTypeAdapter;
import ru.solnotor.android.adapters.MerchTypeAgencyAdapter;
import ru.solnotor.android.adapters.StatisticsRegionAdapter;
import ru.solnotor.android.helpers.StatisticsUtils;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.statistics.StatisticItemJson;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;
import ru.solnotor.android.view.ExpandableListView;
import ru.solnotor.android.view.statistics.AverageTimeDiagram;
import ru.solnotor.android.view.statistics.PointsDiagram;
import ru.solnotor.android.view.statistics.RouteDiagram;
import ru.solnotor.android.view.statistics.VisitDiagram;
import ru.solnotor.android.view.statistics.animation.AverageTimeAnimation;
import ru.solnotor.android.view.statistics.animation.PointsAnimation;
import ru.solnotor.android.view.statistics.animation.RouteAnimation;
import ru.solnotor.android.view.statistics.animation.VisitAnimation;

public class BaseStatisticsPeriodViewImpl implements BaseStatisticsPeriodView {

    private final View mRootView;
    private final Unbinder unbinder;
    private final Context context;
    private BaseStatisticsPeriodViewListener listener;

    /**
     * Length of every diagram animation started here.
     */
    public static final int DURATION_MILLIS = 800;

    @BindView(R.id.empty) TextView emptyView;
    @BindView(R.id.scrollView) ScrollView scrollView;

    @BindView(R.id.agencyTitlePoints) TextView agencyTitlePoints;
    @BindView(R.id.agencyTitleTime) TextView agencyTitleTime;
    @BindView(R.id.merchTypeTitlePoints) TextView merchTypeTitlePoints;
    @BindView(R.id.merchTypeTitleTime) TextView merchTypeTitleTime;

    @BindView(R.id.agencyPoints) ExpandableListView agencyPoints;
    @BindView(R.id.agencyTime) ExpandableListView agencyTime;

    @BindView(R.id.timeDiagram) AverageTimeDiagram timeDiagram;
    @BindView(R.id.pointTime) LinearLayout pointTime;
    @BindView(R.id.transitionTime) LinearLayout transitionTime;
    @BindView(R.id.merchTypePoints) ExpandableListView merchTypePoints;
    @BindView(R.id.merchTypeTime) ExpandableListView merchTypeTime;

    @BindView(R.id.factPoints) LinearLayout factPoints;
    @BindView(R.id.pointsDiagram) PointsDiagram pointsDiagram;

    @BindView(R.id.circle1) RouteDiagram routeDiagram;
    @BindView(R.id.factRoute) LinearLayout factRoute;
    @BindView(R.id.startedRoute) LinearLayout startedRoute;
    @BindView(R.id.finishedRoute) LinearLayout finishedRoute;

    @BindView(R.id.circle) VisitDiagram visitDiagram;
    @BindView(R.id.factVisit) LinearLayout factVisit;
    @BindView(R.id.outOfPlan) LinearLayout outOfPlan;
    @BindView(R.id.allVisits) LinearLayout allVisits;

    @BindView(R.id.regionLabel) TextView regionLabel;
    @BindView(R.id.regionList) ExpandableListView regionListView;

    /**
     * Colours are resolved once, when bind runs.
     */
    @BindColor(R.color.mst_route_yellow) int mstRouteYellowColor;
    @BindColor(R.color.mst_route_gray) int mstRouteGray;

    @BindColor(R.color.mst_dg_green) int mstDgGreen;
    @BindColor(R.color.mst_dg_yellow) int mstDgYellow;
    @BindColor(R.color.mst_dg_blue) int mstDgBlue;
    @BindColor(R.color.mst_dg_orange) int mstDgOrange;
    @BindColor(R.color.mst_dg_cyan) int mstDgCyan;

    public BaseStatisticsPeriodViewImpl(Context context, LayoutInflater inflater, ViewGroup parent) {
        this.context = context;

        // The parent only supplies layout parameters; the caller attaches getRootView().
        mRootView = inflater.inflate(R.layout.fragment_period_statistics, parent, false);
        // Must follow the inflate, since binding searches mRootView for every annotated id.
        unbinder = ButterKnife.bind(this, mRootView);
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    @Override
    public void unbind(Object savedState) {
        unbinder.unbind();
    }

    /**
     * No state is saved, so unbind's savedState argument is not used either.
     */
    @Override
    public Bundle getViewState() {
        return null;
    }

    /**
     * After each call exactly one of the scroll content and the empty label is visible.
     */
    @Override
    public void showEmptyView(boolean isEmpty) {
        if (isEmpty){
            scrollView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAverageTimeDiagramMap(StatisticItemJson statisticItem) {
        // Hours are formatted by StatisticsUtils.convertDecimalToTime; in-store time uses the
        // yellow swatch and travel time the grey one.
        customizeView(pointTime, context.getString(R.string.in_stores_time), String.valueOf(StatisticsUtils.convertDecimalToTime(context, statisticItem.getFactSalePointTimeHrs())), mstRouteYellowColor);
        customizeView(transitionTime, context.getString(R.string.travel_time), String.valueOf(StatisticsUtils.convertDecimalToTime(context, statisticItem.getFactTravelTimeHrs())), mstRouteGray);
    }

    @Override
    public void initAverageTimeDiagram(StatisticItemJson statisticItem) {
        // The sum is the denominator of the in-store share; when it is 0 the divisor becomes 1, so
        // the share is 0.
        final double factTimeSumm = statisticItem.getFactSalePointTimeHrs() + statisticItem.getFactTravelTimeHrs();

        // The share is truncated: 6 h in stores and 2 h of travel give 75, while 2 h and 1 h give
        // 66.
        AverageTimeAnimation animation = new AverageTimeAnimation(timeDiagram, (int) ((statisticItem.getFactSalePointTimeHrs() * 100) / (factTimeSumm == 0 ? 1: factTimeSumm)), factTimeSumm);

        animation.setDuration(DURATION_MILLIS);
        timeDiagram.startAnimation(animation);
    }

    @Override
    public void initPoinsDiagramMap(StatisticItemJson statisticItem) {
        // Shown as fact/planned, for example 12/15.
        customizeView(factPoints, context.getString(R.string.stat_fact_label), statisticItem.getLocaFact() + "/" +statisticItem.getLocaPlanned(), mstDgCyan);
    }

    @Override
    public void initPoinsDiagram(StatisticItemJson statisticItem) {
        // The ratio is rounded to the nearest whole number before animating.
        PointsAnimation animation = new PointsAnimation(pointsDiagram, Math.round(statisticItem.getLocaRatio()));
        animation.setDuration(DURATION_MILLIS);
        pointsDiagram.startAnimation(animation);
    }

    @Override
    public void initDiagramMap(StatisticItemJson statisticItem, boolean hideStartFinish){
        customizeView(factRoute, context.getString(R.string.stat_fact_label), statisticItem.getRouteFact() + "/" +statisticItem.getRoutePlanned(), mstDgGreen);
        // Started and finished ratios are truncated to whole percents. When hidden, these two rows
        // are set to GONE and nothing in this class shows them again, so a later call with false
        // leaves them hidden.
        if (!hideStartFinish) {
            customizeView(startedRoute, context.getString(R.string.stat_started_after), ((int) statisticItem.getStartedMorningRatio()) + "%", mstDgBlue);
            customizeView(finishedRoute, context.getString(R.string.stat_finished_before), ((int) statisticItem.getFinishedEveningRatio()) + "%", mstDgYellow);
        }else {
            startedRoute.setVisibility(View.GONE);
            finishedRoute.setVisibility(View.GONE);
        }
        customizeView(factVisit, context.getString(R.string.stat_fact_label), statisticItem.getFactCount() + "/" +statisticItem.getPlannedCount(), mstDgGreen);
        customizeView(outOfPlan, context.getString(R.string.stat_outofplan_label), statisticItem.getUnplannedCount() + "", mstDgOrange);
        customizeView(allVisits, context.getString(R.string.stat_visitsumm_label), statisticItem.getAllVisits() + "", mstDgOrange);
        // Total visits shows two swatches: orange from customizeView and a green one in preimage.
        addAdditionalColor(allVisits, mstDgGreen);
    }

    @Override
    public void initDiagrams(StatisticItemJson statisticItem, boolean hideStartFinish) {
        // Ratios are percents turned into degrees: a route ratio of 80 gives 288.
        final float realizedAngle = statisticItem.getRouteRatio() * 360f / 100;

        // Started and finished arcs are fractions of the realised arc, not of the full circle:
        // with 288 degrees and a morning ratio of 50, started is 144.
        final float started = realizedAngle * ((int) statisticItem.getStartedMorningRatio()) / 100;
        final float finished = realizedAngle * ((int) statisticItem.getFinishedEveningRatio()) / 100;

        RouteAnimation routeAnimation = new RouteAnimation(routeDiagram, realizedAngle, started, finished, hideStartFinish);

        routeAnimation.setDuration(DURATION_MILLIS);

        routeDiagram.startAnimation(routeAnimation);

        // Unplanned visits are drawn relative to planned ones, with 0 planned replaced by 1; for
        // example, 3 unplanned against 12 planned gives 90 degrees.
        VisitAnimation visitAnimation = new VisitAnimation(visitDiagram, statisticItem.getVisitsRatio() * 360f / 100, statisticItem.getUnplannedCount() * 360 / (statisticItem.getPlannedCount() == 0 ? 1 : statisticItem.getPlannedCount()));

        visitAnimation.setDuration(DURATION_MILLIS);

        visitDiagram.startAnimation(visitAnimation);
    }

    public void addAdditionalColor(LinearLayout layout, int color){
        // The row layout must contain an ImageView with id preimage, or this fails.
        ImageView preimage = (ImageView) layout.findViewById(R.id.preimage);
        preimage.setVisibility(View.VISIBLE);
        preimage.setBackgroundColor(color);
    }

    public void customizeView(LinearLayout layout, String title, String subtitle, int color) {
        // The row layout must hold R.id.text and R.id.image. Title and value are joined into HTML
        // with the value in bold and no separator added between them, and any markup in either is
        // rendered.
        TextView textView = (TextView) layout.findViewById(R.id.text);
        textView.setText(Html.fromHtml(title + "<b>" + subtitle + "</b>"));
        ImageView image = (ImageView) layout.findViewById(R.id.image);
        image.setBackgroundColor(color);
    }

    @Override
    public void initMerchTypeAgencyLists(List<StatisticItemJson> agencyData, List<StatisticItemJson> merchTypeData) {
        // Both lists must be non-null. An empty list only hides its two titles; the list views
        // keep whatever adapter they had.
        if (!agencyData.isEmpty()){
            // The same data feeds two adapters, one with POINT rows and one with TIME rows.
            agencyPoints.setAdapter(new MerchTypeAgencyAdapter(context, agencyData, BaseTypeAdapter.RowType.POINT));
            agencyTime.setAdapter(new MerchTypeAgencyAdapter(context, agencyData, BaseTypeAdapter.RowType.TIME));
        } else {
            agencyTitlePoints.setVisibility(View.GONE);
            agencyTitleTime.setVisibility(View.GONE);
        }

        if (!merchTypeData.isEmpty()){
            merchTypePoints.setAdapter(new MerchTypeAgencyAdapter(context, merchTypeData, BaseTypeAdapter.RowType.POINT));
            merchTypeTime.setAdapter(new MerchTypeAgencyAdapter(context, merchTypeData, BaseTypeAdapter.RowType.TIME));
        } else {
            merchTypeTitlePoints.setVisibility(View.GONE);
            merchTypeTitleTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void initSubListView(List<SubordinateStatisticsJson> list, String itemName){
        setRegionLabelText(itemName);
        regionListView.setAdapter(new StatisticsRegionAdapter(list, context));
        // The adapter gets the list even when it is null or empty; in that case only the label is
        // hidden.
        regionLabel.setVisibility(list != null && !list.isEmpty() ? View.VISIBLE : View.GONE);
        // Each call sets the click listener on the list again.
        initListAdapter();
    }

    public void initListAdapter() {
        regionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before setListener, or after a null listener is set, are dropped; the
                // position comes straight from the list view.
                if (listener != null) listener.hierarchyItemClicked(position);
            }
        });
    }

    /**
     * Returns null when itemId is at or past the end of the list; itemId must not be negative,
     * which this check does not cover.
     */
    public StatisticItemJson getValue(List<StatisticItemJson> list, int itemId){
        if (itemId < list.size()){
            return list.get(itemId);
        } else return null;
    }

    private void setRegionLabelText(String text) {
        // A null or empty name falls back to the statistic_employee_label string.
        if (!Strings.isNullOrEmpty(text))
            regionLabel.setText(text);
        else
            regionLabel.setText(context.getString(R.string.statistic_employee_label));
    }

    @Override
    public void setListener(BaseStatisticsPeriodViewListener listener) {
        this.listener = listener;
    }

}
