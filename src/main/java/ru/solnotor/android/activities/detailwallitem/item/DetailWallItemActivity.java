/*
 * Hosts the detail screen for one wall item. It reads ids and keys from the start intent built by
 * createIntent or createGalleryIntent and creates a DetailWallItemPresenter with the shared
 * WallItemViewModel and a rate-bar mode derived from feature flags. On first creation it adds
 * DetailWallItemFragment into content_container. The presenter is attached in onResume and
 * detached in onStop, so its view callbacks are handled between those two calls. A report click
 * stacks DetailWallReportFragment over the hidden item fragment, userSetRating forwards a rating
 * change to the presenter, and an edited rate is returned to the caller as the activity result.
 */
package ru.solnotor.android.activities.detailwallitem.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.detailwallitem.WallItemViewModel;
import ru.solnotor.android.activities.detailwallitem.report.DetailWallReportFragment;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.models.json.wallitem.RateReport;
import ru.solnotor.android.providers.AppSchedulerProvider;
import ru.solnotor.android.providers.wall.WallInteractor;

public class DetailWallItemActivity extends AppCompatActivity implements DetailWallItemView {

    public static final String TAG_RATE_BAR_VISIBILITY = "rate_bar_visibility";
    /**
     * These are rate-bar modes passed to the item fragment under TAG_RATE_BAR_VISIBILITY.
     */
    public static final int RATE_BAR_HIDE = 0;
    public static final int RATE_BAR_SHOW_ONLY = 1;
    public static final int RATE_BAR_EDIT = 2;
    public static final int RATE_BAR_SHOW_AND_EDIT = 3;
    /**
     * Key in the result intent that carries the edited RateReport.
     */
    public static final String TAG_RATE_RESULT = "rate_result";

    public static final String EXTRA_CHECKIN_ID = "extra_checkin_id";
    public static final String EXTRA_LOCATION_ID = "extra_location_id";

    /**
     * The private keys are written only by createIntent and createGalleryIntent in this class, so
     * other callers must go through those factories.
     */
    private static final String EXTRA_WALL_ITEM_ID = "extra_wall_item_id";
    public static final String EXTRA_WALL_ITEM_POSITION = "extra_wall_item_position";
    public static final String EXTRA_IS_RATE_CLICK = "extra_is_rate_click";
    private static final String EXTRA_SHOW_GALLERY = "extra_show_gallery";
    public static final String EXTRA_QUESTIONARY_ID = "extra_questionary_id";
    public static final String EXTRA_SCREEN_KEY = "extra_screen_key";
    public static final String EXTRA_QUESTION_KEY = "extra_question_key";
    public static final String EXTRA_REPORT_PHOTO_ID = "extra_report_photo_id";
    private static final String TAG_WALL_ITEM_FRAGMENT = "wall_item";
    private static final String TAG_REPORT_FRAGMENT = "report";

