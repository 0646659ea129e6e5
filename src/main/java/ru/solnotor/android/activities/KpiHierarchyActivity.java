/*
 * Loads the KPI content type and the business's template list off the main thread through
 * StartLoader, then builds one tab per template and, on the first successful load, the root list
 * in content_layout. The chosen template id is kept in default shared preferences under
 * "last_choose_kpi_id". onLoadFinished resets it to an existing template, a tab selection writes
 * it and broadcasts the change locally, and onResume reselects the tab that matches it. A click on
 * a hierarchy item pushes a deeper list onto the fragment back stack.
 */
package ru.solnotor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.adapters.kpi.KpiUsersListAdapter;
import ru.solnotor.android.database.CacheDataBase;
import ru.solnotor.android.databinding.ActivityKpiHierarchyBinding;
import ru.solnotor.android.fragments.KpiHierarchyFragment;
import ru.solnotor.android.helpers.KpiHierarchyFragmentFactory;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.models.User;
import ru.solnotor.android.providers.auth.Authorization;
import ru.solnotor.android.providers.kpi.KpiContentType;
import ru.solnotor.android.providers.kpi.KpiContentTypeAnswer;
import ru.solnotor.android.providers.kpi.KpiTemplatesListAnswer;

/**
 * KPI host: one tab per KPI template of the business, and the hierarchy below the signed-in user
 * (users, then trade points) as a stack of lists. The templates are kept in CacheDataBase key 5 and
 * the chosen one in "last_choose_kpi_id", where the lists and KpiActivity read them.
 */
