/*
 * Maps a KPI content type to the list fragment that shows it, passing the current user through:
 * USERS gives the users list and LOCATIONS gives the trade points list.
 */
package ru.solnotor.android.helpers;

import androidx.fragment.app.Fragment;

import ru.solnotor.android.fragments.KpiTradePointsListFragment;
import ru.solnotor.android.fragments.KpiUsersListFragment;
import ru.solnotor.android.models.User;
import ru.solnotor.android.providers.kpi.KpiContentType;

public abstract class KpiHierarchyFragmentFactory {

    public static Fragment createFragment(KpiContentType kpiContentType, User currentUser) {
        switch (kpiContentType) {
            case USERS:
                return KpiUsersListFragment.newInstance(currentUser);
            case LOCATIONS:
                return KpiTradePointsListFragment.newInstance(currentUser);
            default:
                // Any other content type fails at once with an IllegalStateException naming the
                // type, instead of returning null.
                throw new IllegalStateException("fragment is not implemented for content type: " + kpiContentType.name());
        }
    }
}
