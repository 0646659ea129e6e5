/*
 * Shows KPI percentages for one trade point, with one tab per cached KPI template, a months chart,
 * a days chart and a pager with one page per category. Choosing a tab or drilling down from a
 * month starts a loader. Its id is a mode base (0 for months, 1000 for days) plus the selected tab
 * position, so onCreateLoader and onLoadFinished can tell the mode from the id alone. A finished
 * load fills the pager adapter, recomputes the shared Y range and redraws the chart for the
 * current page; a null result shows the error layout. The mode, templateChanged, the selected
 * positions and the Y range are shared by these callbacks, and initLoader must run before each
 * load.
 */
package ru.solnotor.android.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.adapters.kpi.KpiCategoryPagerAdapter;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.helpers.DateHelper;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.KpiChartDecorator;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.providers.kpi.KpiMode;
import ru.solnotor.android.providers.kpi.KpiTemplatesListAnswer;
import ru.solnotor.android.providers.kpi.KpiTradePointsListAnswer;
import ru.solnotor.android.tasks.kpi.KpiDayLoader;
import ru.solnotor.android.tasks.kpi.KpiMonthLoader;
import ru.solnotor.android.view.kpi.ChartMarkerView;
import ru.solnotor.android.view.kpi.IKpiCategory;
import ru.solnotor.android.view.kpi.IKpiPeriodData;
import ru.solnotor.android.view.kpi.charts.KpiLineChart;

public class KpiActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<List<IKpiCategory>> {

    /**
     * Bundle key under which getLoaderExtras stores the selected template id and onCreateLoader
     * reads it back.
     */
    public static final String KPI_TEMPLATE_ID_EXTRA = "kpi_template_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tab_bar)
    TabLayout tabLayout;

    @BindView(R.id.title)
    TextView textViewTitle;

    @BindView(R.id.address)
    TextView textViewAddress;

    @BindView(R.id.externalIdTv)
    TextView externalIdTv;

    @BindView(R.id.months_chart)
    KpiLineChart monthsChart;

    @BindView(R.id.category_viewpager)
    ViewPager viewPager;

    @BindView(R.id.days_chart)
    KpiLineChart daysChart;