public class KpiHierarchyActivity extends AppCompatActivity
        implements KpiUsersListAdapter.OnHierarchyItemClickListener, LoaderManager.LoaderCallbacks<KpiHierarchyActivity.Start> {

    /**
     * Identifies the single StartLoader in this activity's LoaderManager; restartLoader with this
     * id drops the result of any earlier load.
     */
    private static final int START_LOADER_ID = 440;

    private ActivityKpiHierarchyBinding binding;
    private UiSession uiSession;
    /**
     * Null until a load succeeds with at least one template; index i matches tab i, which
     * onTabSelected and selectChosenTab both rely on.
     */
    private List<KpiTemplatesListAnswer.KpiTemplate> templates;

    public static Intent createIntent(Context context) {
        return new Intent(context, KpiHierarchyActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityKpiHierarchyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.tab_kpi);

        binding.swipeRefreshLayout.setOnRefreshListener(this::load);
        binding.tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map straight into templates. The early return skips the broadcast when
                // addTab selects the already stored template during a rebuild, and when
                // selectChosenTab reselects it.
                long templateId = templates.get(tab.getPosition()).getId();
                if (templateId == getChosenTemplateId()) return;
                PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                        .putLong("last_choose_kpi_id", templateId).apply();
                // Goes only to receivers inside this process and carries the new id under
                // TEMPLATE_ID_EXTRA.
                LocalBroadcastManager.getInstance(KpiHierarchyActivity.this).sendBroadcast(
                        new Intent(KpiHierarchyFragment.BROADCAST_TEMPLATE_CHANGED)
                                .putExtra(KpiHierarchyFragment.TEMPLATE_ID_EXTRA, templateId));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begun here and finished in onPause, so the session covers exactly the time in the
        // foreground.
        uiSession = UiSessionHelper.begin(this);
        // KpiActivity's tabs change the chosen template too; the lists reload it in onStart.
        selectChosenTab();
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    private void load() {
        binding.swipeRefreshLayout.setRefreshing(true);
        // forceLoad is needed because AsyncTaskLoader's default onStartLoading starts nothing and
        // StartLoader does not override it.
        LoaderManager.getInstance(this).restartLoader(START_LOADER_ID, null, this).forceLoad();
    }

    private long getChosenTemplateId() {
        // Returns -1 when nothing is stored, which matches no template, so onLoadFinished falls
        // back to the first tab.
        return PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getLong("last_choose_kpi_id", -1L);
    }

    private void selectChosenTab() {
        // Nothing to select before the first successful load. Selecting the matching tab fires
        // onTabSelected, which returns early because the id already matches.
        if (templates == null) return;
        for (int i = 0; i < templates.size(); i++) {
            TabLayout.Tab tab = binding.tabBar.getTabAt(i);
            if (templates.get(i).getId() == getChosenTemplateId() && tab != null && !tab.isSelected()) tab.select();
        }
    }

    @NonNull
    @Override
    public Loader<Start> onCreateLoader(int id, Bundle args) {
        return new StartLoader(this);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Start> loader, Start start) {
        binding.swipeRefreshLayout.setRefreshing(false);
        boolean ok = start != null;
        // ok is false when the loader returned null; empty applies only to a successful answer
        // with no templates.
        boolean empty = ok && start.templates.getTemplates().isEmpty();
        binding.loadingErrorLayout.setVisibility(ok ? View.GONE : View.VISIBLE);
        binding.empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // The swipe layout stays visible only for the error and empty states, which keeps
        // pull-to-refresh available there; with templates it is hidden.
        binding.swipeRefreshLayout.setVisibility(ok && !empty ? View.GONE : View.VISIBLE);
        if (!ok || empty) return;

        // The raw JSON is cached only after it parsed into a non-empty list.
        CacheDataBase.saveCached(CacheDataBase.CACHE_KPI_TEMPLATES, start.json);
        // Assigned before the tabs are rebuilt, because addTab with selection fires onTabSelected,
        // which indexes this list.
        templates = start.templates.getTemplates();
        long chosen = getChosenTemplateId();
        int selected = 0;
        // The last match wins, and selected stays 0 when nothing matches. For example, with
        // template ids 7 and 9 and a stored id of 4, tab 0 is chosen and 7 is written back on the
        // next line.
        for (int i = 0; i < templates.size(); i++) if (templates.get(i).getId() == chosen) selected = i;
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putLong("last_choose_kpi_id", templates.get(selected).getId()).apply();
        binding.tabBar.removeAllTabs();
        for (int i = 0; i < templates.size(); i++)
            binding.tabBar.addTab(binding.tabBar.newTab().setText(templates.get(i).getName()), i == selected);

        // The root list stays across reloads; a new one is built only the first time.
        if (getSupportFragmentManager().findFragmentById(R.id.content_layout) == null) {
            // commitAllowingStateLoss lets the commit go through if the load finishes after the
            // state has been saved. No user is passed, so the list starts at the signed-in user's
            // level.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_layout, KpiHierarchyFragmentFactory.createFragment(start.contentType, null))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Start> loader) {
    }

    @Override
    public void onHierarchyItemClick(KpiContentType contentType, User user) {
        // The list is put on the back stack, so Back, or Up through onBackPressed, returns to the
        // parent list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_layout, KpiHierarchyFragmentFactory.createFragment(contentType, user))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.refresh) {
            load();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * What the screen starts from: the business's templates (and their JSON, for the cache) and
     * whether the signed-in user's hierarchy starts with users or with trade points.
     */
    static class Start {
        String json;
        KpiTemplatesListAnswer templates;
        KpiContentType contentType;
    }

    /**
     * Null when either request fails.
     */
    static class StartLoader extends AsyncTaskLoader<Start> {

        StartLoader(Context context) {
            super(context);
        }

        @Override
        public Start loadInBackground() {
            try {
                Start start = new Start();
                // The content type request runs first; if it throws, the templates are never
                // requested.
                start.contentType = App.gson().fromJson(App.network().kpiContent(-1), KpiContentTypeAnswer.class).getContentType();
                start.json = App.network().kpiTemplates(Authorization.getLastCachedSession().getBusinessId());
                start.templates = App.gson().fromJson(start.json, KpiTemplatesListAnswer.class);
                // An answer without a templates list counts as a failure. Any exception, including
                // a NullPointerException from a null session or a null parse result, is logged and
                // also yields null.
                return start.templates.getTemplates() == null ? null : start;
            } catch (Exception e) {
                Logger.exception(KpiHierarchyActivity.class, "kpi templates load failed", e);
                return null;
            }
        }
    }
}
