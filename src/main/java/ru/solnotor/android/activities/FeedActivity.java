/*
 * Shows a trade point's feed, its events, or both as two tabs, depending on which features
 * FeatureManager reports as enabled. The start intent carries the trade point id, the external id
 * and an address used as the title. onCreate sets the mode, which then drives back handling and
 * whether a wall task jumps to the events tab. In two-tab mode a ViewPager adapter builds the
 * fragments and shows or hides the shared FAB for each page. In single mode one fragment goes into
 * a plain container and the tabs are hidden.
 */
package ru.solnotor.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.fragments.HotlineMainFragment;
import ru.solnotor.android.fragments.WallFragment;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.interfaces.ICoordiantorUi;
import ru.solnotor.android.interfaces.ITapTargetInfoView;
import ru.solnotor.android.models.DemoData;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.json.Feature;

public class FeedActivity extends SnackBarActivity implements ICoordiantorUi, ITapTargetInfoView {
    private long tradePointId;
    public static final String EXTRA_ADDRESS = "extra_address";

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_bar)
    TabLayout tabs;
    private UiSession uiSession;
    /**
     * Stays null when neither feature is enabled; then no fragment is shown and back behaves as in
     * a plain activity.
     */
    private Mode mode;
    private String address;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    ViewGroup fragmentContainer;
    private String externalId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coordinator_list_with_fab);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        final Bundle extras = getIntent().getExtras();

        tradePointId = extras.getLong(MstConstants.TRADE_POINT_ID);
        externalId = extras.getString(MstConstants.EXTERNAL_ID);
        address = extras.getString(EXTRA_ADDRESS);


        if (getSupportActionBar() != null) {
            // Without an address extra, the short app name is used as the title.
            getSupportActionBar().setTitle(address == null ? (getString(R.string.app_name_short)) : address);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        final boolean eventsEnabled = FeatureManager.getInstance().isEventsEnabled();
        final boolean feedEnabled = FeatureManager.getInstance().isFeatureEnabled(Feature.FEED);

        // Example: events on and feed off gives single mode with the FAB shown and a
        // HotlineMainFragment. Feed alone gives a WallFragment and leaves the FAB untouched.
        if (eventsEnabled && feedEnabled) {
            mode = Mode.EVENTS_AND_FEED;
            initMultiFragmentMode();
        } else if (feedEnabled) {
            mode = Mode.SINGLE_FRAGMENT;
            initSingleFragmentMode();
            showFragment(WallFragment.newInstance(tradePointId));
        } else if (eventsEnabled) {
            mode = Mode.SINGLE_FRAGMENT;
            initSingleFragmentMode();
            fab.show();
            showFragment(HotlineMainFragment.newInstance(tradePointId, externalId));
        }
    }

    /**
     * The title extra joins name and address with a comma; name "Shop" and address "Main St 1"
     * give "Shop, Main St 1".
     */
    public static void startThisActivity(Context activity, ITarget target) {
        final Intent intent = new Intent(activity, FeedActivity.class);
        intent.putExtra(MstConstants.TRADE_POINT_ID, target.getTradePointId());
        intent.putExtra(MstConstants.EXTERNAL_ID, target.getExternalId());
        intent.putExtra(EXTRA_ADDRESS, target.getName() + ", " + target.getAddress());
        activity.startActivity(intent);
    }

    public static void startThisActivity(Context activity, long tradePointId, String externalId, String address) {
        final Intent intent = new Intent(activity, FeedActivity.class);
        intent.putExtra(MstConstants.TRADE_POINT_ID, tradePointId);
        intent.putExtra(MstConstants.EXTERNAL_ID, externalId);
        intent.putExtra(EXTRA_ADDRESS, address);
        activity.startActivity(intent);
    }

    /**
     * Hiding the tab bar leaves only the container in use; no adapter is set on the pager in this
     * mode.
     */
    private void initSingleFragmentMode() {
        tabs.setVisibility(View.GONE);
        fragmentContainer.setVisibility(View.VISIBLE);
    }

    private void initMultiFragmentMode() {
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(adapter);
        tabs.setupWithViewPager(viewPager);
        // Called by hand so the FAB matches page 0 at start, because adding the listener does not
        // report the page already showing.
        adapter.onPageSelected(0);
    }

    private void showFragment(Fragment fragment) {
        // Tags by class name, so after recreation the restored fragment is found and not added a
        // second time.
        if (getSupportFragmentManager().findFragmentByTag(fragment.getClass().getName()) == null) {
            final FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.add(R.id.container, fragment, fragment.getClass().getName());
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
        final boolean multiMode = mode == Mode.EVENTS_AND_FEED;
        // In tab mode, back from the events tab first returns to the wall tab; back leaves the
        // activity only from tab 0.
        final boolean canGoBackInViewpager = multiMode && viewPager.getCurrentItem() > 0;

        if (canGoBackInViewpager) {
            viewPager.setCurrentItem(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes up through the same back logic, so up from the events tab also goes to the wall
        // tab.
        onBackPressed();
        return true;
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Lets a task action in the wall jump to the events tab, but only in two-tab mode, where
        // that tab exists.
        if (fragment instanceof WallFragment) {
            ((WallFragment) fragment).setOnTaskListener(v -> {
                if (mode == Mode.EVENTS_AND_FEED) viewPager.setCurrentItem(1);
            });
        }
    }

    @Override
    public void setFabClickListener(View.OnClickListener onClickListener) {
        fab.setOnClickListener(onClickListener);
    }

    @Override
    public FloatingActionButton getFab() {
        return fab;
    }

    @Override
    public int getCurrentSelectedTab() {
        // Reports the pager's current item; this class never moves the pager in single mode, so
        // there it stays at its initial value.
        return viewPager.getCurrentItem();
    }

    @Override
    public void showInfoView(DemoData.InfoViewType type) {
        // WallFragment requires its host to show the demo hint; anchored as in WallActivity.
        App.getDemoData().showInfoForView(this, toolbar.getChildAt(1), type);
    }

    private enum Mode {EVENTS_AND_FEED, SINGLE_FRAGMENT}

    /**
     * Supplies the wall and events tabs for two-tab mode and, as the page listener, shows the FAB
     * only on the events tab.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        final int PAGE_COUNT = 2;
        static final int WALL_TAB_INDEX = 0;
        static final int HOTLINE_TAB_INDEX = 1;

        TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment for the position is attached yet;
         * any position other than 0 or 1 throws.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case HOTLINE_TAB_INDEX:
                    return HotlineMainFragment.newInstance(tradePointId, externalId);
                case WALL_TAB_INDEX:
                    // The true argument is passed only for the tabbed wall, while single mode uses
                    // the one-argument factory.
                    return WallFragment.newInstance(tradePointId, true);
                default:
                    throw new IllegalStateException("position = " + position);
            }
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case HOTLINE_TAB_INDEX:
                    return getString(R.string.tab_events);
                case WALL_TAB_INDEX:
                    return getString(R.string.tab_wall);
                default:
                    // Any other position gets an empty title instead of throwing, unlike getItem.
                    return "";
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (position == HOTLINE_TAB_INDEX) {
                // On the events tab the FAB stays hidden while a view with id createModeTV is
                // present in the activity's layout.
                if (findViewById(R.id.createModeTV) == null) {
                    fab.show();
                } else {
                    fab.hide();
                }
            } else {
                // The wall tab never shows the FAB.
                fab.hide();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
