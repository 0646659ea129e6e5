/*
 * Hosts the events list for one location, which arrives as a Parcelable under MstConstants.TARGET;
 * the location's name and address go into the toolbar. onCreate reads the target from saved state
 * when present, otherwise from the intent. It then adds a HotlineMainFragment unless one was
 * already restored. Hosted fragments reach the FAB through the ICoordiantorUi methods, and the FAB
 * is shown again when back pops a back-stack entry.
 */
package ru.solnotor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ru.solnotor.android.R;
import ru.solnotor.android.fragments.HotlineMainFragment;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.interfaces.ICoordiantorUi;
import ru.solnotor.android.models.Location;

public class EventsActivity extends SnackBarActivity implements ICoordiantorUi {
    private Location target;
    private UiSession uiSession;

    @BindView(R.id.fab)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The target must be non-null, because onCreate dereferences it without a check.
     */
    public static void startThisActivity(Context activity, Location target) {
        final Intent intent = new Intent(activity, EventsActivity.class);
        intent.putExtra(MstConstants.TARGET, target);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        ButterKnife.bind(this);

        // After recreation the saved bundle holds the target written by onSaveInstanceState under
        // the same key, so both sources are read the same way.
        final Bundle extras = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState;
        target = extras.getParcelable(MstConstants.TARGET);
        toolbar.setTitle(target.getName());
        toolbar.setSubtitle(target.getAddress());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final String fragmentTag = HotlineMainFragment.class.getName();
        // The fragment manager restores the fragment after recreation, so this tag check stops a
        // second copy from being added.
        if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
            final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.fragment_container, HotlineMainFragment.newInstance(target.getTradePointId(), target.getExternalId()), fragmentTag);
            trans.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The count is read before super pops the entry, so the FAB reappears when leaving a
        // stacked screen. With an empty back stack, back simply closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            floatingActionButton.show();
        }

        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(MstConstants.TARGET, target);
    }

    @Override
    public void setFabClickListener(View.OnClickListener onClickListener) {
        floatingActionButton.setOnClickListener(onClickListener);
    }

    @Override
    public FloatingActionButton getFab() {
        return floatingActionButton;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish runs first, so up navigation always closes this screen whatever the superclass
        // then does.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Fixed at 1, the same index that FeedActivity's adapter uses for its events tab, since this
     * screen shows only events.
     */
    @Override
    public int getCurrentSelectedTab() {
        return 1;
    }
}
