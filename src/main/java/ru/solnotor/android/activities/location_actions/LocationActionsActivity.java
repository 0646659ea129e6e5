/*
 * Shows the actions available at one trade point, the target passed in the launching intent, as
 * rows in a container: one row per enabled feature (visit, events, order, tasks, location feed,
 * planograms). A Moxy presenter drives the dynamic parts through the view callbacks here: task
 * counts and errors, planogram loading, and the GPS and radius checks that gate the visit row. The
 * current visit comes from ReportDataBase in onCreate. It is reloaded when a report-upload
 * broadcast arrives and replaced by the result of the report screen, and it decides whether the
 * visit row is dimmed and what tapping it does. inflateActions must run in onCreate before
 * onResume, because the callbacks write to the row views it stores in fields.
 */
package ru.solnotor.android.activities.location_actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import dagger.hilt.android.AndroidEntryPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

import ru.solnotor.android.App;
import ru.solnotor.android.R;
import ru.solnotor.android.activities.CreateGroupActivity;
import ru.solnotor.android.activities.EventsActivity;
import ru.solnotor.android.activities.GalleryActivity;
import ru.solnotor.android.activities.MainActivity;
import ru.solnotor.android.activities.OrderActivity;
import ru.solnotor.android.activities.TradePointActivity;
import ru.solnotor.android.activities.WallActivity;
import ru.solnotor.android.database.ReportDataBase;
import ru.solnotor.android.database.TaskDataBase;
import ru.solnotor.android.helpers.ActivityBridge;
import ru.solnotor.android.helpers.DateTimeSynchronizer;
import ru.solnotor.android.helpers.MstConstants;
import ru.solnotor.android.helpers.SingleClickListener;
import ru.solnotor.android.helpers.UserOptions;
import ru.solnotor.android.helpers.custom_strings.CustomResourcesHelper;
import ru.solnotor.android.helpers.features.FeatureManager;
import ru.solnotor.android.helpers.logs.Logger;
import ru.solnotor.android.helpers.modern_locations.DistanceHelper;
import ru.solnotor.android.helpers.uisession.UiSession;
import ru.solnotor.android.helpers.uisession.UiSessionHelper;
import ru.solnotor.android.models.ITarget;
import ru.solnotor.android.models.Location;
import ru.solnotor.android.models.PlanogramFile;
import ru.solnotor.android.models.baseReport.IVisit;
import ru.solnotor.android.models.baseReport.VisitConstants;
import ru.solnotor.android.models.baseReport.VisitUtils;
import ru.solnotor.android.models.json.Feature;
import ru.solnotor.android.providers.AppSchedulerProvider;
import ru.solnotor.android.service.NetworkService;

@AndroidEntryPoint
public class LocationActionsActivity extends Hilt_LocationActionsActivity implements LocationActionsView {