    @BindView(R.id.pager_title_strip)
    PagerTitleStrip pagerTitleStrip;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.loading_error_layout)
    View loadingErrorLayout;

    @BindView(R.id.content_layout)
    View contentLayout;

    @BindView(R.id.back_to_months_layout)
    View backToMonthsLayout;

    @BindDimen(R.dimen.status_bar_height)
    int statusBarHeight;

    @BindDimen(R.dimen.toolbar_heigth)
    int toolbarHeight;

    /**
     * Loader ids are base plus tab position: tab 2 gives id 2 in month mode and 1002 in day mode.
     * The ids stay distinct only while there are fewer than 1000 templates.
     */
    private final int KPI_MONTH_LOADER_ID_BASE = 0;
    private final int KPI_DAY_LOADER_ID_BASE = 1000;
    /**
     * Y axis limits and label spacing move in steps of 25 percent.
     */
    private final int CHART_Y_STEP = 25;
    /**
     * Number of points visible at once, passed to each chart's decorator.
     */
    private final int COUNT_MONTHS_ON_SCREEN = 3;
    private final int COUNT_DAYS_ON_SCREEN = 5;

    private UiSession uiSession;
    /**
     * Mode of the chart being shown, either KPI_MONTH_LOADER_ID_BASE or KPI_DAY_LOADER_ID_BASE.
     */
    private int currentLoaderIdBase = KPI_MONTH_LOADER_ID_BASE;
    private KpiCategoryPagerAdapter pagerAdapter;
    private DateTime startDate;
    private DateTime endDate;
    /**
     * Y range shared by both charts. It is reset to 0..100 before each load and widened by
     * calculateMinMaxValues.
     */
    private float chartMinYValue, chartMaxYValue;
    /**
     * X index of the highlighted month or day, with -1 meaning nothing is selected. doDataLoaded
     * reapplies it to the pager adapter after each load.
     */
    private float selectedMonthsPosition = -1;
    private float selectedDaysPosition = -1;
    private long kpiId;
    private String[] months;
    private KpiTradePointsListAnswer.TradePoint currentTradePoint;
    private ArrayList<KpiTemplatesListAnswer.KpiTemplate> templates = new ArrayList<>();
    /**
     * True when the latest initLoader kept the same mode, as on a tab switch. doDataLoaded then
     * moves the pager back to page 0.
     */
    private boolean templateChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpi);
        ButterKnife.bind(this);

        // The range runs from six months before the synchronized current time up to it. Both
        // charts index their X axis from startDate.
        endDate = DateTimeSynchronizer.now();
        startDate = endDate.minusMonths(6);
        months = getResources().getStringArray(R.array.months_full);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // After recreation the trade point comes from the state written in onSaveInstanceState,
        // not from the intent.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras()
                : savedInstanceState;
        currentTradePoint = extras.getParcelable(KpiTradePointsListAnswer.TradePoint.EXTRA);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            KpiTradePointsListAnswer.TradePoint tradePoint = getIntent().getParcelableExtra(KpiTradePointsListAnswer.TradePoint.EXTRA);
            supportActionBar.setDisplayShowTitleEnabled(false);
            supportActionBar.setElevation(0);
            textViewTitle.setText(tradePoint.getName());
            textViewAddress.setText(tradePoint.getAddress());
            externalIdTv.setText(tradePoint.getExternalId());
        }

        // Builds the template tabs from the cache and may start the first month load.
        initTabs();

        pagerAdapter = new KpiCategoryPagerAdapter(getSupportFragmentManager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Briefly shows the progress state, then refills the visible chart with the new
                // category's periods. It keeps the current Y range, and the mode decides which
                // chart is used.
                setViewVisibility(true, false);
                if (currentLoaderIdBase >= KPI_DAY_LOADER_ID_BASE) {
                    setChartData(daysChart, pagerAdapter.getPeriodListByCetegoryPosition(position));
                    setDaysChartVisible();
                } else {
                    setChartData(monthsChart, pagerAdapter.getPeriodListByCetegoryPosition(position));
                    setMonthsChartVisible();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        viewPager.setAdapter(pagerAdapter);
        pagerTitleStrip.setNonPrimaryAlpha(0.5f);

        // Gives both layouts a fixed height taken from the screen size (see
        // setMatchParentToChildView).
        setMatchParentToChildView(contentLayout.getLayoutParams());
        setMatchParentToChildView(loadingErrorLayout.getLayoutParams());

        initMonthsChart();
        initDaysChart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // begin here and finish in onPause form one pair for each period in the foreground.
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    @Override
    public Loader<List<IKpiCategory>> onCreateLoader(int id, Bundle args) {
        // The id sets the mode: below 1000 gives a month loader, anything else a day loader. Both
        // get the same six-month range.
        long kpiTemplateId = args.getLong(KPI_TEMPLATE_ID_EXTRA);
        String externalId = args.getString(MstConstants.EXTERNAL_ID);
        if (id < KPI_DAY_LOADER_ID_BASE)
            return new KpiMonthLoader(this, kpiTemplateId, externalId, startDate, endDate);
        else
            return new KpiDayLoader(this, kpiTemplateId, externalId, startDate, endDate);
    }

    @Override
    public void onLoadFinished(Loader<List<IKpiCategory>> loader, List<IKpiCategory> data) {
        // Both charts were hidden when the load started, so only the chart made visible below
        // appears. A null result counts as a loading failure and swaps the content for the error
        // layout.
        if (data != null) {
            if (loader.getId() < KPI_DAY_LOADER_ID_BASE) {
                pagerAdapter.setData(data, KpiMode.MONTH);
                doDataLoaded(data, monthsChart, selectedMonthsPosition);
                setMonthsChartVisible();
            } else {
                pagerAdapter.setData(data, KpiMode.DAY);
                doDataLoaded(data, daysChart, selectedDaysPosition);
                setDaysChartVisible();
            }
        } else {
            setViewVisibility(false, true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<IKpiCategory>> loader) {

    }

    private void doDataLoaded(List<IKpiCategory> data, LineChart chart, float selectedPosition) {
        // The Y range must be widened before setChartData applies it to the axis.
        calculateMinMaxValues(data);
        // -1 is the no-selection value set by the chart listeners.
        if (selectedPosition != -1)
            pagerAdapter.selectPeriod((int) selectedPosition);
        else
            pagerAdapter.selectNothing();

        // After a tab switch with a later page showing, the pager jumps to page 0 and
        // onPageSelected draws the chart. Otherwise the current page's periods are drawn directly,
        // so a switch between months and days keeps the page.
        if (viewPager.getCurrentItem() == 0)
            setChartData(chart, pagerAdapter.getPeriodListByCetegoryPosition(0));
        else
            if (templateChanged)
                viewPager.setCurrentItem(0, false);
            else
                setChartData(chart, pagerAdapter.getPeriodListByCetegoryPosition(viewPager.getCurrentItem()));
    }

    private void setMonthsChartVisible() {
        monthsChart.setVisibility(View.VISIBLE);
        backToMonthsLayout.setVisibility(View.GONE);
        setViewVisibility(false, false);
    }

    private void setDaysChartVisible() {
        daysChart.setVisibility(View.VISIBLE);
        backToMonthsLayout.setVisibility(View.VISIBLE);
        setViewVisibility(false, false);
    }

    /**
     * When requestData is true, only the progress bar shows and both charts are hidden. When it is
     * false, progress is hidden and either the content or the error layout shows; the charts are
     * left alone, so the caller makes one visible.
     */
    private void setViewVisibility(boolean requestData, boolean error) {
        if (requestData) {
            contentLayout.setVisibility(View.GONE);
            monthsChart.setVisibility(View.GONE);
            daysChart.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadingErrorLayout.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(error ? View.GONE : View.VISIBLE);
            loadingErrorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
        }
    }

    @OnClick(R.id.back_to_months_layout)
    void onBackToMonthsClick() {
        initLoader(KPI_MONTH_LOADER_ID_BASE);
    }

    private void initLoader(int loaderIdBase) {
        // Compared before currentLoaderIdBase is overwritten. Equal bases mean a tab change within
        // one mode; different bases mean a switch between months and days.
        templateChanged = currentLoaderIdBase == loaderIdBase;
        currentLoaderIdBase = loaderIdBase;
        resetMinMaxValues();
        setViewVisibility(true, false);
        // If a loader already exists for this id, it is reattached and LoaderManager redelivers
        // its last result; only a new loader needs forceLoad to fetch. For example, going back to
        // months on tab 1 reuses loader 1 without a new request.
        Loader<List<IKpiCategory>> loader = getSupportLoaderManager().getLoader(loaderIdBase + tabLayout.getSelectedTabPosition());
        if (loader == null) {
            getSupportLoaderManager().initLoader(loaderIdBase + tabLayout.getSelectedTabPosition(), getLoaderExtras(), this).forceLoad();
        } else {
            getSupportLoaderManager().initLoader(loaderIdBase + tabLayout.getSelectedTabPosition(), getLoaderExtras(), this);
        }
    }

    @OnClick(R.id.refresh_button)
    void restartCurrentLoader() {
        resetMinMaxValues();
        setViewVisibility(true, false);
        // Unlike initLoader, restartLoader drops any result kept for the current id, so a refresh
        // always fetches again in the current mode.
        getSupportLoaderManager().restartLoader(currentLoaderIdBase + tabLayout.getSelectedTabPosition(), getLoaderExtras(), this).forceLoad();
    }

    private Bundle getLoaderExtras() {
        Bundle bundle = new Bundle();
        // The templates list must hold an entry at the selected tab position. This holds because
        // the tabs are built from the same list.
        bundle.putLong(KPI_TEMPLATE_ID_EXTRA, templates.get(tabLayout.getSelectedTabPosition()).getId());
        bundle.putString(MstConstants.EXTERNAL_ID, currentTradePoint.getExternalId());
        return bundle;
    }

    private void setMatchParentToChildView(ViewGroup.LayoutParams layoutParams) {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Height is the screen height minus two toolbar heights and the status bar. For example, a
        // 1920 px screen with a 168 px toolbar and a 72 px status bar gives 1920 - 408 = 1512 px.
        layoutParams.height = metrics.heightPixels - (toolbarHeight * 2 + statusBarHeight);
    }

    private void resetMinMaxValues() {
        chartMinYValue = 0;
        chartMaxYValue = 100;
    }

    private void calculateMinMaxValues(List<IKpiCategory> data) {
        // Widens the range in whole 25-point steps until it covers every percent. From 0..100, a
        // percent of 130 gives (int)30/25 + 1 = 2 steps, so the max becomes 150. A percent equal
        // to the max still adds one step (100 becomes 125). A percent of -10 gives (int)10/25 + 1
        // = 1 step, so the min becomes -25.
        for (int i = 0; i < data.size(); i++) {
            List<? extends IKpiPeriodData> periodList = data.get(i).getPeriodList();
            for (int j = 0; j < periodList.size(); j++) {
                if (periodList.get(j).getPercent() >= chartMaxYValue)
                    chartMaxYValue += ((int) (periodList.get(j).getPercent() - chartMaxYValue) / CHART_Y_STEP + 1) * CHART_Y_STEP;
                else if (periodList.get(j).getPercent() < chartMinYValue)
                    chartMinYValue -= ((int) Math.abs(periodList.get(j).getPercent() - chartMinYValue) / CHART_Y_STEP + 1) * CHART_Y_STEP;
            }
        }
    }

    private void initTabs() {
        // With no cached template list, no tabs are added, templates stays empty and no loader
        // starts.
        String json = CacheDataBase.getCached(CacheDataBase.CACHE_KPI_TEMPLATES);

        if (!Strings.isNullOrEmpty(json)) {
            KpiTemplatesListAnswer answer = App.gson().fromJson(json, KpiTemplatesListAnswer.class);
            templates = answer.getTemplates();
            // Id of the last template the user chose, or -1 if none is stored. setTabsContent uses
            // it to pick the first tab shown.
            kpiId = PreferenceManager.getDefaultSharedPreferences(this).getLong("last_choose_kpi_id", -1);
            setTabsContent(templates);
        }
        // Attached only after setTabsContent has added the tabs.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Remembers the template for the next visit, then reloads in the current mode.
                // This sets templateChanged, so the pager returns to page 0.
                editor.putLong("last_choose_kpi_id", templates.get(tab.getPosition()).getId());
                editor.apply();

                initLoader(currentLoaderIdBase);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setTabsContent(ArrayList<KpiTemplatesListAnswer.KpiTemplate> templates) {
        int selectedTab = 0;
        for (int i = 0; i < templates.size(); i++) {
            final TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(templates.get(i).getName());
            // The select call is posted, so it runs after the listener in initTabs is attached.
            // Selecting a tab past the first then starts the loader through onTabSelected. If the
            // stored template is on the first tab, the post only reselects it and nothing loads,
            // which is why the call below exists.
            if (kpiId == templates.get(i).getId()) {
                tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        tab.select();
                    }
                });
                selectedTab = i;
            }
            tabLayout.addTab(tab);
        }
        // Первая вкладка уже выбрана, и её выбор не вызовет загрузку, поэтому запускаем её сами
        if (selectedTab == 0 && !templates.isEmpty())
            initLoader(KPI_MONTH_LOADER_ID_BASE);
    }

    private void initMonthsChart() {

        // startDate is six months before endDate, so this is 6, and X positions 0..6 run from the
        // start month to the current month.
        int countMonths = Months.monthsBetween(startDate, endDate).getMonths();
        monthsChart.setDecorator(new KpiChartDecorator(this, countMonths, COUNT_MONTHS_ON_SCREEN, true));

        MarkerView mv = new ChartMarkerView(this, R.layout.popup_chart_layout, KpiMode.MONTH);
        // Tapping the month marker drills down into the days of that month.
        mv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The marker is drawn for a highlighted value, so the first highlight holds the
                // tapped month's X.
                float monthPos = monthsChart.getHighlighted()[0].getX();
                int selectedDayPos = DateHelper.getDaysBetweenStartDateAndLastDayOfSelectedMonth(startDate, (int) monthPos);
                // Caps the day index at 2.5 below the days chart's largest X. For example, with an
                // X max of 183 the cap is 180.5 and the cast gives 180.
                selectedDayPos = (int) Math.min(selectedDayPos, (daysChart.getXChartMax() - 1.5f) - 1);

                daysChart.centerViewTo(selectedDayPos, 0, YAxis.AxisDependency.LEFT);
                daysChart.highlightValue(selectedDayPos, 0, false);
                // Stored so that doDataLoaded selects this day again once the day data arrives.
                selectedDaysPosition = selectedDayPos;
                initLoader(KPI_DAY_LOADER_ID_BASE);
            }
        });
        monthsChart.setMarkerView(mv);

        monthsChart.getXAxis().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an X index to a month name. With a start in March, value 2 is May, month 5,
                // which is index 4 of months_full.
                return months[startDate.plusMonths((int) value).getMonthOfYear() - 1];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        monthsChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectedMonthsPosition = e.getX();
                pagerAdapter.selectPeriod((int) e.getX());
            }

            @Override
            public void onNothingSelected() {
                selectedMonthsPosition = -1;
                pagerAdapter.selectNothing();
            }
        });
        monthsChart.invalidate();

        // Starts with the last month in view and highlighted, the same position stored as the
        // selection.
        monthsChart.centerViewTo(countMonths, 0, YAxis.AxisDependency.LEFT);
        monthsChart.highlightValue(countMonths, 0, false);
        selectedMonthsPosition = countMonths;
    }

    private void initDaysChart() {

        // Number of days in the six-month range, used as the X extent for the days decorator.
        int countDays = Days.daysBetween(startDate, endDate).getDays();
        daysChart.setDecorator(new KpiChartDecorator(this, countDays, COUNT_DAYS_ON_SCREEN, false));

        ChartMarkerView chartMarkerView = new ChartMarkerView(this, R.layout.popup_chart_layout, KpiMode.DAY);
        daysChart.setMarkerView(chartMarkerView);
        daysChart.getXAxis().setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The X index is the day offset from startDate.
                return DateHelper.getDaysChartLabelDate(startDate.plusDays((int) value));
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

        daysChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                selectedDaysPosition = e.getX();
                pagerAdapter.selectPeriod((int) e.getX());
            }

            @Override
            public void onNothingSelected() {
                selectedDaysPosition = -1;
                pagerAdapter.selectNothing();
            }
        });
        daysChart.invalidate();
    }

    private void setChartData(LineChart chart, List<IKpiPeriodData> dataList) {
        ArrayList<Entry> chartDataList = new ArrayList<Entry>();
        for (int i = 0; i < dataList.size(); i++) {
            // X is the list index and Y is the percent; the period object is attached as the
            // entry's data.
            chartDataList.add(new Entry(i, dataList.get(i).getPercent(), dataList.get(i)));
        }
        // Reuses the chart's first data set instead of building new chart data, so the chart must
        // already hold data with a data set.
        LineDataSet dataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
        dataSet.setValues(chartDataList);
        chart.getData().notifyDataChanged();
        chart.getAxisLeft().setAxisMaxValue(chartMaxYValue);
        chart.getAxisLeft().setAxisMinValue(chartMinYValue);
        // One label for each 25-point step, counting both ends. For example, -25..150 gives 175/25
        // + 1 = 8 labels.
        chart.getAxisLeft().setLabelCount((int) ((chartMaxYValue + Math.abs(chartMinYValue)) / CHART_Y_STEP) + 1, true); // устанавливает нужное количество заданных меток графика
        chart.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Applies the slide animation as this activity closes.
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // In day mode, Back returns to the months chart instead of leaving.
        if (currentLoaderIdBase == KPI_DAY_LOADER_ID_BASE)
            onBackToMonthsClick();
        else
            super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this back from savedInstanceState when the activity is recreated.
        outState.putParcelable(KpiTradePointsListAnswer.TradePoint.EXTRA, currentTradePoint);
    }
}
