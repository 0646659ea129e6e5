/*
 * Shows a subordinate's statistics in one fragment under a toolbar whose up arrow closes the
 * activity. setContentView runs first so ButterKnife can find the toolbar, which must be bound
 * before setSupportActionBar uses it.
 */
package ru.solnotor.android.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.statistics.parent.RegionStatisticsFragment;

/**
 * Regional manager's statistics, opened from a superior's statistics. The extras (USER_ID, SUBORDINATE_NAME,
 * EXTRA_REGION_CODE, PAGER_POSITION) become the fragment's arguments.
 */
public class RegionStatisticsActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // On recreation the fragment manager brings the fragment back on its own; adding another
        // here would put two copies in the container.
        if (savedInstanceState == null) {
            RegionStatisticsFragment fragment = new RegionStatisticsFragment();
            // With no extras an empty bundle is passed, so the fragment's arguments are never
            // null.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