    /**
     * Request code for TradePointActivity; onActivityResult matches it to read the updated visit
     * back through ActivityBridge.
     */
    private static final int REQUEST_REPORT = 199;
    /**
     * Request code for CreateGroupActivity; an OK result carries the new group id under GROUP_ID
     * and leads straight to the task list.
     */
    private static final int REQUEST_GROUP_TASK_CREATED = 1;
    /**
     * Extra keys shared by the group-creation, task-list and wall intents; LOCATION_ID holds an
     * int for the task screens but a long for the wall.
     */
    private static final String GROUP_ID = "group_id";
    private static final String LOCATION_NAME = "location_name";
    private static final String LOCATION_ADDRESS = "location_address";
    private static final String LOCATION_ID = "location_id";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.actions_container)
    ViewGroup actionsContainer;
    @InjectPresenter
    LocationActionsPresenter presenter;
    @Inject
    TaskDataBase taskDataBase;
    /**
     * The task and planogram widgets below are assigned only in createAction, for rows created
     * with a progress area, and stay null when the matching feature is off.
     */
    private TextView taskCount;
    private View tasksButton;
    private View wallButton;
    private View visitButton;
    private ContentLoadingProgressBar progressBarTasks;
    private View disableForegroundTasks;
    private ImageView taskErrorImage;
    private TextView subtitleTasks;
    private ContentLoadingProgressBar progressBarPlanograms;
    private View disableForegroundPlanograms;
    private ImageView planogramErrorImage;
    private TextView subtitlePlanograms;
    private View planogramsButton;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in onStart and unregistered in onStop, so visit updates are received only while
     * the screen is started.
     */
    private final BroadcastReceiver updateVisitBroadcastReceiver = new VisitUpdateBroadcastReceiver();
    private UiSession uiSession;
    private String userName;
    /**
     * groupId and hasUnfinishedTasks hold the values from the last updateView and are passed to
     * presenter.onClickTasks; before any update they are 0 and false.
     */
    private boolean hasUnfinishedTasks = false;
    private int groupId;
    private FeatureManager featureManager;
    private IVisit visit;
    private ITarget target;
    /**
     * Written only by visitButtonVisibility and read by the visit click handler; isGpsEnable
     * starts true so the first onResume asks the presenter for a radius check.
     */
    private boolean isOutOfRadius = false;
    private boolean isGpsEnable = true;
    /**
     * Planogram list received through addPlanogramFiles; null means it has not been loaded, which
     * is how onResume decides to request it.
     */
    private List<PlanogramFile> planogramFiles;

    @ProvidePresenter
    LocationActionsPresenter providePresenter() {
        // The helper gets the user's nearby radius in metres plus a visibility-radius constant;
        // the presenter receives it together with the target read straight from the intent, since
        // the target field is set only after super.onCreate returns.
        DistanceHelper distanceHelper = new DistanceHelper(UserOptions.getInstance().getNearbyRaduisInMeters(), DistanceHelper.VISIBILITY_RADIUS);
        return new LocationActionsPresenter(LocationActionsInteractorProvider.INSTANCE.provide(), AppSchedulerProvider.getInstance(),
                App.locationTracker(), distanceHelper, getTarget(), FeatureManager.getInstance());
    }

    /**
     * The target travels as a parcelable extra under MstConstants.TARGET, and getTarget reads it
     * back, so any other way of opening this screen must supply that extra.
     */
    public static void startThisActivity(Context context, ITarget target) {
        Intent intent = new Intent(context, LocationActionsActivity.class);
        intent.putExtra(MstConstants.TARGET, target);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_actions);
        // Binding must come before inflateActions, because createAction appends every row to
        // actionsContainer.
        ButterKnife.bind(this);
        featureManager = FeatureManager.getInstance();
        target = getTarget();

        toolbar.setTitle(target.getName());
        toolbar.setSubtitle(target.getAddress());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Stored username, or an empty string if absent; it is only used when opening the order
        // module.
        userName = preferences.getString("username", "");

        // Rows are inflated before the visit is loaded; the visit row's dimmed state is applied
        // later in onStart through setVisitButtonState.
        inflateActions();
        getActualVisit();

        if(isDemoMode()) showDemoInfo();
    }

    private boolean isDemoMode(){
        return FeatureManager.getInstance().isFeatureEnabled(Feature.DEMO_ACCESS);
    }

    private ITarget getTarget(){
        Intent intent = getIntent();
        return intent.getExtras().getParcelable(MstConstants.TARGET);
    }

    /**
     * Each enabled feature appends one row in the order of the checks below, so on-screen order
     * follows this code; the visit, tasks, feed and planogram rows are also kept in fields for
     * later updates.
     */
    private void inflateActions() {
        if (featureManager.isFeatureEnabled(Feature.REPORTS) ||
                featureManager.isFeatureEnabled(Feature.AUDIT)) {
            visitButton = createAction(CustomResourcesHelper.Companion.visitTitle(),
                    CustomResourcesHelper.Companion.visitDescription(), false, false);
            visitButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Guards run in a fixed order, radius first, then GPS; only when both pass
                    // does checkVisit apply its visit-state rules.
                    if (isOutOfRadius) {
                        showSnackBarMessage(R.string.nearby_warn);
                        return;
                    }
                    if(!isGpsEnable){
                        // The snackbar action opens the system location settings; any failure to
                        // start that screen shows a generic error instead.
                        showSnackBarMessage(R.string.locations_enable_gps_title,R.string.enable,view1 -> {
                            try {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } catch (Exception e) {
                                showSnackBarMessage(R.string.default_error);
                            }
                        }, Snackbar.LENGTH_LONG);
                        return;
                    }
                    checkVisit();
                }
            });
        }
        if (featureManager.isEventsEnabled()) {
            final View events = createAction(R.string.action_events, R.string.events_description, false, false);
            // The events screen gets a Location built from the target's ids, address and name, so
            // it refers to the same point.
            final Location location = new Location.Builder(target.getTradePointId(), target.getExternalId())
                    .address(target.getAddress()).name(target.getName()).build();
            events.setOnClickListener(view -> EventsActivity.startThisActivity(LocationActionsActivity.this, location));
        }
        if (featureManager.isFeatureEnabled(Feature.ORDER)) {
            final View order = createAction(getString(R.string.action_order), CustomResourcesHelper.Companion.orderSubtitle(), false, false);
            order.setOnClickListener(view -> openOrderModule());
        }
        if (featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.DO_LOCATION_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.DO_VISIT_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.PERSONAL_CREATE_TASK_ABILITY)) {
            // Passing true for both flags makes createAction store this row's count, error,
            // progress, overlay and description views in the task fields.
            tasksButton = createAction(CustomResourcesHelper.Companion.tasksTitle(),
                    CustomResourcesHelper.Companion.tasksDescription(), true, true);
            tasksButton.setOnClickListener(view -> presenter.onClickTasks(target.getName(), target.getAddress(),
                    groupId, (int) target.getTradePointId(), hasUnfinishedTasks));
        }
        if (featureManager.isFeatureEnabled(Feature.FEED_BY_LOCATION)) {
            final View feed = createAction(CustomResourcesHelper.Companion.feedTitle(), CustomResourcesHelper.Companion.feedDescription(), false, false);
            wallButton = feed;
            feed.setOnClickListener(view -> presenter.openWallModuleByLocation(target.getName(), target.getAddress(), target.getTradePointId()));
        }
        if (featureManager.isFeatureEnabled(Feature.PLANOGRAMS)) {
            // withProgress true with isTasks false routes this row's widgets into the planogram
            // fields.
            planogramsButton = createAction(CustomResourcesHelper.Companion.planogramsTitle(),
                    CustomResourcesHelper.Companion.planogramsSubtitle(), true, false);
            planogramsButton.setOnClickListener(view -> {
                // The visit's name, address and files are used only when the visit has a non-empty
                // planogram list; otherwise the target's data and the list from addPlanogramFiles
                // are used, and that list may still be null.
                String name = hasNotNullVisit() ? visit.getName() : target.getName();
                String address = hasNotNullVisit() ? visit.getAddress() : target.getAddress();
                List<PlanogramFile> planogramFiles = hasNotNullVisit() ? visit.getPlanogramFiles() : this.planogramFiles;
                presenter.openPlanograms(name, address, planogramFiles);
            });
        }
    }

    /**
     * True only when a visit exists and its planogram list is non-null and has at least one entry.
     */
    private boolean hasNotNullVisit() {
        return (visit != null
                && visit.getPlanogramFiles() != null
                && visit.getPlanogramFiles().size() > 0);
    }

    /**
     * Resolves both string resources, then delegates to the String overload.
     */
    private View createAction(int title, int description, boolean withProgress, boolean isTasks) {
        return createAction(getString(title), getString(description), withProgress, isTasks);
    }

    private void showDemoInfo(){
        App.getDemoData().showInfoSequenceLocationActions(this,
                visitButton.findViewById(R.id.action),
                wallButton.findViewById(R.id.action),
                tasksButton.findViewById(R.id.action));
    }

    /**
     * Each call inflates a fresh row. When withProgress is set, that row's widgets overwrite the
     * task or planogram fields, so the fields always point at the latest row created with those
     * flags. The row is appended to the container and returned so the caller can attach its click
     * listener.
     */
    private View createAction(String title, String description, boolean withProgress, boolean isTasks) {
        View actionView = getLayoutInflater().inflate(R.layout.location_action_layout, null);

        if (withProgress) {
            if (isTasks) {
                taskCount = (TextView) actionView.findViewById(R.id.tasks_count);
                taskErrorImage = actionView.findViewById(R.id.error_loading);
                progressBarTasks = actionView.findViewById(R.id.progress_bar);
                disableForegroundTasks = actionView.findViewById(R.id.disabled_foreground);
                subtitleTasks = actionView.findViewById(R.id.description);
            } else {
                planogramErrorImage = actionView.findViewById(R.id.error_loading);
                progressBarPlanograms = actionView.findViewById(R.id.progress_bar);
                disableForegroundPlanograms = actionView.findViewById(R.id.disabled_foreground);
                subtitlePlanograms = actionView.findViewById(R.id.description);
            }
        }

        TextView actionTextView = (TextView) actionView.findViewById(R.id.action);
        actionTextView.setText(title);
        TextView descriptionTextView = (TextView) actionView.findViewById(R.id.description);
        descriptionTextView.setText(description);

        actionsContainer.addView(actionView);
        return actionView;
    }

    /**
     * Hides the count badge, dims and disables the tasks row and shows its spinner;
     * hideLoadingTasks leaves the badge hidden, so only updateView shows it again.
     */
    @Override
    public void showLoadingTasks() {
        taskCount.setVisibility(View.GONE);
        disableForegroundTasks.setVisibility(View.VISIBLE);
        tasksButton.setEnabled(false);
        progressBarTasks.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingTasks() {
        disableForegroundTasks.setVisibility(View.GONE);
        tasksButton.setEnabled(true);
        progressBarTasks.setVisibility(View.GONE);
    }

    /**
     * Replaces the tasks description with a refresh hint; hideErrorLoadingTasks restores the
     * custom tasks description.
     */
    @Override
    public void showErrorLoadingTasks() {
        taskCount.setVisibility(View.GONE);
        taskErrorImage.setVisibility(View.VISIBLE);
        subtitleTasks.setText(getString(R.string.press_refresh));
    }

    @Override
    public void hideErrorLoadingTasks() {
        taskErrorImage.setVisibility(View.GONE);
        subtitleTasks.setText(CustomResourcesHelper.Companion.tasksDescription());
    }

    @Override
    public void updateView(int groupId, int unfinishedTaskCount) {
        this.groupId = groupId;
        hasUnfinishedTasks = unfinishedTaskCount > 0;
        if (unfinishedTaskCount > 0) {
            this.taskCount.setVisibility(View.VISIBLE);
            this.taskCount.setText(numberFormat(unfinishedTaskCount));
        } else {
            this.taskCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAlertDialog() {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        if (featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY) || featureManager.isFeatureEnabled(Feature.PERSONAL_CREATE_TASK_ABILITY)) {
            alertDialogBuilder.setTitle(CustomResourcesHelper.Companion.createTaskConfirmationTitle());
            alertDialogBuilder.setMessage(CustomResourcesHelper.Companion.createTaskConfirmationDescription());
            alertDialogBuilder.setPositiveButton(CustomResourcesHelper.Companion.createTaskConfirmationPositive(), (dialog, which) -> {
                        Intent intent = new Intent(LocationActionsActivity.this, CreateGroupActivity.class);
                        intent.putExtra(LOCATION_NAME, target.getName());
                        intent.putExtra(LOCATION_ID, (int) target.getTradePointId());
                        // The outcome is handled in onActivityResult under
                        // REQUEST_GROUP_TASK_CREATED.
                        startActivityForResult(intent, REQUEST_GROUP_TASK_CREATED);
                    }
            );
            alertDialogBuilder.setNegativeButton(getString(R.string.cancel), null);
        } else {
            alertDialogBuilder.setTitle(CustomResourcesHelper.Companion.noTaskConfirmationTitle());
            alertDialogBuilder.setPositiveButton(getString(R.string.ok), null);
        }
        alertDialogBuilder.create().show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A UI session begins on each resume and is finished in onPause, so sessions pair one to
        // one with resume/pause.
        uiSession = UiSessionHelper.begin(this);
        // Task info is requested on every resume, under the same features that create the tasks
        // row, so the task widgets exist when the presenter reports back.
        if (featureManager.isFeatureEnabled(Feature.CREATE_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.DO_LOCATION_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.PERSONAL_CREATE_TASK_ABILITY)
                || featureManager.isFeatureEnabled(Feature.DO_VISIT_TASK_ABILITY)
                    ) {
            presenter.getTaskGroupInfo((int) target.getTradePointId());
        }
        // Planogram data is requested only while neither the visit nor the cached list provides
        // planograms; once addPlanogramFiles stores a list, later resumes skip the request.
        if(featureManager.isFeatureEnabled(Feature.PLANOGRAMS) && !hasNotNullVisit() && planogramFiles == null){
            presenter.getVisitInfo();
        }
        // Radius checking is skipped while isGpsEnable is false, and only visitButtonVisibility
        // can set it back to true.
        if(isGpsEnable) {
            presenter.onHiddenChanged(false);
            presenter.checkOutOfRadius();
        }
    }

    @Override
    protected void onPause() {
        uiSession.finish();
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The button state is refreshed first, then the upload receiver is registered; onStop
        // undoes the registration.
        setVisitButtonState();
        localBroadcastManager.registerReceiver(updateVisitBroadcastReceiver, new IntentFilter(NetworkService.BROADCAST_REPORT_UPLOADING));
    }

    /**
     * Counts below 1000 are printed as they are. Larger counts use exp = floor(log base 1000), are
     * divided by 1000^exp, get at most one decimal and take the suffix letter at exp - 1. For
     * example, 1500 gives exp 1, then 1.5, then "1.5K"; 2500000 gives exp 2, then "2.5M".
     */
    private static String numberFormat(int taskCount) {
        String value;
        if (taskCount < 1000) {
            value = "" + taskCount;
        } else {
            int exp = (int) (Math.log(taskCount) / Math.log(1000));
            value = String.format("%s%c",
                    new DecimalFormat("0.#")
                            .format(taskCount / Math.pow(1000, exp)),
                    "KMBTPE".charAt(exp - 1));
        }
        return value;
    }

    /**
     * Looks up today's report for this trade point using the synchronized clock. When one is
     * found, it attaches that location's tasks and replaces the visit. A null lookup leaves any
     * earlier visit in place.
     */
    private void getActualVisit() {
        DateTimeSynchronizer.logTimeShift();
        IVisit tempVisit = ReportDataBase.getByLocalAndDate(target.getTradePointId(), DateTimeSynchronizer.now());
        if (tempVisit != null) {
            // Uses the injected taskDataBase, which Hilt fills during super.onCreate, so this
            // method can run only after that point.
            tempVisit.addTasks(taskDataBase.getAllTasksByLocationId((int) tempVisit.getTradePointId(), false));
            visit = tempVisit;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The updated visit is read from ActivityBridge, not from the result intent, and replaces
        // the current one only when the bundle holds a non-null visit.
        if (requestCode == REQUEST_REPORT && resultCode == RESULT_OK) {
            Bundle bundle = new ActivityBridge(this).getData();
            if (bundle != null && bundle.getParcelable(MstConstants.VISIT) != null) {
                visit = bundle.getParcelable(MstConstants.VISIT);
                setVisitButtonState();
            }
        }
        //Переход из диалогового окна создания группы в TaskListActivity
        else if (requestCode == REQUEST_GROUP_TASK_CREATED && resultCode == RESULT_OK) {
            // The group id from the result defaults to 0 when the extra is absent.
            int id = data.getIntExtra(GROUP_ID, 0);
            openTaskListActivity(target.getName(), target.getAddress(), id, (int) target.getTradePointId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        localBroadcastManager.unregisterReceiver(updateVisitBroadcastReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == android.R.id.home) {
            // When the fragment back stack holds exactly one entry, task group info is refreshed
            // before navigating back.
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                presenter.getTaskGroupInfo((int) target.getTradePointId());
            }
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setVisitButtonState() {
        if (visitButton == null) return; // no visit action without reports or audit
        // The row is dimmed when the target is finished, the visit count exceeds 1 (for example
        // 2), or the status is at or beyond FINISHED. The overlay is only visual: taps still reach
        // checkVisit, which refuses these same cases with a message.
        if (target.isFinished() || (visit != null && (visit.getVisitTimeInfo().getVisitCount() > 1 || visit.getStatus() >= VisitConstants.FINISHED))) {
            visitButton.findViewById(R.id.disabled_foreground).setVisibility(View.VISIBLE);
        } else {
            visitButton.findViewById(R.id.disabled_foreground).setVisibility(View.GONE);
        }
    }

    private void openOrderModule() {
        // The order module receives the stored username and the target's external id, address,
        // name and timezone.
        OrderActivity.openModuleForVisit(this, OrderActivity.class, userName,
                target.getExternalId(), target.getAddress(), target.getName(), target.getTimezone());
    }

    /**
     * Rules are checked in order and the first match wins: finished target, visit limit, send
     * error, finished status. Only when none applies does the report screen open.
     */
    private void checkVisit() {
        if (target.isFinished()) {
            showSnackBarMessage(CustomResourcesHelper.Companion.visitSentToday());
        } else if (visit != null && visit.getVisitTimeInfo().getVisitCount() > 1) {
            showSnackBarMessage(CustomResourcesHelper.Companion.visitLimit());
        } else if (visit != null && visit.isSentWithError()) {
            // A repeated send error offers a snackbar action that opens MainActivity with
            // ACTION_LOGIN; any other send error shows a plain message and logs the stored error.
            if (VisitUtils.isRepeatedSendError(visit)) {
                showSnackBarMessage(R.string.message_report_sent_with_error, R.string.go_to, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(LocationActionsActivity.this, MainActivity.class)
                                .setAction(MainActivity.ACTION_LOGIN));
                    }
                }, Snackbar.LENGTH_LONG);
            } else {
                showSnackBarMessage(R.string.message_report_sent_with_error);
                Logger.warn(getClass(), "report with error was tapped : " + visit.getSentError());
            }
        } else if (visit != null && visit.getStatus() >= VisitConstants.FINISHED) {
            showSnackBarMessage(CustomResourcesHelper.Companion.visitSentToday());
        } else {
            // Opens the report screen for a result; visit may be null here when no report exists
            // for today.
            TradePointActivity.startThisActivityForResult(this, target, visit, REQUEST_REPORT);
            // Leaving for the report screen clears the planograms row's loading state.
            if(featureManager.isFeatureEnabled(Feature.PLANOGRAMS))
                hideLoadingPlanograms();
        }
    }

    @Override
    public void openTaskListActivity(String locationName, String locationAddress, int groupId, int locationId) {
        Intent intent = new Intent(LocationActionsActivity.this, TaskListActivity.class);
        intent.putExtra(LOCATION_NAME, locationName);
        intent.putExtra(LOCATION_ADDRESS, locationAddress);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(LOCATION_ID, locationId);
        startActivity(intent);
    }

    @Override
    public void openWallActivity(String name, String address, long locationId) {
        Intent wallIntent = new Intent(LocationActionsActivity.this, WallActivity.class);
        wallIntent.putExtra(LOCATION_NAME, name);
        wallIntent.putExtra(LOCATION_ADDRESS, address);
        // Here the location id is put as a long, unlike the int used for the task list.
        wallIntent.putExtra(LOCATION_ID, locationId);
        startActivity(wallIntent);
    }

    @Override
    public void visitButtonVisibility(boolean isInRadius, boolean isGpsEnabled) {
        if (visitButton == null) return;
        if (isGpsEnabled) {
            isGpsEnable = true;
            isOutOfRadius = !isInRadius;
            if (isInRadius) {
                setVisitButtonState();
            } else {
                visitButton.findViewById(R.id.disabled_foreground).setVisibility(View.VISIBLE);
            }
        } else {
            visitButton.findViewById(R.id.disabled_foreground).setVisibility(View.VISIBLE);
            isGpsEnable = false;
        }
    }

    @Override
    public void showEmptyPlanogramsMessage() {
        showSnackBarMessage(CustomResourcesHelper.Companion.noPlanograms());
    }

    @Override
    public void showLoadingPlanograms() {
        disableForegroundPlanograms.setVisibility(View.VISIBLE);
        planogramsButton.setEnabled(false);
        progressBarPlanograms.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingPlanograms() {
        disableForegroundPlanograms.setVisibility(View.GONE);
        planogramsButton.setEnabled(true);
        progressBarPlanograms.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingPlanogramsError() {
        planogramErrorImage.setVisibility(View.VISIBLE);
        subtitlePlanograms.setText(getString(R.string.press_refresh));
    }

    @Override
    public void hideLoadingPlanogramsError() {
        planogramErrorImage.setVisibility(View.GONE);
        subtitlePlanograms.setText(CustomResourcesHelper.Companion.planogramsSubtitle());
    }

    @Override
    public void addPlanogramFiles(List<PlanogramFile> planogramFiles) {
        // The stored list feeds the planogram click handler and stops onResume from requesting
        // visit info again.
        this.planogramFiles = planogramFiles;
    }

    @Override
    public void openPlanogramActivity(String name, String address, List<PlanogramFile> planogramFiles) {
        Intent planogramsIntent = new Intent(this, GalleryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(MstConstants.NAME,name);
        bundle.putString(MstConstants.ADDRESS,address);
        // The list is copied into an ArrayList because putParcelableArrayList accepts only that
        // type.
        bundle.putParcelableArrayList(MstConstants.DATA, new ArrayList<>(planogramFiles));
        planogramsIntent.putExtras(bundle);
        startActivity(planogramsIntent);
    }

    /**
     * Reloads the visit from the database and refreshes the visit row after an upload broadcast
     * whose status equals 0; any other status is ignored.
     */
    private class VisitUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Bundle.getInt returns 0 when the key is missing, so a broadcast without this extra
            // is handled like status 0.
            int status = intent.getExtras().getInt(NetworkService.EXTRA_REPORT_UPLOAD_STATUS);
            if (status == 0) {
                getActualVisit();
                setVisitButtonState();
            }
        }
    }
}
