/*
 * Period page whose subordinate taps always open MerchStatisticsActivity, whatever the
 * subordinate's role. newInstance builds the same arguments as the sibling factories.
 */
package ru.solnotor.android.fragments.statistics.period;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ru.solnotor.android.activities.MerchStatisticsActivity;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;
import ru.solnotor.android.service.NetworkService;

public class SvPeriodFragment extends BaseStatisticPeriodFragment {

    /**
     * Stores data, subordinates, position and title under the base class keys, which onCreateView
     * reads back.
     */
    public static SvPeriodFragment newInstance(PeriodJson data, ArrayList<SubordinateStatisticsJson> subordinates, int position, String title) {
        SvPeriodFragment fragment = new SvPeriodFragment();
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
        // position is the row index into subordinateList. An index outside the list throws from
        // get.
        SubordinateStatisticsJson subordinate = subordinateList.get(position);
        Intent intent = new Intent(getActivity(), MerchStatisticsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(MstConstants.USER_ID, subordinate.getEmployeeId());
        bundle.putString(SUBORDINATE_NAME, subordinate.getName());
        bundle.putString(NetworkService.EXTRA_REGION_CODE, subordinate.getRegionCode());
        // this.position is the pager page, passed on so the opened screen receives it under
        // PAGER_POSITION.
        bundle.putInt(PAGER_POSITION, this.position);
        intent.putExtras(bundle);
        // Started from the parent fragment, so the result arrives there with REQUEST_CODE.
        getParentFragment().startActivityForResult(intent, REQUEST_CODE);
    }
}
