/*
 * Period page that builds the base class arguments. When a subordinate is tapped, it opens
 * MerchStatisticsActivity for the role "merchendiser" and SvStatisticsActivity for any other role,
 * including null.
 */
package ru.solnotor.android.fragments.statistics.period;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import ru.solnotor.android.activities.MerchStatisticsActivity;
import ru.solnotor.android.activities.SvStatisticsActivity;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.json.statistics.PeriodJson;
import ru.solnotor.android.models.json.statistics.SubordinateStatisticsJson;
import ru.solnotor.android.service.NetworkService;

public class TeamleadPeriodFragment extends BaseStatisticPeriodFragment {

    /**
     * Follows the same layout as the sibling factories: pager position, period data, subordinate
     * list and title go under the base class keys for onCreateView.
     */
    public static TeamleadPeriodFragment newInstance(PeriodJson data, ArrayList<SubordinateStatisticsJson> subordinates, int position, String title) {
        TeamleadPeriodFragment fragment = new TeamleadPeriodFragment();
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
        // Example: role "merchendiser" opens MerchStatisticsActivity. A null role becomes "" and,
        // like any other value, opens SvStatisticsActivity.
        Intent intent = new Intent(getActivity(), Strings.nullToEmpty(subordinate.getRole()).equals(
                "merchendiser") ? MerchStatisticsActivity.class : SvStatisticsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(MstConstants.USER_ID, subordinate.getEmployeeId());
        bundle.putString(SUBORDINATE_NAME, subordinate.getName());
        bundle.putString(NetworkService.EXTRA_REGION_CODE, subordinate.getRegionCode());
        // The extras carry the subordinate's id, name and region code, plus the pager page from
        // this.position. The result returns to the parent fragment under REQUEST_CODE.
        bundle.putInt(PAGER_POSITION, this.position);
        intent.putExtras(bundle);
        getParentFragment().startActivityForResult(intent, REQUEST_CODE);
    }
}
