/*
 * Shows one period's statistics for a list of subordinates and opens a subordinate's own
 * statistics screen when one is tapped. Subclass factories put the pager position, a PeriodJson,
 * the subordinate list and a list title into the arguments. onCreateView reads these values, lets
 * saved instance state override them, and builds the MVC view with this fragment as its listener.
 * onViewCreated then fills the diagrams from the first data item and splits all items into agency
 * and merch lists. onSaveInstanceState writes the same four values back under the same keys.
 */
package ru.solnotor.android.fragments.statistics.period;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.activities.RegionStatisticsActivity;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.StatisticItemJson;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;
import ru.solnotor.android.service.NetworkService;
import ru.solnotor.android.view.mvc.BaseStatisticsPeriodView;
import ru.solnotor.android.view.mvc.BaseStatisticsPeriodViewImpl;

public abstract class BaseStatisticPeriodFragment extends Fragment implements BaseStatisticsPeriodView.BaseStatisticsPeriodViewListener {

    /**
     * Bundle keys shared by the arguments and the saved state, so one read path serves both.
     * PERIOD and TITLE are also used by MerchPeriodFragment.
     */
    static final String PERIOD = "PERIOD";

    static final String TITLE = "TITLE";

    static final String SUBORDINATES = "SUBORDINATES";

    boolean isTodayMode;

    public static final String PAGER_POSITION = "PAGER_POSITION";

    public static final String SUBORDINATE_NAME = "SUBORDINATE_NAME";

    public static final String MERCH_TYPE = "merch_type";

    public static final String AGENCIES_TYPE = "agency_name";

    /**
     * Request code for the statistics screens started from hierarchyItemClicked. The parent
     * fragment starts the activity, so the result is delivered to it.
     */
    public static final int REQUEST_CODE = 987;

    /**
     * Pager position of this page, read from arguments or saved state. It is also forwarded to the
     * opened statistics screen under PAGER_POSITION.
     */
    int position;

    PeriodJson periodJson;

    List<SubordinateStatisticsJson> subordinateList;

    String listTitle;

    BaseStatisticsPeriodView mvcView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt(PAGER_POSITION);
            periodJson = arguments.getParcelable(PERIOD);
            subordinateList = arguments.getParcelableArrayList(SUBORDINATES);
            listTitle = arguments.getString(TITLE);
        }
        // Saved state is read after the arguments, so after recreation it replaces the factory
        // values.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(PAGER_POSITION);
            periodJson = savedInstanceState.getParcelable(PERIOD);
            subordinateList = savedInstanceState.getParcelableArrayList(SUBORDINATES);
            listTitle = savedInstanceState.getString(TITLE);
        }
        // Today mode is on only when the pager position is 3. The flag is passed to the first two
        // diagram initialisers.
        isTodayMode = position == 3;
        FragmentActivity activity = getActivity();
        mvcView = new BaseStatisticsPeriodViewImpl(activity, inflater, container);
        mvcView.setListener(this);
        return mvcView.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Passes this fragment to the view's unbind, pairing with the setListener(this) call in
        // onCreateView.
        mvcView.unbind(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on onCreateView having set periodJson. An empty data list shows only the empty
        // view and skips every diagram and list.
        if (periodJson.getData().isEmpty()) {
            mvcView.showEmptyView(true);
        } else {
            mvcView.showEmptyView(false);
            // All six diagrams use only the first data item. The subordinate list and its title
            // come from the arguments.
            StatisticItemJson statisticItemJson = periodJson.getData().get(0);
            mvcView.initDiagrams(statisticItemJson, isTodayMode);
            mvcView.initDiagramMap(statisticItemJson, isTodayMode);
            mvcView.initPoinsDiagram(statisticItemJson);
            mvcView.initPoinsDiagramMap(statisticItemJson);
            mvcView.initAverageTimeDiagram(statisticItemJson);
            mvcView.initAverageTimeDiagramMap(statisticItemJson);
            mvcView.initSubListView(subordinateList, listTitle);
            // Разбиваем данные по типу измерения: агентства и типы мерчендайзеров
            List<StatisticItemJson> agencyList = new ArrayList<>();
            List<StatisticItemJson> merchList = new ArrayList<>();
            // Items with any other dimension type, or with none, land in neither list, because the
            // constant is compared first.
            for (StatisticItemJson itemJson : periodJson.getData()) {
                if (AGENCIES_TYPE.equals(itemJson.getDimensionType())) {
                    agencyList.add(itemJson);
                } else if (MERCH_TYPE.equals(itemJson.getDimensionType())) {
                    merchList.add(itemJson);
                }
            }
            mvcView.initMerchTypeAgencyLists(agencyList, merchList);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(PAGER_POSITION, position);
        outState.putParcelable(PERIOD, periodJson);
        // The cast holds because the list was read with getParcelableArrayList, which yields an
        // ArrayList or null, and null casts without error.
        outState.putParcelableArrayList(SUBORDINATES, (ArrayList<? extends Parcelable>) subordinateList);
        outState.putString(TITLE, listTitle);
    }

    @Override
    public void hierarchyItemClicked(int position) {
        Intent intent = new Intent(getActivity(), RegionStatisticsActivity.class);
        Bundle bundle = new Bundle();
        SubordinateStatisticsJson subordinate = subordinateList.get(position);
        bundle.putInt(MstConstants.USER_ID, subordinate.getEmployeeId());
        bundle.putString(SUBORDINATE_NAME, subordinate.getName());
        bundle.putString(NetworkService.EXTRA_REGION_CODE, subordinate.getRegionCode());
        bundle.putInt(PAGER_POSITION, this.position);
        intent.putExtras(bundle);
        getParentFragment().startActivityForResult(intent, REQUEST_CODE);
    }
}
