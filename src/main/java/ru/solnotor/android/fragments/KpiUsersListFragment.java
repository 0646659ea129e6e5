/*
 * Lists users for the selected user and KPI template, with loading, refresh, filtering and swipes
 * handled by the base class. Here the loader returns a KpiUsersAnswer that wraps the users and a
 * role. onLoadFinished stores the role as the adapter header and forwards the users to
 * doDataLoaded. Item clicks go to the hosting activity, which must implement the adapter's click
 * listener. The role is saved and restored so the header survives recreation without a reload.
 */
package ru.solnotor.android.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.List;

import ru.solnotor.android.R;
import ru.solnotor.android.adapters.kpi.KpiHierarchyListAdapter;
import ru.solnotor.android.adapters.kpi.KpiUsersListAdapter;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.guava.Strings;
import ru.solnotor.android.models.User;
import ru.solnotor.android.providers.kpi.KpiUsersAnswer;
import ru.solnotor.android.tasks.kpi.KpiUsersLoader;

public class KpiUsersListFragment extends KpiHierarchyFragment<KpiUsersAnswer.UserJson>
        implements LoaderManager.LoaderCallbacks<KpiUsersAnswer> {

    /**
     * Loader id given to restartLoader through getLoaderId and matched again in onCreateLoader.
     */
    private static final int USER_LOADER_ID = 450;

    private static final String ROLE_EXTRA = "role";

    private KpiUsersListAdapter mAdapter;
    private KpiUsersListAdapter.OnHierarchyItemClickListener listener;

    private String role;

    public static KpiUsersListFragment newInstance(User user) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SELECTED_USER_EXTRA, user);

        KpiUsersListFragment fragment = new KpiUsersListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the activity, so hosting this fragment in an activity that does not implement the
        // listener throws ClassCastException on attach.
        listener = (KpiUsersListAdapter.OnHierarchyItemClickListener) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new KpiUsersListAdapter();
        // onAttach runs before onCreate, so listener is already set here.
        mAdapter.setOnItemClickListener(listener);
        setSearchHint(R.string.search_users_hint);

        // On a fresh start the header stays unset until the first load supplies the role.
        if (savedInstanceState != null) {
            role = savedInstanceState.getString(ROLE_EXTRA);
            mAdapter.setHeader(role);
        }
    }

    @Override KpiHierarchyListAdapter<KpiUsersAnswer.UserJson> getAdapter() {
        return mAdapter;
    }

    @Override LoaderManager.LoaderCallbacks getLoaderCallbacks() {
        return this;
    }

    @Override int getLoaderId() {
        return USER_LOADER_ID;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(ROLE_EXTRA, this.role);
    }

    @Override
    public Loader<KpiUsersAnswer> onCreateLoader(int id, Bundle args) {
        switch (id) {
            case USER_LOADER_ID:
                long templateId = args.getLong(KpiHierarchyFragment.TEMPLATE_ID_EXTRA);
                // Same arg keys as getLoader in the base class; the -1 default matches the id sent
                // when there is no user.
                long currentUserId = args.getLong(MstConstants.USER_ID, -1);
                return new KpiUsersLoader(getContext(), templateId, currentUserId);
            default:
                return null;
        }
    }

    @Override
    public void onLoadFinished(@NonNull Loader<KpiUsersAnswer> loader, KpiUsersAnswer answer) {
        // A null answer is passed on as a null list so the base class shows the error text; the
        // previous role and header stay as they were.
        if (answer == null) {
            doDataLoaded(null);
        } else {
            this.role = answer.getRole();
            mAdapter.setHeader(answer.getRole());
            doDataLoaded(answer.getUsers());
        }
    }

    @Override public void onLoaderReset(@NonNull Loader<KpiUsersAnswer> loader) {

    }

    @Override
    public List<KpiUsersAnswer.UserJson> performSearch(List<KpiUsersAnswer.UserJson> freshData, String filter) {
        // Matches the name case-insensitively, or the route id when it is non-empty; for example,
        // the filter "12" keeps a user whose route id is "R-120" even if the name does not match.
        filter = filter.toLowerCase();
        List<KpiUsersAnswer.UserJson> filtered = new ArrayList<>();
        for (KpiUsersAnswer.UserJson user : freshData) {
            if (user.getName().toLowerCase().contains(filter)
                    || (!Strings.isNullOrEmpty(user.getRouteId()) && user.getRouteId().toLowerCase().contains(filter))) {
                filtered.add(user);
            }
        }
        return filtered;
    }

    @Override
    public View getDarkView() {
        return null;
    }

    @Override
    public View getToolbarView() {
        return null;
    }

    @Override
    public List<KpiUsersAnswer.UserJson> getAllDataset() {
        return null;
    }
}
