/*
 * Period page for a manager's subordinates. It builds the arguments the base class reads and, when
 * a subordinate is tapped, opens either the merchandiser screen or the region screen depending on
 * that subordinate's role.
 */
package ru.solnotor.android.fragments.statistics.period;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ru.solnotor.android.activities.MerchStatisticsActivity;
import ru.solnotor.android.activities.RegionStatisticsActivity;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;
import ru.solnotor.android.service.NetworkService;

public class ManagerPeriodFragment extends BaseStatisticPeriodFragment {

    private static final String MERCHENDISER = "merchendiser";

    /**
     * Packs the four values BaseStatisticPeriodFragment reads in onCreateView under its keys. Here
     * position is the pager position.
     */
    public static ManagerPeriodFragment newInstance(PeriodJson data, ArrayList<SubordinateStatisticsJson> subordinates, int position, String title) {
        ManagerPeriodFragment fragment = new ManagerPeriodFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PAGER_POSITION, position);
        bundle.putParcelable(PERIOD, data);
        bundle.putParcelableArrayList(SUBORDINATES, subordinates);
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void hierarchyItemClicked(int position) {
        SubordinateStatisticsJson subordinate = subordinateList.get(position);
        // MERCHENDISER is on the left of the comparison, so a null role gives false and opens
        // RegionStatisticsActivity. For example, role "merchendiser" opens
        // MerchStatisticsActivity, and any other role opens the region screen.
        Intent intent = new Intent(getActivity(), MERCHENDISER.equals(subordinate.getRole()) ? MerchStatisticsActivity.class : RegionStatisticsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(MstConstants.USER_ID, subordinate.getEmployeeId());
        bundle.putString(SUBORDINATE_NAME, subordinate.getName());
        bundle.putString(NetworkService.EXTRA_REGION_CODE, subordinate.getRegionCode());
        // this.position is the pager page, not the tapped index held in the parameter.
        bundle.putInt(PAGER_POSITION, this.position);
        intent.putExtras(bundle);
        getParentFragment().startActivityForResult(intent, REQUEST_CODE);
    }
}