    @BindView(R.id.content_container) FrameLayout contentView;
    @BindView(R.id.progress) View progressView;
    @BindView(R.id.error) TextView errorTextView;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_title) TextView toolbarTitleTextView;

    private DetailWallItemPresenter presenter;
    private UiSession uiSession;

    /**
     * Null screen and question keys are stored as null extras. checkinId is written as an int and
     * locationId as a long, and onCreate reads them back with the matching getters.
     */
    public static Intent createIntent(Context context, long wallItemId, int wallItemPosition, boolean isRateClicked, long questionaryId,
                                  @Nullable String screenKey, @Nullable String questionKey, long reportPhotoId, long locationId, int checkinId) {
        Intent intent = new Intent(context, DetailWallItemActivity.class);
        intent.putExtra(EXTRA_WALL_ITEM_ID, wallItemId);
        intent.putExtra(EXTRA_WALL_ITEM_POSITION, wallItemPosition);
        intent.putExtra(EXTRA_IS_RATE_CLICK, isRateClicked);
        intent.putExtra(EXTRA_QUESTIONARY_ID, questionaryId);
        intent.putExtra(EXTRA_SCREEN_KEY, screenKey);
        intent.putExtra(EXTRA_QUESTION_KEY, questionKey);
        intent.putExtra(EXTRA_REPORT_PHOTO_ID, reportPhotoId);
        intent.putExtra(EXTRA_CHECKIN_ID, checkinId);
        intent.putExtra(EXTRA_LOCATION_ID, locationId);
        return intent;
    }

    public static Intent createGalleryIntent(Context context, long wallItemId) {
        // Absent ids use -1, the same default onCreate applies when an extra is missing, and the
        // list position is 0.
        Intent intent = createIntent(context, wallItemId, 0, false, -1, null, null, -1, -1, -1);
        intent.putExtra(EXTRA_SHOW_GALLERY, true);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_wall_item);
        ButterKnife.bind(this);

        Intent startIntent = getIntent();
        // -1 marks a missing item id; userSetRating relies on this to skip rating updates.
        long itemId = startIntent.getLongExtra(EXTRA_WALL_ITEM_ID, -1);
        boolean shouldShowGallery = startIntent.getBooleanExtra(EXTRA_SHOW_GALLERY, false);
        long questionaryId = startIntent.getLongExtra(EXTRA_QUESTIONARY_ID, -1);
        String questionKey = startIntent.getStringExtra(EXTRA_QUESTION_KEY);
        String screenKey = startIntent.getStringExtra(EXTRA_SCREEN_KEY);
        long reportPhotoId = startIntent.getLongExtra(EXTRA_REPORT_PHOTO_ID, -1);
        int checkinId = startIntent.getIntExtra(EXTRA_CHECKIN_ID, -1);
        long locationId = startIntent.getLongExtra(EXTRA_LOCATION_ID, -1);

        setSupportActionBar(toolbar);
        // After setSupportActionBar with a toolbar, getSupportActionBar returns that bar, so it is
        // not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The presenter is rebuilt on every onCreate, including after rotation, while the view
        // model from getViewModel is the surviving instance, so state stored in it carries across
        // recreation.
        presenter = new DetailWallItemPresenter(
                WallInteractor.getInstance(), AppSchedulerProvider.getInstance(), App.logger(),
                itemId, shouldShowGallery, getViewModel(), getRateFeatureState(), questionaryId, screenKey, questionKey, reportPhotoId);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager restores the existing fragment into the container;
        // adding again would stack a duplicate.
        if (fragmentManager.findFragmentById(R.id.content_container) == null) {
            Bundle args = new Bundle();
            args.putInt(TAG_RATE_BAR_VISIBILITY, getRateFeatureState());
            args.putBoolean(EXTRA_IS_RATE_CLICK, startIntent.getBooleanExtra(EXTRA_IS_RATE_CLICK, false));
            args.putInt(EXTRA_CHECKIN_ID, checkinId);
            // The long id is narrowed to int. -1 stays -1, but ids outside the int range wrap
            // around.
            args.putInt(EXTRA_LOCATION_ID, (int) locationId);

            Fragment fragment = new DetailWallItemFragment();
            fragment.setArguments(args);
            fragmentManager.beginTransaction()
                    .add(R.id.content_container, fragment, TAG_WALL_ITEM_FRAGMENT)
                    .commit();
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back, so an open report fragment is popped before the activity closes.
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.attachView(this);
        // The UI session begun here is finished in onPause, so each resume/pause pair opens and
        // closes one session.
        uiSession = UiSessionHelper.begin(this);
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Detaching in onStop rather than onPause keeps the presenter attached while the activity
        // is paused but still visible.
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void showLoading() {
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(int stringResId) {
        // The content is hidden in favour of the message, and nothing in this class makes
        // contentView visible again.
        contentView.setVisibility(View.GONE);
        errorTextView.setText(stringResId);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorUpdateRate() {
        Snackbar.make(contentView, R.string.rate_update_error_message, Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void showRateTimeIsLeftError() {
        Snackbar.make(contentView, R.string.rate_time_is_left_message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void rateWasEdited(RateReport report) {
        Intent intent = new Intent();
        // The caller's list position is echoed back, or -1 if it was not supplied, so the caller
        // can update that row.
        intent.putExtra(EXTRA_WALL_ITEM_POSITION, getIntent().getIntExtra(EXTRA_WALL_ITEM_POSITION, -1));
        intent.putExtra(TAG_RATE_RESULT, report);
        // Only the result is set and the activity stays open; a later edit overwrites this result
        // before finishing.
        setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void taskWasChanged() {
        // Any task change triggers a full reload through the presenter.
        presenter.loadData();
    }

    private int getRateFeatureState() {
        boolean showOnly = FeatureManager.getInstance().isFeatureEnabled(Feature.RATE_SHOW_ONLY);
        boolean rate_edit = FeatureManager.getInstance().isFeatureEnabled(Feature.RATE_EDIT);
        // Trace: with showOnly false and rate_edit true the third branch applies, giving
        // RATE_BAR_SHOW_AND_EDIT, the same mode as when both flags are true.
        if (showOnly && rate_edit) {
            return RATE_BAR_SHOW_AND_EDIT;

        } else if (showOnly) {
            return RATE_BAR_SHOW_ONLY;

        } else if (rate_edit) {
            return RATE_BAR_SHOW_AND_EDIT;

        } else {
            return RATE_BAR_HIDE;
        }
    }

    public WallItemViewModel getViewModel() {
        // Within one activity, ViewModelProvider(this) returns the same instance on each call, so
        // the presenter and anything else calling this share one view model.
        return new ViewModelProvider(this).get(WallItemViewModel.class);
    }

    public void setToolbarMultilineTitle(String title) {
        // The binding requires toolbar_title, so this is null only after the bindings have been
        // cleared.
        if (toolbarTitleTextView != null) {
            toolbarTitleTextView.setText(title);
        }
    }

    public void setToolbarScrollable(boolean isScrollable) {
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (isScrollable) {
            // With these flags the toolbar scrolls off with the content and reappears on any
            // upward scroll; 0 pins it in place.
            params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                    | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        } else {
            params.setScrollFlags(0);
        }
        // The layout params are set back on the toolbar so the new flags take effect.
        toolbar.setLayoutParams(params);
    }

    public void onReportClick(int reportIndex, int screenIndex, int questionIndex) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A report fragment that is already shown blocks a second one, for example on a double
        // tap.
        if (fragmentManager.findFragmentByTag(TAG_REPORT_FRAGMENT) != null) return;
        Fragment wallItemFragment = fragmentManager.findFragmentByTag(TAG_WALL_ITEM_FRAGMENT);
        Fragment reportFragment = DetailWallReportFragment.newInstance(reportIndex, screenIndex, questionIndex);
        // Hiding keeps the item fragment and its state alive, and the back-stack entry lets Back
        // pop the report and show the item again.
        fragmentManager.beginTransaction()
                .hide(wallItemFragment)
                .add(R.id.content_container, reportFragment, TAG_REPORT_FRAGMENT)
                .addToBackStack(null)
                .commit();
        App.getAnalytics().logOpenWallReport();
    }

    public void userSetRating(int value, int lastRateValue) {
        Intent startIntent = getIntent();
        long itemId = startIntent.getLongExtra(EXTRA_WALL_ITEM_ID, -1);
        // Nothing is sent when the screen was opened without an item id.
        if (itemId == -1) return;

        presenter.updateRate(itemId, value, lastRateValue);
    }
}
